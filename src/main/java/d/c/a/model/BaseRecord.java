/*
 * Common base for history records; each one starts with priority 10.
 */
package d.c.a.model;

public class BaseRecord {

    public int priority;

    public BaseRecord(){
        this.priority=10;
    }

}

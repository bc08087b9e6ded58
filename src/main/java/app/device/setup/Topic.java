/*
 * Represents one topic, built from an id string; the class declares no fields.
 */
package app.device.setup;

public class Topic {
    public Topic(String id) {
    }
}

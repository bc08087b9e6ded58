/*
 * Callback that receives the int of an item once it is selected.
 */
package app.callback2;

public interface SelectionListener {
    void onItemSelected(int item);
}

/*
 * Keeps a Context in a public field for whoever holds this.
 */
package app.notify;

import android.content.Context;

public class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}

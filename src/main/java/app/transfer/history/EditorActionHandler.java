/*
 * Maps the keyboard's send action in the password field to the same connect step the connect
 * button triggers, so the length check applies to both.
 */
package app.transfer.history;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class EditorActionHandler implements TextView.OnEditorActionListener {
    public final ScanConnectFragment host;

    public EditorActionHandler(ScanConnectFragment host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {

            // Returning true consumes the send action; every other action id returns false and
            // falls through to the default editor handling.
            case EditorInfo.IME_ACTION_SEND:
                host.connect();
                return true;

        }
        return false;
    }
}

package com.telrevan.xenderfiletransfer.sender.pmt_custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screen after a transfer shows the count and leaves through its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterTransferTest {

    static Rece_share_pmt open(String from, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Rece_share_pmt.class)
                .putExtra("file_size", count).putExtra("from_where", from);
        return Robolectric.buildActivity(Rece_share_pmt.class, intent).setup().get();
    }

    @Test
    public void okayAfterSendingGoesHomeAfterReceivingJustCloses() {
        Rece_share_pmt sent = open("from_sender", 2);
        assertEquals("2 files sent", ((TextView) sent.findViewById(R.id.textView)).getText().toString());
        assertEquals(View.GONE, sent.findViewById(R.id.ll).getVisibility());
        sent.findViewById(R.id.btnOkay).performClick();
        Intent home = shadowOf(sent).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(sent.isFinishing());

        Rece_share_pmt got = open("from_receiver", 1);
        assertEquals("1 file received", ((TextView) got.findViewById(R.id.textView)).getText().toString());
        got.findViewById(R.id.btnOkay).performClick();
        assertNull(shadowOf(got).getNextStartedActivity());
        assertTrue(got.isFinishing());
    }

    @Test
    public void senderPageOffersLaterAndSendMore() {
        Rece_share_pmt page = open("from_sender_page", 3);
        assertEquals(View.GONE, page.findViewById(R.id.btnOkay).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll).getVisibility());
        page.findViewById(R.id.later).performClick();
        assertTrue(page.isFinishing());
    }
}

package com.app.share.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.pmt_custom.Rece_share_pmt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.backup.BackupPreferences;
import app.core.tasks.ui.FileUtils;
import app.share.ui.callbacks.ReceiverHotspotCallback;
import app.util.ShareUtils;
import b.w.AppHelper;
import d.c.a.model.TransferEntry;
import d.c.a.model.TransferProfile;

/**
 * A receiver (Receiver_act) and a sender (Sender_act) in one process, talking
 * over loopback through the address setting; two files of different kinds go across, then the
 * connection drops in the middle of a file. The receiver starts first, as a user would.
 * Both ends write and send the same .Profiles/profile.png here, so a peer's picture can arrive cut
 * short: native graphics decode it to null as a device does, where the legacy decoder throws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferJobsTest {

    Application app;
    ActivityController<Receiver_act> receiverController;
    ActivityController<Sender_act> senderController;

    @Before
    public void setUp() {
        // the ad SDK reports its load errors to its server: any HTTP(S) goes to a closed loopback port
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        app = RuntimeEnvironment.getApplication();
        BackupPreferences.getInstance(app).preferences.edit().putString("user_name", "Phone").commit();
    }

    @After
    public void tearDown() {
        if (senderController != null) {
            senderController.pause().stop().destroy();
        }
        if (receiverController != null) {
            receiverController.pause().stop().destroy();
        }
    }

    public static File file(String name, int size) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "picks");
        dir.mkdirs();
        File f = new File(dir, name);
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        FileOutputStream out = new FileOutputStream(f);
        out.write(bytes);
        out.close();
        return f;
    }

    /** Runs the main looper, its clock moving along with the real one, until done. */
    static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Both screens up in the real order: the receiver's hotspot first, its first lookup finds no
     * sender; then the sender joins the hotspot and the receiver's next lookup finds it.
     */
    void connect(File... files) throws Exception {
        receiverController = Robolectric.buildActivity(Receiver_act.class).setup();
        final Receiver_act receiver = receiverController.get();
        // the receiver's location check passed; the platform then starts its local-only hotspot
        receiver.onLocationSettingsOk();
        shadowOf(Looper.getMainLooper()).idle();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        SoftApConfiguration config = new SoftApConfiguration.Builder().setSsid("AndroidShare_1234")
                .setPassphrase("secret123", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
        new ReceiverHotspotCallback(receiver).onStarted(wifi.new LocalOnlyHotspotReservation(config));
        assertEquals("AndroidShare_1234", ((TextView) receiver.findViewById(R.id.tv_hotspot_name)).getText().toString());
        assertEquals("secret123", ((TextView) receiver.findViewById(R.id.tv_hotspot_password)).getText().toString());
        assertNotNull(((ImageView) receiver.findViewById(R.id.iv_oreo_hotspot_barcode)).getDrawable());
        // no sender is listening yet: the first lookup's connection is refused and dropped
        pumpUntil(() -> receiver.serverMap != null && receiver.serverMap.isEmpty());

        Intent pick = new Intent(app, Sender_act.class).putExtra("files_list", new ArrayList<>(Arrays.asList(files)));
        senderController = Robolectric.buildActivity(Sender_act.class, pick).setup();
        final Sender_act sender = senderController.get();
        pumpUntil(() -> sender.transferItems.size() == files.length);
        // the location check passed: the sender scans, joins the hotspot and checks the gateway
        sender.onLocationSettingsOk();
        pumpUntil(() -> sender.transferManager.wifiHelper != null);
        sender.transferManager.checkConnection();
        // the receiver looks again each second, finds the sender and both exchange their device info
        pumpUntil(() -> sender.randomText.getChildCount() == 1 && receiver.deviceInfoMap != null);
        assertEquals(Arrays.asList("127.0.0.1"), new ArrayList<>(receiver.serverMap.keySet()));
    }

    @Test
    public void sendTwoFilesToTheReceiver() throws Exception {
        File photo = file("photo.jpg", 70000);
        File notes = file("notes.txt", 9000);
        connect(photo, notes);
        final Receiver_act receiver = receiverController.get();
        final Sender_act sender = senderController.get();

        // the user taps the receiver on the sender's radar
        sender.randomText.getChildAt(0).performClick();
        pumpUntil(() -> sender.transferActive && receiver.receiverFragment != null
                && receiver.receiverFragment.adapter.cancelled);

        File gotPhoto = new File(ShareUtils.getShareDir("Images"), "photo.jpg");
        File gotNotes = new File(ShareUtils.getShareDir("Documents"), "notes.txt");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(gotPhoto.toPath()));
        assertArrayEquals(Files.readAllBytes(notes.toPath()), Files.readAllBytes(gotNotes.toPath()));
        assertEquals(100, sender.progressBar.getProgress());

        // each side opens the after-transfer screen with the file count
        List<String> from = new ArrayList<>();
        for (Intent done; (done = shadowOf(receiver).getNextStartedActivity()) != null; ) {
            if (done.getComponent() != null && Rece_share_pmt.class.getName().equals(done.getComponent().getClassName())) {
                from.add(done.getStringExtra("from_where") + ":" + done.getIntExtra("file_size", 0));
            }
        }
        java.util.Collections.sort(from);
        assertEquals(Arrays.asList("from_receiver:2", "from_sender:2"), from);

        // both sides record the transfer under the peer's name ("Phone" on both ends here)
        pumpUntil(() -> historyOfPhone().size() == 1);
        assertEquals(gotPhoto.getPath() + ":" + photo.length(), historyOfPhone().get(0).files.get(0));
        senderController.pause().stop().destroy();
        senderController = null;
        pumpUntil(() -> historyOfPhone().size() == 2);
        assertEquals(Arrays.asList(photo.getPath() + ":" + photo.length(), notes.getPath() + ":" + notes.length()),
                historyOfPhone().get(0).files);
        // the home screen's totals; the local user is "Phone" on both ends, so both records count as sent
        long bytes = photo.length() + notes.length();
        assertArrayEquals(new String[]{FileUtils.formatSize(2 * bytes), FileUtils.formatSize(0)}, ShareUtils.getTransferSizes(app));
    }

    List<TransferEntry> historyOfPhone() {
        for (TransferProfile profile : AppHelper.transferProfiles(app)) {
            if ("Phone".equals(profile.name)) {
                return profile.historyByDate.values().iterator().next();
            }
        }
        return new ArrayList<>();
    }

    @Test
    public void sharedFromAnotherAppKeepsOnlyExistingFiles() throws Exception {
        File photo = file("shared.jpg", 1000);
        ArrayList<Uri> streams = new ArrayList<>(Arrays.asList(Uri.fromFile(photo), Uri.fromFile(new File(photo.getParent(), "gone.jpg"))));
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        senderController = Robolectric.buildActivity(Sender_act.class, share).setup();
        final Sender_act sender = senderController.get();
        pumpUntil(() -> sender.transferItems.size() == 1);
        assertEquals(photo.getPath(), sender.transferItems.get(0).label);
        assertEquals(1000, sender.transferItems.get(0).size);

        // a single shared file that is not there is reported
        Intent missing = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photo.getParent(), "gone.jpg")));
        Sender_act lost = Robolectric.buildActivity(Sender_act.class, missing).setup().get();
        assertEquals(app.getString(R.string.file_not_exist), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(lost.transferItems.isEmpty());
    }

    @Test
    public void aScannedPasswordKeepsItsColons() throws Exception {
        Intent pick = new Intent(app, Sender_act.class).putExtra("files_list", new ArrayList<>(Arrays.asList(file("code.jpg", 100))));
        senderController = Robolectric.buildActivity(Sender_act.class, pick).setup();
        final Sender_act sender = senderController.get();
        sender.onLocationSettingsOk();
        pumpUntil(() -> sender.transferManager.wifiHelper != null);
        // the user taps a hotspot found on the radar and scans its code
        sender.handleTransferRequest(new app.share.transfer.DeviceKey("", "", "AndroidShare_1234", true));
        shadowOf(Looper.getMainLooper()).idle();
        sender.connectDialog.scanButton.performClick();
        Intent scan = shadowOf(sender).getNextStartedActivityForResult().intent;
        shadowOf(sender).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "Net:ab:cd"));
        assertEquals("ab:cd", sender.connectDialog.password);
    }

    @Test
    public void aConnectionDropMidFileLeavesTheReceiverWithoutPrompt() throws Exception {
        File movie = file("film.mp4", 8000000);
        connect(movie);
        final Receiver_act receiver = receiverController.get();
        final Sender_act sender = senderController.get();
        sender.randomText.getChildAt(0).performClick();
        final File partial = new File(ShareUtils.getShareDir("Videos"), "film.mp4");
        partial.delete();
        long end = System.currentTimeMillis() + 60000;
        // one message at a time, so the sender starts the file but the test gets in before its end
        while (System.currentTimeMillis() < end && partial.length() == 0) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(1);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }

        // the sender's link goes away in the middle of the file
        sender.transferManager.hotspotServer.socket.setSoLinger(true, 0);
        sender.transferManager.hotspotServer.socket.close();
        pumpUntil(() -> receiver.receiverFragment.isSending);

        assertTrue(partial.length() > 0 && partial.length() < movie.length());
        assertTrue(receiver.serverMap.isEmpty());
        assertTrue(!receiver.receivedFiles.get(0).done);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        // back now leaves at once: no cancel prompt for a transfer that is gone
        receiver.onBackPressed();
        assertTrue(receiver.isFinishing());
    }
}

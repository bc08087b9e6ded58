package app.share.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.app.share.activity.TransferJobsTest.file;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.ShareUtils;

/**
 * The wire rules of ReceivingThread/SendingThread on a loopback socket pair: message boundaries,
 * byte totals, the DEVICE_INFO name fallback and a connection that drops mid-file.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

    final List<Bundle> received = Collections.synchronizedList(new ArrayList<Bundle>());
    ServerSocket listener;
    Socket senderSocket;
    ShareConnection receiver;
    ShareConnection sender;
    ReceivingThread reader;

    @Before
    public void setUp() throws Exception {
        listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        senderSocket = new Socket("127.0.0.1", listener.getLocalPort());
        receiver = new ShareConnection(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.getData());
            }
        });
        receiver.setSocket(listener.accept());
        receiver.client = new ShareClient(receiver, receiver.socket.getInetAddress(), receiver.socket.getPort());
        sender = new ShareConnection(new Handler(Looper.getMainLooper()));
        sender.socket = senderSocket;
        reader = new ReceivingThread(receiver.client);
        reader.start();
    }

    @After
    public void tearDown() throws Exception {
        senderSocket.close();
        receiver.disconnect();
        listener.close();
        reader.join(5000);
    }

    void send(String type, File f, int position, String name) {
        Bundle b = new Bundle();
        b.putString("TYPE", type);
        b.putInt("POSITION", position);
        b.putString("name", name);
        b.putSerializable("FILE_PATH", f);
        new SendingThread(sender, b).run();
    }

    List<Bundle> ofType(String type) {
        List<Bundle> out = new ArrayList<>();
        synchronized (received) {
            for (Bundle b : received) {
                if (type.equals(b.getString("TYPE"))) {
                    out.add(b);
                }
            }
        }
        return out;
    }

    void waitFor(String type, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ofType(type).size() < count) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + type);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backToBackFilesKeepTheirBoundariesAndTotalsCountOnce() throws Exception {
        File empty = file("empty.txt", 0);
        File photo = file("photo.jpg", 5000);
        File clip = file("clip.mp4", 3000);
        // sent without waiting for the acknowledgements: each file must end at its own length
        send("FILE_TRANSFER", empty, 0, null);
        send("FILE_TRANSFER", photo, 1, null);
        send("FILE_TRANSFER", clip, 2, null);
        waitFor("FILE_TRANSFER_COMPLETE", 3);

        List<Bundle> done = ofType("FILE_TRANSFER_COMPLETE");
        assertEquals(3, done.size());
        assertEquals(0, new File(done.get(0).getString("FILE_PATH")).length());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(done.get(1).getString("FILE_PATH")).toPath()));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(done.get(2).getString("FILE_PATH")).toPath()));
        assertEquals(new File(ShareUtils.getShareDir("Images"), "photo.jpg"), new File(done.get(1).getString("FILE_PATH")));
        // the running total grows by each file once
        assertEquals(5000, done.get(1).getLong("FILE_PROGRESS_TOTAL"));
        assertEquals(8000, done.get(2).getLong("FILE_PROGRESS_TOTAL"));

        // each completion is acknowledged to the sender with its position and the total
        DataInputStream acks = new DataInputStream(senderSocket.getInputStream());
        List<String> got = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            got.add(acks.readUTF());
        }
        Collections.sort(got);
        assertEquals(java.util.Arrays.asList("NA;NA;FILE_TRANSFER_COMPLETE;0;0",
                "NA;NA;FILE_TRANSFER_COMPLETE;1;5000", "NA;NA;FILE_TRANSFER_COMPLETE;2;8000"), got);
    }

    @Test
    public void messagesWithoutAUserNameStillGoThrough() throws Exception {
        // an empty user name (the default) leaves three header fields ("_pic.png;.Profiles;DEVICE_INFO")
        send("DEVICE_INFO", file("pic.png", 100), 0, "");
        waitFor("DEVICE_INFO", 1);
        Bundle info = ofType("DEVICE_INFO").get(0);
        assertEquals("DEVICE_INFO", info.getString("name"));
        assertEquals("127.0.0.1", info.getString("ip"));
        assertEquals(100, new File(info.getString("pic")).length());

        // the file list is taken and acknowledged without a position
        send("LIST_TRANSFER", file("transferList.txt", 300), 0, "");
        waitFor("FILE_TRANSFER_COMPLETE", 1);
        assertEquals(300, new File(ofType("LIST_TRANSFER").get(0).getString("pic")).length());
        assertEquals("NA;NA;FILE_TRANSFER_COMPLETE;-1;0", new DataInputStream(senderSocket.getInputStream()).readUTF());
    }

    @Test
    public void aDropMidFileEndsTheReaderWithOneDisconnect() throws Exception {
        File big = file("movie.mp4", 10000);
        java.io.DataOutputStream out = new java.io.DataOutputStream(senderSocket.getOutputStream());
        out.writeUTF("movie.mp4;Videos;FILE_TRANSFER;0");
        out.writeLong(big.length());
        out.write(Files.readAllBytes(big.toPath()), 0, 4000);
        out.flush();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (ofType("FILE_TRANSFER_PROGRESS").isEmpty()
                || ofType("FILE_TRANSFER_PROGRESS").get(ofType("FILE_TRANSFER_PROGRESS").size() - 1).getLong("FILE_PROGRESS") < 400000)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the peer resets the connection in the middle of the file
        senderSocket.setSoLinger(true, 0);
        senderSocket.close();
        waitFor("DEVICE_DISCONNECTED", 1);
        reader.join(5000);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(reader.isAlive());
        assertEquals(1, ofType("DEVICE_DISCONNECTED").size());
        assertTrue(ofType("FILE_TRANSFER_COMPLETE").isEmpty());
        assertEquals(4000, new File(ShareUtils.getShareDir("Videos"), "movie.mp4").length());
    }

    @Test
    public void aStreamEndingBeforeTheFirstChunkEndsTheReaderWithOneDisconnect() throws Exception {
        java.io.DataOutputStream out = new java.io.DataOutputStream(senderSocket.getOutputStream());
        out.writeUTF("Tab_pic.png;.Profiles;DEVICE_INFO;Tab");
        out.writeLong(100);
        senderSocket.close();
        waitFor("DEVICE_DISCONNECTED", 1);
        reader.join(5000);
        assertFalse(reader.isAlive());
        assertEquals(1, ofType("DEVICE_DISCONNECTED").size());
        assertTrue(ofType("DEVICE_INFO").isEmpty());
    }

    @Test
    public void aFileThatCannotBeCreatedEndsTheReaderWithOneDisconnect() throws Exception {
        // a plain file stands where the category folder should be
        File blocked = new File(ShareUtils.getShareDir(""), "Documents");
        blocked.delete();
        assertTrue(blocked.createNewFile());
        java.io.DataOutputStream out = new java.io.DataOutputStream(senderSocket.getOutputStream());
        out.writeUTF("notes.txt;Documents;FILE_TRANSFER;0");
        out.writeLong(10);
        out.write(new byte[10]);
        out.flush();
        waitFor("DEVICE_DISCONNECTED", 1);
        reader.join(5000);
        blocked.delete();
        assertFalse(reader.isAlive());
        assertEquals(0, ofType("FILE_TRANSFER_COMPLETE").size());
    }

    @Test
    public void aStreamEndingBeforeTheSizeCreatesNoFile() throws Exception {
        java.io.DataOutputStream out = new java.io.DataOutputStream(senderSocket.getOutputStream());
        out.writeUTF("cut.jpg;Images;FILE_TRANSFER;0");
        out.flush();
        senderSocket.close();
        waitFor("DEVICE_DISCONNECTED", 1);
        reader.join(5000);
        assertEquals(0, ofType("FILE_TRANSFER_COMPLETE").size());
        assertFalse(new File(ShareUtils.getShareDir("Images"), "cut.jpg").exists());
    }
}

/*
 * Writes one Bundle to the connection's socket in the framing that ReceivingThread reads, then
 * ends. Control types become a single UTF header. Other types send the file named by FILE_PATH as
 * a header, an 8-byte length and raw bytes in 4096-byte chunks, and post FILE_TRANSFER_PROGRESS
 * bundles to the local handler as they go. ShareClient.startSending starts one such thread per
 * outgoing bundle, and each writes to the shared socket's output stream.
 */
package app.share.transfer;

import android.os.Bundle;

import app.core.tasks.ui.FileUtils;
import app.util.ShareUtils;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;

public class SendingThread extends Thread {
   public ShareConnection connection;
   public final String tag = SendingThread.class.getName();
   public Bundle bundle;

   public SendingThread(ShareConnection connection, Bundle bundle) {
      this.connection = connection;
      this.bundle = bundle;
   }

   /**
    * Returns without writing when the bundle, its TYPE or its file is missing; I/O errors
    * propagate to run.
    */
   public final void writeMessage(final Bundle dataBundle, final DataOutputStream dataOutputStream) throws IOException {

      if (dataBundle == null) {
         return;
      }
      String type = dataBundle.getString("TYPE");
      System.out.println("SendingThread.createAndSendMsg " + type);

      if (type == null) {
         return;
      }
      if (type.equals("FILE_TRANSFER_CANCELED")) {

         // With SENDER_CANCEL the stream is closed instead. For a socket stream this also closes
         // the socket, so the peer's read fails and the peer disconnects.
         if (dataBundle.getBoolean("SENDER_CANCEL")) {
            dataOutputStream.close();
         } else {
            dataOutputStream.writeUTF("NA" + ";" + "NA" + ";"
               + type + ";" + "NA" + ";" + "NA");
            dataOutputStream.flush();
         }
         return;

      } else if (type.equals("DEVICE_LOW_MEMORY")) {
         dataOutputStream.writeUTF("NA" + ";" + "NA" + ";"
            + type + ";" + "NA" + ";" + "NA");
         dataOutputStream.flush();

         return;
      } else if (type.equals("FILE_TRANSFER_COMPLETE")) {

         // Position defaults to -1 when absent, as for a completed list; the total lets the peer
         // replace its running byte count.
         dataOutputStream.writeUTF("NA;NA;" + type + ";"
            + String.valueOf(dataBundle.getInt("POSITION", -1)) + ";"
            + String.valueOf(dataBundle.getLong("FILE_PROGRESS_TOTAL")));
         dataOutputStream.flush();
         return;
      }
      BufferedInputStream fileInputStream;
      File fl = (File) dataBundle.getSerializable("FILE_PATH");

      if (fl == null) {
         return;
      }

      String name = fl.getName();

      // Names of the form "/app:<label>:<path>" send the file at path under the name label.apk;
      // e.g. "/app:Notes:/data/base.apk" is sent as "Notes.apk" and read from "/data/base.apk".
      if (fl.toString().startsWith("/app:")) {
         String[] arr = fl.toString().split(":");

         name = arr[1] + ".apk";// Name
         fl = new File(arr[2]);// Path
      } else {
         name = fl.getName();
      }
      if (!fl.exists()) {
         return;
      }
      // the length is taken from the opened file, and exactly that many bytes follow the header
      FileInputStream opened = new FileInputStream(fl);
      try {
      long totalSize = opened.getChannel().size();

      String catName = "";
      // Profile and list files go to the receiver's ".Profiles" category; other files use the
      // category ShareUtils derives from the file.
      if (type.equals("LIST_TRANSFER")
         || type.equals("DEVICE_INFO")) {
         catName = ".Profiles";
      } else {
         catName = ShareUtils.getFileCategory(fl);
      }
      fileInputStream = new BufferedInputStream(opened);
      if (type.equals("DEVICE_INFO")
         || type.equals("LIST_TRANSFER")) {
         final String uName = dataBundle.getString("name");
         dataOutputStream.writeUTF(uName + "_" + name + ";" + catName + ";"
            + type + ";" + uName);

      } else {
         // Every other type is announced as FILE_TRANSFER with its position, so the receiver
         // reports progress for it.
         dataOutputStream.writeUTF(name + ";" + catName + ";"
            + "FILE_TRANSFER" + ";"
            + String.valueOf(dataBundle.getInt("POSITION")));

      }

      dataOutputStream.writeLong(totalSize);

      byte[] buff = new byte[4096];
      int bytes = 0;
      long alreadyCopied = 0;
      boolean isTransfer = type
         .equals(("FILE_TRANSFER"));
      int POSITION = dataBundle.getInt("POSITION", 0);
      while (true) {
         // Reads are capped at the announced length. Once all of it is sent, the requested length
         // is zero, read returns 0 and the loop stops.
         bytes = fileInputStream.read(buff, 0, (int) Math.min(buff.length, totalSize - alreadyCopied));
         if (bytes <= 0) {
            break;
         }
         dataOutputStream.write(buff, 0, bytes);
         alreadyCopied += bytes;
         dataOutputStream.flush();

         if (isTransfer) {
            System.out.println("SendingThread.createAndSendMsg message update ");
            long curLength = connection.totalBytes + alreadyCopied;
            String curLengthTotalStr = (FileUtils.formatSize(curLength)) + "\nSent";
            String curLengthStr = (FileUtils.formatSize(alreadyCopied));


            Bundle bundle2 = new Bundle();
            bundle2.putString("TYPE", "FILE_TRANSFER_PROGRESS");
            bundle2.putInt("POSITION", POSITION);
            // Values are bytes times 100, as on the receiver; connection.totalBytes holds the
            // total from earlier completed files.
            bundle2.putLong("FILE_PROGRESS", alreadyCopied * 100);
            bundle2.putLong("FILE_PROGRESS_TOTAL", curLength * 100);
            bundle2.putString("FILE_PROGRESS_TOTAL_TXT", curLengthTotalStr);
            bundle2.putString("FILE_PROGRESS_TXT", curLengthStr);

            connection.send(bundle2);
         }
      }
      // an empty file still reports one progress update
      if (alreadyCopied == 0) {
         long curLength = connection.totalBytes + alreadyCopied;
         String curLengthTotalStr = (FileUtils.formatSize(curLength)) + "\nSent";
         String curLengthStr = (FileUtils.formatSize(alreadyCopied));

         Bundle bundle2 = new Bundle();
         bundle2.putString("TYPE", "FILE_TRANSFER_PROGRESS");
         bundle2.putInt("POSITION", POSITION);
         bundle2.putLong("FILE_PROGRESS", alreadyCopied * 100);
         bundle2.putLong("FILE_PROGRESS_TOTAL", curLength * 100);
         bundle2.putString("FILE_PROGRESS_TOTAL_TXT", curLengthTotalStr);
         bundle2.putString("FILE_PROGRESS_TXT", curLengthStr);

         connection.send(bundle2);
      }
      } finally {
         opened.close();
      }

   }

   /**
    * Sends only the bundle given at construction; any exception ends the thread silently.
    */
   public void run() {
      try {
         Socket socket = connection.socket;
         if (socket != null) {
            if (socket.getOutputStream() != null) {
               writeMessage(bundle, new DataOutputStream(socket.getOutputStream()));
            }
         }
      } catch (Exception ignored) {

      }
   }
}

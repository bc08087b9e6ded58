/*
 * Reads framed messages from the connection's socket on its own thread and turns each one into a
 * Bundle posted through ShareConnection.send. Each message starts with a UTF header
 * "name;category;type[;extra...]". Control types end there, while file-bearing types add an 8-byte
 * length and exactly that many bytes, saved under ShareUtils.getShareDir(category). After a
 * complete file or list, a FILE_TRANSFER_COMPLETE bundle goes to the local handler and, via
 * ShareClient.startSending, back to the peer, whose receiver then adopts the sender's running byte
 * total. run keeps reading until readMessage returns false or the socket closes, then reports
 * DEVICE_DISCONNECTED.
 */
package app.share.transfer;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import app.core.tasks.ui.FileUtils;
import app.util.ShareUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;

public class ReceivingThread extends Thread {

   /**
    * Static, so every receiver shares it. The constructor clears it, and a completed LIST_TRANSFER
    * message sets it to that message's bundle.
    */
   public static Bundle lastListBundle;
   public ShareConnection connection;
   public ShareClient client;
   public final String tag = ReceivingThread.class.getName();
   /**
    * Set on the first progress chunk and never reset, so the reported time is the time elapsed
    * since this thread's first FILE_TRANSFER chunk.
    */
   public long startTime = 0L;

   static {
      new ArrayList<>();
   }

   public ReceivingThread(ShareClient client) {
      this.client = client;
      this.connection = client.connection;
      lastListBundle = null;
   }

   /**
    * Returns true when run should read another message and false when the loop should end.
    */
   public final boolean readMessage(final DataInputStream dataInputStream) {
      boolean isTransferInterrupted = false;

      String name = "";

      try {
         name = dataInputStream.readUTF();
      } catch (Exception e1) {
         e1.printStackTrace();
      }
      System.out.println("ReceivingThread.readMsg " + name);
      // A failed readUTF leaves name empty, which ends the receive loop and so reports the
      // disconnect.
      if (TextUtils.isEmpty(name)) {
         return isTransferInterrupted;
      }
      // Fields 0 to 2 are name, category and type; field 3 holds a position or a device name, and
      // field 4 holds a byte total.
      String[] data = name.split(";");
      String flName = data[0];
      String category = data[1];
      String type = data[2];

      if (type.equals("FILE_TRANSFER_COMPLETE")) {
         Bundle bundle = new Bundle();
         bundle.putString("TYPE", "FILE_TRANSFER_COMPLETE");
         System.out.println("ReceivingThread.readMsg1 " + Integer.parseInt(data[3]));
         bundle.putInt("POSITION", Integer.parseInt(data[3]));
         // The peer's running total replaces the local one, so both sides show the same cumulative
         // count; e.g. the header "NA;NA;FILE_TRANSFER_COMPLETE;2;52000" sets totalBytes to 52000
         // and reports position 2.
         connection.totalBytes = Long.parseLong(data[4]);
         bundle.putLong("FILE_PROGRESS_TOTAL", connection.totalBytes);
         connection.send(bundle);
         return true;

      } else if (type.equals("FILE_TRANSFER_CANCELED")) {
         Bundle bundle = new Bundle();
         bundle.putString("TYPE", "FILE_TRANSFER_CANCELED");
         connection.send(bundle);
         return isTransferInterrupted;
      } else if (type.equals("DEVICE_LOW_MEMORY")) {
         Bundle bundle = new Bundle();
         bundle.putString("TYPE", "DEVICE_LOW_MEMORY");
         connection.send(bundle);
         return isTransferInterrupted;
      }
      String fileCat = category;

      File directory2 = ShareUtils.getShareDir(fileCat);
      long curLength = 0;
      long filesize = 0;
      try {
         // Only file-bearing messages have this length prefix; it is read only after the control
         // types have returned.
         filesize = dataInputStream.readLong();// file Size 8 bytes
      } catch (IOException ex) {
         ex.printStackTrace();
         return isTransferInterrupted;
      }

      // Only the last path element of the sender's name is kept, so the file lands directly in the
      // category directory.
      File file = new File(directory2, new File(flName).getName());

      BufferedOutputStream bufferedOutputStream = null;
      try {
         bufferedOutputStream = new BufferedOutputStream(
            new FileOutputStream(
               file, false));
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         return isTransferInterrupted;
      }
      byte[] buff = new byte[4096];
      int bytes = 0;
      boolean isTransfer = type
         .equals(("FILE_TRANSFER"));
      // header values are only taken over once a chunk has been handled;
      // they stay empty when the stream ends before the first chunk
      String[] chunkData = new String[0];
      long chunkFilesize = 0;
      boolean chunkIsTransfer = false;
      while (true) {
         try {
            // Requests never go past the announced size, so the next header is not consumed as
            // file data. Once curLength reaches filesize, the requested length is zero, read
            // returns 0 and the size check below ends the loop; a zero-byte file finishes the same
            // way after one pass.
            bytes = dataInputStream.read(buff, 0, (int) Math.min(buff.length, filesize - curLength));
         } catch (IOException e) {
            e.printStackTrace();
            bytes = -1;
         }
         System.out.println("ReceivingThread.createAndSendMsg bytes "
            + bytes + " " + curLength + " " + buff.length);
         // At end of stream curLength is zeroed, so the completion check below does not report
         // this file.
         if (bytes == -1) {
            curLength = 0;
            break;
         }
         try {
            bufferedOutputStream.write(buff, 0, bytes);

         } catch (IOException e) {
            e.printStackTrace();
            try {
               bufferedOutputStream.close();
            } catch (IOException e2) {
               e2.printStackTrace();
            }
            return isTransferInterrupted;
         }
         curLength += bytes;
         try {
            bufferedOutputStream.flush();
         } catch (IOException e) {
            e.printStackTrace();
         }

         // Progress is posted only for FILE_TRANSFER headers, with byte counts scaled by 100; e.g.
         // 4096 bytes received after an earlier total of 10000 give FILE_PROGRESS 409600 and
         // FILE_PROGRESS_TOTAL 1409600.
         if (isTransfer) {
            if (startTime == 0) {
               startTime = System.currentTimeMillis();
            }
            long curLengthTotal = connection.totalBytes + curLength;
            int POSITION = Integer.parseInt(data[3]);
            String curLengthTotalStr = (FileUtils
               .formatSize(curLengthTotal)) + "\nReceived";

            String curLengthStr = (FileUtils.formatSize(curLength));
            long duration = System.currentTimeMillis() - startTime;

            String time = ShareUtils.formatDuration(duration);

            final Bundle bundle = new Bundle();
            bundle.putString("TYPE",
               "FILE_TRANSFER_PROGRESS");
            bundle.putInt("POSITION", POSITION);
            bundle.putLong("FILE_PROGRESS", curLength * 100);
            bundle.putLong("FILE_PROGRESS_TOTAL",
               curLengthTotal * 100);
            bundle.putString("FILE_PROGRESS_TOTAL_TXT",
               curLengthTotalStr);
            bundle.putString("FILE_PROGRESS_TXT", curLengthStr);
            bundle.putString("FILE_TIME_TXT", time);
            bundle.size();
            connection.send(bundle);
         }
         System.out.println("ReceivingThread.readMsg alreadyCopied= "
            + curLength + " " + filesize);
         chunkData = data;
         chunkFilesize = filesize;
         chunkIsTransfer = isTransfer;
         if (curLength >= filesize) {
            break;
         }
      }
      // the stream ended before the first chunk: handled like its end
      if (chunkData.length == 0) {
         try {
            bufferedOutputStream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
         return isTransferInterrupted;
      }
      // DEVICE_INFO headers from SendingThread have four fields, the fourth being the device name.
      // The received file is the profile picture, and the ip comes from the socket's remote
      // address.
      if (type.equals("DEVICE_INFO")) {

         Bundle bundle = new Bundle();
         bundle.putString("TYPE", type);
         bundle.putString("ip", ((InetSocketAddress) connection.socket
            .getRemoteSocketAddress()).getAddress().getHostAddress());
         if (chunkData.length > 3) {
            bundle.putString("name", chunkData[3]);
         } else {
            bundle.putString("name", chunkData[chunkData.length - 1]);
         }

         file.getAbsolutePath();
         bundle.putString("pic", file.getAbsolutePath());
         bundle.putString("mac", "NA");

         connection.send(bundle);
      } else if (type.equals("LIST_TRANSFER")) {
         Bundle bundle = new Bundle();
         bundle.putString("TYPE", type);
         bundle.putString("pic", file.getAbsolutePath());
         file.getAbsolutePath();
         bundle.putString("ip", connection.remoteIp);

         lastListBundle = bundle;
         connection.send(bundle);
      } else {
         file.getAbsolutePath();
      }
      try {
         bufferedOutputStream.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
      // A fully received FILE_TRANSFER or LIST_TRANSFER payload is acknowledged, and DEVICE_INFO
      // is not. A list gets no POSITION, so SendingThread writes -1 as its position.
      if (curLength >= chunkFilesize
         && (type.equals("LIST_TRANSFER") || chunkIsTransfer)) {
         Bundle bundle = new Bundle();
         bundle.putString("TYPE", "FILE_TRANSFER_COMPLETE");
         if (chunkIsTransfer) {
            // The local running total grows by this file's size before the total is echoed to the
            // peer.
            connection.totalBytes += curLength;

            bundle.putInt("POSITION", Integer.parseInt(chunkData[3]));
            bundle.putString("FILE_PATH", file.getAbsolutePath());
            bundle.putLong("FILE_PROGRESS_TOTAL", connection.totalBytes);

         }

         file.getAbsolutePath();

         file.getAbsolutePath();
         bundle.putString("FILE_PATH", file.getAbsolutePath());
         bundle.putLong("FILE_PROGRESS_TOTAL", connection.totalBytes);

         bundle.putString("pic", file.getAbsolutePath());


         // The same bundle is written back to the peer by a SendingThread and is also posted to
         // the local handler.
         client.startSending(bundle);

         connection.send(bundle);

      }
      return true;
   }

   public void run() {
      try {

         DataInputStream dataInputStream = new DataInputStream(connection.socket.getInputStream());
         // Socket state is checked before each message, so a closed socket or an interrupt ends
         // the loop without another read.
         while (!Thread.currentThread().isInterrupted()) {
            if (connection.socket.isConnected() &&
               !connection.socket.isClosed()) {
               if (!readMessage(dataInputStream)) {
                  break;
               }
            } else {
               break;
            }
         }

         // Reached on every normal loop exit, so the handler receives DEVICE_DISCONNECTED with the
         // address recorded by setSocket.
         connection.notifyDisconnected(connection.remoteIp);
         dataInputStream.close();
         Message msg5 = new Message();
         msg5.what = 1;
      } catch (IOException ex) {
      }
   }
}

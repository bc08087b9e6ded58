/*
 * Holds the state shared by one peer link: the socket and its remote address, the running byte
 * total, and the client and server objects. Receiving and sending threads post every event as a
 * Bundle through send to the handler, and setSocket swaps in a newly connected socket.
 */
package app.share.transfer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ShareConnection {
   public Handler handler;
   /**
    * Cumulative bytes of completed files. The receiver adds each finished file and replaces the
    * value with the peer's figure when a completion notice arrives.
    */
   public long totalBytes = 0;

   public ShareClient client;
   public ShareServer server;
   public String remoteIp;
   public Socket socket;
   public String deviceName;
   public Bitmap picture;

   public ShareConnection(Handler handler) {
      this.handler = handler;
      this.totalBytes = 0;
   }

   public synchronized void send(Bundle bundle) {
      Message msg = new Message();
      msg.setData(bundle);

      // The bundle travels as the message data and is handled on the handler's thread.
      handler.sendMessage(msg);
   }

   public void notifyDisconnected(final String ip) {
      final Bundle bundle = new Bundle();
      bundle.putString("TYPE", "DEVICE_DISCONNECTED");
      bundle.putString("ip", ip);
      send(bundle);
   }

   public boolean isDisconnected() {
      return (client == null || socket == null || socket.isClosed() || !socket.isConnected());
   }

   public synchronized void setSocket(Socket sock) {
      // An earlier connected socket is closed first, which ends any receiver reading from it. The
      // new socket must be connected, because its remote address supplies remoteIp.
      if (socket != null && socket.isConnected()) {
         try {
            socket.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      socket = sock;

      remoteIp = ((InetSocketAddress) socket
         .getRemoteSocketAddress()).getAddress().getHostAddress();
   }

   public void disconnect() {
      if (server != null) {
         // stop the accept loop and release the listening socket
         server.stopped = true;
         server.thread.interrupt();
         try {
            if (server.serverSocket != null) {
               server.serverSocket.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
         server.serverSocket = null;
      }

      // Closing the client socket makes the blocked read in ReceivingThread fail, so its loop ends
      // and posts DEVICE_DISCONNECTED.
      if (client != null) {
         try {
            if (client.connection.socket != null) {
               client.connection.socket.close();
            }
         } catch (IOException e) {
         }
      }
   }
}

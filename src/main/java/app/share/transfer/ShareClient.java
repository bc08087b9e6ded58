/*
 * Opens or reuses the connection's socket, starts a ReceivingThread on it and announces this
 * device with its name and profile picture. run makes the connection on its own thread, and
 * startSending gives each outgoing bundle a new SendingThread.
 */
package app.share.transfer;

import android.os.Bundle;

import app.util.ShareUtils;

import java.net.InetAddress;
import java.net.Socket;

public class ShareClient implements Runnable {
   public final InetAddress address;
   public final int port;
   public boolean connected;
   public final ShareConnection connection;
   public int retriesLeft = 5;

   public ShareClient(final ShareConnection connection, final InetAddress address,
                      final int port) {
      super();
      this.connection = connection;
      this.address = address;
      this.port = port;

   }

   public void startSending(final Bundle bundle) {
      new SendingThread(this.connection, bundle).start();
   }

   public final void connect() {
      try {

         // A socket already set by ShareServer's accept is reused, so only the connecting side
         // opens a new one.
         if (connection.socket == null) {
            connection.setSocket(new Socket(this.address, this.port));
         }
         connected = true;

         final Thread receiver = new ReceivingThread(this);
         receiver.start();
         sendDeviceInfo();
      } catch (Exception ex) {
         ex.printStackTrace();
         // A failure after the receiver has started is not retried. Otherwise each failure uses
         // one retry, so with retriesLeft at 5 at most five attempts are made before
         // DEVICE_DISCONNECTED is posted.
         if (connected) {
            retriesLeft = 0;
         }
         if (--retriesLeft <= 0) {
            if (this.connection != null) {
               this.connection.notifyDisconnected(this.address == null ? ""
                  : this.address.getHostAddress());
            }
         } else {
            connect();
         }
      }
   }

   public final void sendDeviceInfo() {
      Bundle bundle = new Bundle();
      bundle.putString("TYPE", "DEVICE_INFO");
      bundle.putString("name", this.connection.deviceName);
      bundle.putSerializable("FILE_PATH", ShareUtils.saveProfileImage(this.connection.picture));
      startSending(bundle);
   }

   @Override
   public void run() {
      connect();
   }
}

/*
 * Listens on TCP port 32988 of the local address and hands each accepted socket to the shared
 * ShareConnection. The first accepted socket also gets a ShareClient on its own thread, which
 * finds the socket already set, starts receiving and sends this device's info. The constructor
 * starts the listening thread at once. ShareConnection.disconnect stops it by setting stopped,
 * interrupting the thread and closing the listening socket, so accept throws and the interrupt
 * check ends the loop.
 */
package app.share.transfer;

import app.util.ShareUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketException;

public class ShareServer implements Runnable {
   public Thread thread = null;
   public ShareConnection connection;
   public ServerSocket serverSocket = null;
   public volatile boolean stopped = false;

   public ShareServer(final ShareConnection connection) {
      super();
      this.connection = connection;
      this.stopped = false;
      this.thread = new Thread(this);
      this.thread.start();
   }

   public void run() {
      String ip = null;
      try {
         // wait until the device has a local address or the server is stopped
         while (true) {
            // Polls without delay until AddressSetting.or, given ShareUtils.getLocalIpAddress(),
            // yields a non-null address; stopped only ends this wait.
            ip = AddressSetting.or(ShareUtils.getLocalIpAddress());
            if (ip != null) {
               break;
            }
            if (stopped) {
               return;
            }
         }
      } catch (Throwable e1) {
         e1.printStackTrace();
         return;
      }
      try {
         this.serverSocket = new ServerSocket();
      } catch (IOException e2) {
         e2.printStackTrace();
      }
      try {
         // Address reuse lets the port be bound again while an earlier socket on it is still in
         // TIME_WAIT.
         this.serverSocket.setReuseAddress(true);
      } catch (SocketException e2) {
         e2.printStackTrace();
      }
      try {
         this.serverSocket.bind(new InetSocketAddress(ip,
            32988));
      } catch (IOException e1) {
         e1.printStackTrace();
         return;
      }
      while (!Thread.currentThread().isInterrupted()) {

         try {
            // A later accepted socket replaces the earlier one in the connection, while a failed
            // accept keeps the old socket.
            this.connection.setSocket(this.serverSocket.accept());
         } catch (IOException e) {

            e.printStackTrace();
         }
         // Only the first socket creates a client. It is built with the remote port and address,
         // but connect reuses the existing socket instead of dialling them.
         if ((this.connection.client == null) &&
            (this.connection != null) &&
            (this.connection.socket != null)) {
            int port = this.connection.socket.getPort();
            final InetAddress address = this.connection.socket
               .getInetAddress();
            ShareClient client = new ShareClient(this.connection, address,
               port);
            this.connection.client = client;
            client.retriesLeft = 5;
            new Thread(client).start();
         }
      }
   }

}

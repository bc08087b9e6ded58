package app.update.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the two servers the update check talks to, which can't be had here: the app
 * store's details page (GET /details?id=PKG, an HTML page) and the update backend (POST /update
 * with {"packages":[..]}, answering {"apps":[{"packageName":..,"version":..}]}). It listens on
 * 127.0.0.1 only; point the settings "store_page_url" and "update_backend_url" at
 * storePageUrl() and backendUrl().
 */
public class StoreServerStub {
    /** HTML served for a package's details page; a package without one gets an empty page. */
    public final Map<String, String> pages = new HashMap<>();
    /** Versions the backend names; packages without one are left out of its answer. */
    public final Map<String, String> versions = new HashMap<>();
    public int backendRequests;
    private ServerSocket server;

    public StoreServerStub start() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        serve(socket);
                    } catch (Exception e) {
                        // closed or a broken client: go on with the next one
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() throws Exception {
        server.close();
    }

    public String storePageUrl() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/details?id=";
    }

    public String backendUrl() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/update";
    }

    /** A details page with the "Current Version" label and, right after it, the version. */
    public static String pageWithVersion(String version) {
        return "<html><body><div>Current Version</div><div>" + version + "</div></body></html>";
    }

    private void serve(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        int length = 0;
        String header;
        while (!(header = readLine(in)).isEmpty()) {
            if (header.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        String[] parts = requestLine.split(" ");
        String path = parts.length > 1 ? parts[1] : "/";
        String type = "text/html";
        String answer;
        int status = 200;
        if (parts[0].equals("GET") && path.startsWith("/details?id=")) {
            String pkg = URLDecoder.decode(path.substring("/details?id=".length()), "UTF-8");
            answer = pages.containsKey(pkg) ? pages.get(pkg) : "<html><body></body></html>";
        } else if (parts[0].equals("POST") && path.equals("/update")) {
            backendRequests++;
            JSONArray packages = new JSONObject(new String(body, "UTF-8")).getJSONArray("packages");
            JSONArray apps = new JSONArray();
            for (int i = 0; i < packages.length(); i++) {
                String pkg = packages.getString(i);
                if (versions.containsKey(pkg)) {
                    apps.put(new JSONObject().put("packageName", pkg).put("version", versions.get(pkg)));
                }
            }
            answer = new JSONObject().put("apps", apps).toString();
            type = "application/json";
        } else {
            status = 404;
            answer = "not found";
        }
        byte[] bytes = answer.getBytes("UTF-8");
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "; charset=utf-8\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws Exception {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }
}

package stub.push;

import app.crypto.Crypto;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push backend (device registration, topics, pending notifications), which
 * cannot be had. Serves on 127.0.0.1 the answers the app's ApiRequest expects, {"data": ...}
 * encrypted with the app's own Crypto: /gcm -> {"status"}, /topics -> {"status","payload"},
 * /notification -> the stored NotificationData JSON for the requested notification_id;
 * /inhouse (in-house ads) -> "NA", no ad.
 */
public class PushServer {
    public final Map<String, String> notifications = new HashMap<>();
    public String onboarding = "";
    public JsonObject lastRequest;
    public String lastPath;
    private HttpServer server;

    /** Starts on a free loopback port; returns the base URL ("http://127.0.0.1:port/"). */
    public String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) {
        try {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            Gson gson = new Gson();
            Crypto crypto = new Crypto();
            JsonObject wrapper = gson.fromJson(body.toString("UTF-8"), JsonObject.class);
            JsonObject request = gson.fromJson(new String(crypto.decrypt(wrapper.get("data").getAsString()), StandardCharsets.UTF_8), JsonObject.class);
            String path = exchange.getRequestURI().getPath();
            lastRequest = request;
            lastPath = path;
            JsonObject answer = new JsonObject();
            boolean known = request.has("app_name") && request.has("unique_id");
            String plain = null;
            if (path.endsWith("/inhouse")) {
                plain = "NA";
            } else if (path.endsWith("/notification")) {
                String id = request.has("notification_id") ? request.get("notification_id").getAsString() : "";
                String stored = notifications.get(id);
                answer = stored != null ? gson.fromJson(stored, JsonObject.class) : answer;
                if (stored == null) {
                    answer.addProperty("status", "1");
                }
            } else if (path.endsWith("/topics")) {
                answer.addProperty("status", known && request.has("topics") ? "0" : "1");
                JsonObject payload = new JsonObject();
                payload.addProperty("data", onboarding);
                answer.add("payload", payload);
            } else {
                answer.addProperty("status", known ? "0" : "1");
            }
            String text = "{\"data\":\"" + Crypto.encode(crypto.encrypt(plain != null ? plain : answer.toString())) + "\"}";
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(400, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }
}

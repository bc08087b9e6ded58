package app.campaign.server;

import app.crypto.Crypto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the cross-promotion campaign server (an ad service that can't be had here). It
 * listens on 127.0.0.1 only and answers the campaign request (POST {"data": encrypted device
 * info}) with {"data": encrypted campaign list}, encoded with the app's own app.crypto.Crypto.
 * The campaigns are built from what the request carries: the text campaign names the device's
 * Android version and unique id. Point CampaignRequest.CAMPAIGN_URL (or the system property
 * "app.campaign.url") at url().
 */
public class CampaignServerStub {
    public int requests;
    /** The device info the last request carried (decrypted), or null. */
    public JSONObject lastDeviceInfo;
    private HttpServer server;

    /** Port 0 picks a free one. */
    public CampaignServerStub start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/engine/dashboard/newbanners?engv=4";
    }

    private void serve(HttpExchange exchange) {
        try {
            requests++;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
            }
            Crypto crypto = new Crypto();
            JSONObject info = new JSONObject(new String(crypto.decrypt(
                    new JSONObject(body.toString("UTF-8")).getString("data")), StandardCharsets.UTF_8));
            lastDeviceInfo = info;
            String base = "http://127.0.0.1:" + server.getAddress().getPort();

            JSONArray campaigns = new JSONArray();
            campaigns.put(new JSONObject().put("priority", "2").put("addId", "").put("is_large", false)
                    .put("type", "URL").put("format", "text").put("clickurl", base + "/offer")
                    .put("header_text", "Offer for Android " + info.optString("os_version"))
                    .put("footer_text", "Device " + info.optString("unique_id"))
                    .put("button_text", "Open").put("btton_color", "#1565C0").put("btton_text_color", "#FFFFFF"));
            campaigns.put(new JSONObject().put("priority", "1").put("addId", "").put("is_large", true)
                    .put("type", "DEEPLINK").put("clickurl", "junkfile").put("imageUrl", ""));
            JSONObject answer = new JSONObject().put("message", "success").put("response", campaigns)
                    .put("icons", new JSONArray().put(new JSONObject().put("priority", "1")))
                    .put("pageconfig", new JSONArray().put(new JSONObject().put("pageId", "home").put("adConfig", "none")));

            String reply = new JSONObject().put("data", Crypto.encode(crypto.encrypt(answer.toString()))).toString();
            send(exchange, 200, reply);
        } catch (Exception e) {
            send(exchange, 400, "{}");
        }
    }

    private static void send(HttpExchange exchange, int code, String text) {
        try {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }
}

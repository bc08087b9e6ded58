package app.campaign;

import b.w.d0;

import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: Volley's stock network (BasicNetwork) needs the device's org.apache.http classes,
 * which the JVM under Robolectric lacks. This network does the same HTTP exchange with
 * HttpURLConnection; install() gives the app's queue (d0.E) one built on it.
 */
public class JvmVolleyNetwork implements Network {

    public static void install() {
        RequestQueue queue = new RequestQueue(new NoCache(), new JvmVolleyNetwork());
        queue.start();
        d0.queue = queue;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long start = System.currentTimeMillis();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            c.setConnectTimeout(request.getTimeoutMs());
            c.setReadTimeout(request.getTimeoutMs());
            byte[] body = request.getBody();
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = c.getResponseCode();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] buf = new byte[4096];
                int n;
                while (in != null && (n = in.read(buf)) != -1) {
                    data.write(buf, 0, n);
                }
            }
            List<Header> headers = new ArrayList<>();
            if (c.getContentType() != null) {
                headers.add(new Header("Content-Type", c.getContentType()));
            }
            NetworkResponse response = new NetworkResponse(code, data.toByteArray(), false, System.currentTimeMillis() - start, headers);
            if (code >= 400) {
                throw new VolleyError(response);
            }
            return response;
        } catch (java.io.IOException e) {
            throw new com.android.volley.NoConnectionError(e);
        }
    }
}

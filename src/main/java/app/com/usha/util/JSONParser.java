/*
 * Turns a list of name/value pairs into one HTTP call and its JSON reply. The pairs are
 * form-encoded and the address may be redirected to another server. GET carries the form in the
 * query, while POST writes it as the body. Any failure, including a null list, ends in null rather
 * than an exception.
 */
package app.com.usha.util;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends form-encoded requests and reads the answer as a JSON object. When the Java system property
 * app.server is set (e.g. http://127.0.0.1:8123), it replaces the scheme, host and port of every
 * address given; the path and query are kept.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as an empty field such as "name="; names and values are
                // URL-encoded, so "a b" becomes "a+b".
                String value = pair.getValue() == null ? "" : pair.getValue();
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }

            String server = System.getProperty("app.server");
            if (server != null && !server.isEmpty()) {
                URL given = new URL(url);
                // Only the scheme, host and port change. The given address must still parse as a
                // URL, or the call returns null.
                url = server + given.getFile();
            }

            // Only the exact text "POST" sends a body; any other method, including "post", goes as
            // GET.
            boolean post = "POST".equals(method);
            if (!post && form.length() > 0) {
                // Joins with & when the address already has a query, e.g. ".../api?method=x" plus
                // "id=1" gives ".../api?method=x&id=1".
                url = url + (url.contains("?") ? "&" : "?") + form;
            }

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }

            // An error status makes getInputStream throw, so such replies also give null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                answer.write(buffer, 0, read);
            }
            in.close();
            connection.disconnect();

            // The body must be a single JSON object; an array or an empty reply fails to parse and
            // gives null.
            return new JSONObject(answer.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Performs blocking HTTP GET and JSON POST requests with Basic authentication against one fixed
 * base address; BugReportApi calls them from worker threads. Both methods read the whole response
 * body into a string and return it in a map under "success" for status codes below 400 or under
 * "error" otherwise. An exception instead stores its message under "error", so each returned map
 * holds exactly one of the two keys.
 */
package ctrip.android.publicproduct.feedback.bugreport.manager;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpHelper {
    private static String baseUrl = "https://bugtracker.example";

    /**
     * actionUrl is appended straight to baseUrl, so it must begin with "/".
     */
    public static Map<String, String> get(String actionUrl, String username, String password) {
        Map<String, String> data = new HashMap<>();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(baseUrl + actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            // Connect and read timeouts are 10 seconds each; a timeout throws and ends up under
            // "error".
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Authorization", "Basic " + basicAuth(username, password));
            conn.connect();

            // Replies of 400 and above expose their body only through the error stream. For
            // example, the body of a 401 reply is read from getErrorStream and stored under
            // "error".
            InputStream mIn = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(mIn, "utf-8"));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // readLine drops line breaks, so a multi-line body is joined into one line; JSON
            // parsing later is unaffected.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            if (conn.getResponseCode() < 400) {
                InputStream in = conn.getInputStream();
                data.put("success", buffer.toString());
            } else {
                data.put("error", buffer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            data.put("error", e.getLocalizedMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    /**
     * Same result map as get, but the request sends params as a UTF-8 JSON body, and exceptions
     * are recorded without being printed. params must be non-null, because getBytes is called on
     * it.
     */
    public static Map<String, String> post(String actionUrl, String params, String username, String password) {
        Map<String, String> data = new HashMap<>();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(baseUrl + actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            //http正文内，因此需要设为true, 默认情况下是false;
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Authorization", "Basic " + basicAuth(username, password));
            conn.connect();

            //post提交参数
            OutputStream out = conn.getOutputStream();
            out.write(params.getBytes("UTF-8"));
            out.flush();
            out.close();

            InputStream mIn = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(mIn, "utf-8"));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            if (conn.getResponseCode() < 400) {
                InputStream in = conn.getInputStream();
                data.put("success", buffer.toString());
            } else {
                data.put("error", buffer.toString());
            }
        } catch (Exception e) {
            data.put("error",e.getLocalizedMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    /**
     * Joins the two values with a colon and Base64-encodes them without line wrapping. For
     * example, "a" and "b" become "a:b", then "YTpi".
     */
    public static String basicAuth(String username, String password) {
        String auth = username + ":" + password;
        byte[] data = auth.getBytes();
        return new String(Base64.encode(data, Base64.NO_WRAP));
    }
}

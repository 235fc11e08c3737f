/*
 * Blocking HTTP helpers on HttpURLConnection that return a response body as one string. POST sends
 * the map as a UTF-8 form body and reads the reply only on HTTP 200, while GET reads whatever the
 * connection yields. Both catch every exception and return what they had gathered, usually an
 * empty string, so callers cannot tell a failure from an empty reply. On Android they must run off
 * the main thread.
 */
package com.midavia.anantsewagroup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestHandler {

    // Sends the params form-encoded by POST and returns the response body
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 15-second read and connect timeouts; when either expires, the exception is caught
            // below and an empty string is returned.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postDataParams));
            writer.flush();
            writer.close();
            os.close();

            // Any other status, such as 404 or 500, leaves the body unread and the result empty.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String response;
                // readLine strips line breaks, so a multi-line reply comes back joined into one
                // line.
                while ((response = br.readLine()) != null) {
                    sb.append(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    // Returns the response body of a GET request
    public String sendGetRequest(String requestURL) {
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(requestURL);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // getInputStream throws for a 4xx or 5xx status, so those replies also end as an empty
            // string.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String s;
            while ((s = bufferedReader.readLine()) != null) {
                // Unlike the POST path, each line keeps a trailing newline, including the last
                // one.
                sb.append(s + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Joins key=value pairs with '&' and URL-encodes each side in UTF-8, in HashMap iteration
     * order; for example, {a=1, b=x y} gives a=1&b=x+y. An empty map gives an empty body, and a
     * null value makes encode throw.
     */
    private String getPostDataString(HashMap<String, String> params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}

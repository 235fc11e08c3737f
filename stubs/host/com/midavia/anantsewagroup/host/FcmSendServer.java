// Stand-in for the FCM legacy HTTP send API (a local server on 127.0.0.1); see the class comment.
package com.midavia.anantsewagroup.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the FCM legacy HTTP send API (https://fcm.googleapis.com/fcm/send) that MessageActivity posts
 * to with Volley: a JSON message with "to" and "notification". It refuses a request whose Authorization header
 * does not start with "key=" (401), answers {"message_id":n} for a message to a topic ("to":"/topics/..."),
 * reports InvalidRegistration for any other target (it knows no device tokens), and keeps every message it
 * accepted so a test can see what came in. Serves 127.0.0.1 only.
 */
public class FcmSendServer {
    private final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong nextMessageId = new AtomicLong(System.currentTimeMillis());
    private HttpServer server;

    /** Starts on 127.0.0.1 (port 0: a free port) and returns the send URL to put in asg.fcm.url. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/fcm/send", exchange -> {
            String key = exchange.getRequestHeaders().getFirst("Authorization");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Any header that starts with "key=" passes here, while FCM answers 401 to a server
            // key it does not recognise.
            if (key == null || !key.startsWith("key=")) {
                send(exchange, 401, "text/plain", "Unauthorized: missing or invalid server key");
                return;
            }
            try {
                JSONObject message = new JSONObject(body);
                JSONObject answer = new JSONObject();
                if (message.optString("to").startsWith("/topics/")) {
                    received.add(message);
                    answer.put("message_id", nextMessageId.getAndIncrement());
                } else {
                    answer.put("multicast_id", nextMessageId.getAndIncrement()).put("success", 0).put("failure", 1)
                            .put("canonical_ids", 0)
                            .put("results", new JSONArray().put(new JSONObject().put("error", "InvalidRegistration")));
                }
                send(exchange, 200, "application/json", answer.toString());
            } catch (JSONException e) {
                send(exchange, 400, "text/plain", "JSON_PARSING_ERROR: " + e.getMessage());
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/fcm/send";
    }

    public void stop() {
        server.stop(0);
    }

    /** The messages sent to a topic so far, in the order they came in. */
    public List<JSONObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

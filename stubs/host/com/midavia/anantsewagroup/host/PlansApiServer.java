// Stand-in for the plans API of the app's own PHP backend (a local server on 127.0.0.1); see the class comment.
package com.midavia.anantsewagroup.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the plans API of the project's own PHP backend (api.php?apicall=getplantable), which is not
 * here. MyGiftActivity posts the form field plancode to it through RequestHandler.sendPostRequest; it answers
 * {"error":false,"plantable":[...]} with the rows of that plan code from the data file stubs/host/plantable.json
 * (read relative to the project directory), and {"error":true,"message":...} for an unknown plan code or
 * API call. Serves 127.0.0.1 only.
 */
public class PlansApiServer {
    public static final String DATA_FILE = "stubs/host/plantable.json";
    private HttpServer server;

    /** Starts on 127.0.0.1 (port 0: a free port) and returns the getplantable URL to put in asg.plans.url. */
    public String start(int port) throws IOException {
        JSONObject plans;
        try {
            plans = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(DATA_FILE + ": " + e.getMessage());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api.php", exchange -> {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            Map<String, String> post = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String planCode = post.get("plancode");
            try {
                JSONObject answer = new JSONObject();
                if (!"getplantable".equals(query.get("apicall"))) {
                    answer.put("error", true).put("message", "Invalid API Call");
                } else if (planCode == null || !plans.has(planCode)) {
                    answer.put("error", true).put("message", "No plan table for plan code " + planCode);
                } else {
                    answer.put("error", false).put("plantable", plans.getJSONArray(planCode));
                }
                send(exchange, answer.toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php?apicall=getplantable";
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] nameValue = pair.split("=", 2);
                fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

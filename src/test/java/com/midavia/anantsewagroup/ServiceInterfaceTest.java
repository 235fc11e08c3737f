/*
 * Checks the token request end to end without the network. A JDK HttpServer on a loopback port
 * answers the token path, and Retrofit with Gson is pointed at it and makes a synchronous call.
 * The handler saves the method, content type and body into an array, which the lambda can fill
 * where a local variable could not be reassigned. The test then checks the four multipart parts
 * and the parsed fields.
 */
package com.midavia.anantsewagroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The token call posts its four multipart parts and parses the answer into Token_Res. */
@RunWith(RobolectricTestRunner.class)
public class ServiceInterfaceTest {

    @Test
    public void tokenCallPostsFourPartsAndParsesTokenRes() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress for the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Slots: method, Content-Type, body.
        String[] request = new String[3];
        server.createContext("/paytmallinone/init_Transaction.php", exchange -> {
            request[0] = exchange.getRequestMethod();
            request[1] = exchange.getRequestHeaders().getFirst("Content-Type");
            // "\\A" reads the whole request body as a single token.
            request[2] = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] answer = "{\"token\":\"tok-123\",\"message\":\"Success\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact byte count is sent as the length, so the client reads a fixed-size body.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            // Retrofit requires a base URL ending in '/', and the interface's relative path is
            // resolved against it.
            ServiceInterface service = new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ServiceInterface.class);
            MediaType text = MediaType.parse("text/plain");
            // execute() blocks until the handler has answered, so the request slots are filled by
            // the time the asserts run.
            Response<Token_Res> response = service.generateTokenCall(RequestBody.create(text, "C1"),
                    RequestBody.create(text, "MID42"), RequestBody.create(text, "ORD7"),
                    RequestBody.create(text, "500")).execute();

            assertEquals("POST", request[0]);
            assertTrue(request[1], request[1].startsWith("multipart/form-data; boundary="));
            String[][] parts = {{"code", "C1"}, {"MID", "MID42"}, {"ORDER_ID", "ORD7"}, {"AMOUNT", "500"}};
            for (String[] part : parts) {
                // the part's headers (name first), a blank line, then its value
                Pattern named = Pattern.compile("name=\"" + part[0] + "\"\r\n(.+\r\n)*\r\n" + part[1] + "\r\n--");
                assertTrue(part[0], named.matcher(request[2]).find());
            }
            assertEquals("tok-123", response.body().getToken());
            assertEquals("Success", response.body().getMessage());
        } finally {
            // Stopping with delay 0 frees the port at once, even when an assertion failed.
            server.stop(0);
        }
    }
}

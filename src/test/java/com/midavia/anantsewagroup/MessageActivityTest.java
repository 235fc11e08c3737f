/*
 * Drives MessageActivity against FcmSendServer, whose address reaches the app through the
 * asg.fcm.url system property. A test types text, taps send, and then checks three things: the
 * topic subscription, the JSON the server received and what the screen shows. send waits on the
 * Volley queue held by MySingleton instead of a fixed delay, so it returns only once the request
 * has finished or failed. tearDown stops the server and clears the property so no later test posts
 * to a stale address.
 */
package com.midavia.anantsewagroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.google.firebase.messaging.FirebaseMessaging;
import com.midavia.anantsewagroup.host.FcmSendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private final FcmSendServer server = new FcmSendServer();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("asg.fcm.url");
    }

    private static MessageActivity send(String text) throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // requestQueue is private in MySingleton, so reflection is how the test reaches the very
        // queue the activity posts to and hangs a finish listener on it.
        Field field = MySingleton.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(MySingleton.getInstance(activity));
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] finished = new boolean[1];
        RequestQueue.RequestFinishedListener<Object> listener = request -> finished[0] = true;
        queue.addRequestFinishedListener(listener);
        ((EditText) activity.findViewById(R.id.editTextTextPersonName)).setText(text);
        activity.findViewById(R.id.button4).performClick();
        // Volley sends on its own threads: run the Looper until it has handed the answer, or the error, to the screen
        for (long end = System.currentTimeMillis() + 20000; !finished[0] && System.currentTimeMillis() < end; ) {
            Seed.idle(50);
        }
        // The queue outlives this activity, so the listener is taken off to keep it from firing on
        // later sends.
        queue.removeRequestFinishedListener(listener);
        return activity;
    }

    @Test
    public void subscribesAndSendsTypedTextAsNotification() throws Exception {
        System.setProperty("asg.fcm.url", server.start(0));
        MessageActivity activity = send("Hello team");

        // get(null) reads a static field, so the subscribed topics are checked without a
        // FirebaseMessaging instance.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        assertTrue(((Set<?>) topics.get(null)).contains("5550000001"));
        assertEquals(1, server.received().size());
        // Both sides pass through JSONObject, so spacing in the expected literal does not matter.
        assertEquals(new JSONObject("{\"notification\":{\"title\":\"Demo\",\"body\":\"Hello team\"},\"to\":\"/topics/5550000002\"}").toString(),
                server.received().get(0).toString());
        String shown = ((EditText) activity.findViewById(R.id.editTextTextPersonName)).getText().toString();
        // The field's typed text is replaced by the server's answer, prefixed with Response:.
        assertTrue(shown, shown.startsWith("Response:{\"message_id\":"));
    }

    @Test
    public void failedSendShowsRequestError() throws Exception {
        System.setProperty("asg.fcm.url", server.start(0));
        // Stopping right after start leaves the property naming an address nobody answers, which
        // drives Volley's error path and the toast.
        server.stop();
        send("Hello team");
        assertEquals("Request error", ShadowToast.getTextOfLatestToast());
    }
}

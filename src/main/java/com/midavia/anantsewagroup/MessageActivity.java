/*
 * Lets the user type a message and push it as a notification to a fixed topic through the FCM HTTP
 * endpoint. onCreate subscribes this device to one topic and wires the send button. Each click
 * fills the NOTIFICATION_* and TOPIC fields, builds the JSON payload and passes it to
 * sendNotification. That method posts the payload with Volley through the MySingleton queue and
 * reports the reply or the failure by toast.
 */
package com.midavia.anantsewagroup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends AppCompatActivity {
    EditText myText;
    /**
     * The asg.fcm.url system property overrides the endpoint; without it the default URL is used.
     */
    private final String FCM_API = System.getProperty("asg.fcm.url", "https://fcm.googleapis.com/fcm/send");
    /**
     * Sent unchanged as the Authorization header in getHeaders.
     */
    private final String serverKey = "key=" + "YOUR_FCM_SERVER_KEY";
    private final String contentType = "application/json";
    final String TAG = "NOTIFICATION TAG";
    String NOTIFICATION_TITLE;
    String NOTIFICATION_MESSAGE;
    String TOPIC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        myText = findViewById(R.id.editTextTextPersonName);
        Button btnSend = findViewById(R.id.button4);

        // This device is subscribed to a different topic from the one the send button targets, so
        // it receives messages for this topic, not for the one it sends to.
        FirebaseMessaging.getInstance().subscribeToTopic("5550000001")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The subscription result is not acted upon
                    }
                });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message=myText.getText().toString();
                TOPIC = "/topics/5550000002";
                NOTIFICATION_TITLE = "Demo";
                NOTIFICATION_MESSAGE = message;

                // Resulting payload: {"notification":{"title":"Demo","body":<typed
                // text>},"to":"/topics/5550000002"}. An empty text field gives an empty body.
                JSONObject notification = new JSONObject();
                JSONObject notifcationBody = new JSONObject();
                try {
                    notifcationBody.put("title", NOTIFICATION_TITLE);
                    notifcationBody.put("body", NOTIFICATION_MESSAGE);

                    notification.put("notification", notifcationBody);
                    notification.put("to", TOPIC);
                } catch (JSONException e) {
                    Toast.makeText(MessageActivity.this,TAG +" onCreate: " + e.getMessage(), Toast.LENGTH_SHORT).show() ;
                }

                sendNotification(notification) ;
            }
        });

    }

    private void sendNotification(JSONObject notification) {
        // Volley sends this as a POST with the payload as the request body, because a non-null
        // JSON object is passed.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(FCM_API, notification,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Toast.makeText(MessageActivity.this, TAG +" onResponse: " + response.toString(), Toast.LENGTH_SHORT).show() ;
                        // Replaces the typed text with the raw JSON reply, so another click sends
                        // that reply text unless the user edits the field.
                        myText.setText("Response:"+response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MessageActivity.this, "Request error", Toast.LENGTH_LONG).show() ;
                    }
                }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", serverKey);
                params.put("Content-Type", contentType);
                return params;
            }
        };
        // Volley runs the request off the main thread and calls the listeners above on the main
        // thread.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }
}

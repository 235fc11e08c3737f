// Stand-in for the Firebase Cloud Messaging client (com.google.firebase:firebase-messaging, which no registry
// serves): this installation's topic subscriptions and its one registration token are kept here instead of on
// Google's servers, and the answers are real play-services Tasks.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    // All mutable state: the subscribed topics and the token, made on first request.
    private static Set<String> topics = new LinkedHashSet<>();
    private static String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Fails, as Firebase does, for a name outside its topic format; "/topics/" in front is dropped. */
    public Task<Void> subscribeToTopic(String topic) {
        if (topic != null && topic.startsWith("/topics/")) topic = topic.substring("/topics/".length());
        if (topic == null || !TOPIC_NAME.matcher(topic).matches())
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic
                    + " does not match the allowed format " + TOPIC_NAME.pattern() + "."));
        synchronized (FirebaseMessaging.class) {
            // Lost when the process ends; Firebase keeps subscriptions server-side.
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            // A new token each process start here; Firebase's token survives restarts.
            if (token == null) token = UUID.randomUUID().toString().replace("-", "");
            return Tasks.forResult(token);
        }
    }
}

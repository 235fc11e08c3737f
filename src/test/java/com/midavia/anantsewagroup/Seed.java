/*
 * Shared fixture that every screen test uses. load clears FirebaseDatabase's static data and
 * listeners by reflection, routes AsyncTasks into a paused executor, writes the JSON "database"
 * object at the root, and stores each "prefs" file as strings. idle then alternates that executor
 * with the main Looper, so background work and the UI updates it posts both run. read fetches one
 * path the way the app does.
 */
package com.midavia.anantsewagroup;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;


import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Seeds a run as the sign-in would leave it: a JSON file (on the test class path) holding "database", the Firebase
 * content, and "prefs", the SharedPreferences files with their string values. Also runs the main Looper.
 */
public final class Seed {

    /** Where the screens' AsyncTasks wait, until idle runs them whole on a background thread. */
    private static final PausedExecutorService BACKGROUND = new PausedExecutorService();

    /**
     * Only static helpers, so no instance is made.
     */
    private Seed() {
    }

    /**
     * Empties the database stand-in (its data and the listeners of earlier runs), then loads the file. The AsyncTasks
     * of this test queue up for idle from now on.
     */
    public static JSONObject load(String resource) throws Exception {
        reset();
        // Set again on every load; AsyncTasks started afterwards wait in BACKGROUND until idle
        // calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        JSONObject seed;
        try (InputStream in = Seed.class.getClassLoader().getResourceAsStream(resource)) {
            // "\\A" matches only the start of input, so next() returns the whole stream as one
            // token; a missing resource fails here before any data is written.
            seed = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
        // The URL does not select separate data: tests that write through getInstance("x") change
        // what the screens read from this load.
        FirebaseDatabase.getInstance("https://sample-project-rtdb.example").getReference()
                .setValue(toJava(seed.getJSONObject("database")));
        JSONObject prefs = seed.optJSONObject("prefs");
        Context context = RuntimeEnvironment.getApplication();
        // "prefs" is optional; without it an empty iterator skips the loop.
        for (Iterator<String> files = prefs == null ? new ArrayList<String>().iterator() : prefs.keys(); files.hasNext(); ) {
            String file = files.next();
            SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            JSONObject values = prefs.getJSONObject(file);
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                editor.putString(key, values.getString(key));
            }
            // commit writes synchronously, so an activity built right after load already sees the
            // values.
            editor.commit();
        }
        return seed;
    }

    public static void reset() throws Exception {
        // A null root empties all data; clearing listeners keeps callbacks registered by an
        // earlier test's activities from firing on this test's writes.
        Field root = FirebaseDatabase.class.getDeclaredField("root");
        root.setAccessible(true);
        root.set(null, null);
        Field listeners = FirebaseDatabase.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
    }

    /**
     * Runs the main Looper for ms of real time, moving its clock on as much (frames, timers), so that what
     * background threads post meanwhile runs too. Each queued AsyncTask's background part has run before the Looper
     * goes on, and none is left queued at the end.
     */
    public static void idle(long ms) throws InterruptedException {
        // The do-while makes even idle(0) do one full pass.
        long end = System.currentTimeMillis() + ms;
        do {
            // Background parts run first, so the results they post to the main Looper are handled
            // in the same pass.
            BACKGROUND.runAll();
            // The Looper clock moves 20 ms and the real sleep is 20 ms, so timers and real threads
            // keep pace; idle(300) makes about 15 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // Drains the main Looper, then runs any task queued meanwhile, and repeats until runAll
        // finds nothing; a task started by a main-thread callback still finishes.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (BACKGROUND.runAll() > 0);
    }

    /** The value at a database path, read as the app reads it (a single-value listener). */
    public static Object read(String path) {
        // A one-slot array lets the anonymous listener hand its result back to this method.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance("x").getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling delivers the callback before value[0] is read; if it is never delivered or the
        // path holds nothing, null is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /**
     * Converts parsed JSON for setValue: objects become LinkedHashMaps that keep the file's key
     * order, arrays become ArrayLists, and strings, numbers, booleans and JSONObject.NULL pass
     * through unchanged.
     */
    static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json;
    }
}

// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database, which no registry
// serves): one in-process database for every URL, as all the app's URLs name its one database.
// The data is a tree of maps sorted in Firebase's key order, with String, Long, Double and Boolean leaves. A write
// copies the maps along its path instead of changing them, so a snapshot keeps the data as it was when taken.
// Value listeners hear again after every write that changes what they watch, until removed; every callback is posted
// to the main Looper, never run inside the call that asked for it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    // All the database's mutable state: the data (null when empty) and the registered value listeners.
    private static Object root;
    private static List<Registration> listeners = new ArrayList<>();

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final Object PENDING = new Object();

    /** Firebase's key order: keys that are 32-bit integers first, by value, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = intKey(a), y = intKey(b);
        if (x != null && y != null && !x.equals(y)) return x.compareTo(y);
        if ((x == null) != (y == null)) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance(String url) {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last = PENDING; // what the listener was last sent; PENDING until its first callback runs

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    static void once(Query query, ValueEventListener listener) {
        post(() -> listener.onDataChange(query.snapshot(evaluate(query))));
    }

    static synchronized void listen(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener);
        listeners.add(registration);
        post(() -> {
            Object data;
            synchronized (FirebaseDatabase.class) {
                data = registration.last = query.evaluate(root);
            }
            listener.onDataChange(query.snapshot(data));
        });
    }

    /** Stops the listener from hearing this location after later writes (Query.removeEventListener). */
    static synchronized void unlisten(Query query, ValueEventListener listener) {
        listeners.removeIf(registration -> registration.listener == listener && registration.query.path.equals(query.path));
    }

    static synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, toData(value));
        for (Registration registration : listeners) {
            if (registration.last == PENDING) continue; // its first callback, still queued, reads the data then
            Object data = registration.query.evaluate(root);
            if (!Objects.equals(data, registration.last)) {
                registration.last = data;
                post(() -> registration.listener.onDataChange(registration.query.snapshot(data)));
            }
        }
    }

    private static synchronized Object evaluate(Query query) {
        return query.evaluate(root);
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) copy.putAll((Map<String, Object>) node);
        Object child = put(copy.get(path.get(i)), path, i + 1, value);
        if (child == null) copy.remove(path.get(i));
        else copy.put(path.get(i), child);
        return copy.isEmpty() ? null : copy;
    }

    static Object read(Object node, List<String> path) {
        for (String key : path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) if (!key.isEmpty()) keys.add(key);
        return keys;
    }

    private static Long intKey(String key) {
        if (!key.matches("-?\\d{1,10}")) return null;
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? n : null;
    }

    /** The stored form of a value the app writes, as Firebase's mapper makes it; null for nothing. */
    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.2e18 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) putData(node, String.valueOf(e.getKey()), e.getValue());
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) putData(node, String.valueOf(i), list.get(i));
            } else { // a bean: its public getters and fields
                for (Method m : value.getClass().getMethods())
                    if (isGetter(m)) putData(node, propertyName(m.getName()), m.invoke(value));
                for (Field f : value.getClass().getFields())
                    if (!Modifier.isStatic(f.getModifiers())) putData(node, f.getName(), f.get(value));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return node.isEmpty() ? null : node;
    }

    private static void putData(Map<String, Object> node, String key, Object value) {
        Object data = toData(value);
        if (data != null) node.put(key, data);
    }

    static boolean isGetter(Method m) {
        return (m.getName().startsWith("get") || m.getName().startsWith("is")) && m.getParameterTypes().length == 0
                && m.getReturnType() != void.class && m.getDeclaringClass() != Object.class
                && !Modifier.isStatic(m.getModifiers());
    }

    /** getClientName / setClientName become "clientName": the prefix goes and the leading capitals are lowered. */
    static String propertyName(String methodName) {
        char[] name = methodName.substring(methodName.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < name.length && Character.isUpperCase(name[i]); i++) name[i] = Character.toLowerCase(name[i]);
        return new String(name);
    }
}

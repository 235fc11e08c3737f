// Stand-in for Firebase's Query: a location of the in-process database (see FirebaseDatabase), optionally
// narrowed by orderByChild(k).equalTo(v) to the children whose child k equals v.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
    final List<String> path;
    private final List<String> orderBy;
    private final boolean filtered; // equalTo was called (equalTo(null) matches the children without the key)
    private final String equalTo;

    Query(List<String> path, List<String> orderBy, boolean filtered, String equalTo) {
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        return new Query(this.path, FirebaseDatabase.split(path), filtered, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(path, orderBy, true, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.once(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.unlisten(this, listener);
    }

    /** What this query sees in the given data tree: the node itself, or only its matching children. */
    @SuppressWarnings("unchecked")
    Object evaluate(Object root) {
        Object node = FirebaseDatabase.read(root, path);
        if (!filtered) return node;
        if (!(node instanceof Map)) return null;
        TreeMap<String, Object> matches = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet())
            if (Objects.equals(FirebaseDatabase.read(child.getValue(), orderBy), equalTo)) matches.put(child.getKey(), child.getValue());
        return matches.isEmpty() ? null : matches;
    }

    DataSnapshot snapshot(Object data) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), data);
    }
}

// Stand-in for Firebase Realtime Database's Query: a path of the in-process tree with an optional filter.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase database;
    final String root;
    final String path;
    String orderChild;
    boolean filtered;
    Object equalValue;

    Query(FirebaseDatabase database, String root, String path) {
        this.database = database;
        this.root = root;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(database, root, path);
        query.orderChild = orderChild;
        query.filtered = filtered;
        query.equalValue = equalValue;
        return query;
    }

    public Query orderByChild(String child) {
        Query query = copy();
        query.orderChild = child;
        return query;
    }

    public Query orderByKey() {
        Query query = copy();
        query.orderChild = null;
        return query;
    }

    public Query equalTo(String value) {
        Query query = copy();
        query.filtered = true;
        query.equalValue = value;
        return query;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, root, path);
    }

    public void keepSynced(boolean keepSynced) {
    }

    /** The current value: children sorted by key, and only those matching the filter. */
    Object currentValue() {
        Object node = database.read(path);
        if (!(node instanceof Map)) {
            return filtered ? null : node;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        Map<?, ?> children = (Map<?, ?>) node;
        // Results come out in plain string order of keys, even under orderByChild; Firebase orders
        // orderByChild results by that child's value and puts integer-like keys first, in numeric
        // order.
        children.keySet().stream().map(String::valueOf).sorted().forEach(key -> {
            Object child = children.get(key);
            Object compared = orderChild == null ? key
                    : child instanceof Map ? ((Map<?, ?>) child).get(orderChild) : null;
            // A number matches its text here, so 5 equals "5"; Firebase's equalTo(String) matches
            // only string values.
            if (!filtered || Objects.equals(compared == null ? null : String.valueOf(compared), equalValue)) {
                result.put(key, child);
            }
        });
        return result.isEmpty() ? null : result;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, null, true);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, null, false);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(this, null, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(listener);
    }
}

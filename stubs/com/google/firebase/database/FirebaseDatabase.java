// Stand-in for Firebase Realtime Database: one in-process tree of maps and values keyed by path,
// with value and child listeners called on the main looper after each change.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps every value in one in-process map with no server, network or disk, and calls listeners
 * through the main looper after changes; unlike Firebase, nothing here ever calls onCancelled,
 * since no read or write can be refused or fail.
 */
public class FirebaseDatabase {
    private static final String DEFAULT_ROOT = "https://database.local/";
    private static FirebaseDatabase instance;

    private final Map<String, Object> tree = new LinkedHashMap<>();
    private final List<Listening> listenings = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private int pushCount;

    private static class Listening {
        Query query;
        ValueEventListener valueListener;
        ChildEventListener childListener;
        Object last;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * Ignores the flag in this stub; Firebase turns on disk caching and throws if this is called
     * after the instance is first used.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DEFAULT_ROOT, "").child(path);
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        int start = url.indexOf('/', url.indexOf("://") + 3);
        String root = start < 0 ? url + "/" : url.substring(0, start + 1);
        return new DatabaseReference(this, root, "").child(start < 0 ? "" : url.substring(start + 1));
    }

    /** Time-ordered unique keys, as push() gives them. */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        // Keys here are a dash, 13 zero-padded millisecond digits and a 4-digit counter that
        // restarts each millisecond; Firebase push keys are 20 characters from a 64-symbol
        // alphabet, with random characters after the time part.
        return String.format("-%013d%04d", now, pushCount);
    }

    synchronized Object read(String path) {
        Object node = tree;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = path.split("/");
        Object normal = normalize(value);
        Map<String, Object> node = tree;
        List<Map<String, Object>> parents = new ArrayList<>();
        for (int i = 0; i < keys.length - 1; i++) {
            parents.add(node);
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                if (normal == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (normal == null) {
            node.remove(keys[keys.length - 1]);
            // Empty nodes do not exist in the tree.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(keys[i]);
                node = parents.get(i);
            }
        } else {
            node.put(keys[keys.length - 1], normal);
        }
    }

    /** POJOs become maps of their public fields and getters; numbers become Long or Double. */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(normalize(item));
            }
            return list.isEmpty() ? null : list;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return normalize(JSON.toJSON(value));
    }

    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> map.put((String) k, copy(v)));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<?>) value).forEach(v -> list.add(copy(v)));
            return list;
        }
        return value;
    }

    synchronized void listen(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
        final Object value = query.currentValue();
        final DatabaseReference ref = query.getRef();
        if (once) {
            mainHandler.post(() -> valueListener.onDataChange(new DataSnapshot(ref, value)));
            return;
        }
        Listening listening = new Listening();
        listening.query = query;
        listening.valueListener = valueListener;
        listening.childListener = childListener;
        listening.last = value;
        listenings.add(listening);
        if (valueListener != null) {
            mainHandler.post(() -> valueListener.onDataChange(new DataSnapshot(ref, value)));
        } else {
            dispatchChildren(listening, null, value);
        }
    }

    synchronized void unlisten(Object listener) {
        listenings.removeIf(l -> l.valueListener == listener || l.childListener == listener);
    }

    /** After a change, each listener whose data differs from what it last saw is told. */
    synchronized void changed() {
        for (Listening listening : new ArrayList<>(listenings)) {
            Object value = listening.query.currentValue();
            if (Objects.equals(value, listening.last)) {
                continue;
            }
            Object before = listening.last;
            listening.last = value;
            if (listening.valueListener != null) {
                DataSnapshot snapshot = new DataSnapshot(listening.query.getRef(), value);
                mainHandler.post(() -> {
                    if (listenings.contains(listening)) {
                        listening.valueListener.onDataChange(snapshot);
                    }
                });
            } else {
                dispatchChildren(listening, before, value);
            }
        }
    }

    private void dispatchChildren(Listening listening, Object before, Object after) {
        Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : new LinkedHashMap<>();
        Map<?, ?> now = after instanceof Map ? (Map<?, ?>) after : new LinkedHashMap<>();
        DatabaseReference ref = listening.query.getRef();
        ChildEventListener listener = listening.childListener;
        for (Map.Entry<?, ?> entry : old.entrySet()) {
            if (!now.containsKey(entry.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue());
                post(listening, () -> listener.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<?, ?> entry : now.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue());
            String previousKey = previous;
            if (!old.containsKey(entry.getKey())) {
                post(listening, () -> listener.onChildAdded(snapshot, previousKey));
            } else if (!Objects.equals(old.get(entry.getKey()), entry.getValue())) {
                post(listening, () -> listener.onChildChanged(snapshot, previousKey));
            }
            previous = (String) entry.getKey();
        }
    }

    private void post(Listening listening, Runnable call) {
        mainHandler.post(() -> {
            if (listenings.contains(listening)) {
                call.run();
            }
        });
    }
}

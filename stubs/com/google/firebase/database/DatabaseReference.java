// Stand-in for Firebase Realtime Database's DatabaseReference: one path of the in-process tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String root, String path) {
        super(database, root, path);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String child) {
        String clean = child.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, root, path.isEmpty() ? clean : path + "/" + clean);
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /**
     * Writes at once and returns an already completed task, where Firebase completes it only when
     * the server confirms the write.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        database.changed();
        return new Task<>(null, null);
    }

    public Task<Void> updateChildren(Map<String, Object> children) {
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            database.write(child(entry.getKey()).path, entry.getValue());
        }
        database.changed();
        return new Task<>(null, null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @Override
    public String toString() {
        return root + path;
    }
}

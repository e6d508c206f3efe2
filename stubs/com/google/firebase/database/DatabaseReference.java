// Stand-in for the Firebase Realtime Database's DatabaseReference: a path into the stand-in's tree.
// value() and a(Object) are also the server side that the functions stand-in uses, from any thread.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends k {

    /** Completion listener: a(null) on success. */
    public interface a {
        void a(c error);
    }

    DatabaseReference(List<String> path) {
        super(path);
    }

    /** The child at path, which may hold several '/'-separated segments. */
    public DatabaseReference a(String path) {
        List<String> child = new ArrayList<>(p);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                child.add(key);
            }
        }
        return new DatabaseReference(child);
    }

    /** Writes value (String, number, Boolean, Map, or an object stored by its fields); null removes. */
    public void a(Object value) {
        // Every non-static declared field is stored, private ones too, whereas the SDK maps an
        // object only through its public getters and public fields.
        FirebaseDatabase.getInstance().set(p, value);
    }

    /** Removes the value, then tells done on the main thread. */
    public void a(a done) {
        a((Object) null);
        FirebaseDatabase.post(() -> done.a(null));
    }

    /** A new child whose key sorts after every earlier one. */
    public DatabaseReference a() {
        return a(FirebaseDatabase.getInstance().pushKey());
    }

    public String b() {
        return p.isEmpty() ? null : p.get(p.size() - 1);
    }

    /** keepSynced: everything is in memory already. */
    public void c() {
    }

    /** The current value: String, Long, Double, Boolean, a Map copy for a subtree, or null. */
    public Object value() {
        return FirebaseDatabase.copy(FirebaseDatabase.getInstance().get(p));
    }
}

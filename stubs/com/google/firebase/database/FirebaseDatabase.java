// Stand-in for the Firebase Realtime Database client (FirebaseDatabase): one in-memory tree for the
// whole process. Writes may come from any thread; listeners are told on the main thread, always
// by a post (registration too: the current state arrives as the first posted event).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    // The tree is never changed in place: a write copies the maps along its path, so a value handed
    // to a snapshot stays as it was. Leaves are String, Long, Double or Boolean; nodes TreeMaps.
    private Object root;
    private final List<Listener> listeners = new ArrayList<>();
    private long pushCount;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }

    /** Turns on local persistence in the SDK; there is nothing to persist here. */
    public void c() {
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    synchronized void set(List<String> path, Object value) {
        root = put(root, path, 0, plain(value));
        for (Listener l : listeners) {
            tell(l, false);
        }
    }

    /**
     * These keys only keep their creation order, whereas real push IDs are 20 characters built
     * from the time and random bits.
     */
    synchronized String pushKey() {
        // Zero-padded, so string order is the order of creation.
        return String.format("m%012d", ++pushCount);
    }

    synchronized void listen(List<String> path, Object listener) {
        Listener l = new Listener(path, listener);
        listeners.add(l);
        tell(l, true);
    }

    synchronized void unlisten(List<String> path, Object listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Listener l = listeners.get(i);
            if (l.listener == listener && l.path.equals(path)) {
                l.on = false;
                listeners.remove(i);
            }
        }
    }

    private void tell(final Listener l, boolean first) {
        final Object was = l.last;
        final Object now = get(l.path);
        if (!first && Objects.equals(was, now)) {
            return;
        }
        l.last = now;
        final DatabaseReference ref = new DatabaseReference(l.path);
        if (l.listener instanceof n) {
            post(l, () -> ((n) l.listener).c(new b(ref, now)));
            return;
        }
        final a child = (a) l.listener;
        Map<String, Object> before = children(was);
        Map<String, Object> after = children(now);
        for (final Map.Entry<String, Object> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                post(l, () -> child.a(new b(ref.a(e.getKey()), e.getValue())));
            }
        }
        // previousKey follows plain String order from the TreeMap, whereas the real database puts
        // keys that parse as 32-bit integers first, in numeric order, so "9" comes before "10"
        // there but after it here.
        String prev = null;
        for (Map.Entry<String, Object> e : after.entrySet()) {
            final b snapshot = new b(ref.a(e.getKey()), e.getValue());
            final String prevKey = prev;
            Object old = before.get(e.getKey());
            if (old == null) {
                post(l, () -> child.a(snapshot, prevKey));
            } else if (!old.equals(e.getValue())) {
                post(l, () -> child.b(snapshot, prevKey));
            }
            prev = e.getKey();
        }
    }

    /** Runs on the main thread, unless the listener was removed before then. */
    private static void post(final Listener l, final Runnable event) {
        post(() -> {
            if (l.on) {
                event.run();
            }
        });
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
    }

    /** Returns node with value set at path[i...]; empty maps become null, so removals prune. */
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(children(node));
        String key = path.get(i);
        Object child = put(map.get(key), path, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Converts a written value to tree form: whole numbers to Long, objects to maps of their fields. */
    private static Object plain(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) {
            return v;
        }
        if (v instanceof Number) {
            // A Double stays a Double even when it is whole, whereas the database reads a whole
            // number such as 1.0 back as the Long 1.
            return v instanceof Double || v instanceof Float
                    ? (Object) ((Number) v).doubleValue() : (Object) ((Number) v).longValue();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                map.put(String.valueOf(e.getKey()), e.getValue());
            }
        } else {
            try {
                for (Field f : v.getClass().getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        map.put(f.getName(), f.get(v));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        TreeMap<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object child = plain(e.getValue());
            if (child != null) {
                out.put(e.getKey(), child);
            }
        }
        return out.isEmpty() ? null : out;
    }

    /** A copy the caller may change without touching the tree. */
    static Object copy(Object v) {
        if (!(v instanceof Map)) {
            return v;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Object> e : children(v).entrySet()) {
            map.put(e.getKey(), copy(e.getValue()));
        }
        return map;
    }

    private static final class Listener {
        final List<String> path;
        final Object listener; // an a (children) or an n (value)
        Object last;
        volatile boolean on = true;

        Listener(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}

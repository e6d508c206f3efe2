// Stand-in for Firebase Remote Config. Its server side is the static map `server`, which a run or
// test fills before the app starts; a fetch copies it and activation makes the copy the values
// the app reads. Only the default namespace exists, so the namespace argument is not used.
package com.google.firebase.b;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a {
    /** Server side: key -> value. */
    public static final Map<String, String> server = new ConcurrentHashMap<>();
    private static final a instance = new a();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static a a() {
        return instance;
    }

    /** Set-up before fetching: starts again from the defaults (nothing set). */
    public synchronized void c() {
        fetched = new HashMap<>();
        active = new HashMap<>();
    }

    /** Fetches the server's values. */
    public Task<Void> e() {
        synchronized (this) {
            fetched = new HashMap<>(server);
        }
        Task<Void> task = new Task<>();
        task.complete(null, null);
        return task;
    }

    /** Makes the fetched values active. */
    public synchronized void b() {
        active = fetched;
    }

    public synchronized boolean b(String key, String namespace) {
        // Only "true", in any letter case, gives true here, whereas Remote Config also reads
        // values such as "1", "yes" and "on" as true.
        return Boolean.parseBoolean(active.get(key));
    }

    public synchronized String a(String key, String namespace) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}

// Stand-in for the Firebase Realtime Database's DataSnapshot (b): a value read at one location.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class b {

    /** Where the value was read. */
    public final DatabaseReference a;
    private final Object value;

    b(DatabaseReference ref, Object value) {
        a = ref;
        this.value = value;
    }

    public b a(String path) {
        DatabaseReference child = a.a(path);
        Object v = value;
        for (String key : child.p.subList(a.p.size(), child.p.size())) {
            v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
        }
        return new b(child, v);
    }

    /** String, Long, Double, Boolean, a Map for a subtree, or null. */
    public Object a() {
        return FirebaseDatabase.copy(value);
    }

    /** The value as a type: a subtree fills a new instance's fields by name (no-arg constructor). */
    public <T> T a(Class<T> type) {
        if (!(value instanceof Map)) {
            return type.cast(value);
        }
        Map<?, ?> map = (Map<?, ?>) value;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field f : type.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && map.containsKey(f.getName())) {
                    f.setAccessible(true);
                    // Values are set as stored, with no conversion, whereas the SDK converts
                    // numbers to the field's type: a Long put into an int field makes Field.set
                    // throw IllegalArgumentException, which the catch below does not handle.
                    f.set(object, map.get(f.getName()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

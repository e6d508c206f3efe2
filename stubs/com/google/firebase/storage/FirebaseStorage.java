// Stand-in for Firebase Storage: one bucket, kept in a local folder under java.io.tmpdir.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    /** Bucket name. */
    public final String b = "angelfish-local";
    /**
     * Real Firebase Storage stores files in the cloud.
     */
    final File folder = new File(System.getProperty("java.io.tmpdir"), "firebase-storage/" + b);

    public static FirebaseStorage getInstance() {
        return instance;
    }
}

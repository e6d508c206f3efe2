// Stand-in for Firebase Storage's reference: a gs://<bucket>/<path> location.
package com.google.firebase.storage;

import android.net.Uri;

public class StorageReference {
    final Uri uri;
    final FirebaseStorage storage;

    public StorageReference(Uri uri, FirebaseStorage storage) {
        this.uri = uri;
        this.storage = storage;
    }

    /** A child at the given path. */
    public StorageReference a(String path) {
        return new StorageReference(uri.buildUpon().appendEncodedPath(path).build(), storage);
    }
}

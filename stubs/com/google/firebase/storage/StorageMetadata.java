// Stand-in for Firebase Storage's metadata of a stored file: its download URIs.
package com.google.firebase.storage;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class StorageMetadata {
    private final Uri downloadUri;

    StorageMetadata(Uri downloadUri) {
        this.downloadUri = downloadUri;
    }

    public List<Uri> a() {
        return Collections.singletonList(downloadUri);
    }
}

// Stand-in for Firebase Storage's upload: copies a local file's bytes into the bucket's folder and
// completes with metadata whose download URI is a file: URI of the stored copy.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    private static final int QUEUED = 2;
    private final StorageReference ref;
    private final Uri file;
    private boolean queued;

    public static class TaskSnapshot {
        public final StorageMetadata b;

        TaskSnapshot(StorageMetadata metadata) {
            b = metadata;
        }
    }

    public UploadTask(StorageReference ref, Uri file) {
        this.ref = ref;
        this.file = file;
    }

    /** Moves to the given state if it may: only a new task may be queued. */
    public synchronized boolean a(int state) {
        if (state != QUEUED || queued) {
            return false;
        }
        queued = true;
        return true;
    }

    /** Starts the upload. */
    public void f() {
        File target = new File(ref.storage.folder, ref.uri.getPath());
        try {
            target.getParentFile().mkdirs();
            // Copies synchronously on the calling thread; real Firebase uploads run in the
            // background over the network.
            Files.copy(new File(file.getPath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            complete(new TaskSnapshot(new StorageMetadata(Uri.fromFile(target))), null);
        } catch (IOException e) {
            complete(null, e);
        }
    }
}

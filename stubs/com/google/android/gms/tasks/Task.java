// Stand-in for Google Play services' Task: a result that arrives later. Listeners run on the main
// thread once the task completes, and are posted at once if it already has.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception error;

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        return whenComplete(() -> listener.onComplete(this));
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<T> listener) {
        return whenComplete(() -> {
            if (error == null) {
                listener.onSuccess(result);
            }
        });
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        return whenComplete(() -> {
            if (error != null) {
                listener.onFailure(error);
            }
        });
    }

    /** Whether the task completed successfully. */
    public synchronized boolean b() {
        return complete && error == null;
    }

    /** The result of a successful task. */
    public synchronized T c() {
        // Returns null for a task that has not completed or that failed, whereas Play services'
        // getResult throws IllegalStateException before completion and RuntimeExecutionException
        // after a failure.
        return result;
    }

    /** Completes the task, from any thread; a null error means success. */
    public void complete(T result, Exception error) {
        List<Runnable> listeners;
        synchronized (this) {
            this.complete = true;
            this.result = result;
            this.error = error;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : listeners) {
            post(listener);
        }
    }

    private Task<T> whenComplete(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                waiting.add(listener);
                return this;
            }
        }
        post(listener);
        return this;
    }

    private static void post(Runnable listener) {
        new Handler(Looper.getMainLooper()).post(listener);
    }
}

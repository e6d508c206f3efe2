// Stand-in for Google Play services' OnFailureListener: given a Task's error when it fails.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

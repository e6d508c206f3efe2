// Stand-in for the support library's AppCompatDelegate: hands out the activity's framework action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatDelegate {
    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /** Null when the activity's theme gives it no action bar. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = activity.getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}

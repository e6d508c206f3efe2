// Stand-in for the support library's AppCompatActivity: a framework Activity, whose own fragment
// manager and action bar do the work.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /** The fragment manager that dialog fragments are shown with. */
    public FragmentManager d() {
        return getFragmentManager();
    }

    public AppCompatDelegate getDelegate() {
        // A new delegate per call; the library keeps one.
        return new AppCompatDelegate(this);
    }
}

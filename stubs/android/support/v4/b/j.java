// Stand-in for the support library's Fragment (android.support.v4.b.j): a framework Fragment whose
// lifecycle callbacks go to the short-named methods. Each of those runs the framework's own step,
// so subclasses call super on them.
package android.support.v4.b;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class j extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedInstanceState is not passed to a, while the library's onCreateView hands it to
        // subclasses.
        return a(inflater, container);
    }

    /** The fragment's view; none by default. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        c(savedInstanceState);
    }

    /** Runs once the activity has been created. */
    public void c(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        d();
    }

    public void d() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        q();
    }

    public void q() {
        super.onResume();
    }

    @Override
    public void onPause() {
        r();
    }

    public void r() {
        super.onPause();
    }
}

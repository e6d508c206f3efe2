// Stand-in for the support library's AppCompatDialogFragment: a framework DialogFragment whose
// dialog is a plain Dialog filled in by setupDialog.
package android.support.v7.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class AppCompatDialogFragment extends DialogFragment {
    /** The arguments. */
    public Bundle p_2;

    public void e(Bundle args) {
        setArguments(args);
        p_2 = args;
    }

    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After a restart the framework gives the arguments back from the saved state.
        p_2 = getArguments();
        Dialog dialog = new Dialog(getActivity(), getTheme());
        // Always STYLE_NORMAL here; the library calls setupDialog with the fragment's own style,
        // after onCreateDialog.
        setupDialog(dialog, STYLE_NORMAL);
        return dialog;
    }

    /** Subclasses fill the dialog here; the framework applies the fragment's style itself. */
    public void setupDialog(Dialog dialog, int style) {
    }
}

// Stand-in for the design library's BottomSheetDialogFragment (android.support.design.widget.d): a
// dialog fragment whose dialog sits at the bottom of the screen.
package android.support.design.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;

public class d extends AppCompatDialogFragment {
    /** The host while attached, null otherwise. */
    public Host A;

    public Context g() {
        return getContext();
    }

    public Resources i() {
        return getResources();
    }

    public String a(int resId) {
        return getString(resId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        A = new Host();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        A = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only the window gravity is set here; the library returns a BottomSheetDialog, which can
        // also be dragged down to dismiss.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    public final class Host {
        /** Starts an activity from the fragment. */
        public void a(Intent intent) {
            startActivity(intent);
        }
    }
}

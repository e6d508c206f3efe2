// Stand-in for dmax's SpotsDialog: an AlertDialog in the given style whose content is a busy
// indicator.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context, int theme) {
        super(context, theme);
        // A ProgressBar, not the library's animated spots.
        setView(new ProgressBar(context));
    }
}

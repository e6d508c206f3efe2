// Stand-in for the support library's AlertDialog (android.support.v7.app.b): its builder, which
// hands the collected parameters to the framework AlertDialog.Builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b {

    public static class a {
        public final AlertParams a;

        public a(Context context) {
            a = new AlertParams(context);
        }

        /** Sets the title. */
        public a a(CharSequence title) {
            a.title = title;
            return this;
        }

        public AlertDialog a() {
            // Only title, message, positive and negative buttons and cancelable reach the dialog;
            // the library's builder also carries a neutral button, items and views.
            return new AlertDialog.Builder(a.context)
                    .setTitle(a.title)
                    .setMessage(a.h)
                    .setPositiveButton(a.i, a.j)
                    .setNegativeButton(a.k, a.l)
                    .setCancelable(a.o)
                    .create();
        }
    }

    public static class AlertParams {
        final Context context;
        CharSequence title;
        /** Cancelable. */
        public boolean o = true;
        /** Message. */
        public CharSequence h;
        /** Positive button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        /** Negative button text and listener. */
        public CharSequence k;
        public DialogInterface.OnClickListener l;

        AlertParams(Context context) {
            this.context = context;
        }
    }
}

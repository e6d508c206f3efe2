// Stand-in for the support library's v7 NotificationCompat (android.support.v7.app.o): its builder,
// which finishes the framework Notification.Builder that ac.d is.
package android.support.v7.app;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.support.v4.b.ac;

public class o {

    public static class b extends ac.d {

        public b(Context context) {
            super(context);
        }

        /** Vibration pattern. */
        public b a(long[] pattern) {
            setVibrate(pattern);
            return this;
        }

        /** Sound. */
        public b a(Uri sound) {
            setSound(sound);
            return this;
        }

        public b a(ac.c style) {
            setStyle(style);
            return this;
        }

        /** Builds the notification with the colour and content intent set in the fields. */
        public Notification b() {
            setColor(z);
            setContentIntent(d);
            return build();
        }
    }
}

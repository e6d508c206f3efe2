// Stand-in for the support library's NotificationCompat (android.support.v4.b.ac): a builder and a
// big-text style that are the framework's Notification.Builder and Notification.BigTextStyle.
package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ac {

    /**
     * z and d are never handed to the framework builder, so build() leaves out the colour and tap
     * intent the library applies.
     */
    public static class d extends Notification.Builder {
        /** Accent colour. */
        public int z;
        /** Content intent, started when the notification is tapped. */
        public PendingIntent d;

        public d(Context context) {
            super(context);
        }

        /** Small icon. */
        public d a(int icon) {
            setSmallIcon(icon);
            return this;
        }

        /** Title. */
        public d a(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        /** Text. */
        public d b(CharSequence text) {
            setContentText(text);
            return this;
        }

        /** The notification cancels itself when tapped. */
        public void a() {
            setAutoCancel(true);
        }
    }

    public static class c extends Notification.BigTextStyle {

        /** Expanded text. */
        public void b(CharSequence text) {
            bigText(text);
        }

        /** Expanded title. */
        public void a(CharSequence title) {
            setBigContentTitle(title);
        }
    }
}

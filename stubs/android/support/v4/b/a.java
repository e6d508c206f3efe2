// Stand-in for the support library's ContextCompat/ActivityCompat permission calls
// (android.support.v4.b.a), handed on to the framework.
package android.support.v4.b;

import android.app.Activity;
import android.content.Context;

public class a {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** The answer comes to the activity's onRequestPermissionsResult with the request code. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        // Calls the framework directly, which needs API 23; the library also answers on older
        // versions.
        activity.requestPermissions(permissions, requestCode);
    }
}

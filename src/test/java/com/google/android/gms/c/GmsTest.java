/*
 * Runs under Robolectric so that Parcel, dialogs, broadcasts and the package installer behave as
 * on a device. The parcel and ordering tests build db values with f, which sets only the slot its
 * type selects. The message test round-trips cx.b through oj, ob and oc. The two failure tests
 * drive Failures, a subclass of d that records its two hooks in calls. They call idle() after each
 * step so that posted work runs before the asserts.
 */
package com.google.android.gms.c;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInstaller.SessionParams;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** gms.c: Configuration and Flag parcels and rules, messages to bytes and back, failure dispatch. */
@RunWith(RobolectricTestRunner.class)
public class GmsTest {

    @Test
    public void configurationTravelsInParcel() {
        // One flag per type from 1 to 5, each with its own h, so every branch of dc's writer and
        // reader is used.
        db[] flags = {f("long", 1, -5L, 2), f("bool", 2, true, 0), f("double", 3, 2.5, 1),
                f("string", 4, "s", 0), f("bytes", 5, new byte[] {1, -2}, 3)};
        cz sent = new cz(7, flags, new String[] {"q", "p"});
        Parcel out = Parcel.obtain();
        sent.writeToParcel(out, 0);
        // read rewinds to 0 first, so the parcel just written is read from its start.
        cz back = read(out);
        assertEquals(sent, back);
        assertArrayEquals(flags, back.b_3);

        // An id da does not know is skipped; missing names stay null.
        Parcel odd = Parcel.obtain();
        // Ids are written out of order with 9 first, so the reader must skip 9 and still find 2
        // and 3.
        int start = c.a(odd, 20293);
        c.b(odd, 9, 42);
        c.b(odd, 2, 5);
        c.a(odd, 3, new db[0], 0);
        c.b(odd, start);
        assertEquals(new cz(5, new db[0], null), read(odd));

        // An object length that ends inside a field is rejected.
        out.setDataPosition(4);
        out.writeInt(2);
        assertThrows(b.a.class, () -> read(out));
    }

    @Test
    public void flagOrderEqualityAndText() {
        // Name, then type, then value; h plays no part.
        assertTrue(f("a", 4, "z", 0).compareTo(f("b", 1, 0L, 0)) < 0);
        assertTrue(f("a", 1, 9L, 0).compareTo(f("a", 2, false, 0)) < 0);
        assertEquals(0, f("a", 1, 3L, 0).compareTo(f("a", 1, 3L, 9)));
        // cmp builds two flags that differ only in value, so these lines check the order within
        // each type: -1 before 1, false before true.
        assertTrue(cmp(1, -1L, 1L) < 0);
        assertTrue(cmp(2, false, true) < 0);
        // Doubles follow Double.compare: NaN sorts above infinity and -0.0 below 0.0.
        assertTrue(cmp(3, Double.NaN, Double.POSITIVE_INFINITY) > 0);
        assertTrue(cmp(3, -0.0, 0.0) < 0);
        // A null string or byte array sorts before an empty one.
        assertTrue(cmp(4, null, "") < 0);
        assertEquals(0, cmp(4, null, null));
        assertTrue(cmp(4, "b", "a") > 0);
        assertTrue(cmp(5, null, new byte[0]) < 0);
        // Bytes are compared as signed and the difference is returned: 0x7F is 127, (byte) 0x80 is
        // -128, and 127 - (-128) = 255.
        assertEquals(255, cmp(5, new byte[] {0x7F}, new byte[] {(byte) 0x80}));
        // A shorter array that is a prefix of the longer one sorts first.
        assertTrue(cmp(5, new byte[] {1}, new byte[] {1, 0}) < 0);

        // Equality: type and h count, only the typed value is read, NaN != NaN, 0.0 == -0.0.
        assertNotEquals(f("a", 1, 0L, 0), f("a", 2, false, 0));
        assertNotEquals(f("a", 1, 3L, 0), f("a", 1, 3L, 1));
        // Both flags have type 1 and long 1; the bool, double, string and bytes slots differ but
        // are not read.
        assertEquals(new db("a", 1, true, 1, "x", null, 1, 0), new db("a", 1, false, 2, "y", new byte[1], 1, 0));
        // NaN is unequal to itself while 0.0 equals -0.0, as with == on double.
        assertNotEquals(f("a", 3, Double.NaN, 0), f("a", 3, Double.NaN, 0));
        assertEquals(f("a", 3, 0.0, 0), f("a", 3, -0.0, 0));

        // The text form is name, value, type, h. Strings are quoted, and byte arrays are shown as
        // their UTF-8 text in quotes.
        assertEquals("Flag(x, 1, 1, 0)", f("x", 1, 1L, 0).toString());
        assertEquals("Flag(s, 'v', 4, 2)", f("s", 4, "v", 2).toString());
        assertEquals("Flag(b, 'é', 5, 0)", f("b", 5, "é".getBytes(StandardCharsets.UTF_8), 0).toString());
        assertEquals("Flag(b, null, 5, 0)", f("b", 5, null, 0).toString());

        // db.i: h ascending, then name.
        List<db> list = Arrays.asList(f("b", 1, 0L, 1), f("z", 1, 0L, 0), f("a", 1, 0L, 1));
        // h 0 puts z first; a and b share h 1 and follow by name.
        list.sort(db.i);
        assertEquals("[z, a, b]", Arrays.toString(list.stream().map(x -> x.a).toArray()));
    }

    @Test
    public void configurationOrderEqualityAndText() {
        db x = f("x", 1, 1L, 0);
        db y = f("y", 2, true, 0);
        // compareTo looks at the first constructor argument only: flags and names differ here, yet
        // the result is 0.
        assertEquals(0, new cz(3, new db[] {x}, null).compareTo(new cz(3, new db[0], new String[] {"p"})));
        assertTrue(new cz(2, new db[] {y}, null).compareTo(new cz(3, new db[] {x}, null)) < 0);

        String[] names = {"q", "p"};
        // The constructor sorts the names array it is given in place, as the next line checks.
        cz one = new cz(3, new db[] {y, x}, names);
        assertArrayEquals(new String[] {"p", "q"}, names);
        // Flag order does not matter for equality.
        assertEquals(one, new cz(3, new db[] {x, y}, new String[] {"p", "q"}));
        assertNotEquals(one, new cz(4, new db[] {x, y}, names));
        assertNotEquals(one, new cz(3, new db[] {x}, names));
        assertNotEquals(one, new cz(3, new db[] {x, y}, null));
        // The later of two flags with one name wins.
        assertEquals(new cz(3, new db[] {f("x", 1, 2L, 0)}, null),
                new cz(3, new db[] {x, f("x", 1, 2L, 0)}, null));

        // Each flag and each name is followed by ", ", and a null names array prints as (null).
        assertEquals("Configuration(3, (Flag(x, 1, 1, 0), Flag(y, true, 2, 0), ), (p, q, ))", one.toString());
        assertEquals("Configuration(1, (), (null))", new cz(1, new db[0], null).toString());
    }

    @Test
    public void messagesToBytesAndBack() {
        cx.a option = new cx.a();
        option.a = "opt";
        option.b = true;
        option.c = false;
        cx.b sent = new cx.b();
        sent.a_4 = -3L;
        sent.b = "name";
        sent.c_3 = 42;
        // Equality through oh skips null entries, so the null in d does not stop sent from
        // equalling back.
        sent.d = new cx.c[] {pair("k1", "v1"), null, pair("k2", null)};
        sent.e = new cx.a[] {option};
        // A cw.a keeps every field it reads as unknown.
        sent.f = new cw.a[] {oj.a(new cw.a(), oj.a(pair("u", "w")))};

        byte[] bytes = oj.a(sent);
        cx.b back = oj.a(new cx.b(), bytes);
        assertEquals(sent, back);
        assertEquals(sent.hashCode(), back.hashCode());
        assertArrayEquals(bytes, oj.a(back));
        // Reading the whole message as a cw.a and writing it again gives the same bytes, because
        // every field is kept as unknown in the order read.
        assertArrayEquals(bytes, oj.a(oj.a(new cw.a(), bytes)));

        // A later run of a repeated field is appended behind the earlier one.
        cx.b twice = oj.a(new cx.b(), concat(bytes, bytes));
        assertEquals("[k1, k2, k1, k2]", Arrays.toString(Arrays.stream(twice.d).map(m -> m.a).toArray()));

        // Unknown fields 7 (varint) and 15 (string) are kept and written back after the known ones.
        byte[] unknown = concat(bytes, new byte[] {0x38, 5, 0x7A, 1, 'z'});
        // kept holds the extra fields in I, so it differs from back under equals, yet writing it
        // again yields the input.
        cx.b kept = oj.a(new cx.b(), unknown);
        assertArrayEquals(unknown, oj.a(kept));
        assertNotEquals(back, kept);

        // Dropping the last byte cuts a field short; ob turns the library's IOException into
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> oj.a(new cx.b(), Arrays.copyOf(bytes, bytes.length - 1)));

        // 128 or more entries in field 6 are counted and written whole.
        cx.b many = new cx.b();
        // 200 is past the 127 that fits in one varint byte. Every entry is the same empty cw.a,
        // which writes as a tag and a zero length.
        many.f = new cw.a[200];
        Arrays.fill(many.f, new cw.a());
        assertEquals(200, oj.a(new cx.b(), oj.a(many)).f.length);
    }

    @Test
    public void failureIsResolvedShownOrReported() {
        Failures d = failures();
        Activity activity = d.c();
        PendingIntent fix = PendingIntent.getActivity(activity, 0, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
        // The failure built with 4 and a PendingIntent is expected to start GoogleApiActivity
        // carrying that intent and 7, with no hook called.
        d.b(new a_2(4, fix), 7);
        d.b(new a_2(8, null), 9); // ignored: one is pending
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleApiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(fix, started.getParcelableExtra("pending_intent"));
        assertEquals(7, started.getIntExtra("failing_client_id", -1));
        assertEquals(List.of(), d.calls);

        // A code the user can fix shows the error dialog; cancelling reports 13 with the stored code.
        d.b();
        d.b(new a_2(2, null), 5);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        // Cancelling must report 13 together with the 5 passed in, then reset.
        dialog.cancel();
        idle();
        assertEquals(List.of("reset", "13/5", "reset"), d.calls);

        // Another code goes to a(a_2, int) and stays pending.
        d.b(new a_2(8, null), 6);
        idle();
        // With 8/6 still pending, this failure is ignored, and no new dialog replaces the
        // cancelled one.
        d.b(new a_2(2, null), 1);
        idle();
        assertEquals(List.of("reset", "13/5", "reset", "8/6"), d.calls);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updatingDialogWaitsForPlayServices() throws Exception {
        Failures d = failures();
        Application app = d.c().getApplication();
        // Nothing being installed: the dialog closes at once and the failure is reset.
        d.b(new a_2(18, null), 3);
        idle();
        Dialog updating = ShadowDialog.getLatestDialog();
        assertTrue(updating instanceof ProgressDialog && !updating.isShowing());
        assertEquals(List.of("reset"), d.calls);
        assertFalse(receiverRegistered(app));

        // Play services being installed: the dialog stays until its PACKAGE_ADDED arrives.
        SessionParams params = new SessionParams(SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName("com.google.android.gms");
        app.getPackageManager().getPackageInstaller().createSession(params);
        d.b(new a_2(18, null), 3);
        idle();
        updating = ShadowDialog.getLatestDialog();
        assertTrue(updating.isShowing());
        // l.onReceive ignores another package's PACKAGE_ADDED, so the dialog stays open and the
        // receiver stays registered.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")));
        idle();
        assertTrue(updating.isShowing() && receiverRegistered(app));
        // The matching package runs l's callback, which closes the dialog and resets; then l.a()
        // unregisters the receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.google.android.gms")));
        idle();
        assertFalse(updating.isShowing());
        assertEquals(List.of("reset", "reset"), d.calls);
        assertFalse(receiverRegistered(app));
    }

    /**
     * Records the two hooks of d as strings: reset for a(), and the failure's c and the code for
     * a(a_2, int).
     */
    static final class Failures extends d {
        final List<String> calls = new ArrayList<>();

        Failures(Fragment fragment) {
            super(fragment, new com.google.android.gms.common.c());
            a = true;
        }

        @Override
        protected void a() {
            calls.add("reset");
        }

        @Override
        protected void a(a_2 result, int code) {
            calls.add(result.c + "/" + code);
        }
    }

    private static Failures failures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so n.c() returns the started Activity rather
        // than null.
        activity.getFragmentManager().beginTransaction().add(fragment, "gms").commitNow();
        return new Failures(fragment);
    }

    private static boolean receiverRegistered(Application app) {
        // True when any receiver registered on the application is an l.
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof l);
    }

    private static void idle() {
        // Runs the main looper's queued tasks, since dialogs and broadcast delivery are posted
        // rather than run inline.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the slot chosen by type gets v; the others stay 0, false or null, and h is passed
     * through. A null v works only for types 4 and 5, since the other types unbox it.
     */
    private static db f(String name, int type, Object v, int h) {
        return new db(name, type == 1 ? (Long) v : 0, type == 2 && (Boolean) v, type == 3 ? (Double) v : 0,
                type == 4 ? (String) v : null, type == 5 ? (byte[]) v : null, type, h);
    }

    private static int cmp(int type, Object lhs, Object rhs) {
        // Both flags are named a, with the same type and h 0, so only the values decide.
        return f("a", type, lhs, 0).compareTo(f("a", type, rhs, 0));
    }

    private static cz read(Parcel in) {
        // Rewinds first, because writing leaves the position at the end of the parcel.
        in.setDataPosition(0);
        return cz.CREATOR.createFromParcel(in);
    }

    private static cx.c pair(String a, String b) {
        cx.c pair = new cx.c();
        pair.a = a;
        pair.b = b;
        return pair;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // Returns a followed by b in a new array.
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }
}

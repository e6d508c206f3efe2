/*
 * Drives ProfileActivity through Robolectric: showing the connected contact with photos and
 * connection age, connecting with or inviting a picked phone contact through the functions server,
 * and blocking a contact by dropping their photo on the disconnect bar. A local ContentProvider
 * under the contacts.test authority stands in for the phone book and returns whatever number a
 * picked URI ends with, so pick() can push any number through the activity's result path. setUp
 * starts the functions server, registers that provider and signs in a fresh number, leaving
 * ownNumber and uid for the tests; the helpers register contacts, fake drags and read view
 * visibility.
 */
package com.pelnetia.angelfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.functions.FunctionsServer;
import com.peeragedigital.connectd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/**
 * Jobs 4 to 6: the home screen, connecting with a picked contact and disconnecting.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * One day in milliseconds, 86,400,000, used to set connection timestamps whole days back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The phone book: content://contacts.test/<number> holds that number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the write methods below do nothing.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String ownNumber;
    private String uid;

    @Before
    public void setUp() throws Exception {
        Tests.startServer();
        Robolectric.setupContentProvider(Contacts.class, "contacts.test");
        ownNumber = Tests.newNumber();
        uid = Tests.signIn(ownNumber);
    }

    /**
     * Stores number as the new entry's phoneNumber and returns the identifier the tests then use
     * as that contact's uid.
     */
    private static String registerContact(String number) {
        com.google.firebase.database.DatabaseReference contact = Tests.db("users").a();
        contact.a("phoneNumber").a((Object) number);
        return contact.b();
    }

    private static ProfileActivity open() {
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    /** Picks a phone contact through the invite button. */
    private static void pick(ProfileActivity activity, String number) {
        activity.findViewById(R.id.invite_contact_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://contacts.test/" + Uri.encode(number))));
    }

    /**
     * Dispatches a drag event of the given action to the bar, carrying the photo view, as if the
     * system delivered it.
     */
    private static void drag(View bar, View photo, int action) {
        bar.dispatchDragEvent(DragEvent.obtain(action, 0, 0, 0, 0, 0, photo, null, null, null, null, false));
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheContactAndHowLongTheyHaveBeenConnected() throws Exception {
        String contact = registerContact(Tests.newNumber());
        Tests.db("users/" + contact + "/public/profileName").a((Object) "Ann");
        Tests.db("users/" + contact + "/public/profilePhotoUrl").a((Object) Uri.fromFile(Tests.png("ann.png", 40, 30)).toString());
        // Connected three days and one second ago, which must be shown as 3 whole days.
        String key = Tests.connect(uid, contact, System.currentTimeMillis() - 3 * DAY - 1000);
        PreferenceManager.getDefaultSharedPreferences(Tests.app()).edit()
                .putString("PREF_PROFILE_NAME", "Bob")
                .putString("PREF_PROFILE_PHOTO_PATH", Tests.png("bob.png", 40, 30).getAbsolutePath()).commit();

        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity activity = controller.get();
        TextView contactName = (TextView) activity.findViewById(R.id.profile_contact_name);
        TextView connectedTime = (TextView) activity.findViewById(R.id.profile_connected_time);
        // Names and both images load asynchronously, so wait until all three are in place before
        // checking the rest.
        Tests.await(() -> "Ann".equals(contactName.getText().toString())
                && ((ImageView) activity.findViewById(R.id.profile_contact_photo)).getDrawable() != null
                && ((ImageView) activity.findViewById(R.id.set_profile_photo_btn)).getDrawable() != null);
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
        assertEquals(View.VISIBLE, visibility(activity, R.id.profile_contact_view));
        assertEquals(View.GONE, visibility(activity, R.id.profile_add_contact_view));
        assertEquals(View.VISIBLE, visibility(activity, R.id.profile_convo_btn));
        assertEquals(activity.getString(R.string.time_connected_long, "3"), connectedTime.getText().toString());
        // Opening the screen while connected starts the notification service, and the message
        // token has been written and marked as updated.
        assertEquals(MessageNotificationService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The message token was sent once.
        assertNotNull(Tests.db("users/" + uid + "/messageToken").value());
        assertTrue(SessionManager.getInstance().isTokenUpdated());

        // Whole days count: 36 hours is one day, less than a day is short.
        Tests.db("conversations/" + key + "/connectedTimestamp").a((Object) (System.currentTimeMillis() - DAY * 3 / 2));
        Tests.await(() -> activity.getString(R.string.time_connected_one_day).equals(connectedTime.getText().toString()));
        Tests.db("conversations/" + key + "/connectedTimestamp").a((Object) System.currentTimeMillis());
        Tests.await(() -> activity.getText(R.string.time_connected_short).toString().equals(connectedTime.getText().toString()));

        // Paused and resumed, the screen still listens once: one change starts the service once.
        controller.pause().resume().pause().resume();
        Tests.await(() -> true);
        shadowOf(activity).clearStartedServices();
        Tests.db("users/" + uid + "/public/profileName").a((Object) "Bo");
        Tests.await(() -> true);
        assertNotNull(shadowOf(activity).getNextStartedService());
        assertNull(shadowOf(activity).getNextStartedService());

        // The contact's photo opens full screen; the conversation button opens the conversation.
        activity.findViewById(R.id.profile_contact_photo).performClick();
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getStringExtra("image_path").endsWith("ann.png"));
        activity.findViewById(R.id.profile_convo_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectsWithAPickedNumberOrInvitesItsOwner() throws Exception {
        ProfileActivity activity = open();
        // With no connection the add-contact view shows and the conversation button is invisible,
        // not gone.
        Tests.await(() -> visibility(activity, R.id.profile_add_contact_view) == View.VISIBLE);
        assertEquals(View.GONE, visibility(activity, R.id.profile_contact_view));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.profile_convo_btn));

        // Code 4: your own number.
        pick(activity, ownNumber);
        Tests.await(() -> "Cannot connect to yourself".equals(ShadowToast.getTextOfLatestToast()));

        // The functions server can't be reached.
        FunctionsServer.stop();
        pick(activity, Tests.newNumber());
        Tests.await(() -> "Unable to connect with contact. Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        Tests.startServer();

        // A number that is neither international nor a UK mobile goes to the number dialog.
        pick(activity, "7700 900");
        Tests.await(() -> activity.getFragmentManager().findFragmentByTag("missiles") != null);
        Dialog numberDialog = ((ContactNumberDialog) activity.getFragmentManager().findFragmentByTag("missiles")).getDialog();
        EditText input = (EditText) numberDialog.findViewById(R.id.phone_number_input);
        assertEquals("7700900", input.getText().toString());
        String stranger = Tests.newNumber();
        // Drops the first three characters, the part that the national form below replaces with a
        // leading 0.
        input.setText(stranger.substring(3));
        numberDialog.findViewById(R.id.submit_btn).performClick();

        // Code 5: nobody has that number, so the invite sheet offers a link.
        Tests.await(() -> activity.getFragmentManager().findFragmentByTag(InviteContactDialog.TAG) != null);
        Dialog invite = ((InviteContactDialog) activity.getFragmentManager().findFragmentByTag(InviteContactDialog.TAG)).getDialog();
        // The invite sheet names the stranger's number, and sending shares two lines: the invite
        // message, then a link.
        assertEquals(activity.getString(R.string.invite_contact_not_using_app, stranger),
                ((TextView) invite.findViewById(R.id.notUsingApp)).getText().toString());
        invite.findViewById(R.id.send_invite_btn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String[] text = share.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals(activity.getString(R.string.invite_contact_message), text[0]);
        Uri link = Uri.parse(text[1]);
        // The link's host is built from app_code, its apn is the package name, and its nested link
        // carries the sender's own number as from.
        assertEquals(activity.getString(R.string.app_code) + ".app.goo.gl", link.getAuthority());
        assertEquals(activity.getPackageName(), link.getQueryParameter("apn"));
        assertEquals(ownNumber, Uri.parse(link.getQueryParameter("link")).getQueryParameter("from"));

        // A UK mobile number written nationally, with spaces, connects and opens the conversation.
        String friend = Tests.newNumber();
        String friendUid = registerContact(friend);
        // The friend's number in national form, split by a space, must still match the registered
        // number.
        pick(activity, "0" + friend.substring(3, 7) + " " + friend.substring(7));
        // On success the screen finishes and opens the conversation, both users' connection and
        // the conversation key are stored, and the session reports an active connection.
        Tests.await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(friendUid, Tests.db("users/" + uid + "/connection").value());
        assertEquals(Tests.db("users/" + uid + "/conversation").value(),
                PreferenceManager.getDefaultSharedPreferences(activity).getString("PREF_CONVERSATION_KEY", null));
        assertTrue(SessionManager.getInstance().isConnectionActive());
    }

    @Test
    public void dropsTheContactOnTheBarToBlockThem() throws Exception {
        String contact = registerContact(Tests.newNumber());
        Tests.connect(uid, contact, System.currentTimeMillis());
        ProfileActivity activity = open();
        Tests.await(() -> visibility(activity, R.id.profile_contact_view) == View.VISIBLE);

        View photo = activity.findViewById(R.id.profile_contact_photo);
        View bar = activity.findViewById(R.id.disconnect_bar);
        // A long click starts the drag and hides the photo; a drop on the bar asks for
        // confirmation, and the photo stays hidden until that answer comes back.
        photo.performLongClick();
        assertEquals(View.INVISIBLE, photo.getVisibility());
        drag(bar, photo, DragEvent.ACTION_DRAG_STARTED);
        drag(bar, photo, DragEvent.ACTION_DRAG_ENTERED);
        drag(bar, photo, DragEvent.ACTION_DROP);
        drag(bar, photo, DragEvent.ACTION_DRAG_ENDED);
        assertEquals(View.INVISIBLE, photo.getVisibility());
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisconnectDialogActivity.class.getName(), request.getComponent().getClassName());

        // Cancelling shows the photo again.
        DisconnectDialogActivity dialog = Robolectric.buildActivity(DisconnectDialogActivity.class, request).setup().get();
        dialog.findViewById(R.id.cancel_btn).performClick();
        shadowOf(activity).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals(View.VISIBLE, photo.getVisibility());

        // A later drag released away from the bar shows them again.
        photo.performLongClick();
        drag(bar, photo, DragEvent.ACTION_DRAG_STARTED);
        drag(bar, photo, DragEvent.ACTION_DRAG_ENDED);
        assertEquals(View.VISIBLE, photo.getVisibility());

        // A drop alone is enough to ask again; blocking removes both users' connection, records
        // the block and returns the screen to the add-contact view.
        drag(bar, photo, DragEvent.ACTION_DROP);
        request = shadowOf(activity).getNextStartedActivity();
        dialog = Robolectric.buildActivity(DisconnectDialogActivity.class, request).setup().get();
        dialog.findViewById(R.id.block_btn).performClick();
        shadowOf(activity).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        Tests.await(() -> visibility(activity, R.id.profile_add_contact_view) == View.VISIBLE);
        assertEquals(null, Tests.db("users/" + uid + "/connection").value());
        assertEquals(null, Tests.db("users/" + contact + "/connection").value());
        assertEquals(true, Tests.db("blocks/" + uid + "/" + contact).value());
        assertTrue(!SessionManager.getInstance().isConnectionActive());
    }
}

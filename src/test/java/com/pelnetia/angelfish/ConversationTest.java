/*
 * Exercises MainActivity's conversation screen and MessageAdapter under Robolectric against the
 * database reached through Tests. It covers sending and listing messages, status icons, date and
 * time display, the emoji popup, session flags on pause and resume, and how rows are grouped by
 * sender and day. Each activity test first calls open(), which fills the shared uid, contact and
 * messages fields before the activity is built. Database writes reach the views asynchronously, so
 * row assertions wait through Tests.await instead of checking at once.
 */
package com.pelnetia.angelfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peeragedigital.connectd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    private String uid;
    private String contact;
    private String messages;

    /**
     * Order matters here: the conversation is connected before setup() builds and resumes the
     * activity, and messages is the path under which the tests later read and write that
     * conversation's messages.
     */
    private ActivityController<MainActivity> open() throws Exception {
        uid = Tests.signIn(Tests.newNumber());
        contact = Tests.db("users").a().b();
        messages = "conversations/" + Tests.connect(uid, contact, System.currentTimeMillis()) + "/messages";
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void sendsListsAndMarksMessages() throws Exception {
        MainActivity activity = open().get();
        ImageButton send = (ImageButton) activity.findViewById(R.id.send_message_btn);
        TextView edit = (TextView) activity.findViewById(R.id.new_message_edt);
        ListView list = (ListView) activity.findViewById(R.id.messages_recycler);

        // The send button is shown only while the edit text holds something; setting it back to
        // empty hides it again.
        assertEquals(View.INVISIBLE, send.getVisibility());
        edit.setText("x");
        assertEquals(View.VISIBLE, send.getVisibility());
        edit.setText("");
        assertEquals(View.INVISIBLE, send.getVisibility());

        edit.setText("Hello");
        send.performClick();
        // After a click the button is hidden again, and exactly one message must be stored, sent
        // from the signed-in uid and still PENDING.
        assertEquals(View.INVISIBLE, send.getVisibility());
        Map<?, ?> stored = (Map<?, ?>) Tests.db(messages).value();
        assertEquals(1, stored.size());
        // The stored map has a single entry, so its only key is the own message's key, kept for
        // the status writes further down.
        String ownKey = (String) stored.keySet().iterator().next();
        Map<?, ?> own = (Map<?, ?>) stored.get(ownKey);
        assertEquals(uid, own.get("from"));
        assertEquals("Hello", own.get("body"));
        assertEquals("PENDING", own.get("status"));

        // The row appears only after the database change reaches the list, so wait for the first
        // child.
        Tests.await(() -> list.getChildCount() == 1);
        View row = row(list, 0);
        assertEquals("Hello", text(row, R.id.convo_item_text_message_txt));
        assertEquals(R.drawable.ic_msg_pending, statusIcon(row));
        long time = (Long) own.get("timestamp");
        TextView date = (TextView) row.findViewById(R.id.text_message_date);
        assertEquals(View.VISIBLE, date.getVisibility());
        // The expected date is formatted from the stored timestamp itself, so the check holds
        // whatever day the test runs on.
        assertEquals(new SimpleDateFormat("MMM dd yyyy").format(new Date(time)), date.getText().toString());

        // A contact's message on the same day, then one the next day.
        String inKey = Tests.db(messages).a().b();
        // Same timestamp as the own message, so it falls on the same day; the next write adds
        // 86400000 ms, exactly 24 hours, which lands on the following day.
        Tests.db(messages).a(inKey).a(new Message(contact, "text", "Yo", time, "DELIVERED"));
        Tests.db(messages).a().a(new Message(contact, "text", "Later", time + 86400000L, "DELIVERED"));
        // Waiting for the incoming message's status to turn READ checks that the open screen marks
        // the contact's messages as read, not just that it lists them.
        Tests.await(() -> list.getChildCount() == 3
                && "READ".equals(Tests.db(messages + "/" + inKey + "/status").value()));
        row = row(list, 1);
        assertEquals("Yo", text(row, R.id.convo_item_text_message_txt));
        // Incoming rows have no status icon view at all; the same-day reply hides its date, while
        // the next-day message at position 2 shows it.
        assertNull(row.findViewById(R.id.convo_item_msg_status));
        assertEquals(View.GONE, row.findViewById(R.id.text_message_date).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.text_message_date).getVisibility());

        // The contact's device marks the own message; its icon follows.
        String[] statuses = {"DELIVERED", "READ"};
        int[] icons = {R.drawable.ic_brand_primary_tick, R.drawable.ic_white_tick};
        // Each status written to the own message must swap its row's icon: DELIVERED to the
        // brand-colour tick, then READ to the white tick; icon is copied to a local because the
        // lambda needs an effectively final value.
        for (int i = 0; i < statuses.length; i++) {
            Tests.db(messages + "/" + ownKey + "/status").a((Object) statuses[i]);
            int icon = icons[i];
            Tests.await(() -> statusIcon(row(list, 0)) == icon);
        }

        // Tapping the text toggles the time.
        TextView timeText = (TextView) row(list, 0).findViewById(R.id.convo_item_time_txt);
        // The time is hidden by default and each tap on the text flips it, showing the send time
        // as HH:mm in between.
        assertEquals(View.GONE, timeText.getVisibility());
        row(list, 0).findViewById(R.id.convo_item_text_message_txt).performClick();
        assertEquals(View.VISIBLE, timeText.getVisibility());
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(time)), timeText.getText().toString());
        row(list, 0).findViewById(R.id.convo_item_text_message_txt).performClick();
        assertEquals(View.GONE, timeText.getVisibility());
    }

    @Test
    public void togglesEmojiPopupAndSessionFlags() throws Exception {
        ActivityController<MainActivity> controller = open();
        ImageButton toggle = (ImageButton) controller.get().findViewById(R.id.show_emoji_btn);
        // The toggle starts on the people emoji icon, switches to the keyboard icon while the
        // popup shows, and switches back when it closes.
        assertEquals(R.drawable.emoji_ios_category_people, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        PopupWindow popup = shadowOf(Tests.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(R.drawable.ic_keyboard_black_24dp, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertFalse(popup.isShowing());
        assertEquals(R.drawable.emoji_ios_category_people, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // Resumed: notifications off; paused: on again, with everything so far read.
        assertFalse(SessionManager.isEnabled());
        // Captured before the pause so the stored last-read timestamp can be checked to fall
        // inside the pause call.
        long before = System.currentTimeMillis();
        controller.pause();
        assertTrue(SessionManager.isEnabled());
        long read = PreferenceManager.getDefaultSharedPreferences(Tests.app())
                .getLong("PREF_LAST_MESSAGE_READ_TIMESTAMP", 0);
        assertTrue(read >= before && read <= System.currentTimeMillis());
        App app = (App) Tests.app();
        // An entry added to unreadMessages while paused must be gone after resume, and
        // notifications are turned off again.
        app.unreadMessages.add("m1");
        controller.resume();
        assertFalse(SessionManager.isEnabled());
        assertTrue(app.unreadMessages.isEmpty());
        // Paused again so that stop and destroy follow the normal lifecycle order.
        controller.pause();

        // Once destroyed, the list no longer follows the conversation.
        ListView list = (ListView) controller.get().findViewById(R.id.messages_recycler);
        controller.stop().destroy();
        Tests.db(messages).a().a(new Message(contact, "text", "Late", 1L, "DELIVERED"));
        // The always-true await gives the late write a chance to arrive; the adapter must still be
        // empty because the destroyed screen stopped following the conversation.
        Tests.await(() -> true);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void groupsMessagesBySenderAndDay() throws Exception {
        String me = Tests.db("users").a().b();
        String other = Tests.db("users").a().b();
        // All times below are offsets from midnight of this fixed day, so runs split only where
        // the test puts a midnight between two messages.
        Calendar day = new GregorianCalendar(2020, Calendar.MARCH, 14);
        // {sender, minutes after midnight of day}; 23:59 then 00:01 the next day splits a run.
        Object[][] rows = {{me, 0}, {other, 1}, {other, 720}, {other, 1439}, {other, 1441},
                {me, 1442}, {me, 1443}, {me, 1444}};
        // Expected view types: hundreds give the sender (1 own, 2 other), units the place in a run
        // (0 alone, 1 first, 2 middle, 3 last). Traced: me at 0 is alone (100); other at 1, 720
        // and 1439 forms a run (201, 202, 203); other at 1441 is the next day, so alone (200); me
        // at 1442 to 1444 forms a run (101, 102, 103).
        int[] types = {100, 201, 202, 203, 200, 101, 102, 103};
        com.google.firebase.database.DatabaseReference ref = Tests.db("conversations").a().a("messages");
        for (Object[] r : rows) {
            // Minutes become milliseconds, for example 1441 gives 24 hours and one minute, 00:01
            // on the next day.
            long time = day.getTimeInMillis() + (Integer) r[1] * 60000L;
            ref.a().a(new Message((String) r[0], "text", "m", time, "PENDING"));
        }
        // The adapter is built straight on ref with me as the own uid, without any activity, and
        // the loop waits until adapter.a() matches the number of rows written.
        MessageAdapter adapter = new MessageAdapter(Message.class, MessageViewHolder.class, ref, me);
        Tests.await(() -> adapter.a() == rows.length);

        FrameLayout parent = new FrameLayout(Tests.app());
        float dp = Tests.app().getResources().getDisplayMetrics().density;
        for (int i = 0; i < types.length; i++) {
            int type = adapter.a(i);
            assertEquals("position " + i, types[i], type);
            // Out layouts carry the status icon; a run's first (or only) row has the date view
            // and a wide top gap, its last (or only) row a wide bottom gap.
            MessageViewHolder holder = (MessageViewHolder) adapter.a(parent, type);
            // A run opens at units 0 or 1 and closes at units 0 or 3, so a lone message both opens
            // and closes.
            boolean opens = type % 100 <= 1;
            boolean closes = type % 100 == 0 || type % 100 == 3;
            assertEquals(type < 200, holder.statusIcon != null);
            assertEquals(opens, holder.dateText != null);
            // Padding is read in pixels and divided by density to compare in dp: 8 at a run's open
            // or closed edge, 1 inside a run.
            assertEquals(opens ? 8 : 1, Math.round(holder.itemView.getPaddingTop() / dp));
            assertEquals(closes ? 8 : 1, Math.round(holder.itemView.getPaddingBottom() / dp));
        }
        // A row reused for a message that starts no day hides its date again.
        MessageViewHolder reused = (MessageViewHolder) adapter.a(parent, 200);
        adapter.a(reused, 4);
        assertEquals(View.VISIBLE, reused.dateText.getVisibility());
        adapter.a(reused, 5);
        assertEquals(View.GONE, reused.dateText.getVisibility());
        // 300 names no known view type, so creating a holder for it must throw
        // IllegalStateException.
        try {
            adapter.a(parent, 300);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * ListView holds child views only for visible rows, so the adapter position is shifted by the
     * first visible position.
     */
    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the status icon's drawable was created from; only own rows have that
     * view, so it is called only for them.
     */
    private static int statusIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.convo_item_msg_status)).getDrawable())
                .getCreatedFromResId();
    }
}

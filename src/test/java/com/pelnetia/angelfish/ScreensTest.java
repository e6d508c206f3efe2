/*
 * Opens single screens under Robolectric and checks what each one shows or does: the profile-name
 * screen saves a typed name to preferences and to the database and then moves on, the full-screen
 * viewer loads a picture file with its title, and the help, legal and test-ended pages show their
 * content. Every test builds its activity through open, and the page test reads the view each
 * activity set as its content.
 */
package com.pelnetia.angelfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peeragedigital.connectd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * setup takes the activity through create, start and resume and makes it visible, so its views
     * exist and their click handlers are set before a test touches them.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Object content(Activity activity) {
        // The first child of the content frame is the root view passed to setContentView, so the
        // casts in the tests hold only when that root is itself a WebView or TextView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void profileNameIsSavedAndHomeOpens() throws Exception {
        // A signed-in user is set up first, because the name is expected under users/<uid>/public
        // for that uid.
        String uid = Tests.signIn(Tests.newNumber());
        ProfileNameActivity activity = open(ProfileNameActivity.class, null);
        ((EditText) activity.findViewById(R.id.edit_profile_name)).setText("Dora");
        activity.findViewById(R.id.profile_name_btn).performClick();

        assertEquals("Dora", PreferenceManager.getDefaultSharedPreferences(activity).getString("PREF_PROFILE_NAME", null));
        assertEquals("Dora", Tests.db("users/" + uid + "/public/profileName").value());
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullScreenImageShowsTitleAndPicture() throws Exception {
        File image = Tests.png("screens-full.png", 40, 30);
        Intent intent = new Intent(Tests.app(), FullScreenImageActivity.class)
                .putExtra("image_path", image.getPath()).putExtra("title", "Holiday");
        FullScreenImageActivity activity = open(FullScreenImageActivity.class, intent);

        assertEquals("Holiday", activity.getTitle());
        ImageView view = activity.findViewById(R.id.full_screen_image);
        // The picture may be decoded off the main thread, so the main looper is run until the
        // drawable appears instead of reading it at once.
        Tests.await(() -> view.getDrawable() != null);
        // A width of 40 shows that the 40x30 file was decoded at its full size.
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void helpLegalAndTestEndedPages() {
        String host = Tests.app().getString(R.string.host_base_uri);
        assertEquals(host + "help", shadowOf((WebView) content(open(HelpActivity.class, null))).getLastLoadedUrl());
        assertEquals(host + "legal", shadowOf((WebView) content(open(LegalActivity.class, null))).getLastLoadedUrl());
        assertEquals(Tests.app().getString(R.string.test_ended),
                ((TextView) content(open(TestEndedActivity.class, null))).getText().toString());
    }
}

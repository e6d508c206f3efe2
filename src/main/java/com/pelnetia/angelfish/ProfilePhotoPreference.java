/*
 * A settings Preference that, whenever its row view is bound, shows the user's profile photo in
 * the row's profile_photo image and opens that photo full screen on click. The file is looked up
 * again on every bind, so a new photo appears the next time the row is bound.
 */
package com.pelnetia.angelfish;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.peeragedigital.connectd.R;

import java.io.File;

public class ProfilePhotoPreference extends Preference {
    private ImageView photoView;

    public ProfilePhotoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        photoView = view.findViewById(R.id.profile_photo);

        // A row layout without a profile_photo view is left as a plain preference.
        if (photoView != null) {
            final File file = ProfilePhotoUtils.getProfilePhotoFile(getContext());
            if (file != null) {
                ProfilePhotoUtils.loadProfilePhoto(getContext(), photoView, file);
            }

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file captured at bind time is used; when there was none, the click does
                    // nothing.
                    if (file != null) {
                        Intent intent = new Intent(getContext(), FullScreenImageActivity.class);
                        intent.putExtra("title", "Profile photo");
                        intent.putExtra("image_path", file.getAbsolutePath());
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}

/*
 * Reads two string extras from its intent, sets the title from one, and has Glide load the other
 * into the full_screen_image view.
 */
package com.pelnetia.angelfish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peeragedigital.connectd.R;

/**
 * Shows the picture at extra "image_path" (a file path or a URL) full screen, titled with extra
 * "title".
 */
public class FullScreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        // When the extra is missing, getStringExtra returns null.
        setTitle(getIntent().getStringExtra("title"));

        ImageView imageView = findViewById(R.id.full_screen_image);
        // The path string goes to Glide unchanged; this activity makes no check on it.
        Glide.b(this).a(getIntent().getStringExtra("image_path")).a(imageView);
    }
}

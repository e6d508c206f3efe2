/*
 * Stores, resizes and loads a profile photo file. getProfilePhotoFile reads the photo's path from
 * the default shared preferences. saveResizedPhoto measures the source image, scales it so its
 * longer side is at most 800 pixels, and resolves the target file. It then passes the image to
 * Glide with an ImageSaveTarget, which writes it as JPEG and reports through PhotoSaveCallback.
 * loadProfilePhoto shows a file in an ImageView through Glide.
 */
package com.pelnetia.angelfish;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProfilePhotoUtils {

    private static final String TAG = ProfilePhotoUtils.class.getSimpleName();

    public static File getProfilePhotoFile(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when "PREF_PROFILE_PHOTO_PATH" was never stored; the file's existence is
        // not checked.
        String profileFilePath = prefs.getString("PREF_PROFILE_PHOTO_PATH", null);
        File file = null;
        if (profileFilePath != null) {
            file = new File(profileFilePath);
        }
        return file;
    }

    public static void saveResizedPhoto(Context context, Uri sourceUri, File toFile,
                                        PhotoSaveCallback callback) throws FileNotFoundException {

        final ContentResolver contentResolver = context.getContentResolver();
        // Throws FileNotFoundException when the uri cannot be opened; this stream is used only to
        // measure the image.
        InputStream inputStream = contentResolver.openInputStream(sourceUri);
        BitmapFactory.Options options=new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded, so the stream is closed and Glide reads the image again later.
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final float WIDTH_MAX = 800f;
        final float aspectRatio;
        int width;
        // A size that could not be read is not positive, so 800 is used in its place.
        if (options.outWidth > 0) {
            width = options.outWidth;
        } else {
            width = 800;
        }
        int height;
        if (options.outHeight > 0) {
            height = options.outHeight;
        } else {
            height = 800;
        }
        aspectRatio = (float) width / (float) height;
        // A 3000x2000 image has ratio 1.5, giving width 800 and height round(533.33) = 533;
        // 1000x4000 has ratio 0.25, giving height 800 and width 200. A smaller 600x400 image keeps
        // its size, and a square one takes the height branch.
        if (width > height) {
            width = (int) Math.min(WIDTH_MAX, width);
            height = Math.round(width / aspectRatio);
        } else {
            height = (int) Math.min(WIDTH_MAX, height);
            width = Math.round(height * aspectRatio);
        }

        // Resolve a relative file path against the public pictures directory.
        File outputFile = toFile;
        // A relative name such as "me.jpg" becomes angelfish/photos/me.jpg under the public
        // pictures directory; an absolute file is used as given.
        if (!toFile.isAbsolute()) {

            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "angelfish/photos");
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
            }
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            outputFile = new File(mediaStorageDir, toFile.toString());
        }

        Glide.b(context).a(Uri.class).b(sourceUri).e().a()
                .a(new ImageSaveTarget(outputFile, width, height, callback));
    }

    /**
     * Receives the decoded image at the size passed to its constructor and writes it over the
     * target file.
     */
    private final static class ImageSaveTarget extends com.bumptech.glide.g.b.g {

        private File file;
        private PhotoSaveCallback callback;
        private Bitmap.CompressFormat format;
        private int quality;

        public ImageSaveTarget(File file, int width, int height, PhotoSaveCallback callback) {

            super(width, height);
            this.callback = callback;
            this.file = file;
            this.format = Bitmap.CompressFormat.JPEG;
            // Every save uses JPEG at quality 100.
            this.quality = 100;
        }

        @Override
        public final void a(Object resource, com.bumptech.glide.g.a.c glideAnimation) {
            Bitmap bitmap = (Bitmap) resource;
            try {
                // Any older file is deleted first. onSuccess gets the same File after the stream
                // is closed, and an IOException reports onFailure instead.
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
                bitmap.compress(format, quality, fos);
                fos.flush();
                fos.close();
                callback.onSuccess(file);
            } catch (IOException e1) {
                e1.printStackTrace();
                callback.onFailure();
            }
        }
    }

    public static interface PhotoSaveCallback {
        public abstract void onSuccess(File savedFile);
        public abstract void onFailure();
    }

    /**
     * The file is handed straight to Glide, so it is displayed as Glide loads it, with no resizing
     * here.
     */
    public static void loadProfilePhoto(Context context, ImageView view, File profilePhotoFile) {

        Glide.b(context)
                .a(File.class)
                .b(profilePhotoFile)
                .e()
                .a()
                .a(view);

    }
}

// Stand-in for Glide 3's bitmap request: loads a Uri, File, path or URL as a Bitmap sampled down
// to the target's size (and centre-cropped to it after a()), decoding on a background thread and
// delivering on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class d_2 {

    private static final Executor DECODER = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final Object model;
    private boolean centerCrop;

    d_2(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    // Loads always give a Bitmap.
    public d_2 e() {
        return this;
    }

    public d_2 a() {
        centerCrop = true;
        return this;
    }

    // Sized to the view; a view not laid out yet gets the image at full size.
    public void a(final ImageView view) {
        // Glide waits for the view's layout to learn its size and cancels the view's earlier load.
        // Here the size is read at once, and an earlier, slower load can still land after a later
        // one.
        a(new com.bumptech.glide.g.b.g(view.getWidth(), view.getHeight()) {
            @Override
            public void a(Object resource, com.bumptech.glide.g.a.c glideAnimation) {
                view.setImageBitmap((Bitmap) resource);
            }
        });
    }

    // Nothing is delivered for a null model or an image that cannot be read.
    public void a(final com.bumptech.glide.g.b.g target) {
        if (model == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // Every load decodes afresh from its source, with no memory or disk cache like the ones
        // Glide keeps.
        DECODER.execute(() -> {
            Bitmap bitmap = decode(target.width, target.height);
            if (bitmap != null) {
                main.post(() -> target.a(bitmap, null));
            }
        });
    }

    private Bitmap decode(int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            read(options);
            boolean sized = width > 0 && height > 0;
            // The largest power of two that keeps both sides at least the target's.
            options.inSampleSize = 1;
            while (sized && options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = read(options);
            if (bitmap == null || !centerCrop || !sized) {
                return bitmap;
            }
            // Scale to cover the target, then cut the overflow off both sides equally.
            float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
            Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(cropped).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            return cropped;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap read(BitmapFactory.Options options) throws IOException {
        // A File or a plain path is a file; a URI is read by its scheme.
        String text = model.toString();
        String scheme = model instanceof File ? null : Uri.parse(text).getScheme();
        InputStream in = scheme == null ? new FileInputStream(text)
                : scheme.startsWith("http") ? new URL(text).openConnection().getInputStream()
                : context.getContentResolver().openInputStream(Uri.parse(text));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}

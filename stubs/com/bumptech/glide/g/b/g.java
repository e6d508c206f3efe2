// Stand-in for Glide 3's SimpleTarget: receives a loaded Bitmap decoded for the given size.
package com.bumptech.glide.g.b;

public abstract class g {

    public final int width;
    public final int height;

    public g(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void a(Object resource, com.bumptech.glide.g.a.c glideAnimation);
}

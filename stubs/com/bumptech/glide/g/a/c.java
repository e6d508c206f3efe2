// Stand-in for Glide 3's GlideAnimation: the transition handed to a target with its resource
// (the stand-in runs none and passes null).
package com.bumptech.glide.g.a;

public interface c {
}

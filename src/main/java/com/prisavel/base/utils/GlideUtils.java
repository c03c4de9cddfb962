package com.prisavel.base.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading for the MVVM screens, through Glide.
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /** The image cropped to the view, with rounded corners of this radius in pixels. */
    public static void loadCorners(ImageView view, String url, int radius) {
        Glide.with(view).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }

    public static void loadRes(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }
}

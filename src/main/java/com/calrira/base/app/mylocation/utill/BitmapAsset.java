/*
 * Loads a URL into an ImageView with Glide. It shows the given drawable until the image arrives,
 * then crops the image to fill the view.
 */
package com.calrira.base.app.mylocation.utill;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapAsset {

    public static void loadImage(Context context, String url, ImageView view, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).centerCrop().into(view);
    }
}

/*
 * Receives the merchant picture loaded by Picasso and puts the bitmap on the detail screen's
 * picture view. A failed load or the placeholder stage leaves the view as it was.
 */
package com.ellevan.jegotrip.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target of the merchant picture on the merchant detail.
 */
class MerchantPicTarget implements Target {
    private final YellowPageDetailActivity activity;

    MerchantPicTarget(YellowPageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        activity.picMerchant.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}

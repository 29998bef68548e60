/*
 * A Glide bitmap target that shows each loaded bitmap in the ImageView as a RoundedBitmapDrawable:
 * a circle by default, or rounded corners when a positive radius is passed.
 */
package com.bravitor.app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class CircularBitmapImageViewTarget extends BitmapImageViewTarget {
    private Context context;
    private ImageView imageView;

    /**
     * Stays 0 with the two-argument constructor, which keeps the circular shape.
     */
    private float radius;

    public CircularBitmapImageViewTarget(Context context, ImageView view) {
        super(view);
        this.context = context;
        imageView = view;
    }

    public CircularBitmapImageViewTarget(Context context, ImageView view, float radius) {
        super(view);
        this.context = context;
        imageView = view;
        this.radius = radius;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        // A radius of 0 or less keeps the circle; setCornerRadius turns circular mode off, so a
        // positive radius gives corners of that radius instead.
        if (radius > 0) {
            circularBitmapDrawable.setCornerRadius(radius); // can change radius to make rounded or circular
        }
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}

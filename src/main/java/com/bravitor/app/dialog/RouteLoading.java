/*
 * A Dialog whose content is a layout holding one image view that plays a GIF from a raw resource
 * through ImageLoader; the one-argument constructor uses the waitDialog style.
 */
package com.bravitor.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.ImageView;

import com.bravitor.app.R;
import com.bravitor.app.imageloader.ImageLoader;

public class RouteLoading extends Dialog {

    public RouteLoading(@NonNull Context context) {
        this(context, R.style.waitDialog);
    }

    public RouteLoading(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // setContentView must run before bindView, because findViewById only finds views in the
        // inflated layout.
        setContentView(R.layout.dialog_route_loading);
        bindView();
    }

    private void bindView() {
        ImageView routeLoadingImageView = findViewById(R.id.routeLoadingImageView);
        ImageLoader.loadGif(routeLoadingImageView, R.raw.route_loading);
    }

}

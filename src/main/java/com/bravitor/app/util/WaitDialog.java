/*
 * Shows a modal waiting indicator: a dialog, styled waitDialog by default, whose layout holds an
 * ImageView that ImageLoader fills with an animated GIF. It dismisses itself when stopped, so it
 * closes when its window stops.
 */
package com.bravitor.app.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.ImageView;

import com.bravitor.app.R;
import com.bravitor.app.imageloader.ImageLoader;

/**
 * class describe:等待dialog
 *
 */

public class WaitDialog extends Dialog {
    private ImageView waitImageView;

    public WaitDialog(@NonNull Context context) {
        this(context,R.style.waitDialog);
    }

    public WaitDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_wait);
        waitImageView = findViewById(R.id.waitImageView);
        ImageLoader.loadGif(waitImageView,R.raw.animal);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismiss();
    }
}

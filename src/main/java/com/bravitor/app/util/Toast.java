/*
 * Keeps a single static Toast, so a new message replaces the text of the one on screen instead of
 * queueing another; every overload ends in show(Context, CharSequence).
 */
package com.bravitor.app.util;

import android.app.Activity;
import android.content.Context;

import com.bravitor.app.model.login.LoginActivity;
import com.bravitor.app.model.main.MainFragment;

/**
 * 类描述：Toast,在同一时间只会显示一次
 */
public class Toast {
    /**
     * Built from the application context, so the cached Toast holds no reference to an Activity.
     */
    private static android.widget.Toast mToast;

    public static android.widget.Toast show(Context context, CharSequence msg) {
        if (mToast == null) {
            mToast = android.widget.Toast.makeText(context.getApplicationContext(), msg, android.widget.Toast.LENGTH_SHORT);
        } else {
            // Later calls only change the text and show again, so rapid calls keep updating one
            // toast.
            mToast.setText(msg.toString());
        }
        mToast.setDuration(android.widget.Toast.LENGTH_SHORT);
        mToast.show();
        return mToast;
    }

    public static void show(LoginActivity view, int msg) {
        show(view.getContext(), msg);
    }

    public static void show(Activity mActivity, int resId) {
        // The cast selects show(Context, int) rather than calling this overload again.
        show((Context) mActivity, resId);
    }

    public static void show(MainFragment mainFragment, String result) {
        show(mainFragment.getContext(), result);
    }

    public static void show(Context context, int resId) {
        // getText keeps any styling in the resource string.
        show(context, context.getText(resId));
    }
}

/*
 * Shows short Snackbar messages on an activity's coordinator layout, with overloads for
 * BaseActivity and BaseAppCompatActivity that take either a string resource id or text. Each call
 * creates and shows a new design-library Snackbar with LENGTH_SHORT, and nothing is kept between
 * calls.
 */
package com.bravitor.app.util;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.base.view.BaseAppCompatActivity;

public class Snackbar {

    public static void make(BaseActivity activity,
                            @StringRes int res) {
        // The design-library class is written out in full because this class has the same simple
        // name; the activity and its coordinator layout must not be null, or make fails with an
        // exception.
        android.support.design.widget.Snackbar.make(activity.getCoordinatorLayout(), res, android.support.design.widget.Snackbar.LENGTH_SHORT)
                .show();
    }

    public static void make(BaseActivity activity,
                            @NonNull CharSequence text) {
        // Same as the resource overload, but with literal text.
        android.support.design.widget.Snackbar.make(activity.getCoordinatorLayout(), text, android.support.design.widget.Snackbar.LENGTH_SHORT)
                .show();
    }

    public static void make(BaseAppCompatActivity activity,
                            @StringRes int res) {
        // Same behavior for BaseAppCompatActivity, which supplies its own coordinator layout.
        android.support.design.widget.Snackbar.make(activity.getCoordinatorLayout(), res, android.support.design.widget.Snackbar.LENGTH_SHORT)
                .show();
    }

    public static void make(BaseAppCompatActivity activity,
                            @NonNull CharSequence text) {
        android.support.design.widget.Snackbar.make(activity.getCoordinatorLayout(), text, android.support.design.widget.Snackbar.LENGTH_SHORT)
                .show();
    }
}

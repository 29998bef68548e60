/*
 * Model base that holds its Activity only through a weak reference, so getContext returns null
 * once that Activity is garbage-collected.
 */
package com.bravitor.app.base.model;

import android.app.Activity;

import com.bravitor.app.framework.base.model.impl.MvpBaseModel;

import java.lang.ref.WeakReference;

public class BaseModel extends MvpBaseModel {

    private WeakReference<Activity> weakContext;

    public BaseModel(Activity context) {
        weakContext = new WeakReference<>(context);
    }

    public Activity getContext() {
        return weakContext.get();
    }
}

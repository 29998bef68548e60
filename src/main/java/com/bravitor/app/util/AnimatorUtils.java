/*
 * Builds linear-interpolated ObjectAnimator animations on a View: verticalTranslation starts its
 * animation before returning it, while rotation returns an unstarted animator that the caller has
 * to start.
 */
package com.bravitor.app.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimatorUtils {
    /**
     * 垂直移动
     */
    public static ObjectAnimator verticalTranslation(View view, int duration, float... values) {
        // The values are translationY keyframes in pixels; with a single value the animation runs
        // from the view's current translationY to that value.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,"translationY",values)
                .setDuration(duration);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
        return anim;
    }
    /**
     * 旋转动画
     */
    public static ObjectAnimator rotation(View view, int duration, int repeatCount){
        // Each cycle is one full 0 to 360 turn; repeatCount counts the extra cycles after the
        // first, so 2 gives three turns.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotation.setDuration(duration)//动画时长
                .setRepeatCount(repeatCount);//重复次数
        rotation.setInterpolator(new LinearInterpolator());
        return rotation;
    }
}

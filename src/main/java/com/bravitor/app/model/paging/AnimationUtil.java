/*
 * Builds two half-turn rotations about the view's own centre, each 500 ms and kept at its end
 * angle: UpAnim turns 0 to -180 degrees, downAnim -180 to -360.
 */
package com.bravitor.app.model.paging;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 箭头旋转动画
 */
public class AnimationUtil {
    //向上转
    public static RotateAnimation UpAnim() {
        RotateAnimation anim = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //保存动画执行后的状态
        anim.setFillAfter(true);
        anim.setDuration(500);
        return anim;
    }

    public static RotateAnimation downAnim() {
        // Starting at -180, where UpAnim leaves the view, lets the arrow keep turning the same way
        // without a jump.
        RotateAnimation anim = new RotateAnimation(-180f, -360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(500);
        return anim;
    }
}

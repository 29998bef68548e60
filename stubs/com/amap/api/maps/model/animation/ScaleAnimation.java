// Stand-in for AMap's com.amap.api.maps.model.animation.ScaleAnimation (AMap is not served here).
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}

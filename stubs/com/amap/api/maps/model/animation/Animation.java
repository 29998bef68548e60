// Stand-in for AMap's com.amap.api.maps.model.animation.Animation (AMap is not served here):
// a marker animation; markers here show their final state at once.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    public void setDuration(long duration) {
    }
}

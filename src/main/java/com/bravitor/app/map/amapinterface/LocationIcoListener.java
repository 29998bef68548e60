package com.bravitor.app.map.amapinterface;

import com.amap.api.maps.model.CameraPosition;

/**
 * 地图滑动结束后的动画事件
 */

public interface LocationIcoListener {

    /**
     * -------------中心点改变时，动画进行中，改变地图标记的布局-------------
     */
    public void onMoveChange(CameraPosition cameraPosition);

    /**
     * -------------中心点改变时，动画结束后，改变地图标记的布局-------------
     */
    public void onMoveChangeFinish(CameraPosition cameraPosition);
}

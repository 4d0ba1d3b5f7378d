// Stand-in for Baidu map's BaiduMap (the Baidu map SDK is not served). A map renderer can't be
// had: this keeps the map's markers, target and zoom, and draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<MarkerOptions> overlays = new ArrayList<>();
    private LatLng target;
    private float zoom = 12f;
    private MyLocationConfiguration myLocationConfiguration;

    BaiduMap(MapStatus status) {
        if (status != null) {
            target = status.target;
            zoom = status.zoom;
        }
    }

    /**
     * Only keeps the options: nothing is drawn, and no Overlay is returned as Baidu's addOverlay
     * does.
     */
    public void addOverlay(MarkerOptions options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        zoom = update.zoom;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }
}

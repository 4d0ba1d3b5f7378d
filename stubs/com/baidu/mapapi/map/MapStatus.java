// Stand-in for Baidu map's MapStatus (the Baidu map SDK is not served): where the map looks and
// how near.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    final LatLng target;
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private LatLng target;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            // Zoom is always 12 here, since this builder has no zoom or other setters.
            return new MapStatus(target, 12f);
        }
    }
}

// Stand-in for the Tencent map SDK's CameraUpdate: a change applied to the camera of a map of the given size.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public interface CameraUpdate {
    CameraPosition apply(CameraPosition current, int width, int height);
}

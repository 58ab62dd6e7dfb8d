/*
 * Orders cameras by ascending facing value: unknown (-1), then front (0), back (1) and external
 * (2); equal facings compare as 0.
 */
package com.belrozo.nydus.camera;

import java.util.Comparator;

public class ZmCameraCharacteristicComparator implements Comparator<ZMCameraCharacteristic> {

    @Override
    public int compare(ZMCameraCharacteristic o1, ZMCameraCharacteristic o2) {
        if (o1.getFacing() > o2.getFacing()){
            return 1;
        }else if (o1.getFacing() < o2.getFacing()){
            return -1;
        }
        return 0;
    }
}

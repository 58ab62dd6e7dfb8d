/*
 * Orders cameras by field-of-view area, with the widest first.
 */
package com.belrozo.nydus.camera;

import java.util.Comparator;

public class ZmCameraAngleComparator implements Comparator<ZMCameraCharacteristic> {

    @Override
    public int compare(ZMCameraCharacteristic o1, ZMCameraCharacteristic o2) {
        // The horizontal × vertical product is compared in descending order; for example, 1.35 ×
        // 1.08 ≈ 1.46 sorts ahead of 1.0 × 0.8 = 0.8, and equal products compare as 0.
        double ori1 = o1.getHorizontalAngle() * o1.getVerticalAngle();
        double ori2 = o2.getHorizontalAngle() * o2.getVerticalAngle();

        if (ori1 < ori2) {
            return 1;
        }else if (ori1 > ori2){
            return -1;
        }
        return 0;
    }
}

package com.belrozo.nydus.camera;

import java.util.Comparator;

/**
 * Invert Comparator
 */
public class ZmCameraAngleComparator implements Comparator<ZMCameraCharacteristic> {

    /**
     * Multiply the horizontal and vertical angle to get the area of view
     * @param o1
     * @param o2
     * @return the view larger return -1
     *         the view smaller return 1
     *         the view equal return 0
     */
    @Override
    public int compare(ZMCameraCharacteristic o1, ZMCameraCharacteristic o2) {
        // The product of the two angles in radians stands in for view area. Equal areas return 0,
        // so the stable Collections.sort keeps enumeration order. A NaN area compares equal to
        // everything.
        double o1Area = o1.getHorizontalAngle() * o1.getVerticalAngle();
        double o2Area = o2.getHorizontalAngle() * o2.getVerticalAngle();

        if (o1Area < o2Area) {
            return 1;
        } else if (o1Area > o2Area) {
            return -1;
        } else {
            return 0;
        }
    }
}

/*
 * Orders camera characteristics by ascending getFacing() value, treating equal facing values as
 * ties.
 */
package com.belrozo.nydus.camera;

import java.util.Comparator;

public class ZmCameraCharacteristicComparator implements Comparator<ZMCameraCharacteristic> {

    @Override
    public int compare(ZMCameraCharacteristic lhs,
                       ZMCameraCharacteristic rhs) {
        // Ties return 0, so a stable sort such as Collections.sort keeps entries with the same
        // facing value in their input order.
        if (lhs.getFacing() > rhs.getFacing()) {
            return 1;
        } else if (lhs.getFacing() < rhs.getFacing()) {
            return -1;
        } else {
            return 0;
        }
    }

}

package us.zoom.internal;

import java.io.Serializable;

/**
 * The certificate a {@link VerifyCertEvent} asks about.
 */
public class ZoomCertItem implements Serializable {
    /**
     * Fixed so that serialized items stay readable when this class changes.
     */
    private static final long serialVersionUID = 1L;
}

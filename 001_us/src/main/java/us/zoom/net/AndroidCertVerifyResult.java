package us.zoom.net;

import org.chromium.net.CertVerifyStatusAndroid;

/**
 * The outcome of a server certificate check, handed back to the native engine.
 */
public class AndroidCertVerifyResult {

    /**
     * One of the CertVerifyStatusAndroid codes, stored as given and not checked.
     */
    @CertVerifyStatusAndroid
    private final int mStatus;

    public AndroidCertVerifyResult(@CertVerifyStatusAndroid int status) {
        mStatus = status;
    }

    @CertVerifyStatusAndroid
    public int getStatus() {
        return mStatus;
    }
}

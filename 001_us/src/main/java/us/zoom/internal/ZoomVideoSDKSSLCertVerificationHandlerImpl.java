/*
 * Carries the issued-to, issued-by, serial number and fingerprint strings of a server certificate
 * to the app, each returned exactly as it was passed to the constructor. It implements only the
 * certificate info interface, so this object offers no way to accept or reject the certificate.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKSSLCertificateInfo;

/**
 * Immutable copy of the certificate fields; no native handle is kept.
 */
public class ZoomVideoSDKSSLCertVerificationHandlerImpl implements ZoomVideoSDKSSLCertificateInfo {
    private String certIssuedTo;
    private String certIssuedBy;
    private String certSerialNum;
    /**
     * No getter makes a native call, so these values stay the same for the life of the object.
     */
    private String certFingerprint;

    public ZoomVideoSDKSSLCertVerificationHandlerImpl(String certIssuedTo, String certIssuedBy, String certSerialNum, String certFingerprint) {
        this.certIssuedTo = certIssuedTo;
        this.certIssuedBy = certIssuedBy;
        this.certSerialNum = certSerialNum;
        this.certFingerprint = certFingerprint;
    }

    @Override
    public String getCertIssuedTo() {
        return certIssuedTo;
    }

    @Override
    public String getCertIssuedBy() {
        return certIssuedBy;
    }

    @Override
    public String getCertSerialNum() {
        return certSerialNum;
    }

    @Override
    public String getCertFingerprint() {
        return certFingerprint;
    }
}

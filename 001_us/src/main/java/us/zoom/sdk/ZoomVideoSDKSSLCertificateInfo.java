/*
 * String accessors for a certificate's subject, issuer, serial number and fingerprint.
 */
package us.zoom.sdk;

public interface ZoomVideoSDKSSLCertificateInfo {
    public String getCertIssuedTo();

    public String getCertIssuedBy();

    public String getCertSerialNum();

    public String getCertFingerprint();
}

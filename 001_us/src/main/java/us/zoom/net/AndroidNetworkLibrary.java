/*
 * Checks server certificate chains given as arrays of encoded certificates and wraps each outcome
 * in an AndroidCertVerifyResult code. General verification is handed to CertUtil. The revocation
 * check parses every entry, takes the last certificate as the only trust anchor, and runs PKIX
 * validation with revocation checking and OCSP enabled over the rest of the chain. Failures while
 * setting up validation are logged and reported as 0, the same code as a passing check. Only a
 * validator error whose message starts with the revocation text, or a null validator result,
 * yields -7. Both three-argument entry points turn any Throwable into -1.
 */
package us.zoom.net;

import androidx.annotation.Nullable;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import us.zoom.video_sdk.CertUtil;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.UrlBuilder;

class AndroidNetworkLibrary {
    private static final String TAG = "AndroidNetworkLibrary";

    /**
     * authType and host go straight to CertUtil, and its integer result becomes the code; any
     * Throwable, including a runtime error inside CertUtil, becomes -1.
     */
    public static AndroidCertVerifyResult verifyServerCertificates(byte[][] certChain, String authType, String host){
        try {
            return new AndroidCertVerifyResult(CertUtil.verifyCertChain(certChain, authType, host));
        } catch (Throwable e){
            LogUtil.logError(TAG, e, "verifyServerCertificates exception");
        }
        return new AndroidCertVerifyResult(-1);
    }

    /**
     * authType and host are ignored here. The IllegalArgumentException for an empty chain and any
     * KeyStoreException from the one-argument overload are caught below and become -1.
     */
    public static AndroidCertVerifyResult verifyServerCertificateRevoked(byte[][] certChain, String authType, String host) {
        try {
          return verifyServerCertificateRevoked(certChain);
        } catch (Throwable e){
            LogUtil.logError(TAG, e, "verifyServerCertificates exception");
        }
        return new AndroidCertVerifyResult(-1);
    }

    public static AndroidCertVerifyResult verifyServerCertificateRevoked(@Nullable byte[][] certChain)
            throws KeyStoreException {
        // The leaf (index 0) must exist; later null entries are left for the parser to handle.
        if (certChain == null || certChain.length == 0 || certChain[0] == null) {
            throw new IllegalArgumentException(
                    UrlBuilder.newBuilder("Expected non-null and non-empty certificate "
                            + "chain passed as |certChain|. |certChain|=")
                            .append(Arrays.deepToString(certChain)).toString());
        }
        X509Certificate[] orderedCerts = new X509Certificate[certChain.length];
        try {
            // Array order is kept, so index 0 stays the leaf. One unparsable entry aborts the
            // whole check with -5 before any validation starts.
            for (int i = 0; i < certChain.length; i++) {
                orderedCerts[i] = CertUtil.parseCertificate(certChain[i]);
            }
        } catch (CertificateException | NoSuchAlgorithmException e) {
            return new AndroidCertVerifyResult(-5);
        }

        // A lone certificate has no separate anchor to validate against, so it is reported as 0
        // without a revocation check.
        if (orderedCerts.length <= 1) {
            return new AndroidCertVerifyResult(0);
        }

        // the last certificate of the chain serves as the trust anchor
        X509Certificate certificate = orderedCerts[orderedCerts.length - 1];
        // No name constraints are applied to the anchor.
        TrustAnchor anchor = new TrustAnchor(certificate, null);
        Set<TrustAnchor> hashSet = Collections.singleton(anchor);

       // validate the certificate
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
        }catch (CertificateException e) {
            LogUtil.logWarn(TAG, e.getCause(), "CertificateException in X509Util");
            return new AndroidCertVerifyResult(0);
        }

        CertPath cp = null;
        List<X509Certificate> list = new ArrayList<>();
        // The path holds every certificate except the last. For example, [leaf, intermediate,
        // root] validates [leaf, intermediate] against root as the anchor.
        for (int i = 0; i < orderedCerts.length - 1; ++i) {
            list.add(orderedCerts[i]);
        }
        try {
            cp = cf.generateCertPath(list);
        } catch (CertificateException e) {
            LogUtil.logWarn(TAG, e.getCause(), "CertificateException in X509Util");
            return new AndroidCertVerifyResult(0);
        }

        PKIXParameters pkixParams = null;
        try {
            pkixParams = new PKIXParameters(hashSet);
        } catch (InvalidAlgorithmParameterException e) {
            LogUtil.logWarn(TAG, e.getCause(), "InvalidAlgorithmParameterException in X509Util");
            return new AndroidCertVerifyResult(0);
        }
        pkixParams.setRevocationEnabled(true);
        // Security.setProperty is process-wide, so OCSP stays enabled for every later PKIX
        // validation in the process, not only this one.
        Security.setProperty("ocsp.enable", "true");

        CertPathValidator cpv = null;
        try {
            cpv = CertPathValidator.getInstance("PKIX");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logWarn(TAG, e.getCause(), "NoSuchAlgorithmException in X509Util");
            return new AndroidCertVerifyResult(0);
        }

        PKIXCertPathValidatorResult pkixValidatorResult = null;
        try {
            // Revocation is told apart from other path failures only by the exception message
            // prefix. Expiry, a broken signature or an unreachable responder therefore all fall
            // into the 0 branch.
            pkixValidatorResult = (PKIXCertPathValidatorResult) cpv.validate(cp, pkixParams);
        } catch (InvalidAlgorithmParameterException e) {
            LogUtil.logWarn(TAG, e.getCause(), "InvalidAlgorithmParameterException in X509Util");
            return new AndroidCertVerifyResult(0);
        } catch (CertPathValidatorException e) {
            LogUtil.logWarn(TAG, e.getCause(), "CertPathValidatorException in X509Util");
            String msg = e.getMessage();
            if (msg != null && msg.startsWith("Certificate has been revoked")) {
                return new AndroidCertVerifyResult(-7);
            } else {
                return new AndroidCertVerifyResult(0);
            }
        }
        if (pkixValidatorResult != null) {
            return new AndroidCertVerifyResult(0);
        } else {
            return new AndroidCertVerifyResult(-7);
        }
    }

}

/*
 * Checks a DER certificate chain and returns the CertVerifyStatusAndroid code of the first check
 * that fails. The checks run in this order: parse every certificate, check the leaf's dates, check
 * its extended key usage, ask the platform trust manager, then match the host against the leaf's
 * subject alternative names. Because of that order, an expired leaf reports EXPIRED even when it
 * is also untrusted. All methods are static and keep no state, and the trust manager is built
 * again on each call.
 */
package us.zoom.video_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.chromium.net.CertVerifyStatusAndroid;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks a server's certificate chain the way the system does for TLS: the leaf's dates and
 * key usage, the system trust store and the host name.
 */
public class CertUtil {
    private static final String TAG = "CertUtil";

    /**
     * Extended key usage OIDs for TLS server authentication and for any usage; a leaf that lists
     * either one is accepted as a server certificate.
     */
    private static final String OID_SERVER_AUTH = "1.3.6.1.5.5.7.3.1";
    private static final String OID_ANY_EKU = "2.5.29.37.0";
    /**
     * Type numbers that getSubjectAlternativeNames puts first in each entry, for DNS names and for
     * IP addresses.
     */
    private static final int SAN_DNS = 2;
    private static final int SAN_IP = 7;

    /**
     * @param certChain DER certificates, the server's own first
     * @param authType  the key exchange and authentication algorithm, e.g. "ECDHE_RSA"
     * @param host      the name the client connected to
     * @return a {@link CertVerifyStatusAndroid} code
     */
    @CertVerifyStatusAndroid
    public static int verifyCertChain(@Nullable byte[][] certChain, String authType, @Nullable String host) {
        // An empty chain or a missing leaf fails at once. A null further down the chain fails
        // later, as UNABLE_TO_PARSE, through parseCertificate.
        if (certChain == null || certChain.length == 0 || certChain[0] == null) {
            return CertVerifyStatusAndroid.FAILED;
        }
        // Every certificate is parsed before any check runs, so one bad entry anywhere in the
        // chain reports UNABLE_TO_PARSE.
        X509Certificate[] chain = new X509Certificate[certChain.length];
        try {
            for (int i = 0; i < certChain.length; i++) {
                chain[i] = parseCertificate(certChain[i]);
            }
        } catch (CertificateException | NoSuchAlgorithmException e) {
            LogUtil.logWarn(TAG, e, "verifyCertChain: unable to parse");
            return CertVerifyStatusAndroid.UNABLE_TO_PARSE;
        }

        try {
            // Only the leaf's dates are checked here, against the current time.
            chain[0].checkValidity();
        } catch (CertificateExpiredException e) {
            return CertVerifyStatusAndroid.EXPIRED;
        } catch (CertificateNotYetValidException e) {
            return CertVerifyStatusAndroid.NOT_YET_VALID;
        }

        try {
            List<String> usages = chain[0].getExtendedKeyUsage();
            // A leaf with no extended key usage extension gives a null list and passes. One that
            // has the extension must name server authentication or any usage.
            if (usages != null && !usages.contains(OID_SERVER_AUTH) && !usages.contains(OID_ANY_EKU)) {
                return CertVerifyStatusAndroid.INCORRECT_KEY_USAGE;
            }
            // Any CertificateException from the trust manager, for this chain and authType,
            // becomes NO_TRUSTED_ROOT.
            getSystemTrustManager().checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            LogUtil.logWarn(TAG, e, "verifyCertChain: not trusted");
            return CertVerifyStatusAndroid.NO_TRUSTED_ROOT;
        } catch (KeyStoreException | NoSuchAlgorithmException e) {
            LogUtil.logError(TAG, e, "verifyCertChain: no trust manager");
            return CertVerifyStatusAndroid.FAILED;
        }

        // A null or empty host skips the name check, so the chain then only has to be in date and
        // trusted.
        if (host != null && !host.isEmpty() && !matchesHost(chain[0], host)) {
            LogUtil.warn(TAG, "verifyCertChain: certificate is not for %s", host);
            return CertVerifyStatusAndroid.FAILED;
        }
        return CertVerifyStatusAndroid.OK;
    }

    @NonNull
    public static X509Certificate parseCertificate(byte[] derBytes) throws CertificateException, NoSuchAlgorithmException {
        // A null array throws the same exception type as unparsable bytes, so callers handle both
        // in one place.
        if (derBytes == null) {
            throw new CertificateException("no certificate");
        }
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(derBytes));
    }

    @NonNull
    private static X509TrustManager getSystemTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initializing with a null KeyStore gives the platform's default trust store; the first
        // X509TrustManager it offers is used.
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("no X509TrustManager");
    }

    /**
     * Matches only against subject alternative names. A certificate without them, or whose names
     * cannot be read, never matches, and the subject's common name is not consulted.
     */
    private static boolean matchesHost(@NonNull X509Certificate cert, @NonNull String host) {
        Collection<List<?>> names;
        try {
            names = cert.getSubjectAlternativeNames();
        } catch (CertificateException e) {
            return false;
        }
        if (names == null) {
            return false;
        }
        // Case and one trailing dot are ignored, so "Api.Example.com." is compared as
        // "api.example.com".
        String name = host.toLowerCase(Locale.US);
        if (name.endsWith(".")) {
            name = name.substring(0, name.length() - 1);
        }
        for (List<?> entry : names) {
            Object kind = entry.get(0);
            String value = String.valueOf(entry.get(1)).toLowerCase(Locale.US);
            // An IP entry must equal the host text exactly.
            if (Integer.valueOf(SAN_IP).equals(kind) && value.equals(name)) {
                return true;
            }
            if (Integer.valueOf(SAN_DNS).equals(kind)) {
                // A wildcard covers exactly one leftmost label. With "*.example.com", host
                // "a.example.com" leaves ".example.com" from its first dot on and matches.
                // "example.com" leaves ".com" and "a.b.example.com" leaves ".b.example.com", and
                // neither matches. A host starting with a dot is refused by dot > 0.
                if (value.startsWith("*.")) {
                    int dot = name.indexOf('.');
                    if (dot > 0 && name.substring(dot).equals(value.substring(1))) {
                        return true;
                    }
                } else if (value.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}

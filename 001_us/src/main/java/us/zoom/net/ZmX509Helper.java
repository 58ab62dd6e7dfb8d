/*
 * Reads the platform CA key store to log or return its X.509 certificates. The logging helper
 * walks a store the caller has already loaded and prints alias, issuer, subject and validity dates
 * for each usable entry. The list helper opens and loads the AndroidCAStore itself, and if any
 * step throws it returns whatever it had collected. isTrustUserInstalledCert returns false
 * unconditionally.
 */
package us.zoom.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import us.zoom.video_sdk.LogUtil;

public class ZmX509Helper {
    private static final String TAG = "ZmX509Helper";

    public static boolean isTrustUserInstalledCert(){
        return false;
    }

    /**
     * The store must already be loaded, or aliases() throws KeyStoreException to the caller. An
     * entry that is not an X509Certificate throws ClassCastException out of the loop.
     */
    public static void listCertInfoInKeystore(KeyStore androidCAStore) throws KeyStoreException {
        Enumeration<String> aliases = androidCAStore.aliases();
        if (aliases == null) {
            return;
        }

        // Incremented only when a line is logged, so the index counts printed certificates, not
        // aliases; a skipped entry leaves no gap.
        int certCount = 0;
        // Dates are cut to the day in the default time zone. A certificate valid from one instant
        // to another is printed like 2020-01-01 ~ 2030-01-01.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (alias == null) {
                continue;
            }

            X509Certificate certificate = (X509Certificate)androidCAStore.getCertificate(alias);
            if (certificate == null) {
                continue;
            }

            if (certificate.getIssuerDN() == null) {
                continue;
            }

            String issuerDn = certificate.getIssuerDN().getName();
            if (issuerDn == null) {
                continue;
            }

            if (certificate.getSubjectDN() == null) {
                continue;
            }

            String subjectDN = certificate.getSubjectDN().getName();
            if (subjectDN == null) {
                continue;
            }

            if (certificate.getNotBefore() == null) {
                continue;
            }

            String formatedNotBefore = dateFormat.format(certificate.getNotBefore());
            String formatedNotAfter = dateFormat.format(certificate.getNotAfter());

            if (certificate.getNotAfter() == null) {
                continue;
            }
            LogUtil.logInfo(TAG, "cert info: index %d, alias %s,issuerDN %s, subjectDN %s,date: %s ~ %s", certCount++, alias, issuerDn, subjectDN, formatedNotBefore, formatedNotAfter);
        }
    }

    public static List<X509Certificate> getCertificateList() {
        ArrayList<X509Certificate> systemCaList = new ArrayList<>();
        try {
            KeyStore androidCAStore = KeyStore.getInstance("AndroidCAStore");
            // A KeyStore must be loaded before aliases() can be called. AndroidCAStore takes no
            // input stream or password, so both are null.
            androidCAStore.load(null, null);
            Enumeration<String> aliases = androidCAStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                // getCertificate returns null for an alias without a certificate entry, and that
                // null is added as it is.
                X509Certificate cert = (X509Certificate) androidCAStore.getCertificate(alias);
                systemCaList.add(cert);
            }
        } catch (Exception e) {
            // Any failure, such as a missing store type or a non-X.509 entry, stops the loop. The
            // certificates gathered before it are still returned.
            LogUtil.logInfo(TAG, e, "Failed to read certification information");
        }
        return systemCaList;
    }
}

/*
 * Checks AndroidNetworkLibrary's server certificate and revocation verification, and
 * ZmX509Helper's keystore listing, against certificates the test builds with Bouncy Castle. Class
 * setup makes one EC CA, writes it into a temporary PKCS12 file named as the JVM's default trust
 * store, and writes a CRL that the server certificates point at, so verification runs on real
 * trust and revocation data. The keys, the CA certificate, the CRL file and the serial counter are
 * static and shared by all tests, and the system properties set for them are cleared after the
 * class.
 */
package us.zoom.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.x509.X509V2CRLGenerator;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.chromium.net.CertVerifyStatusAndroid;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

/** Server certificate checks (job 29) against a CA that the test makes and puts in the system trust store. */
@RunWith(RobolectricTestRunner.class)
public class CertTest {
    /**
     * Milliseconds in a day, used for certificate validity windows and the CRL's update times.
     */
    private static final long DAY = 86400000L;
    private static final String CA = "CN=Test CA";
    private static KeyPair caKey;
    private static KeyPair key;
    private static X509Certificate ca;
    private static File crl;
    /**
     * Next serial for a certificate not meant to be revoked; it counts up from 1 and stays far
     * below the revoked serial 1000 for the few certificates these tests make.
     */
    private static int serial = 1;

    @BeforeClass
    public static void trustTestCa() throws Exception {
        // EC P-256 keys to match SHA256withECDSA signing and the ECDHE_ECDSA auth type passed to
        // the verifier; the CA has its own pair, and every server certificate shares the second
        // pair.
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(256);
        caKey = g.generateKeyPair();
        key = g.generateKeyPair();
        // A self-signed CA: a null host takes the CA branch in cert, with the CA's own public key
        // and basic constraints that mark it as a CA.
        ca = cert(CA, caKey, 0, null, null, false);
        // The JVM's system trust store stands for the device's.
        File store = File.createTempFile("trust", ".p12");
        store.deleteOnExit();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        // Only the CA goes into the store, so a chain verifies only if it ends at this
        // certificate.
        ks.setCertificateEntry("ca", ca);
        try (FileOutputStream out = new FileOutputStream(store)) {
            ks.store(out, "test".toCharArray());
        }
        // The default trust manager reads these properties when it is first built, so they are set
        // in class setup, before any test calls the verifier.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "test");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // A local CRL that revokes serial 1000, read through the leaf's distribution point.
        System.setProperty("com.sun.security.enableCRLDP", "true");
        X509V2CRLGenerator cg = new X509V2CRLGenerator();
        cg.setIssuerDN(new X500Principal(CA));
        // The update window runs from a day ago to a day ahead, so the CRL is current while the
        // tests run.
        cg.setThisUpdate(new Date(System.currentTimeMillis() - DAY));
        cg.setNextUpdate(new Date(System.currentTimeMillis() + DAY));
        cg.setSignatureAlgorithm("SHA256withECDSA");
        // Serial 1000 is the serial cert assigns when revoked is true.
        cg.addCRLEntry(BigInteger.valueOf(1000), new Date(), CRLReason.keyCompromise);
        crl = File.createTempFile("testca", ".crl");
        crl.deleteOnExit();
        // Written DER-encoded to the file that each server certificate's distribution point names.
        Files.write(crl.toPath(), cg.generate(caKey.getPrivate()).getEncoded());
    }

    @AfterClass
    public static void restoreProperties() {
        // Cleared so that later test classes in the same JVM neither verify against this store nor
        // fetch CRLs from distribution points.
        for (String name : new String[]{"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword",
                "javax.net.ssl.trustStoreType", "com.sun.security.enableCRLDP"}) {
            System.clearProperty(name);
        }
    }

    /** A CA certificate when host is null, else a server certificate for host issued by the test CA. */
    private static X509Certificate cert(String subject, KeyPair signer, long offset, String host,
            KeyPurposeId usage, boolean revoked) throws Exception {
        X509V3CertificateGenerator g = new X509V3CertificateGenerator();
        // The validity window is a day either side of now plus offset: minus three days gives four
        // to two days ago, which is expired, and plus three days gives two to four days ahead,
        // which is not yet valid.
        long now = System.currentTimeMillis() + offset;
        g.setSerialNumber(BigInteger.valueOf(revoked ? 1000 : serial++));
        g.setSubjectDN(new X500Principal(subject));
        // The issuer is always the test CA, whatever key signs, so a certificate signed by another
        // key names a CA whose key does not match its signature.
        g.setIssuerDN(new X500Principal(CA));
        g.setNotBefore(new Date(now - DAY));
        g.setNotAfter(new Date(now + DAY));
        g.setPublicKey(host == null ? signer.getPublic() : key.getPublic());
        g.setSignatureAlgorithm("SHA256withECDSA");
        // Critical basic constraints, with CA set to true only for the CA certificate.
        g.addExtension(Extension.basicConstraints, true, new BasicConstraints(host == null));
        if (host != null) {
            // The host appears only as a DNS subject alternative name; the subject stays
            // CN=server, so host matching is checked against the SAN.
            g.addExtension(Extension.subjectAlternativeName, false,
                    new GeneralNames(new GeneralName(GeneralName.dNSName, host)));
            g.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(usage));
            GeneralNames uri = new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier,
                    crl.toURI().toString()));
            // Points at the local CRL file through a file URI, which the revocation check reads
            // because CRLDP is enabled.
            g.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[]{
                    new DistributionPoint(new DistributionPointName(uri), null, null)}));
        }
        return g.generate(signer.getPrivate());
    }

    private static byte[][] chain(long offset, String host, KeyPurposeId usage, boolean revoked) throws Exception {
        // Leaf first, then the CA, each DER-encoded, the form the verifier takes a chain in.
        return new byte[][]{cert("CN=server", caKey, offset, host, usage, revoked).getEncoded(), ca.getEncoded()};
    }

    private static int verify(byte[][] chain, String host) {
        // Keeps only the status code of the verification result.
        return AndroidNetworkLibrary.verifyServerCertificates(chain, "ECDHE_ECDSA", host).getStatus();
    }

    @Test
    public void verifyServerCertificates() throws Exception {
        KeyPurposeId server = KeyPurposeId.id_kp_serverAuth;
        // A wildcard covers one label: a.video.test matches *.video.test, but a.b.video.test does
        // not.
        assertEquals(CertVerifyStatusAndroid.OK, verify(chain(0, "*.video.test", server, false), "a.video.test"));
        assertEquals(CertVerifyStatusAndroid.FAILED, verify(chain(0, "*.video.test", server, false), "a.b.video.test"));
        assertEquals(CertVerifyStatusAndroid.FAILED, verify(chain(0, "video.test", server, false), "other.test"));
        assertEquals(CertVerifyStatusAndroid.EXPIRED, verify(chain(-3 * DAY, "video.test", server, false), "video.test"));
        assertEquals(CertVerifyStatusAndroid.NOT_YET_VALID, verify(chain(3 * DAY, "video.test", server, false), "video.test"));
        KeyPair other = KeyPairGenerator.getInstance("EC").generateKeyPair();
        // A lone certificate signed by an unknown key, so its chain cannot reach the trusted CA.
        byte[][] untrusted = {cert("CN=server", other, 0, "video.test", server, false).getEncoded()};
        assertEquals(CertVerifyStatusAndroid.NO_TRUSTED_ROOT, verify(untrusted, "video.test"));
    }

    @Test
    public void verifierBranches() throws Exception {
        // A chain that is valid except that its extended key usage allows only client
        // authentication.
        byte[][] client = chain(0, "video.test", KeyPurposeId.id_kp_clientAuth, false);
        assertEquals(CertVerifyStatusAndroid.INCORRECT_KEY_USAGE, verify(client, "video.test"));
        // Three bytes that are not DER give a parse failure, while an empty chain gives a plain
        // failure.
        assertEquals(CertVerifyStatusAndroid.UNABLE_TO_PARSE, verify(new byte[][]{{1, 2, 3}}, "video.test"));
        assertEquals(CertVerifyStatusAndroid.FAILED, verify(new byte[0][], "video.test"));
    }

    @Test
    public void verifyServerCertificateRevoked() throws Exception {
        KeyPurposeId server = KeyPurposeId.id_kp_serverAuth;
        // The first two chains differ only in the revoked flag, which gives serial 1000, the
        // serial on the CRL.
        assertEquals(CertVerifyStatusAndroid.OK,
                AndroidNetworkLibrary.verifyServerCertificateRevoked(chain(0, "video.test", server, false)).getStatus());
        assertEquals(CertVerifyStatusAndroid.REVOKED,
                AndroidNetworkLibrary.verifyServerCertificateRevoked(chain(0, "video.test", server, true)).getStatus());
        assertEquals(CertVerifyStatusAndroid.UNABLE_TO_PARSE,
                AndroidNetworkLibrary.verifyServerCertificateRevoked(new byte[][]{{1, 2, 3}}).getStatus());
        // The three-argument overload given a null chain reports FAILED.
        assertEquals(CertVerifyStatusAndroid.FAILED,
                AndroidNetworkLibrary.verifyServerCertificateRevoked(null, "ECDHE_ECDSA", "video.test").getStatus());
    }

    @Test
    public void listCertInfoInKeystore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        // A fresh in-memory keystore that holds only the CA, so the first log line under the tag
        // describes alias ca.
        ks.setCertificateEntry("ca", ca);
        ZmX509Helper.listCertInfoInKeystore(ks);
        assertTrue(ShadowLog.getLogsForTag("ZmX509Helper").get(0).msg.contains("alias ca,issuerDN CN=Test CA"));
        // No AndroidCAStore on the JVM: the listing is empty instead of failing.
        assertTrue(ZmX509Helper.getCertificateList().isEmpty());
    }
}

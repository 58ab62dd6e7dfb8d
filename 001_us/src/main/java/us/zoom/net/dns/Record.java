package us.zoom.net.dns;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An immutable-by-use DNS answer entry holding the queried domain, the numeric record type and the
 * record data as text.
 */
public class Record {

    @NonNull
    private String value;
    @NonNull
    private String domain;
    private int type;

    @NonNull
    public String getDomain() {
        return domain;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    @Override
    @NonNull
    public String toString() {
        return "Record{" +
                "type=" + type +
                ", value='" + value + '\'' +
                ", domain='" + domain + '\'' +
                '}';
    }

    /**
     * The parameter order is domain, type, value, which differs from the field order; swapping the
     * two strings compiles without error.
     */
    public Record(@NonNull String domain, int type, @NonNull String value) {
        this.type = type;
        this.value = value;
        this.domain = domain;
    }

    /**
     * Type codes follow the standard DNS registry numbering, so they must match the values sent
     * and received on the wire and must not be renumbered.
     */
    public static final int TYPE_MD = 3; // Mail Destination
    public static final int TYPE_MF = 4; // Mail Forwarder
    public static final int TYPE_CNAME = 5; // Canonical Name
    public static final int TYPE_SOA = 6; // Start of Authority
    public static final int TYPE_MB = 7; // Mailbox
    public static final int TYPE_MG = 8; // Mail Group
    public static final int TYPE_MR = 9; // Mail Rename
    public static final int TYPE_NULL = 10; // NULL RR
    public static final int TYPE_WKS = 11; // Well Known Service
    public static final int TYPE_PTR = 12; // Pointer
    public static final int TYPE_HINFO = 13;// Host Information
    public static final int TYPE_MINFO = 14;//Mail info
    public static final int TYPE_MX = 15;//Mail Exchange
    public static final int TYPE_TXT = 16;//Text
    public static final int TYPE_RP = 17;//Responsible Person
    public static final int TYPE_AFSDB = 18;//AFS Data Base location
    public static final int TYPE_SIG = 24;//Signature
    public static final int TYPE_KEY = 25;//Key record
    public static final int TYPE_AAAA = 28;//IPV6 address record
    public static final int TYPE_LOC = 29;//LOCation record
    public static final int TYPE_SRV = 33;//SeRVer selection
    public static final int TYPE_NAPTR = 35;//Name Authority PoinTeR
    public static final int TYPE_KX = 36;//Key eXchange record
    public static final int TYPE_CERT = 37;//CERTificate record
    public static final int TYPE_DNAME = 39;//Delegation NAME record
    public static final int TYPE_OPT = 41;//OPTion record
    public static final int TYPE_APL = 42;//Address Prefix List record
    public static final int TYPE_DS = 43;//Delegation Signer record
    public static final int TYPE_SSHFP = 44;//SSH key FingerPrint record
    public static final int TYPE_IPSECKEY = 45;
    public static final int TYPE_RRSIG = 46;//RRset SIGnature record
    public static final int TYPE_NSEC = 47;//Next-SECure record
    public static final int TYPE_DNSKEY = 48;//DNS KEY record
    public static final int TYPE_DHCID = 49;//Dynamic Host Configuration IDentifier
    public static final int TYPE_NSEC3 = 50;//Next-SECure record version 3
    public static final int TYPE_NSEC3PARAM = 51;//Next-SECure PARAMeterS record
    public static final int TYPE_TLSA = 52;
    public static final int TYPE_CDS = 59;
    public static final int TYPE_CDNSKEY = 60;
    public static final int TYPE_NS = 2; // Name Server
    public static final int TYPE_A = 1; // IPv4 address
    /**
     * Codes 249 to 255 are query-only types that ask for transfers or groups of records rather
     * than naming a single stored record.
     */
    public static final int TYPE_AXFR = 252; // Authoritative zone transfer
    public static final int TYPE_MAILB = 253; // Any Mailbox
    public static final int TYPE_MAILA = 254; // Any Mail record
    public static final int TYPE_ANY = 255; // Any record type
    public static final int TYPE_URI = 256;// URI record
    public static final int TYPE_CAA = 257;// Certification Authority Authorization
    public static final int TYPE_IXFR = 251;//Incremental zone transfer
    public static final int TYPE_TKEY = 249;//Transaction KEY record
    public static final int TYPE_TSIG = 250;//Transaction SIGnature record
    /**
     * Values from 32768 upward lie outside the common range and should be handled like any other
     * int type code.
     */
    public static final int TYPE_TA = 32768;//DNSSEC Trust Authorities
    public static final int TYPE_DLV = 32769;//DNSSEC Lookaside Validation record
    /**
     * Values 40000 and 40001 are not standard DNS type codes, so they cannot be sent in a query
     * expecting a server to recognise them.
     */
    public static final int TYPE_MULTI = 40000;
    public static final int TYPE_SMART = 40001;

    /**
     * Retained only in source, so the annotation serves as a compile-time marker for type
     * parameters and is absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RecordType { }
}

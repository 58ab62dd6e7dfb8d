package org.chromium.net;

import androidx.annotation.IntDef;

/**
 * Allowed values for a verification result: zero means success and every failure is a distinct
 * negative code, so callers can test for failure with a sign check or compare against a specific
 * cause.
 */
@IntDef({CertVerifyStatusAndroid.OK, CertVerifyStatusAndroid.FAILED,
        CertVerifyStatusAndroid.NO_TRUSTED_ROOT, CertVerifyStatusAndroid.EXPIRED,
        CertVerifyStatusAndroid.NOT_YET_VALID, CertVerifyStatusAndroid.UNABLE_TO_PARSE,
        CertVerifyStatusAndroid.INCORRECT_KEY_USAGE, CertVerifyStatusAndroid.REVOKED})
public @interface CertVerifyStatusAndroid {
    /**
     * Certificate verification succeeded.
     */
    int OK = 0;
    /**
     * Generic error to indicate that there was some
     * failure during Android Cert Verification.
     */
    int FAILED = -1;
    /**
     * No trusted root certificate was found for the chain.
     */
    int NO_TRUSTED_ROOT = -2;
    /**
     * Certificate is expired.
     */
    int EXPIRED = -3;
    /**
     * Certificate is not yet valid.
     */
    int NOT_YET_VALID = -4;
    /**
     * Leaf certificate couldn't be parsed or had unmatched signature
     * algorithm.
     */
    int UNABLE_TO_PARSE = -5;
    /**
     * Certificate contains unauthorized key usages.
     */
    int INCORRECT_KEY_USAGE = -6;
    /**
     * Certificate has been revoked.
     */
    int REVOKED = -7;
}

package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Stand-in for the repackaged androidx.security.crypto.EncryptedSharedPreferences (an AAR on a
 * repository these machines do not reach). It keeps the called factory and the two scheme enums,
 * and opens the named file as plain SharedPreferences: nothing is encrypted here.
 */
public final class ZMEncryptedSharedPreferences {

    public enum PrefKeyEncryptionScheme {
        AES256_SIV
    }

    public enum PrefValueEncryptionScheme {
        AES256_GCM
    }

    private ZMEncryptedSharedPreferences() {
    }

    /** EncryptedSharedPreferences.create(context, fileName, masterKeyAlias, keyScheme, valueScheme). */
    @NonNull
    public static SharedPreferences a(@NonNull Context context, @NonNull String fileName,
            @NonNull String masterKeyAlias, @NonNull PrefKeyEncryptionScheme keyScheme,
            @NonNull PrefValueEncryptionScheme valueScheme) {
        // The alias and both schemes are ignored; androidx encrypts every key and value with them.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}

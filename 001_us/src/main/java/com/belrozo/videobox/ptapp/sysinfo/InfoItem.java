package com.belrozo.videobox.ptapp.sysinfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One key and value of the system information string; equal when both key and value are equal.
 */
public class InfoItem {
    @NonNull
    private final KeyType key;
    @NonNull
    private final String value;

    public InfoItem(@NonNull KeyType key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InfoItem)) {
            return false;
        }
        InfoItem other = (InfoItem) o;
        // The key is compared by reference and the value by content.
        return key == other.key && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal items hash alike.
        return 31 * key.hashCode() + value.hashCode();
    }

    /**
     * For example "os=Android".
     */
    @NonNull
    @Override
    public String toString() {
        return key.getTypeName() + "=" + value;
    }
}

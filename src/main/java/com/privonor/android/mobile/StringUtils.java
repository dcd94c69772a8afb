/*
 * String formatting shared by Error and Logger.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;

import java.util.Locale;

final class StringUtils {
    /**
     * Without arguments the text is returned as it is, so messages that already hold a '%' (such
     * as encoded URLs) can be passed as the format.
     */
    @NonNull
    public static String format(@NonNull String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}

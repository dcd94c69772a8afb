/*
 * The image that a custom tab's splash screen shows; the empty reference shows none.
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;

final class CustomTrustedWebActivityImageRef {
    @NonNull
    private static final CustomTrustedWebActivityImageRef EMPTY = new CustomTrustedWebActivityImageRef();

    @NonNull
    public static CustomTrustedWebActivityImageRef getEmpty() {
        return EMPTY;
    }

    private CustomTrustedWebActivityImageRef() {
    }
}

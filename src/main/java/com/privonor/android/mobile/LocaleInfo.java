/*
 * The locale that the authentication widget is shown in; its string form is the widget's locale
 * code, a language tag such as "en-US".
 */
package com.privonor.android.mobile;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class LocaleInfo {
    @NonNull
    private final Locale locale;

    @NonNull
    public static LocaleInfo of(@NonNull Locale locale) {
        return new LocaleInfo(locale);
    }

    @NonNull
    @Override
    public String toString() {
        return locale.toLanguageTag();
    }

    private LocaleInfo(@NonNull Locale locale) {
        this.locale = locale;
    }
}

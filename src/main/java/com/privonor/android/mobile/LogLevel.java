/*
 * The levels that Logger filters by, from the most verbose to the most severe.
 */
package com.privonor.android.mobile;

public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
}

/*
 * Functional listener that receives a package name string for each new install reported.
 */
package com.talvotix.androidsdk.callback

public fun interface OnNewPackageInstallCallback {
    public fun onNewInstall(packageName: String)
}

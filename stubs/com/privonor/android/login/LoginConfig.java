/*
 * Stand-in for the sign-in SDK's configuration: the login project id and the OAuth 2.0 client id.
 */
package com.privonor.android.login;

public final class LoginConfig {
    private final String loginId;
    private final int oauthClientId;

    public LoginConfig(String loginId, int oauthClientId) {
        this.loginId = loginId;
        this.oauthClientId = oauthClientId;
    }

    public String getLoginId() {
        return loginId;
    }

    public int getOauthClientId() {
        return oauthClientId;
    }
}

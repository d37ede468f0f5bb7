// Stand-in for the Facebook Android SDK (sign-in and share service), not the real library:
// the token of the signed-in account, kept in memory only (null while logged out).
package com.facebook;

public final class AccessToken {
    private static AccessToken currentAccessToken;
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}

package com.alritra.alonesdk.internal.login;

/**
 * The signed-in user: set by a successful sns token request, read by orders and pay callbacks.
 */
public class AloneLoginStatus {
    private volatile String uid;
    private volatile String authCode;

    private AloneLoginStatus() {
    }

    public static AloneLoginStatus get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final AloneLoginStatus INS = new AloneLoginStatus();
    }

    public String getUid() {
        return uid;
    }

    public String getAuthCode() {
        return authCode;
    }

    void set(String uid, String authCode) {
        this.uid = uid;
        this.authCode = authCode;
    }
}

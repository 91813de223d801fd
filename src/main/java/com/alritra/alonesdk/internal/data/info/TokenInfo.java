package com.alritra.alonesdk.internal.data.info;

/**
 * A signed-in user on the game server: its uid, auth code and session token.
 */
public class TokenInfo {
    public String uid;
    public String authCode;
    public String token;

    @Override
    public String toString() {
        return "TokenInfo{uid=" + uid + "}";
    }
}

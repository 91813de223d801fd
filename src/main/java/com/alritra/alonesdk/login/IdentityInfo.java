package com.alritra.alonesdk.login;

import java.util.HashMap;

/**
 * Who signed in with an sns: indentity is the user's id there, ids holds its tokens.
 */
public class IdentityInfo {
    public String type;
    public HashMap<String, String> extras;
    public String snsType;
    public String indentity;
    public HashMap<String, String> ids;
}

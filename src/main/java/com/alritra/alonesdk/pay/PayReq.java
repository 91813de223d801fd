package com.alritra.alonesdk.pay;

import java.util.HashMap;

/**
 * A pay request from the game; extras may hold gameId, prodName and prodPrice.
 */
public class PayReq {
    public String cpOrderId;
    public String prodId;
    public String prodCount;
    public HashMap<String, String> extras;
}

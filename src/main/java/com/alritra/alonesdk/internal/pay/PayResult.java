package com.alritra.alonesdk.internal.pay;

/**
 * A paid purchase; it carries nothing more than that it happened.
 */
public class PayResult {
}

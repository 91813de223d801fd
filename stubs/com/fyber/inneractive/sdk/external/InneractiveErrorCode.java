/*
 * Stand-in for Fyber Marketplace's Android SDK (Inneractive, com.fyber.inneractive.sdk.external), which
 * can't be had here: request errors.
 */
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL
}

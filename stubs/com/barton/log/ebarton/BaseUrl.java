/*
 * Stand-in for the barton GA log SDK, which can't be had here: which of its log servers is used.
 */
package com.barton.log.ebarton;

public enum BaseUrl {
    INTERNAL, INTERNATIONAL
}

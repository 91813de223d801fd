package com.alritra.gamesdk.util;

import java.util.UUID;

/**
 * Holds the order track id: one id per process run, sent with every pay report so the reports of
 * one run can be joined.
 */
public class CMacAddr2 {
    private final String orderTrackId = UUID.randomUUID().toString();

    private CMacAddr2() {
    }

    public static CMacAddr2 get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final CMacAddr2 INS = new CMacAddr2();
    }

    public String getOrderTrackId() {
        return orderTrackId;
    }
}

/*
 * A holder of four settings with plain getters and setters; unset strings read as null and
 * biLogEnable as false.
 */
package com.alritra.alonesdk;

/**
 * What the game sets at start: its client id, the sign-in/pay server and the BI log server.
 */
public class AloneConfig {
    /**
     * Each field is volatile so a value set on one thread is seen by later reads on another,
     * though nothing makes a group of sets appear together.
     */
    private volatile String clientId;
    private volatile String server;
    private volatile String biLogServer;
    private volatile boolean biLogEnable;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

    public void setBiLogServer(String biLogServer) {
        this.biLogServer = biLogServer;
    }

    public String getBiLogServer() {
        return biLogServer;
    }

    public void setBiLogEnable(boolean biLogEnable) {
        this.biLogEnable = biLogEnable;
    }

    public boolean isBiLogEnable() {
        return biLogEnable;
    }
}

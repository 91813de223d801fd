/*
 * An immutable event subject built through its Builder: each with-method sets one field and
 * returns the builder for chaining, and build copies the current values into a new InternalAd.
 */
package com.ads.tuyooads.model;

import com.ads.tuyooads.channel.TuYooChannel;

/**
 * What an adapter reports an event for: its slot, channel and network.
 */
public class InternalAd {
    private final String slotId;
    private final TuYooChannel channel;
    private final String networkName;

    private InternalAd(Builder b) {
        slotId = b.slotId;
        channel = b.channel;
        networkName = b.networkName;
    }

    public String getSlotId() {
        return slotId;
    }

    @Override
    public String toString() {
        return "InternalAd{channel=" + channel + ", slotId=" + slotId + ", networkName=" + networkName + "}";
    }

    /**
     * Fields never set stay null; a builder may be reused, since build copies its values rather
     * than sharing them, so later with-calls do not change an ad already built.
     */
    public static class Builder {
        private String slotId;
        private TuYooChannel channel;
        private String networkName;

        public Builder withSoltId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withChannel(TuYooChannel channel) {
            this.channel = channel;
            return this;
        }

        public Builder withNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        public InternalAd build() {
            return new InternalAd(this);
        }
    }
}

/*
 * Immutable record of the ad chosen for a unit: all four fields are set once in the constructor
 * and never change.
 */
package com.ads.tuyooads.model;

import com.ads.tuyooads.channel.TuYooChannel;

/**
 * The ad that won a unit's waterfall: the unit, the slot's channel, slot id and floor price.
 */
public class AdBoxAd {
    private final String unitId;
    private final TuYooChannel channel;
    private final String slotId;
    private final String floorPrice;

    public AdBoxAd(String unitId, TuYooChannel channel, String slotId, String floorPrice) {
        this.unitId = unitId;
        this.channel = channel;
        this.slotId = slotId;
        this.floorPrice = floorPrice;
    }

    public TuYooChannel getChannel() {
        return channel;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getFloorPrice() {
        return floorPrice;
    }

    @Override
    public String toString() {
        // Reads the name and both versions from the channel, so a null channel makes toString
        // throw a NullPointerException; unitId, slotId and floorPrice may be null and print as
        // "null".
        return "AdBoxAd{unitId=" + unitId + ", provider=" + channel.getChannel() + ", slotId=" + slotId
                + ", floorPrice=" + floorPrice + ", sdkVersion=" + channel.getSDKVersion()
                + ", adapterVersion=" + channel.getAdapterVersion() + "}";
    }
}

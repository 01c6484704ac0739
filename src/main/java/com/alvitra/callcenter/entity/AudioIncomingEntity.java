/*
 * Holds incoming audio statistics as plain values with nothing computed or range-checked: each
 * getter returns what its setter last stored, and until then the numbers stay 0 and the codec
 * stays null.
 */
package com.alvitra.callcenter.entity;

public class AudioIncomingEntity  {
    private int packets_received;
    private int packets_lost;
    private double percentage_lost;
    private int bitrate_kbps;
    private String codec;

    /**
     * Kept apart from percentage_lost; this class derives neither value from the packet counts.
     */
    private double percentage_lost_recent;

    public int getPackets_received() {
        return packets_received;
    }

    public void setPackets_received(int packets_received) {
        this.packets_received = packets_received;
    }

    public int getPackets_lost() {
        return packets_lost;
    }

    public void setPackets_lost(int packets_lost) {
        this.packets_lost = packets_lost;
    }

    public double getPercentage_lost() {
        return percentage_lost;
    }

    public void setPercentage_lost(double percentage_lost) {
        this.percentage_lost = percentage_lost;
    }

    public int getBitrate_kbps() {
        return bitrate_kbps;
    }

    public void setBitrate_kbps(int bitrate_kbps) {
        this.bitrate_kbps = bitrate_kbps;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public double getPercentage_lost_recent() {
        return percentage_lost_recent;
    }

    public void setPercentage_lost_recent(double percentage_lost_recent) {
        this.percentage_lost_recent = percentage_lost_recent;
    }
}

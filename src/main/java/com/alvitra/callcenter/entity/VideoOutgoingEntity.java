/*
 * Holds counters and quality figures for sent video. ConferenceStatusUtils parses it from
 * "outgoing" report objects for both the main video and the shared content stream. Unlike the
 * incoming type, it has packets_sent and target_bitrate_kbps. Its loss fractions divide by packets
 * sent alone, because the sent count already includes the lost packets.
 */
package com.alvitra.callcenter.entity;

public class VideoOutgoingEntity {
    private int packets_sent;
    private int packets_lost;
    /**
     * Replaced with packets_lost / packets_sent when packets_sent is positive, so 30 lost out of
     * 1000 sent gives 0.03; otherwise it keeps the parsed value.
     */
    private double percentage_lost;
    private int bitrate_kbps;
    private String codec;
    private int resolution_width;
    private int resolution_height;
    private int target_bitrate_kbps;
    private int frame_rate;
    /**
     * Set from the change in lost over the change in sent between the oldest and newest stored
     * samples.
     */
    private double percentage_lost_recent;

    public int getPackets_sent() {
        return packets_sent;
    }

    public void setPackets_sent(int packets_sent) {
        this.packets_sent = packets_sent;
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

    public int getResolution_width() {
        return resolution_width;
    }

    public void setResolution_width(int resolution_width) {
        this.resolution_width = resolution_width;
    }

    public int getResolution_height() {
        return resolution_height;
    }

    public void setResolution_height(int resolution_height) {
        this.resolution_height = resolution_height;
    }

    public int getTarget_bitrate_kbps() {
        return target_bitrate_kbps;
    }

    public void setTarget_bitrate_kbps(int target_bitrate_kbps) {
        this.target_bitrate_kbps = target_bitrate_kbps;
    }

    public double getPercentage_lost_recent() {
        return percentage_lost_recent;
    }

    public void setPercentage_lost_recent(double percentage_lost_recent) {
        this.percentage_lost_recent = percentage_lost_recent;
    }

    public int getFrame_rate() {
        return frame_rate;
    }

    public void setFrame_rate(int frame_rate) {
        this.frame_rate = frame_rate;
    }
}

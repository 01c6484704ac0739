/*
 * Holds counters and quality figures for received video. ConferenceStatusUtils fills it from the
 * "incoming" objects of a statistics report, for both the main video and the content stream, and
 * then rewrites its two loss fields. packets_received and packets_lost are treated as cumulative
 * totals that are compared across samples. percentage_lost and percentage_lost_recent end up as
 * fractions, such as 0.02 for two percent, not as percentages.
 */
package com.alvitra.callcenter.entity;

public class VideoIncomingEntity {
    private int packets_received;
    private int packets_lost;
    /**
     * Replaced with lost / (received + lost) over the whole call when packets_received is above
     * zero; otherwise it keeps the parsed value.
     */
    private double percentage_lost;
    private int bitrate_kbps;
    private String codec;
    private int resolution_width;
    private int resolution_height;
    private int frame_rate;
    /**
     * Set from the change in lost and received counts between the oldest and newest stored
     * samples; for example, 20 lost and 980 received gives 0.02.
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

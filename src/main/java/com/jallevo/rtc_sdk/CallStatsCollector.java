/*
 * Turns WebRTC StatsReport arrays into a JSON string with a video and an audio section, each split
 * into incoming and outgoing. collectStats routes every "ssrc" report by the send or recv in its
 * id and by its mediaType value, filters names through isVideoStat or isAudioStat, and hands each
 * one to putVideoStat or putAudioStat; those rename it to a public key and record raw counters in
 * fields. "bweforvideo" values go to both video directions unfiltered. buildStatsJson then derives
 * loss percentages from how far the counters moved since the last call and rolls the prev fields
 * forward, so each call describes one interval of intervalSeconds.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.StatsReport;

public class CallStatsCollector {

    /**
     * The prev fields hold the cumulative counters seen at the end of the previous collectStats
     * call and are the baseline for per-interval deltas.
     */
    private long prevVideoRecvPackets;
    private long prevVideoRecvLost;
    private long prevVideoSentPackets;
    private long prevVideoSentLost;
    private long prevVideoRecvBytes;

    private long prevAudioRecvPackets;
    private long prevAudioRecvLost;
    private long prevAudioSentPackets;
    private long prevAudioSentLost;
    private long prevAudioSentBytes;
    private long prevAudioRecvBytes;

    /**
     * Latest cumulative counters parsed from the current batch of reports; a counter missing from
     * a batch keeps its earlier value.
     */
    private long videoRecvPackets;
    private long videoRecvLost;
    private long videoSentPackets;
    private long videoSentLost;
    private long videoRecvBytes;

    private long audioRecvPackets;
    private long audioRecvLost;
    private long audioSentPackets;
    private long audioSentLost;
    private long audioSentBytes;
    private long audioRecvBytes;

    /**
     * Seconds between collectStats calls, used as the divisor that turns byte deltas into
     * bitrates, so callers must pass a positive value.
     */
    private long intervalSeconds;

    /**
     * Result of the latest collectStats call, returned by getLastStatsJson; reset sets it to the
     * empty string.
     */
    private String lastStatsJson;

    CallStatsCollector(Context context,  long intervalSeconds) {
        // The CPU monitor exists only when CpuMonitor reports support and a context is given;
        // collectStats skips CPU logging while it is null.
        if ((CpuMonitor.isSupported()) && (context != null)) {
            this.cpuMonitor = new CpuMonitor(context);
            this.sampleCount = 0;
        }

        this.intervalSeconds = intervalSeconds;
        // reset zeroes every baseline, so the first collectStats afterwards measures deltas
        // against zero, which are the totals since the stream began.
        reset();
    }

    /**
     * Replaces any existing monitor and restarts the ten-sample logging count; with no context or
     * no support the current monitor is kept.
     */
    void initCpuMonitor(Context context) {
        if ((CpuMonitor.isSupported()) && (context != null)) {
            this.cpuMonitor = new CpuMonitor(context);
            this.sampleCount = 0;
        }
    }

    /**
     * Only the prev baselines and the cached JSON are cleared; the current counters keep their
     * values until the next reports overwrite them.
     */
    public void reset() {
        prevVideoRecvPackets = 0;
        prevVideoRecvLost = 0;
        prevVideoSentPackets = 0;
        prevVideoSentLost = 0;
        prevVideoRecvBytes = 0;

        prevAudioRecvPackets = 0;
        prevAudioRecvLost = 0;
        prevAudioSentPackets = 0;
        prevAudioSentLost = 0;
        prevAudioSentBytes = 0;
        prevAudioRecvBytes = 0;
        lastStatsJson = "";
    }

    /**
     * A later value with the same name overwrites an earlier one; the map is used here only to
     * read the report's mediaType.
     */
    private Map<String, String> toValueMap(StatsReport statsReport) {
        Map<String, String> valueMap = new HashMap<>();
        for (StatsReport.Value value : statsReport.values) {
            valueMap.put(value.name, value.value);
        }
        return valueMap;
    }

    /**
     * Whitelist of raw names accepted from ssrc video reports. Names listed here that have no case
     * in putVideoStat, such as googRtt or googJitterBufferMs, still fall to its default branch and
     * are dropped. The set is rebuilt on every call.
     */
    private boolean isVideoStat(String statName) {
        String [] videoStatsPublicNames = {
                "codecImplementationName",
                "packetsLost",
                "packetsReceived",
                "googCodecName",
                "googFrameHeightReceived",
                "googFrameRateReceived",
                "googFrameWidthReceived",
                "googJitterBufferMs",
                "packetsSent",
                "googFrameHeightSent",
                "googFrameRateSent",
                "googFrameWidthSent",
                "googRtt",
                "googFrameRateOutput",
                "googFrameRateDecoded",
                "bytesReceived"
        };

        Set<String> videoStats = new HashSet<>(Arrays.asList(videoStatsPublicNames));

        return(videoStats.contains(statName));
    }

    /**
     * Same role for audio ssrc reports; googRtt, googJitterReceived and googJitterBufferMs pass
     * this check but have no case in putAudioStat, so they are dropped too.
     */
    private boolean isAudioStat(String statName) {
        String [] audioStatsPublicNames = {
                "packetsSent",
                "googCodecName",
                "googRtt",
                "packetsLost",
                "googJitterReceived",
                "packetsReceived",
                "googJitterBufferMs",
                "bytesReceived",
                "bytesSent"};

        Set<String> audioStats = new HashSet<>(Arrays.asList(audioStatsPublicNames));

        return(audioStats.contains(statName));
    }

    /**
     * Maps one raw video stat to its public key in vStats, picking the outgoing or incoming table
     * by vOut, and records packet and byte counters in fields for buildStatsJson. An empty
     * publicName means the name has no mapping and nothing is written. publicName is set before
     * any number is parsed, so a value that fails to parse is still written under its key, as "0".
     */
    private void putVideoStat(JSONObject vStats, boolean vOut, String vName, String vValue) {
        String publicName = "";
        try {
            if (vOut) {
                switch (vName) {
                    case "packetsLost":
                        publicName = "packets_lost";
                        this.videoSentLost = Long.parseLong(vValue);
                        break;
                    case "packetsSent":
                        publicName = "packets_sent";
                        this.videoSentPackets = Long.parseLong(vValue);
                        break;
                    case "googCodecName":
                        publicName = "codec";
                        break;
                    case "googFrameHeightSent":
                        publicName = "resolution_height";
                        break;
                    case "googFrameWidthSent":
                        publicName = "resolution_width";
                        break;
                    // Reached only through the bweforvideo path, since this name is not in the
                    // ssrc whitelist; integer division drops the remainder, e.g. 1234567 becomes
                    // 1234.
                    case "googTransmitBitrate":
                        publicName = "bitrate_kbps";
                        int bitrate = Integer.parseInt(vValue) / 1000;
                        vValue = String.valueOf(bitrate);
                        break;
                    case "googFrameRateSent":
                        publicName = "frame_rate";
                        break;
                    // percentage_lost values come from buildStatsJson already formatted, so they
                    // are passed through unparsed.
                    case "percentage_lost":
                        publicName="percentage_lost";
                        break;
                    default: {
                        publicName = "";
                        break;
                    }
                }
            } else {
                switch (vName) {
                    case "packetsLost":
                        publicName = "packets_lost";
                        this.videoRecvLost = Long.parseLong(vValue);
                        break;
                    case "packetsReceived":
                        publicName = "packets_received";
                        this.videoRecvPackets = Long.parseLong(vValue);
                        break;
                    case "googCodecName":
                        publicName = "codec";
                        break;
                    case "googFrameHeightReceived":
                        publicName = "resolution_height";
                        break;
                    case "googFrameWidthReceived":
                        publicName = "resolution_width";
                        break;
                    // bytesReceived is cumulative, so the rate comes from the change since the
                    // last call: with 250000 bytes now, 100000 before and a 2 s interval the value
                    // is (150000 * 8) / 2 = 600000.
                    case "bytesReceived":
                        publicName = "bitrate_kbps";
                        this.videoRecvBytes = Long.parseLong(vValue);
                        long videoBytes = this.videoRecvBytes;

                        // check for overflow
                        if (prevVideoRecvBytes > videoBytes) {
                            videoBytes = 0;
                        } else {
                            videoBytes -= prevVideoRecvBytes;
                        }

                        vValue = String.valueOf(videoBytes * 8 / this.intervalSeconds);
                        // The byte baseline moves here rather than in buildStatsJson, so each
                        // bytesReceived value is measured against the one from the previous call.
                        prevVideoRecvBytes  = videoRecvBytes;
                        break;
                    case "googFrameRateReceived":
                        publicName = "frame_rate";
                        break;
                    case "percentage_lost":
                        publicName = "percentage_lost";
                        break;
                    default: {
                        publicName = "";
                        break;
                    }
                }
            }
        } catch (NumberFormatException e) {
            Logger2.error("[GARUDA]Statistics", "videoStatisticsToJson:" + e.toString());
            vValue = "0";
        }
        if (publicName.length() > 0) {
            try {
                vStats.put(publicName, vValue);
            } catch (JSONException e) {
                Logger2.error("[GARUDA]Statistics", "videoStatisticsToJson put:" + e.toString());
            }
        }
    }

    /**
     * Audio counterpart of putVideoStat with the same renaming, counter recording and "0"
     * fallback; the bitrate comes from bytesSent for outgoing and from bytesReceived for incoming.
     */
    private void putAudioStat(JSONObject aStats , boolean aOut, String aName, String aValue) {
        String publicName = "";
        try {
            if (aOut) {
                switch (aName) {
                    case "packetsLost":
                        publicName = "packets_lost";
                        this.audioSentLost = Long.parseLong(aValue);
                        break;
                    case "packetsSent":
                        publicName = "packets_sent";
                        this.audioSentPackets = Long.parseLong(aValue);
                        break;
                    case "googCodecName":
                        publicName = "codec";
                        break;
                    case "percentage_lost":
                        publicName = "percentage_lost";
                        break;
                    case "bytesSent": {
                            publicName = "bitrate_kbps";
                            this.audioSentBytes = Long.parseLong(aValue);
                            long audioBytes = this.audioSentBytes;

                            // check for overflow
                            if (prevAudioSentBytes > audioBytes) {
                                audioBytes = 0;
                            } else {
                                audioBytes -= prevAudioSentBytes;
                            }

                            // E.g. 40000 bytes sent now, 24000 before, a 2 s interval: (16000 * 8)
                            // / 2 = 64000.
                            aValue = String.valueOf(audioBytes * 8 / this.intervalSeconds);

                            prevAudioSentBytes = this.audioSentBytes;
                            break;
                        }
                    default: {
                        publicName = "";
                        break;
                    }
                }
            } else {
                switch (aName) {
                    case "googCodecName":
                        publicName = "codec";
                        break;
                    case "packetsLost":
                        publicName = "packets_lost";
                        this.audioRecvLost = Long.parseLong(aValue);
                        break;
                    case "packetsReceived":
                        publicName = "packets_received";
                        this.audioRecvPackets = Long.parseLong(aValue);
                        break;
                    case "bytesReceived":
                        publicName = "bitrate_kbps";
                        this.audioRecvBytes = Long.parseLong(aValue);
                        long bitrate = this.audioRecvBytes;
                        // Same guard as for sent bytes: a counter that went down counts as no
                        // traffic rather than a negative delta.
                        if (prevAudioRecvBytes > bitrate) {
                            bitrate = 0;
                        } else {
                            bitrate -= prevAudioRecvBytes;
                        }

                        bitrate = bitrate * 8 / this.intervalSeconds;
                        aValue = String.valueOf(bitrate);
                        prevAudioRecvBytes = this.audioRecvBytes;
                        break;
                    case "percentage_lost":
                        publicName = "percentage_lost";
                        break;
                    default: {
                        publicName = "";
                        break;
                    }
                }
            }
        } catch (NumberFormatException e) {
            Logger2.error("[GARUDA]Statistics", "audioStatisticsToJson recv:" + e.toString());
            aValue = "0";
        }
        if (publicName.length() > 0) {
            try {
                aStats.put(publicName, aValue);
            } catch (JSONException e) {
                Logger2.error("[GARUDA]Statistics", "audioStatisticsToJson put:" + e.toString());
            }
        }
    }

    /**
     * Adds a percentage_lost entry to each of the four direction objects from counter deltas, then
     * advances the packet baselines and nests everything as video and audio, each holding incoming
     * and outgoing. Returns "" if JSON assembly fails.
     */
    private String buildStatsJson(JSONObject vSentStats, JSONObject vRecvStats, JSONObject aSentStats, JSONObject aRecvStats) {
        JSONObject vidJson = new JSONObject();
        JSONObject audJson = new JSONObject();
        JSONObject statsJson = new JSONObject();

        long pktLost = this.videoRecvLost;
        // For incoming streams the expected packet count is received plus lost, so both deltas are
        // added: received 970 and lost 30 now against 490 and 10 before gives 500 packets and 20
        // lost, which is 4.00.
        long prevPackets = this.videoRecvPackets + this.videoRecvLost - this.prevVideoRecvPackets;
        prevPackets -= this.prevVideoRecvLost;
        pktLost -= this.prevVideoRecvLost;
        double lost = 0;
        // A zero or negative packet count, or a loss counter that went down, reports 0 instead of
        // dividing by zero or going negative.
        if (prevPackets > 0 && pktLost >= 0)
            lost = pktLost*1.0/prevPackets*100.0;
        // The decimal separator follows the device's default locale, so some locales give a comma,
        // e.g. "4,00".
        putVideoStat(vRecvStats, false, "percentage_lost", String.format(Locale.getDefault(),"%1.2f", lost));


        pktLost = this.videoSentLost;
        // Outgoing loss is measured against packets sent alone: 1000 sent against 500 before, with
        // loss rising from 5 to 15, gives 10 / 500 * 100 = 2.00.
        prevPackets = this.videoSentPackets - prevVideoSentPackets;
        pktLost -=this.prevVideoSentLost;
        lost = 0;
        if (prevPackets > 0 && pktLost >= 0)
            lost = pktLost*1.0/prevPackets*100.0;
        putVideoStat(vSentStats, true, "percentage_lost", String.format(Locale.getDefault(),"%1.2f", lost));


        pktLost = this.audioRecvLost;
        // Same received-plus-lost denominator as for incoming video.
        prevPackets = this.audioRecvPackets + this.audioRecvLost - this.prevAudioRecvPackets;
        prevPackets -= this.prevAudioRecvLost;
        pktLost -= this.prevAudioRecvLost;
        lost = 0;
        if (prevPackets > 0 && pktLost >= 0)
            lost = pktLost*1.0/prevPackets*100.0;
        putAudioStat(aRecvStats, false, "percentage_lost", String.format(Locale.getDefault(),"%1.2f", lost));


        pktLost = this.audioSentLost;
        // Same sent-only denominator as for outgoing video.
        prevPackets = this.audioSentPackets - this.prevAudioSentPackets;
        pktLost -= this.prevAudioSentLost;
        lost = 0;
        if (prevPackets > 0 && pktLost >= 0)
            lost = pktLost*1.0/prevPackets*100.0;
        putAudioStat(aSentStats, true, "percentage_lost", String.format(Locale.getDefault(),"%1.2f", lost));

        // Baselines may advance only after all four percentages are computed; moving this earlier
        // would make every delta zero.
        this.prevVideoRecvPackets = this.videoRecvPackets;
        this.prevVideoRecvLost = this.videoRecvLost;
        this.prevVideoSentLost = this.videoSentLost;
        this.prevVideoSentPackets = this.videoSentPackets;

        this.prevAudioSentLost = this.audioSentLost;
        this.prevAudioSentPackets = this.audioSentPackets;

        this.prevAudioRecvLost = this.audioRecvLost;
        this.prevAudioRecvPackets = this.audioRecvPackets;

        try {
            vidJson.put("incoming", vRecvStats);
            vidJson.put("outgoing", vSentStats);

            audJson.put("incoming", aRecvStats);
            audJson.put("outgoing", aSentStats);

            statsJson.put("video", vidJson);
            statsJson.put("audio", audJson);

            return statsJson.toString();
        } catch (JSONException e) {
            Logger2.error("[GARUDA]Statistics", "StatisticsToString:" + e.toString());
            return "";
        }
    }

    /**
     * Entry point for one stats sample. A report is classified by type "ssrc" plus "send" or
     * "recv" in its id, and its mediaType value then picks video or audio. The returned JSON is
     * also cached for getLastStatsJson. Each call advances the baselines while bitrates are
     * divided by the fixed intervalSeconds, so calls must come at that spacing for the rates to
     * hold.
     */
    public String collectStats(StatsReport[] reports) {
        JSONObject vSentStats = new JSONObject();
        JSONObject vRecvStats = new JSONObject();
          JSONObject aSentStats = new JSONObject();
         JSONObject aRecvStats = new JSONObject();

        for (StatsReport report: reports) {
            if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("send")) {
                Map<String, String> rep = toValueMap(report);
                String report_type = rep.get("mediaType");
                if (report_type.equals("video")) {
                    for (StatsReport.Value value : report.values) {
                        if (isVideoStat(value.name)) {
                               putVideoStat(vSentStats , true, value.name, value.value);
                        }
                     }
                } else if (report_type.equals("audio")) {
                    for (StatsReport.Value value: report.values) {
                        if (isAudioStat(value.name)) {
                            putAudioStat(aSentStats , true, value.name, value.value);
                        }
                    }
                }
            } else if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("recv")) {
                Map<String, String> rep = toValueMap(report);
                String report_type = rep.get("mediaType");
                if (report_type.equals("video")) {
                    for (StatsReport.Value value : report.values) {
                        if (isVideoStat(value.name)) {
                            putVideoStat(vRecvStats , false, value.name, value.value);
                        }
                    }
                } else if (report_type.equals("audio")) {
                    for (StatsReport.Value value: report.values) {
                        if (isAudioStat(value.name)) {
                            putAudioStat(aRecvStats , false, value.name, value.value);
                        }
                    }
                }
            } else if (report.id.equals("bweforvideo")) {
                toValueMap(report);
                for (StatsReport.Value value: report.values) {
                    // Bandwidth-estimate values skip the whitelist and are offered to both video
                    // directions; only names with a case in the matching switch, such as
                    // googTransmitBitrate for outgoing, end up in the output.
                    if ( value.name.equals("googBucketDelay") || value.name.equals("googRetransmitBitrate") ) {
                        continue;
                    }
                    putVideoStat(vSentStats, true, value.name, value.value);
                    putVideoStat(vRecvStats, false, value.name, value.value);
                }                       }
        }
        // Log CPU stats every 10 samples.
        if (this.cpuMonitor != null) {
            // CPU usage is logged once every ten collectStats calls, and sampleCount restarts at
            // zero after each log line.
            sampleCount++;
            if (sampleCount >= 10) {
                sampleCount = 0;
                Logger2.info("[GARUDA]Statistics", "CPU%: " + this.cpuMonitor.getCpuUsage() + "/" + this.cpuMonitor.getCpuAverage()+ ". Freq: "+ this.cpuMonitor.getFrequency());
            }
        }
        // buildStatsJson must run after every report is parsed, because it reads the counters the
        // put methods just set.
        lastStatsJson = buildStatsJson(vSentStats, vRecvStats, aSentStats, aRecvStats);
        return lastStatsJson;
    }

    /**
     * Returns the JSON from the latest collectStats, or "" before the first call and after reset.
     */
    String getLastStatsJson() {
        return lastStatsJson;
    }

    /**
     * Set only when CPU sampling is supported and a context was supplied; null turns CPU logging
     * off.
     */
    private CpuMonitor cpuMonitor;
    /**
     * Number of collectStats calls since the last CPU log line.
     */
    private int sampleCount;
}

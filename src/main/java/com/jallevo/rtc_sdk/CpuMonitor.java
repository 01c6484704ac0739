package com.jallevo.rtc_sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU load from /proc/stat, measured between two reads, and the current frequency of cpu0.
 */
class CpuMonitor {
    private static final String STAT_FILE = "/proc/stat";
    private static final String FREQ_FILE = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";

    private long lastBusy;
    private long lastTotal;
    private long usageSum;
    private int usageCount;

    CpuMonitor(Context context) {
        readUsage();
    }

    static boolean isSupported() {
        return new File(STAT_FILE).canRead();
    }

    /**
     * Percent of the time the CPUs were busy since the previous call (or since construction).
     */
    synchronized int getCpuUsage() {
        int usage = readUsage();
        usageSum += usage;
        usageCount++;
        return usage;
    }

    /**
     * Mean of the usages returned by getCpuUsage so far, 0 before the first.
     */
    synchronized int getCpuAverage() {
        return usageCount == 0 ? 0 : (int) (usageSum / usageCount);
    }

    /**
     * Current frequency of cpu0 in MHz, 0 when it cannot be read.
     */
    int getFrequency() {
        String line = readFirstLine(FREQ_FILE);
        try {
            return line == null ? 0 : (int) (Long.parseLong(line.trim()) / 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int readUsage() {
        String line = readFirstLine(STAT_FILE);
        if (line == null || !line.startsWith("cpu ")) {
            return 0;
        }
        String[] fields = line.substring(4).trim().split("\\s+");
        long total = 0;
        long idle = 0;
        for (int i = 0; i < fields.length; i++) {
            long value = Long.parseLong(fields[i]);
            total += value;
            // idle and iowait
            if (i == 3 || i == 4) {
                idle += value;
            }
        }
        long busy = total - idle;
        long deltaTotal = total - lastTotal;
        int usage = deltaTotal <= 0 ? 0 : (int) (100 * (busy - lastBusy) / deltaTotal);
        lastBusy = busy;
        lastTotal = total;
        return usage;
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Stores a device's parameters as strings by key and parses lists of supported values out of them.
 * setParameter keeps each value's toString text. The three getSupported methods read a key through
 * items, which splits on commas, trims each entry and drops empty ones, and then parse each entry.
 * A missing key gives an empty list.
 */
package com.zalmezo.camera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local parameter set of one VHD video device, as string values by key. The device's native side
 * lists what it supports under "supported pixfmt" (pixel formats), "supported size <pixfmt>"
 * (WxH entries) and "supported framerate <pixfmt>", each a comma-separated list.
 */
public class Parameter {

    public static class PixelSize {
        public int width;
        public int height;

        @Override
        public String toString() {
            return width + "x" + height;
        }
    }

    public static class QP {
        public int minqp = -1;
        public int maxqp = -1;
    }

    private final VHDVideoDevice mDevice;
    private final Map<String, String> mValues = new HashMap<>();

    public Parameter(VHDVideoDevice device) {
        mDevice = device;
    }

    public synchronized void setParameter(String key, Object value) {
        // A null value is stored as null, and items then treats the key as missing.
        mValues.put(key, value == null ? null : value.toString());
    }

    public synchronized String getParameter(String key) {
        return mValues.get(key);
    }

    /**
     * Integer.valueOf throws NumberFormatException on a non-numeric entry, so one bad item fails
     * the whole list.
     */
    public List<Integer> getSupportedPixFmt() {
        List<Integer> list = new ArrayList<>();
        for (String item : items("supported pixfmt")) {
            list.add(Integer.valueOf(item));
        }
        return list;
    }

    public List<PixelSize> getSupportedPixelSize(int pixFmt) {
        List<PixelSize> list = new ArrayList<>();
        for (String item : items("supported size " + pixFmt)) {
            // Entries must read like 1920x1080; an entry without an x, or with a part that is not
            // a number, throws out of the method.
            String[] wh = item.split("x");
            PixelSize size = new PixelSize();
            size.width = Integer.parseInt(wh[0].trim());
            size.height = Integer.parseInt(wh[1].trim());
            list.add(size);
        }
        return list;
    }

    public List<Integer> getSupportedFrameRate(int pixFmt) {
        List<Integer> list = new ArrayList<>();
        for (String item : items("supported framerate " + pixFmt)) {
            list.add(Integer.valueOf(item));
        }
        return list;
    }

    /**
     * Both split and trim work on the stored text, so " 30, ,60" yields ["30", "60"].
     */
    private List<String> items(String key) {
        List<String> list = new ArrayList<>();
        String value = getParameter(key);
        if (value != null) {
            for (String item : value.split(",")) {
                if (!item.trim().isEmpty()) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }
}

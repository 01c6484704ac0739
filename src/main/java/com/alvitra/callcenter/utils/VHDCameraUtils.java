/*
 * Keeps track of which camera presets are set. A decimal bitmask in the persistent system property
 * persist.vhd.camera.preset_mask holds one bit per preset index from 0 to 31, and each name lives
 * in PengPreferences under "param_preset_name_<index>". Index i is the character at position
 * length-i-1 of the mask's binary string, so index 0 is the rightmost character. Saving or
 * resetting a preset updates both stores, and the JSON list rebuilds the entries from the mask and
 * the stored names.
 */
package com.alvitra.callcenter.utils;

import android.os.SystemProperties;
import android.util.Log;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.PengPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class VHDCameraUtils {

    private static final String TAG = "VHDCameraUtils";

    /**
     * Integer.toBinaryString drops leading zeros, so the result is only as long as the highest set
     * bit plus one. For example, a property of "5" gives "101", and a missing property gives "0".
     * A negative value, meaning bit 31 is set, gives 32 characters.
     */
    public static String getInitialPresetStr() {
        String initPresetArray = SystemProperties.get("persist.vhd.camera.preset_mask", "0");
        String binB = Integer.toBinaryString(Integer.parseInt(initPresetArray));
        Log.d(TAG, "getInitialPresetStr:" + binB);
        return binB;
    }

    /**
     * A negative index skips the name write but still reaches setPresetSystemValue, which logs and
     * rejects it.
     */
    public static void savePresetStatus(int index, String name) {
        if (index >= 0 && PengPreferences.getInstance() != null) {
            PengPreferences.getInstance().setStringData("param_preset_name_" + index, name);
        }
        setPresetSystemValue(index, true);
    }

    public static void resetPreset(int index) {
        PengPreferences.getInstance().removeData("param_preset_name_" + index);
        setPresetSystemValue(index, false);
    }

    private static void setPresetSystemValue(int index, boolean enable) {
        CustomLogUtil.d(TAG, "setPresetSystemValue, index=" + index + ", enable=" + enable);
        // The index must fit in a 32-bit int, so only 0 to 31 are accepted.
        if (index < 0 || index >= Integer.SIZE) {
            CustomLogUtil.e(TAG, "setPresetSystemValue, index illegal!!!");
            return;
        }
        char[] presetArray = getInitialPresetStr().toCharArray();
        try {
            if (enable) {
                // Widens the mask to the left when the index lies past the current string. For
                // example, "101" with index 4 gives a new length of 5 and a divide of 2. Positions
                // 1 and 2 become '0' and '1' before the old characters are copied in, slot 0 gets
                // '1', and the result is "10101", which is 21.
                if (index >= presetArray.length) {
                    char[] newPresetArray = new char[index + 1];
                    int divide = newPresetArray.length - presetArray.length;
                    for (int i = 1; i < newPresetArray.length; i++) {
                        if (i >= divide) {
                            newPresetArray[i] = presetArray[i - divide];
                        } else {
                            newPresetArray[i] = '0';
                        }
                    }
                    newPresetArray[0] = '1';
                    presetArray = newPresetArray;
                } else {
                    // For example, "101" with index 1 sets position 1, giving "111", which is 7.
                    presetArray[presetArray.length - index - 1] = '1';
                }
            } else {
                // A bit beyond the string's length is already 0, so clearing it changes nothing.
                if (index < presetArray.length) {
                    presetArray[presetArray.length - index - 1] = '0';
                }
            }
            CustomLogUtil.d(TAG, "setPresetName, presetArray=" + String.valueOf(presetArray));
            // A 32-character string starting with '1' (index 31) is stored with bit 31 as the
            // int's sign bit, so the property stays a decimal int.
            SystemProperties.set("persist.vhd.camera.preset_mask", String.valueOf((int) Long.parseLong(String.valueOf(presetArray), 2)));
        } catch (NumberFormatException e) {
            // A NumberFormatException here sets the whole mask back to "0", which clears every
            // preset bit. The stored names are left in PengPreferences.
            e.printStackTrace();
            resetPresetSystemValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetPresetSystemValue() {
        SystemProperties.set("persist.vhd.camera.preset_mask", "0");
    }

    /**
     * Lists every bit of the mask from the highest index down to 0, with status as the character
     * '0' or '1' and an empty name for unset presets. For example, a mask of 5 gives index 2 with
     * status '1', index 1 with status '0', and index 0 with status '1'. The method returns null if
     * reading the mask throws before the array exists.
     */
    public static JSONArray getPresetListJsonArray() {
        JSONArray jsonArray = null;
        try {
            char[] presetArray = getInitialPresetStr().toCharArray();
            jsonArray = new JSONArray();
            int len = presetArray.length;
            for (int i = 0; i < len; i++) {
                JSONObject jsonObj = new JSONObject();
                char status = presetArray[i];
                int realIndex = len - i - 1;
                jsonObj.put("index", realIndex);
                jsonObj.put("name", status == '0' ? "" : PengPreferences.getInstance().getStringData("param_preset_name_" + realIndex));
                jsonObj.put("status", status);
                jsonArray.put(jsonObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

}

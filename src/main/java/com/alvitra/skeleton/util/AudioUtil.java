/*
 * Reads and sets stream volumes through AudioManager, converting between raw volume steps and
 * whole percentages of each stream's maximum. The percentage methods work on whatever stream type
 * is passed in. The music methods work in raw steps and log the resulting level after each change.
 * Each method fetches the AudioManager anew and keeps no state.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class AudioUtil {

    /**
     * Only logs the maximum and current steps for the voice call, system, ring, music and alarm
     * streams; it returns nothing.
     */
    public static void getAudio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVoiceVol= audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int currentVoiceVol= audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        Log.d("AudioUtil_VIOCE_CALL","max : "+ maxVoiceVol + " current : "+ currentVoiceVol);

        int maxSystemVol= audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        int currentSystemVol= audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        Log.d("AudioUtil_SYSTEM","max : "+ maxSystemVol + " current : "+ currentSystemVol);

        int maxRingVol= audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        int currentRingVol= audioManager.getStreamVolume(AudioManager.STREAM_RING);
        Log.d("AudioUtil_RING","max : "+ maxRingVol + " current : "+ currentRingVol);

        int maxMusicVol= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentMusicVol= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.d("AudioUtil_MUSIC","max : "+ maxMusicVol + " current : "+ currentMusicVol);

        int maxAlarmVol= audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        int currentAlarmVol= audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        Log.d("AudioUtil_ALARM","max : "+ maxAlarmVol + " current : "+ currentAlarmVol);
    }

    // 取得目前百分比
    public static int getCurrentVolumePercentageByType(Context context, int voiceType) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVoice = audioManager.getStreamMaxVolume(voiceType);
        int currentVoice = audioManager.getStreamVolume(voiceType);
        int currentVoicePercent = 0;
        // Example: current 7 of maximum 15 gives 7*100/15 = 46.67, which rounds to 47.
        if(maxVoice != 0) // 如果最大音量是0則回傳0，避免DIVIDEDBYZERO
            currentVoicePercent = Math.round((currentVoice * 100f / maxVoice));

        return currentVoicePercent;
    }

    // 設定目前percent
    public static void setCurrentVolumePercentageByType(Context context, int voiceType, int setVoicePercent){
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVoice = audioManager.getStreamMaxVolume(voiceType);
        // Example: 50% of maximum 15 gives 7.5, which rounds to 8. The min on the next line caps
        // inputs above 100%, so 120% gives 18, clamped to 15.
        int setVolumeInTypeVoice = Math.round((setVoicePercent / 100f) * maxVoice);

        audioManager.setStreamVolume(voiceType, Math.min(setVolumeInTypeVoice, maxVoice), AudioManager.FLAG_SHOW_UI);
    }

    // 調整音量
    public static int adjustCurrentVolumePercentageByType(Context context, int voiceType, int voiceCurrentPercent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the sign of the argument matters: any positive value raises the volume one step and
        // any negative value lowers it one step. Zero passes ADJUST_SAME, which changes nothing
        // but still shows the volume UI.
        int leaveOrReturn = voiceCurrentPercent > 0? 1 : (voiceCurrentPercent < 0)? -1 : 0;
        audioManager.adjustStreamVolume(voiceType, leaveOrReturn, AudioManager.FLAG_SHOW_UI);

        // The percentage is read back after the adjustment, not computed from the input.
        return getCurrentVolumePercentageByType(context, voiceType);
    }

    // 取得目前音樂音量
    public static int getMusicVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        int maxMusicVol= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentMusicVol= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        Log.d("AudioUtil_MUSIC","max : "+ maxMusicVol + " current : "+ currentMusicVol);

        return currentMusicVol;
    }

    // 設定目前音樂音量
    public static void setMusicVolume(Context context, int music_vol){

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // music_vol is in raw steps from 0 to the stream maximum, not a percentage; the following
        // call only logs the resulting level.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, music_vol, AudioManager.FLAG_SHOW_UI);
        getMusicVolume(context);
    }

    // 調整音量
    public static void adjustMusicVolume(Context context, int inDirection) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // inDirection goes straight to adjustStreamVolume, so it must be one of the AudioManager
        // ADJUST_ constants.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,inDirection, AudioManager.FLAG_SHOW_UI);
        getMusicVolume(context);
    }
}

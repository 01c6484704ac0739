/*
 * Groups one call-quality level with six statistic holders: incoming and outgoing audio, video and
 * content. The content pair reuses the video holder types instead of having types of its own.
 * Every field starts null and changes only through its setter, so readers must expect a null level
 * or holder for any part that was never filled.
 */
package com.alvitra.callcenter.entity;

public class ConferenceStatusBean  {
    /**
     * Stored as given; nothing in this class derives the level from the holders.
     */
    private CONFERENCE_STATUS_LEVEL conferenceStatusLevel;

    private AudioIncomingEntity audioIncomingEntity;
    private AudioOutgoingEntity audioOutgoingEntity;
    private VideoIncomingEntity videoIncomingEntity;
    private VideoOutgoingEntity videoOutgoingEntity;

    /**
     * Declared with the video types, so content statistics carry exactly the same fields as video
     * ones.
     */
    private VideoIncomingEntity contentIncomingEntity;
    private VideoOutgoingEntity contentOutgoingEntity;

    public CONFERENCE_STATUS_LEVEL getConferenceStatusLevel() {
        return conferenceStatusLevel;
    }

    public void setConferenceStatusLevel(
            CONFERENCE_STATUS_LEVEL conferenceStatusLevel) {
        this.conferenceStatusLevel = conferenceStatusLevel;
    }

    public AudioIncomingEntity getAudioIncomingEntity() {
        return audioIncomingEntity;
    }

    public void setAudioIncomingEntity(AudioIncomingEntity audioIncomingEntity) {
        this.audioIncomingEntity = audioIncomingEntity;
    }

    public AudioOutgoingEntity getAudioOutgoingEntity() {
        return audioOutgoingEntity;
    }

    public void setAudioOutgoingEntity(AudioOutgoingEntity audioOutgoingEntity) {
        this.audioOutgoingEntity = audioOutgoingEntity;
    }

    public VideoIncomingEntity getVideoIncomingEntity() {
        return videoIncomingEntity;
    }

    public void setVideoIncomingEntity(VideoIncomingEntity videoIncomingEntity) {
        this.videoIncomingEntity = videoIncomingEntity;
    }

    public VideoOutgoingEntity getVideoOutgoingEntity() {
        return videoOutgoingEntity;
    }

    public void setVideoOutgoingEntity(VideoOutgoingEntity videoOutgoingEntity) {
        this.videoOutgoingEntity = videoOutgoingEntity;
    }

    public VideoIncomingEntity getContentIncomingEntity() {
        return contentIncomingEntity;
    }

    public void setContentIncomingEntity(VideoIncomingEntity contentIncomingEntity) {
        this.contentIncomingEntity = contentIncomingEntity;
    }

    public VideoOutgoingEntity getContentOutgoingEntity() {
        return contentOutgoingEntity;
    }

    public void setContentOutgoingEntity(VideoOutgoingEntity contentOutgoingEntity) {
        this.contentOutgoingEntity = contentOutgoingEntity;
    }

    /**
     * ordinal() follows this declared order, from 0 for good to 2 for bad.
     */
    public enum CONFERENCE_STATUS_LEVEL {
        LEVEL_GOOD,
        LEVEL_NORMAL,
        LEVEL_BAD
    }
}

/*
 * Holds one conference participant's attributes as flat snake_case fields and turns them into a
 * ParticipantBean through the static convertToParticipantBean. Most flags, such as is_presenting
 * or is_video_call, are kept as strings and copied across unchanged. Only is_muted is interpreted,
 * as a boolean, during conversion, while has_media and is_external are already booleans. Every
 * field except showType carries over to the new bean, and is_muted must be set before conversion.
 */
package com.alvitra.callcenter.entity;

public class PexipParticipantBean {
    private int spotlight;
    private String vendor;
    private String call_direction;
    private String protocol;
    private String display_name;
    /**
     * showType starts at 0 and is the one field convertToParticipantBean does not copy, so a value
     * set here stays on this object only.
     */
    private int showType = 0;
    /**
     * Kept as a string like the other is_ flags; the conversion passes it through without
     * interpreting it.
     */
    private String is_audio_only_call;
    private String is_presenting;
    private String is_streaming_conference;
    private String fecc_supported;
    /**
     * Stored as a double even though setStart_time only accepts a long; the conversion casts it
     * back to long.
     */
    private double start_time;

    private String uuid;
    private String encryption;
    private String rx_presentation_policy;
    private String role;
    private String service_type;
    private String presentation_supported;
    private String overlay_text;
    /**
     * The only string flag the conversion interprets: exactly "YES" maps to muted, and every other
     * non-null value maps to not muted.
     */
    private String is_muted;
    private boolean has_media;
    private String api_url;
    private String local_alias;
    private boolean is_external;
    private String is_video_call;

    private String uri;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getIs_audio_only_call() {
        return is_audio_only_call;
    }

    public void setIs_audio_only_call(String is_audio_only_call) {
        this.is_audio_only_call = is_audio_only_call;
    }

    public String getIs_presenting() {
        return is_presenting;
    }

    public void setIs_presenting(String is_presenting) {
        this.is_presenting = is_presenting;
    }

    public String getIs_streaming_conference() {
        return is_streaming_conference;
    }

    public void setIs_streaming_conference(String is_streaming_conference) {
        this.is_streaming_conference = is_streaming_conference;
    }

    public String getFecc_supported() {
        return fecc_supported;
    }

    public void setFecc_supported(String fecc_supported) {
        this.fecc_supported = fecc_supported;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getRx_presentation_policy() {
        return rx_presentation_policy;
    }

    public void setRx_presentation_policy(String rx_presentation_policy) {
        this.rx_presentation_policy = rx_presentation_policy;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getPresentation_supported() {
        return presentation_supported;
    }

    public void setPresentation_supported(String presentation_supported) {
        this.presentation_supported = presentation_supported;
    }

    public String getOverlay_text() {
        return overlay_text;
    }

    public void setOverlay_text(String overlay_text) {
        this.overlay_text = overlay_text;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getIs_muted() {
        return is_muted;
    }

    public void setIs_muted(String is_muted) {
        this.is_muted = is_muted;
    }

    public double getStart_time() {
        return start_time;
    }

    /**
     * Accepts a long and widens it into the double field, so values set through this method have
     * no fractional part.
     */
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public boolean isHas_media() {
        return has_media;
    }

    public void setHas_media(boolean has_media) {
        this.has_media = has_media;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getLocal_alias() {
        return local_alias;
    }

    public void setLocal_alias(String local_alias) {
        this.local_alias = local_alias;
    }

    /**
     * Boolean getter named is_external rather than isIs_external; convertToParticipantBean reads
     * the external flag through this method.
     */
    public boolean is_external() {
        return is_external;
    }

    public void setIs_external(boolean is_external) {
        this.is_external = is_external;
    }

    public String getCall_direction() {
        return call_direction;
    }

    public void setCall_direction(String call_direction) {
        this.call_direction = call_direction;
    }


    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getIs_video_call() {
        return is_video_call;
    }

    public void setIs_video_call(String is_video_call) {
        this.is_video_call = is_video_call;
    }

    public int getSpotlight() {
        return spotlight;
    }

    public void setSpotlight(int spotlight) {
        this.spotlight = spotlight;
    }

    /**
     * Returns null for a null input. Otherwise it returns a new ParticipantBean with each field
     * except showType copied through the matching camelCase setter, reading this bean only through
     * its getters.
     */
    public static ParticipantBean convertToParticipantBean(PexipParticipantBean bean) {
        if (bean != null) {
            ParticipantBean bean1 = new ParticipantBean();
            bean1.setProtocol(bean.getProtocol());
            bean1.setIsAudioOnlyCall(bean.getIs_audio_only_call());
            bean1.setIsPresenting(bean.getIs_presenting());
            bean1.setIsStreamingConference(bean.getIs_streaming_conference());
            bean1.setFeccSupported(bean.getFecc_supported());
            bean1.setDisplayName(bean.getDisplay_name());
            bean1.setUuid(bean.getUuid());
            bean1.setEncryption(bean.getEncryption());
            bean1.setRxPresentationPolicy(bean.getRx_presentation_policy());
            bean1.setRole(bean.getRole());
            bean1.setServiceType(bean.getService_type());
            bean1.setPresentationSupported(bean.getPresentation_supported());
            bean1.setOverlayText(bean.getOverlay_text());
            bean1.setVendor(bean.getVendor());
            bean1.setApiUrl(bean.getApi_url());
            bean1.setLocalAlias(bean.getLocal_alias());
            bean1.setCallDirection(bean.getCall_direction());
            bean1.setUri(bean.getUri());
            bean1.setIsVideoCall(bean.getIs_video_call());
            // The cast to long drops any fractional part, so a start_time of 1500.9 becomes 1500.
            bean1.setStartTime((long) bean.getStart_time());
            bean1.setSpotlight(bean.getSpotlight());
            // equals is called on the stored string, so is_muted must be non-null here or a
            // NullPointerException is thrown. The match is case-sensitive, so "yes" counts as not
            // muted.
            bean1.setMuted(bean.getIs_muted().equals("YES") ? true : false);
            bean1.setHasMedia(bean.isHas_media());
            bean1.setExternal(bean.is_external());
            return bean1;
        } else
            return null;
    }
}

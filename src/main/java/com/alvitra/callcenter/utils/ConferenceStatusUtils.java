/*
 * Turns a JSON statistics report into a ConferenceStatusBean holding audio, video and optional
 * content-stream entities, then derives packet-loss fractions and an overall good, normal or bad
 * network level. Each successful parse appends its bean to a history of at most ten samples kept
 * in the instance, so successive calls on one instance share that window. "Recent" loss comes from
 * the difference between the oldest and newest entries, while overall loss uses the current totals
 * alone. The steps must run in order: parse, update the history, compute loss, then compute the
 * level, because the loss steps read a history that already contains the new bean.
 */
package com.alvitra.callcenter.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alvitra.callcenter.entity.AudioIncomingEntity;
import com.alvitra.callcenter.entity.AudioOutgoingEntity;
import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.entity.VideoIncomingEntity;
import com.alvitra.callcenter.entity.VideoOutgoingEntity;
import com.alvitra.skeleton.util.GsonUtil;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceStatusUtils {
    private final static String TAG = "ConferenceStatusUtils";

    /**
     * Returns null for a null or empty string, a report without "main", or malformed JSON; in each
     * of these cases the history is left untouched.
     */
    public ConferenceStatusBean parseInfo(String statisticsStr) {
        Log.d(TAG, "statistic str = " + statisticsStr);
        if (TextUtils.isEmpty(statisticsStr)) {
            return null;
        }
        try {
            // optJSONObject returns null instead of throwing, so a missing "main" gives a null
            // result without reaching the catch block.
            JSONObject jsonObject = new JSONObject(statisticsStr);
            JSONObject main = jsonObject.optJSONObject("main");
            if (main == null) {
                return null;
            }
            ConferenceStatusBean bean = new ConferenceStatusBean();

            // getJSONObject throws JSONException if audio, video or any of their incoming or
            // outgoing objects is missing, which ends in the catch below before the history is
            // changed.
            JSONObject audio = main.getJSONObject("audio");
            JSONObject video = main.getJSONObject("video");

            JSONObject audioJSONObject_outgoing = audio.getJSONObject("outgoing");
            JSONObject audioJSONObject_incoming = audio.getJSONObject("incoming");
            JSONObject videoJSONObject_outgoing = video.getJSONObject("outgoing");
            JSONObject videoJSONObject_incoming = video.getJSONObject("incoming");

            // Each sub-object is serialized back to text and mapped onto its entity type by
            // GsonUtil.
            AudioOutgoingEntity audioOutgoingEntity = GsonUtil.parseJsonWithGson(audioJSONObject_outgoing.toString(), AudioOutgoingEntity.class);
            AudioIncomingEntity audioIncomingEntity = GsonUtil.parseJsonWithGson(audioJSONObject_incoming.toString(), AudioIncomingEntity.class);

            VideoOutgoingEntity videoOutgoingEntity = GsonUtil.parseJsonWithGson(videoJSONObject_outgoing.toString(), VideoOutgoingEntity.class);
            VideoIncomingEntity videoIncomingEntity = GsonUtil.parseJsonWithGson(videoJSONObject_incoming.toString(), VideoIncomingEntity.class);
            bean.setAudioIncomingEntity(audioIncomingEntity);
            bean.setAudioOutgoingEntity(audioOutgoingEntity);
            bean.setVideoIncomingEntity(videoIncomingEntity);
            bean.setVideoOutgoingEntity(videoOutgoingEntity);

            //大会中重连后清空之前的工具类数据
            if (statusBeans.size() > 0) {
                // The counters only grow during a call, so a new value below the oldest stored
                // sample signals a restart. For example, an oldest video received count of 5000
                // followed by a new count of 120 clears the window, so no delta spans the restart.
                // Only the four main counters are checked, not the content counters.
                if (videoIncomingEntity.getPackets_received() < statusBeans.getFirst().getVideoIncomingEntity().getPackets_received()
                        || audioIncomingEntity.getPackets_received() < statusBeans.getFirst().getAudioIncomingEntity().getPackets_received()
                        || videoOutgoingEntity.getPackets_sent() < statusBeans.getFirst().getVideoOutgoingEntity().getPackets_sent()
                        || audioOutgoingEntity.getPackets_sent() < statusBeans.getFirst().getAudioOutgoingEntity().getPackets_sent()
                        ) {
                    statusBeans.clear();
                }
            }


            // Content is optional: a missing content or content.video object leaves the content
            // entities unset, and parseContentInfo then skips them.
            JSONObject contentPart = jsonObject.optJSONObject("content");

            if (contentPart != null) {
                JSONObject contenVideo = contentPart.optJSONObject("video");
                JSONObject contentOutgoing = contenVideo == null ? null : contenVideo.optJSONObject("outgoing");
                JSONObject contentIncoming = contenVideo == null ? null : contenVideo.optJSONObject("incoming");

                if (contentIncoming != null) {
                    VideoIncomingEntity contentIncomingEntity = GsonUtil.parseJsonWithGson(contentIncoming.toString(), VideoIncomingEntity.class);
                    bean.setContentIncomingEntity(contentIncomingEntity);
                }
                if (contentOutgoing != null) {
                    VideoOutgoingEntity contentOutgoingEntity = GsonUtil.parseJsonWithGson(contentOutgoing.toString(), VideoOutgoingEntity.class);
                    bean.setContentOutgoingEntity(contentOutgoingEntity);
                }
            }

            //只保留10个
            statusBeans.add(bean);
            // The bean is added before the loss steps, so getLast() is always this bean and
            // getFirst() is the oldest of up to ten samples. On the first call both are the same
            // bean, and every delta is 0.
            if (statusBeans.size() > 10) {
                statusBeans.removeFirst();
            }

            // These three steps fill the percentage_lost_recent fields that calculateNetStatus
            // reads, so they must run before it.
            parseAudioInfo(bean);
            parseVideoInfo(bean);
            parseContentInfo(bean);

            calculateNetStatus(bean);

            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 如果在大会中的话，要保存比较长的一段时间的数据
     */
    private LinkedList<ConferenceStatusBean> statusBeans = new LinkedList<>();

    /**
     * 解析音频部分
     *
     * @param bean
     */
    private void parseAudioInfo(ConferenceStatusBean bean) {
        // Each block reads the same stream from the oldest and newest history entries, which
        // always exist because the current bean was just added.
        if (bean.getAudioIncomingEntity() != null) {

            AudioIncomingEntity audioIncomingEntity = bean.getAudioIncomingEntity();

            // Recent incoming loss is the lost delta over the sum of the lost and received deltas.
            // For example, lost going from 10 to 30 and received going from 990 to 1970 gives 20 /
            // (20 + 980) = 0.02; a negative lost delta is clamped to 0.
            double packetsLost = statusBeans.getLast().getAudioIncomingEntity().getPackets_lost()
                    - statusBeans.getFirst().getAudioIncomingEntity().getPackets_lost();

            double packetsReceived = statusBeans.getLast().getAudioIncomingEntity().getPackets_received()
                    - statusBeans.getFirst().getAudioIncomingEntity().getPackets_received();

            if (packetsLost < 0) {
                packetsLost = 0;
            }

            audioIncomingEntity.setPercentage_lost_recent(packetsLost / (packetsLost + packetsReceived));

            // The overall loss is only recomputed when something was received; otherwise the
            // parsed percentage_lost stays as it was.
            if (audioIncomingEntity.getPackets_received() > 0) {
                audioIncomingEntity.setPercentage_lost((double) audioIncomingEntity.getPackets_lost() / (audioIncomingEntity.getPackets_received() + audioIncomingEntity.getPackets_lost()));
            }
        }

        if (bean.getAudioOutgoingEntity() != null) {
            AudioOutgoingEntity audioOutgoingEntity = bean.getAudioOutgoingEntity();

            double packetsLost = statusBeans.getLast().getAudioOutgoingEntity().getPackets_lost()
                    - statusBeans.getFirst().getAudioOutgoingEntity().getPackets_lost();

            // The change in packets sent already counts the lost ones.
            double packetsSent = statusBeans.getLast().getAudioOutgoingEntity().getPackets_sent()
                    - statusBeans.getFirst().getAudioOutgoingEntity().getPackets_sent();


            if (packetsLost < 0) {
                packetsLost = 0;
            }
            // Outgoing recent loss divides by the sent delta only, so 15 more lost out of 500 more
            // sent gives 0.03.
            audioOutgoingEntity.setPercentage_lost_recent(packetsLost / packetsSent);

            if (audioOutgoingEntity.getPackets_sent() > 0) {
                audioOutgoingEntity.setPercentage_lost((double) audioOutgoingEntity.getPackets_lost() / audioOutgoingEntity.getPackets_sent());
            }
        }
    }


    /**
     * Applies the audio method to the video entities: incoming loss divides by received plus lost,
     * and outgoing loss divides by sent alone.
     */
    private void parseVideoInfo(ConferenceStatusBean bean) {
        if (bean.getVideoIncomingEntity() != null) {
            double packetsLost = statusBeans.getLast().getVideoIncomingEntity().getPackets_lost()
                    - statusBeans.getFirst().getVideoIncomingEntity().getPackets_lost();

            if (packetsLost < 0) {
                packetsLost = 0;
            }

            double packetsReceived = statusBeans.getLast().getVideoIncomingEntity().getPackets_received()
                    - statusBeans.getFirst().getVideoIncomingEntity().getPackets_received();

            bean.getVideoIncomingEntity().setPercentage_lost_recent(packetsLost / (packetsReceived + packetsLost));

            if (bean.getVideoIncomingEntity().getPackets_received() > 0) {
                bean.getVideoIncomingEntity().setPercentage_lost((double) bean.getVideoIncomingEntity().getPackets_lost() / (bean.getVideoIncomingEntity().getPackets_received() + bean.getVideoIncomingEntity().getPackets_lost()));
            }

        }

        if (bean.getVideoOutgoingEntity() != null) {
            double packetsLost = statusBeans.getLast().getVideoOutgoingEntity().getPackets_lost()
                    - statusBeans.getFirst().getVideoOutgoingEntity().getPackets_lost();
            if (packetsLost < 0) {
                packetsLost = 0;
            }

            double packetsSent = statusBeans.getLast().getVideoOutgoingEntity().getPackets_sent()
                    - statusBeans.getFirst().getVideoOutgoingEntity().getPackets_sent();

            bean.getVideoOutgoingEntity().setPercentage_lost_recent(packetsLost / packetsSent);

            if (bean.getVideoOutgoingEntity().getPackets_sent() > 0) {
                bean.getVideoOutgoingEntity().setPercentage_lost((double) bean.getVideoOutgoingEntity().getPackets_lost() / bean.getVideoOutgoingEntity().getPackets_sent());
            }
        }
    }

    /**
     * Content can start partway through the window. When the oldest sample has no content entity,
     * its baselines count as 0 and the delta equals the current totals; for example, 8 lost and
     * 392 received gives 8 / 400 = 0.02.
     */
    private void parseContentInfo(ConferenceStatusBean bean) {
        if (bean.getContentIncomingEntity() != null) {
            int firstPacketLost, firstPacketReceived;
            if (statusBeans.getFirst().getContentIncomingEntity() != null) {
                firstPacketLost = statusBeans.getFirst().getContentIncomingEntity().getPackets_lost();
                firstPacketReceived = statusBeans.getFirst().getContentIncomingEntity().getPackets_received();
            } else {
                firstPacketLost = 0;
                firstPacketReceived = 0;
            }
            double packetsLost = statusBeans.getLast().getContentIncomingEntity().getPackets_lost() - firstPacketLost;
            double packetsReceived = statusBeans.getLast().getContentIncomingEntity().getPackets_received() - firstPacketReceived;

            if (packetsLost < 0) {
                packetsLost = 0;
            }

            bean.getContentIncomingEntity().setPercentage_lost_recent(packetsLost / (packetsReceived + packetsLost));

            if (bean.getContentIncomingEntity().getPackets_received() > 0) {
                bean.getContentIncomingEntity().setPercentage_lost((double) bean.getContentIncomingEntity().getPackets_lost() / (bean.getContentIncomingEntity().getPackets_received() + bean.getContentIncomingEntity().getPackets_lost()));
            }
        }
        // Outgoing content follows the same zero-baseline rule and divides the lost delta by the
        // sent delta.
        if (bean.getContentOutgoingEntity() != null) {
            int firstPacketLost, firstPacketsSent;
            if (statusBeans.getFirst().getContentOutgoingEntity() != null) {
                firstPacketLost = statusBeans.getFirst().getContentOutgoingEntity().getPackets_lost();
                firstPacketsSent = statusBeans.getFirst().getContentOutgoingEntity().getPackets_sent();
            } else {
                firstPacketLost = 0;
                firstPacketsSent = 0;
            }
            double packetsLost = statusBeans.getLast().getContentOutgoingEntity().getPackets_lost() - firstPacketLost;
            double packetsSent = statusBeans.getLast().getContentOutgoingEntity().getPackets_sent() - firstPacketsSent;
            if (packetsLost < 0) {
                packetsLost = 0;
            }
            bean.getContentOutgoingEntity().setPercentage_lost_recent(packetsLost / packetsSent);
            if (bean.getContentOutgoingEntity().getPackets_sent() > 0) {
                bean.getContentOutgoingEntity().setPercentage_lost((double) bean.getContentOutgoingEntity().getPackets_lost() / bean.getContentOutgoingEntity().getPackets_sent());
            }
        }
    }


    /**
     * 计算网络状态
     *
     * @param bean
     */
    private void calculateNetStatus(ConferenceStatusBean bean) {
        // Starts at good and keeps the worst level seen. Levels are compared by enum order, so any
        // level that compares greater than the current one replaces it.
        ConferenceStatusBean.CONFERENCE_STATUS_LEVEL maxStatus = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_GOOD;

        if (bean.getVideoIncomingEntity() != null) {
            ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level;
            // The thresholds are strict: above 0.05 is bad and above 0.02 is normal, so exactly
            // 0.05 is normal and exactly 0.02 is good. A NaN ratio, from a 0/0 delta, fails both
            // tests and counts as good.
            if (bean.getVideoIncomingEntity().getPercentage_lost_recent() > 0.05) {
                level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_BAD;
            } else if (bean.getVideoIncomingEntity().getPercentage_lost_recent() > 0.02) {
                level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_NORMAL;
            } else {
                level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_GOOD;
            }

            if (level.compareTo(maxStatus) > 0) {
                maxStatus = level;
            }
        }

        if (bean.getVideoOutgoingEntity() != null) {
            ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level;
            if (bean.getVideoOutgoingEntity().getPercentage_lost_recent() > 0.05) {
                level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_BAD;
            } else if (bean.getVideoOutgoingEntity().getPercentage_lost_recent() > 0.02) {
                level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_NORMAL;
            } else {
                level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_GOOD;
            }

            // For example, incoming video at 0.03 gives normal and outgoing video at 0.06 gives
            // bad, so the result is bad.
            if (level.compareTo(maxStatus) > 0) {
                maxStatus = level;
            }
        }


        // Audio affects the level only when both video entities are absent, and the content
        // streams never affect it.
        if (bean.getVideoIncomingEntity() == null && bean.getVideoOutgoingEntity() == null) {
            if (bean.getAudioIncomingEntity() != null) {
                ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level;
                if (bean.getAudioIncomingEntity().getPercentage_lost_recent() > 0.05) {
                    level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_BAD;
                } else if (bean.getAudioIncomingEntity().getPercentage_lost_recent() > 0.02) {
                    level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_NORMAL;
                } else {
                    level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_GOOD;
                }

                if (level.compareTo(maxStatus) > 0) {
                    maxStatus = level;
                }
            }
            if (bean.getAudioOutgoingEntity() != null) {
                ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level;
                if (bean.getAudioOutgoingEntity().getPercentage_lost_recent() > 0.05) {
                    level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_BAD;
                } else if (bean.getAudioOutgoingEntity().getPercentage_lost_recent() > 0.02) {
                    level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_NORMAL;
                } else {
                    level = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_GOOD;
                }

                if (level.compareTo(maxStatus) > 0) {
                    maxStatus = level;
                }
            }
        }
        bean.setConferenceStatusLevel(maxStatus);
    }
}

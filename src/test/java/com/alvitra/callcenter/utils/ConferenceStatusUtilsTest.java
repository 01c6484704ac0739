package com.alvitra.callcenter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.entity.ConferenceStatusBean.CONFERENCE_STATUS_LEVEL;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceStatusUtilsTest {

    /** One stats report as the engine gives it, with the incoming video counters varied. */
    private static String stats(int videoReceived, int videoLost) {
        return "{\"main\":{"
                + "\"audio\":{\"incoming\":{\"packets_received\":500,\"packets_lost\":0},"
                + "\"outgoing\":{\"packets_sent\":500,\"packets_lost\":0}},"
                + "\"video\":{\"incoming\":{\"packets_received\":" + videoReceived
                + ",\"packets_lost\":" + videoLost + "},"
                + "\"outgoing\":{\"packets_sent\":900,\"packets_lost\":0}}}}";
    }

    @Test
    public void recentVideoLossGradesTheNetwork() {
        ConferenceStatusUtils utils = new ConferenceStatusUtils();
        // a single report has no window yet: good
        assertEquals(CONFERENCE_STATUS_LEVEL.LEVEL_GOOD,
                utils.parseInfo(stats(1000, 10)).getConferenceStatusLevel());
        // 20 lost of 400 since the first report: 0.05 is still normal
        ConferenceStatusBean normal = utils.parseInfo(stats(1380, 30));
        assertEquals(CONFERENCE_STATUS_LEVEL.LEVEL_NORMAL, normal.getConferenceStatusLevel());
        assertEquals(0.05, normal.getVideoIncomingEntity().getPercentage_lost_recent(), 1e-9);
        // 90 lost of 600 since the first report: bad
        assertEquals(CONFERENCE_STATUS_LEVEL.LEVEL_BAD,
                utils.parseInfo(stats(1510, 100)).getConferenceStatusLevel());
    }

    @Test
    public void outgoingLossIsCountedAgainstThePacketsSent() {
        ConferenceStatusUtils utils = new ConferenceStatusUtils();
        utils.parseInfo(stats(1000, 0));
        // 21 of the 400 video packets sent since the first report were lost: 0.0525 is bad
        ConferenceStatusBean bean = utils.parseInfo(stats(1400, 0)
                .replace("\"packets_sent\":900,\"packets_lost\":0", "\"packets_sent\":1300,\"packets_lost\":21"));
        assertEquals(21.0 / 400, bean.getVideoOutgoingEntity().getPercentage_lost_recent(), 1e-9);
        assertEquals(CONFERENCE_STATUS_LEVEL.LEVEL_BAD, bean.getConferenceStatusLevel());
    }

    @Test
    public void restartedCountersStartANewWindow() {
        ConferenceStatusUtils utils = new ConferenceStatusUtils();
        utils.parseInfo(stats(1000, 0));
        // fewer packets than before: the counters restarted (reconnect), the old window is dropped
        ConferenceStatusBean restarted = utils.parseInfo(stats(100, 50));
        assertEquals(50.0 / 150, restarted.getVideoIncomingEntity().getPercentage_lost(), 1e-9);
        // measured from the restart, 10 lost of 1110, not 60 of 260 from the first report
        ConferenceStatusBean bean = utils.parseInfo(stats(1200, 60));
        assertEquals(10.0 / 1110, bean.getVideoIncomingEntity().getPercentage_lost_recent(), 1e-9);
        assertEquals(CONFERENCE_STATUS_LEVEL.LEVEL_GOOD, bean.getConferenceStatusLevel());
    }

    @Test
    public void reportsWithoutMainStatsAreNotGraded() {
        ConferenceStatusUtils utils = new ConferenceStatusUtils();
        assertNull(utils.parseInfo(""));
        assertNull(utils.parseInfo("{\"content\":{}}"));
        assertNull(utils.parseInfo("{\"main\":{\"audio\":{}}}"));
    }
}

/*
 * Small checks of several utilities: photo detection by file suffix, next-day date arithmetic,
 * blank-string validation and the MyUtil singleton. It also checks two main-looper timers, whose
 * timing is driven by idling the looper for set durations instead of by real time.
 */
package com.alvitra.skeleton.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// a plain Application, without the app's start-up (MyApplication)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileTimeAndValidateRulesTest {

    @Test
    public void photosAreKnownByTheirSuffixAlone() {
        // Case is ignored: .JPG counts the same as a lower-case suffix.
        assertTrue(FileTypeUtils.getMIMEType(new File("/sdcard/DCIM/IMG_1.JPG")));
        assertTrue(FileTypeUtils.getMIMEType(new File("shot.jpeg")));
        assertTrue(FileTypeUtils.getMIMEType(new File("shot.png")));
        // Only the last suffix counts, and gif is not a photo type here.
        assertFalse(FileTypeUtils.getMIMEType(new File("shot.jpg.txt")));
        assertFalse(FileTypeUtils.getMIMEType(new File("anim.gif")));
    }

    @Test
    public void nextDayCrossesMonthYearAndLeapDay() throws Exception {
        // Crosses a year end, reaches 29 February in the leap year 2024, and goes to 1 March in
        // 2023.
        assertEquals("2021-01-01", TimeFormatUtils.getNextDay("2020-12-31", "1"));
        assertEquals("2024-02-29", TimeFormatUtils.getNextDay("2024-02-28", "1"));
        assertEquals("2023-03-01", TimeFormatUtils.getNextDay("2023-02-28", "1"));
    }

    @Test
    public void blankCountsAsNull() {
        assertTrue(ValidateUtils.isNullStr(null));
        // A string of only whitespace counts as null too.
        assertTrue(ValidateUtils.isNullStr(" "));
        assertFalse(ValidateUtils.isNullStr("8001001"));
        assertSame(MyUtil.getInstance(), MyUtil.getInstance());
    }

    @Test
    public void tickerTicksAtOnceThenEveryIntervalUntilStopped() {
        List<Long> ticks = new ArrayList<>();
        TimeTickerUtil ticker = new TimeTickerUtil();
        ticker.startTimeTickWithoutDelay(2, ticks::add);
        // idle runs the first tick at once, with value 0, before any time passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0L), ticks);
        // At 2-second intervals, 4 s brings two more ticks, 1 and 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList(0L, 1L, 2L), ticks);
        ticker.stopTimeTick();
        // After stopTimeTick, 10 more seconds add nothing, so there are still 3 ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(3, ticks.size());
    }

    @Test
    public void timeoutFiresOnceUnlessRemoved() {
        List<String> fired = new ArrayList<>();
        TimeoutUtil timeout = new TimeoutUtil();
        TimeoutUtil.OnTimeoutListener hide = () -> fired.add("hide");
        TimeoutUtil.OnTimeoutListener mute = () -> fired.add("mute");
        timeout.sendMessageTimeout(5000, hide);
        timeout.sendMessageTimeout(5000, mute);
        timeout.removeMessageTimeout(hide);
        // At 4999 ms, the 5000 ms timeouts have not fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertTrue(fired.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("mute"), fired);

        timeout.sendMessageTimeout(1000, hide);
        timeout.sendMessageTimeout(1000, mute);
        // A null listener removes every pending timeout: after 2 s neither hide nor mute fires, so
        // the list still holds only the earlier mute.
        timeout.removeMessageTimeout(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("mute"), fired);
    }
}

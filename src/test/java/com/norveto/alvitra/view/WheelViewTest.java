package com.norveto.alvitra.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {
    private WheelView wheel;
    private int itemHeight;
    private int selectedIndex = -1;
    private String selectedItem;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wheel = new WheelView(activity);
        // offset 2 as in BottomWheelSelectionDialog and TextBottomDialog
        wheel.setOffset(2);
        wheel.setItems(Arrays.asList("10", "20", "30", "40", "50"));
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                selectedIndex = index;
                selectedItem = item;
            }
        });
        activity.setContentView(wheel);
        shadowOf(Looper.getMainLooper()).idle();
        itemHeight = wheel.getHeight() / 5;
    }

    private void releaseAt(int scrollY) {
        wheel.scrollTo(0, scrollY);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void settlesOnTheNearestItemAndReportsItWithThePaddingCounted() {
        releaseAt(itemHeight * 2 + itemHeight / 3);

        assertEquals(4, selectedIndex);
        assertEquals("30", selectedItem);
        assertEquals(itemHeight * 2, wheel.getScrollY());
        // the callers map the index back to their list by taking the offset off
        assertEquals("30", Arrays.asList("10", "20", "30", "40", "50").get(selectedIndex - 2));
    }

    @Test
    public void aFlingPastTheEndStopsOnTheLastItem() {
        releaseAt(itemHeight * 20);

        assertEquals(6, selectedIndex);
        assertEquals("50", selectedItem);
    }

    @Test
    public void setSeletionPicksTheItemWithoutReporting() {
        wheel.setSeletion(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("40", wheel.getSeletedItem());
        assertEquals(3, wheel.getSeletedIndex());
        assertEquals(itemHeight * 3, wheel.getScrollY());
        assertEquals(-1, selectedIndex);
    }
}

/*
 * Robolectric tests of WheelView's snapping and reporting, and of how BottomWheelSelectionDialog
 * maps the chosen label back to its item. The wheel gets offset 2 and five items and is laid out
 * in an activity. The test takes one row's height as a fifth of the wheel's height, so it assumes
 * 2 + 1 + 2 = 5 visible rows: two padding rows, the middle row and two more. A release is imitated
 * by scrolling to a position, sending ACTION_UP and then advancing the main looper.
 */
package com.norveto.alvitra.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;

import com.norveto.alvitra.R;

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
    /**
     * -1 means onSelected has not been called yet; the setSeletion test relies on it staying so.
     */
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
        // With offset 2, five rows are visible, so one row is a fifth of the height.
        itemHeight = wheel.getHeight() / 5;
    }

    private void releaseAt(int scrollY) {
        wheel.scrollTo(0, scrollY);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Advances the looper's clock by 200 ms so the tasks that the release queued, including
        // delayed ones, run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void settlesOnTheNearestItemAndReportsItWithThePaddingCounted() {
        // Two and a third rows down: the nearest whole row is 2, so the middle shows list item 2,
        // "30". The reported index counts the two padding rows, giving 2 + 2 = 4, and the scroll
        // settles at exactly two rows.
        releaseAt(itemHeight * 2 + itemHeight / 3);

        assertEquals(4, selectedIndex);
        assertEquals("30", selectedItem);
        assertEquals(itemHeight * 2, wheel.getScrollY());
        // the callers map the index back to their list by taking the offset off
        assertEquals("30", Arrays.asList("10", "20", "30", "40", "50").get(selectedIndex - 2));
    }

    @Test
    public void aFlingPastTheEndStopsOnTheLastItem() {
        // Twenty rows is far past the last item, which is centred at four rows, so the wheel is
        // expected to stop there: index 4 + 2 = 6, "50".
        releaseAt(itemHeight * 20);

        assertEquals(6, selectedIndex);
        assertEquals("50", selectedItem);
    }

    @Test
    public void setSeletionShowsTheItemWithoutReportingIt() {
        // The argument is a list index without the padding, so 3 is "40", and the wheel is
        // expected to scroll three rows.
        wheel.setSeletion(3);
        shadowOf(Looper.getMainLooper()).idle();

        // "40" sits in the middle row
        assertEquals(itemHeight * 3, wheel.getScrollY());
        assertEquals(-1, selectedIndex);
    }

    @Test
    public void theBottomDialogHandsOnTheItemBehindTheChosenLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] chosen = new Object[1];
        BottomWheelSelectionDialog<Integer> dialog =
                new BottomWheelSelectionDialog<>(activity, Arrays.asList(15, 30, 60), Arrays.asList("15 min", "30 min", "1 h"));
        dialog.setSelectionListener(item -> chosen[0] = item);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        WheelView dialogWheel = dialog.findViewById(R.id.wv);
        // The same five-row assumption as in setUp.
        int height = dialogWheel.getHeight() / 5;

        // Two rows down centres the third label, "1 h", so pressing confirm should pass 60 to the
        // listener.
        dialogWheel.scrollTo(0, height * 2);
        dialogWheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        dialog.findViewById(R.id.sure).performClick();

        assertEquals(60, chosen[0]);
    }

    @Test
    public void theBottomDialogConfirmedUntouchedGivesTheFirstItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] chosen = new Object[1];
        BottomWheelSelectionDialog<Integer> dialog =
                new BottomWheelSelectionDialog<>(activity, Arrays.asList(15, 30, 60), Arrays.asList("15 min", "30 min", "1 h"));
        dialog.setSelectionListener(item -> chosen[0] = item);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Without any scroll the first label is current, so confirming gives its item, 15.
        dialog.findViewById(R.id.sure).performClick();

        assertEquals(15, chosen[0]);
    }
}

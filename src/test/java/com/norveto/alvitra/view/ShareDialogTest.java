/*
 * Robolectric tests of ShareDialog.showShareDialog, run with a mode argument of 1 in one test and
 * 0 in the other. Each test builds a bare activity, opens the dialog and finds the dialog's
 * RecyclerView by walking its window's view tree. It then checks the cell count, the cell labels,
 * what the listener receives on a click and whether the click closes the dialog. The listener only
 * writes the picked ShareType into the chosen field, so each assertion reads that field.
 */
package com.norveto.alvitra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDialogTest {
    /**
     * Stays null until the dialog's listener fires; JUnit makes a new test instance for each test
     * method, so one test's click cannot show up in the other.
     */
    private ShareDialog.ShareType chosen;

    private RecyclerView show(Activity activity, int from, Dialog[] dialog) {
        // The dialog goes back through the one-element array, so the caller gets both the list and
        // the dialog from one call.
        dialog[0] = ShareDialog.showShareDialog(activity, from, type -> chosen = type);
        // Runs the tasks queued on the main looper so the dialog's views, including the list
        // cells, exist before the search and the getChildAt calls.
        shadowOf(Looper.getMainLooper()).idle();
        return findRecycler((ViewGroup) dialog[0].getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order: returns the first RecyclerView found at any depth, or
     * null when the tree has none.
     */
    private static RecyclerView findRecycler(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecycler((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String label(RecyclerView list, int position) {
        // getChildAt counts laid-out child views, not adapter positions; the two match here only
        // because all eight cells are laid out.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_share_item_txt)).getText().toString();
    }

    @Test
    public void theInviteMenuOffersContactsAndATapReportsTheTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog[] dialog = new Dialog[1];
        RecyclerView list = show(activity, 1, dialog);

        // eight targets fill two rows of four
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.share_type_contact), label(list, 0));
        assertEquals(activity.getString(R.string.share_type_wxwork), label(list, 3));

        // Index 3 is the last cell of the first row of four, which the test expects to be the
        // WeCom target.
        list.getChildAt(3).performClick();
        assertEquals(ShareDialog.ShareType.SHARE_TYPE_COMPANY_WEIXIN, chosen);
        assertFalse(dialog[0].isShowing());
    }

    @Test
    public void afterBookingThereIsNoContactsEntryAndPlaceholdersDoNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog[] dialog = new Dialog[1];
        RecyclerView list = show(activity, 0, dialog);

        assertEquals(8, list.getAdapter().getItemCount());
        // Mode 0 starts with the protocol target instead of contacts, but still gives eight cells.
        assertEquals(activity.getString(R.string.share_type_protocol), label(list, 0));
        // seven targets, so the last cell is a hidden placeholder
        View placeholder = list.getChildAt(7);
        assertEquals(View.INVISIBLE, placeholder.getVisibility());
        placeholder.performClick();
        // chosen still null shows the listener never fired, and the open dialog shows the click on
        // the placeholder was ignored.
        assertNull(chosen);
        assertTrue(dialog[0].isShowing());
    }
}

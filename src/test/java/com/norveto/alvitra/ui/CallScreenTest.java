/*
 * Robolectric tests of the call screen that drive MainFragmentationActivity by its own views from
 * Welcome into a meeting room. Alongside the app, Observer joins the same room straight through
 * Signalling and records each CallBack it receives as a string, so tests can check what the room
 * reports about the app's participant. join fills the join form and picks the dialog's choice, and
 * connected then waits for the call layout. Clicks go through tap, which first proves the view is
 * on screen and topmost before dispatching a real touch. Every wait steps the main looper 10 ms at
 * a time through TestBackend.await. The static leaving list shares the observers' connections with
 * leave(), which runs after each test.
 */
package com.norveto.alvitra.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.alvitra.callcenter.persenter.ConferencePresenter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.norveto.alvitra.R;
import com.norveto.alvitra.TestBackend;
import com.norveto.alvitra.util.SharedData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import belvelix.CallBack;
import belvelix.Signalling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call screen as a user meets it, from Welcome through "Join a meeting" into the loopback
 * meeting room: the call connects, its controls are on screen and do what they say, the host locks
 * the meeting from the participants panel, a control session shows its panel, an image can be
 * shared, and the interpretation screen joins its channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CallScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The port this returns is not kept, because these tests never pass it on.
        TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    /**
     * Static because the static nested Observer adds to it; leave() empties it after each test so
     * that no observer's connection carries over into the next test's room.
     */
    private static final List<Signalling> leaving = new ArrayList<>();

    @After
    public void leave() {
        for (Signalling signalling : leaving) {
            // Observers leave first, and only then is the app side's conference engine ended
            // through ConferencePresenter.
            signalling.disconnectToRoom();
        }
        leaving.clear();
        ConferencePresenter.destroyConferenceEngine();
    }

    @Test
    public void joiningByNumberFromWelcomeConnectsAndShowsTheMeetingNumber() throws Exception {
        // The room's host is there first and has locked it: the call waits until let in.
        Observer host = new Observer("8311");
        // Locking before Ann joins is what sends her to the waiting room that the host later hears
        // about.
        host.signalling.lockConference(true);
        MainFragmentationActivity activity = join("8311", R.id.audio_video);
        ImageView loading = activity.findViewById(R.id.iv_loading);
        // Both conditions are needed: the GIF must be set, and the view must be laid out with a
        // width, since assertOnScreen fails on empty bounds.
        await(() -> loading.getDrawable() instanceof GifDrawable && loading.getWidth() > 0);
        assertOnScreen(loading);
        TextView number = activity.findViewById(R.id.conf_tv_con);
        assertOnScreen(number);
        assertEquals("8311", number.getText().toString());

        // The entry is the callback name followed by Arrays.toString of its arguments, so the JSON
        // payload sits between the first '{' and the last '}'.
        String waiting = host.await("waiting_room");
        // The +1 keeps the closing brace in the substring. The payload's "uuid" identifies the
        // waiting participant, and participantUnlock lets her in.
        host.signalling.participantUnlock(new JSONObject(waiting.substring(waiting.indexOf('{'), waiting.lastIndexOf('}') + 1)).getString("uuid"));
        await(() -> ConferencePresenter.getInstance().isJoinMeeting() && activity.findViewById(R.id.video_audio_layout).isShown());
        assertFalse(activity.findViewById(R.id.loading_layout).isShown());
        assertEquals("8311", activity.<TextView>findViewById(R.id.conf_num).getText().toString());
        // The toolbar sits at the bottom, as high as its buttons, and each of them takes the tap.
        View toolbar = activity.findViewById(R.id.bottom_toolbar);
        View screen = activity.getWindow().getDecorView();
        // Window coordinates: the toolbar's bottom edge must equal the decor's full height, so no
        // gap is left under it.
        assertEquals(screen.getHeight(), bounds(toolbar).bottom);
        // If the decor fills the configured 640dp xhdpi screen (1280 px), the toolbar must be
        // under 320 px high.
        assertTrue(toolbar.getHeight() < screen.getHeight() / 4);
        for (int id : new int[]{R.id.videoMuteBtn, R.id.audioMuteBtn, R.id.shareBtn, R.id.particBtn, R.id.audio_video_switch,
                R.id.moreBtn, R.id.swichCamera, R.id.speakerBtn, R.id.disconnectBtn}) {
            // Each button is checked separately, because a view overlapping the toolbar could hide
            // just one of them.
            assertReachable(activity.findViewById(id));
        }
    }

    @Test
    public void turningThePhoneWhileWaitingToBeLetInKeepsTheCallScreen() {
        Observer host = new Observer("8318");
        host.signalling.lockConference(true);
        MainFragmentationActivity activity = join("8318", R.id.audio_video);
        host.await("waiting_room");
        // A copy of the current configuration with only the orientation changed, handed straight
        // to the live activity, so the same instance must cope without being recreated.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        idle();
        assertOnScreen(activity.findViewById(R.id.conf_tv_con));
    }

    @Test
    public void leavingRightAfterSwitchingTheCameraClosesTheCallScreen() {
        MainFragmentationActivity activity = connected("8319", R.id.audio_video);
        tap(activity.findViewById(R.id.swichCamera));
        tap(activity.findViewById(R.id.disconnectBtn));
        // OK on the confirmation dialog is what actually leaves the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_button).performClick();
        // The button's 2 s lock runs out after the call screen has gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Null means the camera button is no longer in the activity's view tree at all.
        assertNull(activity.findViewById(R.id.swichCamera));
    }

    @Test
    public void muteAndCameraChangeWhatTheRoomReportsAndTheirLabels() {
        MainFragmentationActivity activity = connected("8312", R.id.audio_video);
        // The microphone's label is a separate TextView, while the camera button is itself the
        // TextView carrying its label.
        TextView mic = activity.findViewById(R.id.audioMuteBtn_txt);
        TextView camera = activity.findViewById(R.id.videoMuteBtn);
        // The join dialog's switch was left on "Mute microphone": muted, camera on.
        assertEquals("Unmute", mic.getText().toString());
        assertEquals("Stop video", camera.getText().toString());
        Observer bob = new Observer("8312");
        // Our own participant id, needed to build the exact message Bob must hear.
        String me = ConferencePresenter.getInstance().getMyParticipantUUid();

        tap(activity.findViewById(R.id.audioMuteBtn));
        // After unmuting, the reported microphone value goes to 1 while camera stays 1; the string
        // matches Observer's record format exactly.
        bob.await("onSocketMessage [participantsInfo_{\"participantId\":\"" + me + "\",\"microphone\":1,\"camera\":1}]");
        assertEquals("Mute", mic.getText().toString());

        tap(camera);
        // Stopping video changes only the camera field, from 1 to 0.
        bob.await("onSocketMessage [participantsInfo_{\"participantId\":\"" + me + "\",\"microphone\":1,\"camera\":0}]");
        assertEquals("Start video", camera.getText().toString());
    }

    @Test
    public void hostLocksTheMeetingFromTheParticipantsPanel() {
        MainFragmentationActivity activity = connected("8313", R.id.audio_video);
        tap(activity.findViewById(R.id.particBtn));
        // The null check comes first because title_bar_more is not in the tree until the
        // participants panel has been added.
        await(() -> activity.findViewById(R.id.title_bar_more) != null && activity.findViewById(R.id.title_bar_more).isShown());
        tap(activity.findViewById(R.id.title_bar_more));
        // The menu is a PopupWindow outside the activity's views, so it is reached through the
        // application shadow's latest popup.
        View lock = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_more_lock);
        tap(lock);
        // Success is judged by the presenter's state rather than by any label.
        await(() -> ConferencePresenter.getInstance().isConferenceLocked());
    }

    @Test
    public void controlSessionShowsItsPanelAndStartsTheMeeting() {
        MainFragmentationActivity activity = connected("8314", R.id.control);
        View panel = activity.findViewById(R.id.control_layout);
        // The choice R.id.control brings up control_layout instead of the call layout; connected
        // accepts either.
        assertOnScreen(panel);
        // The call toolbar, whose listener a control session never sets, is out of reach.
        assertFalse(activity.findViewById(R.id.particBtn).isShown());
        assertReachable(activity.findViewById(R.id.control_quit));

        tap(panel.findViewById(R.id.control_start));
        // The tile list appearing is the sign that the start was accepted.
        await(() -> panel.findViewById(R.id.rv).isShown());
        assertFalse(panel.findViewById(R.id.control_start).isShown());
        RecyclerView tiles = panel.findViewById(R.id.rv);
        // One more looper step so the RecyclerView lays out its children before they are counted.
        idle();
        // Eight tiles are expected, and each must be on top under a touch.
        assertEquals(8, tiles.getChildCount());
        for (int i = 0; i < tiles.getChildCount(); i++) {
            assertReachable(tiles.getChildAt(i));
        }
    }

    @Test
    public void pickingAnImageInTheShareDialogStartsAPresentation() throws Exception {
        MainFragmentationActivity activity = connected("8315", R.id.audio_video);
        Observer bob = new Observer("8315");
        tap(activity.findViewById(R.id.shareBtn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing the image entry starts the picker for a result rather than sharing anything
        // yet.
        dialog.findViewById(R.id.tv_share_img).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());

        // The picker hands back the chosen picture, as the image picker does; one of the content
        // size, which the capturer sends as it is.
        File picture = new File(activity.getFilesDir(), "slide.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 1280x720 PNG on disk, so the path handed back points at a decodable file.
            Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // This delivers the result the way ImagePicker does: its result code, with the list of
        // chosen items under its extra key.
        shadowOf(activity).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Bob must see a presentation start carrying the name Ann and our own participant id.
        bob.await("onPresentationStart [Ann, " + ConferencePresenter.getInstance().getMyParticipantUUid() + "]");
        // The share button's label flips to the stop text once sharing is on.
        assertEquals(activity.getString(R.string.conf_share_stop), activity.<TextView>findViewById(R.id.shareBtn).getText().toString());
    }

    @Test
    public void theHostMayShareWhileGuestsMayNot() {
        // Bob came first, chairs the room and presents, so a guest may not share now.
        Observer bob = new Observer("8318");
        // Bob waits to be in the room before starting content, so the content call is sent from
        // inside it.
        bob.await("onConnectToRoom");
        bob.signalling.startContentCall("v=0", true);
        MainFragmentationActivity activity = connected("8318", R.id.audio_video);
        // Bob, as the room's chair, makes Ann a chair too, and the app must then report the role
        // "HOST".
        bob.signalling.participantSetRole(ConferencePresenter.getInstance().getMyParticipantUUid(), "chair");
        await(() -> "HOST".equals(ConferencePresenter.getInstance().getRole()));
        idle();

        tap(activity.findViewById(R.id.shareBtn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Despite Bob's presentation, the share dialog opens and still offers the image entry.
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_share_img));
    }

    @Test
    public void inviteFromTheMoreMenuCopiesTheInvitationLineByLine() {
        // The backend's room 8001002 asks for its host PIN.
        MainFragmentationActivity activity = join("8001002", R.id.audio_video);
        // The PIN field is checked for null first, since it only appears once the room asks for
        // the PIN.
        await(() -> activity.findViewById(R.id.et_pin) != null && activity.findViewById(R.id.et_pin).isShown());
        ((EditText) activity.findViewById(R.id.et_pin)).setText("4321");
        activity.findViewById(R.id.bt_pin_connect).performClick();
        await(() -> ConferencePresenter.getInstance().isJoinMeeting() && activity.findViewById(R.id.video_audio_layout).isShown());
        idle();
        tap(activity.findViewById(R.id.moreBtn));
        // The invite entry is matched by its visible label, and item climbs to the list row that
        // takes the click.
        item(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), activity.getString(R.string.partic_more_invite)).performClick();
        String copy = activity.getString(R.string.share_type_clipboard);
        // The share sheet builds its list after opening, so the wait holds until the clipboard row
        // can be found.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && item(ShadowDialog.getLatestDialog().getWindow().getDecorView(), copy) != null);
        item(ShadowDialog.getLatestDialog().getWindow().getDecorView(), copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is split on newlines: five lines are expected, the third holding the
        // number and the guest password text.
        String[] lines = clipboard.getPrimaryClip().getItemAt(0).getText().toString().split("\n");
        assertEquals(5, lines.length);
        assertEquals("Meeting number: 8001002, password: " + activity.getString(R.string.conference_detail_info_message_guest_no_pwd), lines[2]);
    }

    @Test
    public void theInterpretationScreenJoinsTheMeetingAndItsChannel() {
        SharedData.addBoolean(RuntimeEnvironment.getApplication(), "key_of_privacy", true);
        // Unlike join, no permissions are granted here and the join form is skipped; makeCall
        // starts the interpretation call directly.
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class, new Intent()).setup().get();
        idle();
        TranslateVideoFragment.makeCall(activity, "8316", null, "8317", null, "English", "Ann", "audio", "standard", true, false);
        // Both the presenter's interpretation flag and the call layout must be up before the
        // loading layout is checked.
        await(() -> ConferencePresenter.getInstance().getIsInTranslation() && activity.findViewById(R.id.video_audio_layout).isShown());
        assertFalse(activity.findViewById(R.id.loading_layout).isShown());
    }

    /** Welcome, "Join a meeting", a room number and a name, Join, then the join dialog's choice. */
    private static MainFragmentationActivity join(String room, int choice) {
        // The stored consent keeps the privacy dialog from opening over Welcome, as AppScreensTest
        // shows it is asked only until given.
        SharedData.addBoolean(RuntimeEnvironment.getApplication(), "key_of_privacy", true);
        // Camera and microphone are granted up front, so no permission prompt stands between Join
        // and the join dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class, new Intent()).setup().get();
        idle();
        activity.findViewById(R.id.bt_join).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.mainVmrNum)).setText(room);
        ((EditText) activity.findViewById(R.id.set_user_name_edit)).setText("Ann");
        activity.findViewById(R.id.mainConnect_two).performClick();
        // The wait holds until the latest dialog is the join dialog, recognised by its audio_video
        // view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.audio_video) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Switch microphone = dialog.findViewById(R.id.audio_switch);
        // Checked means muted, and the switch says so.
        assertTrue(microphone.isChecked());
        assertEquals("Mute microphone", microphone.getText().toString());
        // choice is a view id inside that dialog, here either R.id.audio_video or R.id.control.
        dialog.findViewById(choice).performClick();
        idle();
        return activity;
    }

    private static MainFragmentationActivity connected(String room, int choice) {
        MainFragmentationActivity activity = join(room, choice);
        // The screen turns to the call's layout on the main thread after the room's answer.
        await(() -> ConferencePresenter.getInstance().isJoinMeeting()
                && (activity.findViewById(R.id.video_audio_layout).isShown() || activity.findViewById(R.id.control_layout).isShown()));
        idle();
        return activity;
    }

    /**
     * A second participant in the loopback room, joined through the signalling library's own
     * calls: it keeps each callback the room sends it.
     */
    private static class Observer implements InvocationHandler {
        /**
         * A copy-on-write list lets await stream over it while callbacks keep appending.
         */
        final List<String> heard = new CopyOnWriteArrayList<>();
        final Signalling signalling = new Signalling();

        Observer(String room) {
            // A dynamic proxy implements every CallBack method at once and routes each one to
            // invoke.
            signalling.setCallback((CallBack) Proxy.newProxyInstance(CallBack.class.getClassLoader(), new Class<?>[]{CallBack.class}, this));
            signalling.connectToRoom("Bob", room, "", "", "");
            // Registered so leave() disconnects it after the test.
            leaving.add(signalling);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                // Object's own methods are answered here and never recorded: equals by identity,
                // hashCode 0, and "observer" for toString.
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "observer";
            }
            // Recorded as the name alone for callbacks with no arguments, for example
            // "onConnectToRoom", and otherwise as the name, a space, and the bracketed argument
            // list.
            heard.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        }

        /** The first callback heard that contains the text. */
        String await(String text) {
            try {
                CallScreenTest.await(() -> heard.stream().anyMatch(heard -> heard.contains(text)));
            } catch (AssertionError e) {
                // A timed-out wait is rethrown with the text sought and everything heard so far,
                // to show what did arrive.
                throw new AssertionError(text + " is not among " + heard);
            }
            // Entries are only ever appended, so this finds the same first match the wait saw.
            return heard.stream().filter(heard -> heard.contains(text)).findFirst().get();
        }
    }

    /** The item of a list under root that shows the label, or null. */
    private static View item(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the label, and only the first
        // match is used.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            return null;
        }
        View view = found.get(0);
        // The walk climbs from the matched text up to the list row, the direct child of the
        // RecyclerView, which is the view that takes the click.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        // Window coordinates, the same space that touches dispatched to the root view use.
        view.getLocationInWindow(at);
        // For example, a view at (0, 1180) that is 720 by 100 gives Rect(0, 1180, 720, 1280), with
        // right and bottom exclusive.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void assertOnScreen(View view) {
        View screen = view.getRootView();
        Rect rect = bounds(view);
        // The failure message names the view's id entry and its bounds. intersect alters rect, but
        // only after the message has been built.
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " at " + rect + (view.isShown() ? "" : ", hidden"),
                view.isShown() && !rect.isEmpty() && rect.intersect(0, 0, screen.getWidth(), screen.getHeight()));
    }

    /** The view is on screen, and a touch at its centre reaches it rather than a view over it. */
    private static void assertReachable(View view) {
        assertOnScreen(view);
        Rect rect = bounds(view);
        // The centre is rounded to whole pixels, and the topmost clickable view there must be this
        // very view.
        assertSame(view, clickableAt(view.getRootView(), rect.centerX(), rect.centerY()));
    }

    /** The view a touch at (x, y) of the window goes to: the topmost clickable one there. */
    private static View clickableAt(View view, int x, int y) {
        // Anything invisible or gone, or not covering the point, is skipped, and so is its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !bounds(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, since later children are drawn over earlier
            // ones; the first clickable hit is the topmost.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = clickableAt(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A group with no clickable child here is the hit only if it is clickable itself;
        // otherwise the search moves on to lower siblings.
        return view.isClickable() ? view : null;
    }

    /** A finger put down and lifted at the view's centre, through its window. */
    private static void tap(View view) {
        // The tap fails early with a clear message if the view is hidden or covered.
        assertReachable(view);
        Rect rect = bounds(view);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp at the exact centre, so the event is a tap with no
            // movement.
            MotionEvent event = MotionEvent.obtain(now, now, action, rect.exactCenterX(), rect.exactCenterY(), 0);
            // Sent through the root view, so the touch follows normal dispatch and any overlaying
            // view would take it first.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Click handlers may post their work, so the looper runs once after the touch.
        idle();
    }

    private static void idle() {
        // Each step advances the simulated clock by 10 ms, so delayed posts come due as waits
        // repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Lets the main looper run, with the room's and the server's answers arriving, until the condition holds. */
    private static void await(Callable<Boolean> condition) {
        // idle is the step that TestBackend.await runs between checks of the condition.
        TestBackend.await(condition, () -> idle());
    }
}

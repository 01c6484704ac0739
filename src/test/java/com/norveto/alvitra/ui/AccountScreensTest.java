/*
 * Each test builds MainFragmentationActivity with the privacy flag stored and drives it by clicks
 * and typed text on real views. await idles the main looper in 50 ms steps, for up to 10 seconds,
 * until a condition holds. One server serves the whole class. After each test, reset returns it to
 * its first state and clears the LoginManager, PermissionManager and ContactsManager singletons,
 * so a login or selection from one test is gone in the next. Helpers log in and book through
 * LoginManager and DataRepository directly, skipping the screens. Codes the server issued are read
 * back with BackendServer.lastCode.
 */
package com.norveto.alvitra.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.TestBackend;
import com.norveto.alvitra.contacts.ContactsSelectFragment;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.BottomBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendServer;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account's screens as a user goes through them from the main activity with the consent
 * given, against the backend stand-in: SMS login through the slider check, the logged-in home's
 * booked meetings, Me (phone, password, organisations), a meeting's detail, logout and account
 * deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * The account the login() helper uses; the server's first state must know it, since login()
     * asserts success.
     */
    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "alvitra123";

    /**
     * The port the server chose at start, kept so reset can restart the server where the app's
     * client already points.
     */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        port = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    /** Each test starts with the server's first state and new manager singletons. */
    @After
    public void forgetSingletons() throws Exception {
        // This runs after each test, so the first test relies on the state start() gave.
        TestBackend.reset(port, LoginManager.class, PermissionManager.class, ContactsManager.class);
    }

    @Test
    public void smsLoginPassesTheSliderCheckAtTheFirstSlide() {
        FragmentActivity activity = main();
        // With nobody logged in, the top fragment is WelcomeFragment.
        assertTrue(top(activity) instanceof WelcomeFragment);
        activity.findViewById(R.id.bt_login).performClick();
        idle();
        activity.findViewById(R.id.login_go_smslogin).performClick();
        ((EditText) activity.findViewById(R.id.phone_edittext)).setText(PHONE);
        activity.findViewById(R.id.tv_send_sms).performClick();
        idle();

        // The piece is slid onto the gap where the user sees it.
        Dialog check = ShadowDialog.getLatestDialog();
        SeekBar slider = find(check.getWindow().getDecorView(), SeekBar.class);
        // The slider's parent holds the track as its first child, and the track holds the gap as
        // its first child.
        ViewGroup track = (ViewGroup) ((ViewGroup) slider.getParent()).getChildAt(0);
        View gap = track.getChildAt(0);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(slider);
        // Progress runs 0 to 100 over the track width minus the gap width, so the gap's offset is
        // scaled into it. A gap at 150 px on a 400 px track with a 100 px gap gives 150*100/300 =
        // 50.
        slider.setProgress(Math.round(gap.getTranslationX() * 100 / (track.getWidth() - gap.getWidth())));
        // The start and stop callbacks bracket setProgress, as a drag would. The dialog has closed
        // after the stop, and the code request follows.
        listener.onStopTrackingTouch(slider);
        assertFalse(check.isShowing());
        // The code is typed only after the server has recorded one for this phone.
        await(() -> BackendServer.lastCode(PHONE) != null);

        ((EditText) activity.findViewById(R.id.login_sms_edittext)).setText(BackendServer.lastCode(PHONE));
        View agreement = activity.findViewById(R.id.login_agreement);
        assertTrue(agreement.isShown());
        // The agreement must be visible and ticked before the login button is pressed.
        agreement.performClick();
        activity.findViewById(R.id.login_sms_button).performClick();
        await(() -> top(activity) instanceof MainFragment);
        assertTrue(LoginManager.getInstance().isLogin());
    }

    @Test
    public void homeListsTheBookedMeetingsAndCancelsOne() {
        login();
        // The meetings start one and two hours ahead, and the one booked for the earlier time is
        // expected at row 0.
        book("Weekly review", "8001001", 1);
        book("Design sync", "8001002", 2);
        FragmentActivity activity = main();
        // The toolbar's icons lie within its height, where they can be tapped.
        View more = activity.findViewById(R.id.action_more);
        assertTrue(more.getBottom() <= ((View) more.getParent()).getHeight());
        RecyclerView list = activity.findViewById(R.id.recycler_apointment);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The adapter's data is awaited first, and idle then lays out the rows that getChildAt
        // reads.
        await(() -> adapter.getData().size() == 2);
        idle();
        assertEquals("Weekly review", text(list.getChildAt(0), R.id.tv_appointment_title));
        assertEquals("Design sync", text(list.getChildAt(1), R.id.tv_appointment_title));

        list.getChildAt(0).findViewById(R.id.action_cancel).performClick();
        // Cancelling asks for confirmation, and the OK button sends the request; the list then
        // drops to one.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_button).performClick();
        await(() -> adapter.getData().size() == 1);
        idle();
        assertEquals("Design sync", text(list.getChildAt(0), R.id.tv_appointment_title));

        // Shared to WeChat, which this device lacks, the user is told so.
        list.getChildAt(0).findViewById(R.id.action_share).performClick();
        idle();
        RecyclerView targets = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        targets.getChildAt(2).performClick(); // contacts, protocol, WeChat, ...
        assertEquals(activity.getString(R.string.conference_detail_info_share_weixin_notinstall), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meBindsAPhoneNumberAndChangesThePassword() {
        login();
        FragmentActivity activity = main();
        ((BottomBar) activity.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        idle();
        View name = activity.findViewById(R.id.tv_name);
        // The name must be shown and lie within its parent's height.
        assertTrue(name.isShown() && name.getBottom() <= ((View) name.getParent()).getHeight());

        activity.findViewById(R.id.layout_phone).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.et_bind_phone)).setText("13900000001");
        activity.findViewById(R.id.tv_bind_phone_send).performClick();
        // The bind code is read from the server by phone number, as for login.
        await(() -> BackendServer.lastCode("13900000001") != null);
        ((EditText) activity.findViewById(R.id.et_bind_phone_code)).setText(BackendServer.lastCode("13900000001"));
        activity.findViewById(R.id.bt_bind_phone).performClick();
        // Binding returns to MainFragment, where the phone row's description shows the new number.
        await(() -> top(activity) instanceof MainFragment);
        assertEquals("13900000001", text(activity.findViewById(R.id.layout_phone), R.id.tv_desp));

        activity.findViewById(R.id.layout_reset_pswd).performClick();
        // On the password screen the current password goes into the field with id phone_edittext.
        idle();
        ((EditText) activity.findViewById(R.id.phone_edittext)).setText(PASSWORD);
        ((EditText) activity.findViewById(R.id.pswd_new_edittext)).setText("secret456");
        ((EditText) activity.findViewById(R.id.pswd_new_confirm_edittext)).setText("secret456");
        activity.findViewById(R.id.bt_finish).performClick();
        await(() -> top(activity) instanceof MainFragment);
        // The new number and password are checked by a fresh login through LoginManager, not
        // through the screen.
        assertTrue(login("13900000001", "secret456"));
    }

    @Test
    public void myOrganisationsAreListedUnderTheirTitleAndLeftByTheBackArrow() {
        login();
        FragmentActivity activity = main();
        ((BottomBar) activity.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        idle();
        activity.findViewById(R.id.layout_my_operation).performClick();
        // Waits both for the screen and for its list to hold one row.
        await(() -> top(activity) instanceof OperationMineFragment
                && ((RecyclerView) activity.findViewById(R.id.rv_operation_mine_list)).getChildCount() == 1);
        View screen = ((OperationMineFragment) top(activity)).getView();
        assertEquals(activity.getString(R.string.operation_mine_title), text(screen, R.id.tv_title));
        View back = screen.findViewById(R.id.iv_back);
        assertTrue(back.isShown());
        back.performClick();
        await(() -> top(activity) instanceof MainFragment);
    }

    @Test
    public void theOrganisationFoundForAnEmailIsStillOfferedWhenThePageIsRebuilt() {
        login();
        // The controller is kept so the activity can be rebuilt with recreate later.
        ActivityController<MainFragmentationActivity> screen = mainScreen();
        FragmentActivity activity = screen.get();
        ((BottomBar) activity.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        idle();
        activity.findViewById(R.id.layout_my_operation).performClick();
        await(() -> top(activity) instanceof OperationMineFragment);
        activity.findViewById(R.id.btn_operation_mine_verify).performClick();
        await(() -> top(activity) instanceof OperationEmailFragment);
        ((EditText) activity.findViewById(R.id.et_operation_email)).setText("demo@norveto.example");
        activity.findViewById(R.id.tv_operation_email_send).performClick();
        // The email code is read from the server by address, like the SMS codes.
        await(() -> BackendServer.lastCode("demo@norveto.example") != null);
        ((EditText) activity.findViewById(R.id.et_operation_email_code)).setText(BackendServer.lastCode("demo@norveto.example"));
        activity.findViewById(R.id.bt_operation_email_next).performClick();
        await(() -> top(activity) instanceof OperationSelectionFragment);

        // recreate destroys and rebuilds the activity. The selection screen and the organisation
        // found by the email step must both survive it.
        FragmentActivity rebuilt = screen.recreate().get();
        idle();
        assertTrue(top(rebuilt) instanceof OperationSelectionFragment);
        assertEquals("Norveto Demo", text(rebuilt.getWindow().getDecorView(), R.id.tv_operation_selection_one_item_title));
    }

    @Test
    public void theChosenContactsStayListedWhenTheirPageIsRebuilt() {
        Contacts person = new Contacts();
        person.setUsrOrgId("301");
        person.setName("Li Lei");
        person.setDepartmentId("2");
        // The selection is placed in ContactsManager before the screen is built, and without any
        // login.
        ContactsManager.getInstance().getContactSelectList().put("2", new ArrayList<>(Collections.singletonList(new ContactBean(person))));
        ActivityController<MainFragmentationActivity> screen = mainScreen();
        ((SupportFragment) top(screen.get())).start(ContactsSelectFragment.newInstance(ContactsSelectFragment.ATTENDEE_FROM_CONTACT, null));
        await(() -> top(screen.get()) instanceof ContactsSelectFragment);

        FragmentActivity rebuilt = screen.recreate().get();
        idle();
        // After the rebuild the attendee list still holds the one selected contact.
        assertEquals(1, ((RecyclerView) rebuilt.findViewById(R.id.rv_conference_attendee)).getAdapter().getItemCount());
    }

    @Test
    public void meetingDetailShowsItsPinsAndDialsTheDialInNumber() {
        login();
        book("Weekly review", "8001001", 1);
        FragmentActivity activity = main();
        RecyclerView list = activity.findViewById(R.id.recycler_apointment);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        idle();
        list.getChildAt(0).performClick();
        // The detail comes from the server, so the wait covers both the view existing and its host
        // password being filled.
        await(() -> activity.findViewById(R.id.tv_conference_info_content_host_pwd) != null
                && "5678".equals(text(activity.getWindow().getDecorView(), R.id.tv_conference_info_content_host_pwd)));
        assertEquals("Host password", text(activity.getWindow().getDecorView(), R.id.tv_conference_info_title_host_pwd));
        assertEquals("1234", text(activity.getWindow().getDecorView(), R.id.tv_conference_info_content_guest_pwd));

        RecyclerView sections = find(activity.findViewById(R.id.conference_detail_info), RecyclerView.class);
        // The dial-in row is near the end of the sections list, so the list is scrolled and laid
        // out before the click.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        idle();
        activity.findViewById(R.id.cl_enter_phone).performClick();
        // The first child of the dialog's content view is the sheet, and the sheet's first child
        // holds the two dial-in entries.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup numbers = (ViewGroup) sheet.getChildAt(0);
        assertEquals(2, numbers.getChildCount());
        assertTrue(((TextView) numbers.getChildAt(0)).getText().toString().startsWith("Internal line: +86 10 5555 0100, meeting number 8001001"));
        numbers.getChildAt(0).performClick();
        // Picking an entry starts ACTION_DIAL with a tel: URI of that number, its spaces dropped.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+861055550100", dial.getDataString());
    }

    @Test
    public void logoutReturnsToWelcome() {
        login();
        FragmentActivity activity = settings();
        activity.findViewById(R.id.bt_logout).performClick();
        idle();
        // Logout asks through a dialog, and its logout entry completes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout).performClick();
        await(() -> top(activity) instanceof WelcomeFragment);
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void deletingTheAccountRemovesIt() {
        login();
        FragmentActivity activity = settings();
        activity.findViewById(R.id.layout_unregister).performClick();
        idle();
        activity.findViewById(R.id.btn_unregister).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_button).performClick();
        await(() -> top(activity) instanceof WelcomeFragment);
        assertFalse(LoginManager.getInstance().isLogin());
        // After deletion the same phone and password no longer log in.
        assertFalse(login(PHONE, PASSWORD));
    }

    /**
     * Opens Me through bottom bar child 2, then Settings.
     */
    private static FragmentActivity settings() {
        FragmentActivity activity = main();
        ((BottomBar) activity.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        idle();
        activity.findViewById(R.id.layout_setting).performClick();
        idle();
        return activity;
    }

    /** The main activity with the consent given. */
    private static FragmentActivity main() {
        return mainScreen().get();
    }

    /** The main activity with the consent given, with its controller, which can rebuild it. */
    private static ActivityController<MainFragmentationActivity> mainScreen() {
        // The privacy flag is stored before the activity is built, so the activity starts as if
        // consent had been given.
        SharedData.addBoolean(RuntimeEnvironment.getApplication(), "key_of_privacy", true);
        // setup takes the activity through create, start and resume; idle then runs posted work
        // and the first frames.
        ActivityController<MainFragmentationActivity> screen = Robolectric.buildActivity(MainFragmentationActivity.class, new Intent()).setup();
        idle();
        return screen;
    }

    private static void login() {
        assertTrue(login(PHONE, PASSWORD));
    }

    private static boolean login(String phone, String password) {
        // The slot starts null so await can tell "no reply yet" from a failure: true on onSuccess,
        // false on onFailed.
        Boolean[] result = {null};
        LoginManager.getInstance().loginSystemWithPhonePassword(phone, password, new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                result[0] = true;
            }

            @Override
            public void onFailed(String code) {
                result[0] = false;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    /** Books a meeting that starts in so many hours, as the logged-in user. */
    private static void book(String title, String vmr, int hours) {
        // Times are in seconds: now plus 3600 per hour, so 2 hours is now + 7200. The meeting ends
        // 1800 seconds after it starts.
        long start = System.currentTimeMillis() / 1000 + 3600 * hours;
        String[] reply = {null};
        // Both string arrays are passed empty.
        DataRepository.requestAppointment(title, start, start + 1800, vmr, new String[0], new String[0], new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, okhttp3.Request request, okhttp3.Response response) {
                reply[0] = s;
            }
        });
        await(() -> reply[0] != null);
        // Unless the reply holds code "0", the test fails with the reply as its message.
        assertTrue(reply[0], reply[0].contains("\"code\":\"0\""));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first in child order. It returns the root itself if it matches, otherwise the first
     * match below, or null if none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The top fragment of the Fragmentation stack; tests compare its type to tell which screen
     * shows.
     */
    private static ISupportFragment top(FragmentActivity activity) {
        return SupportHelper.getTopFragment(activity.getSupportFragmentManager());
    }

    /** Runs the main looper's due tasks and frames. */
    private static void idle() {
        // Advances the main looper's clock by 50 ms, running the tasks and frames due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the main looper run, with the server's answers arriving, until the condition holds. */
    private static void await(Callable<Boolean> condition) {
        TestBackend.await(condition, () -> idle());
    }
}

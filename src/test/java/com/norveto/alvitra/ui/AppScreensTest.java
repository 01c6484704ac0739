package com.norveto.alvitra.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norveto.alvitra.R;
import com.norveto.alvitra.TestBackend;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.BottomBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's first screens as a user goes through them, against the backend stand-in on this
 * machine: the launcher's splash and advert lead to the Welcome screen, the privacy consent is
 * kept, a login there reaches the three-tab main screen, and a meeting link asks for a name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        port = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    /** The managers are process singletons holding the application of the test that made them. */
    @After
    public void forgetSingletons() throws Exception {
        TestBackend.reset(port, LoginManager.class, PermissionManager.class);
    }

    @Test
    public void launcherReachesWelcomeAndConsentIsKept() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The server has an advert for every launch. Its picture is fetched first; if it comes,
        // the advert shows and is skipped, else the main screen follows at once.
        await(() -> top(start.get()) instanceof AdFragment || shadowOf(start.get()).peekNextStartedActivity() != null);
        if (top(start.get()) instanceof AdFragment) {
            start.get().findViewById(R.id.count_down).performClick();
            idle();
        }
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(MainFragmentationActivity.class.getName(), next.getComponent().getClassName());
        // The splash is not kept under the main screen.
        await(() -> start.get().isFinishing());

        ActivityController<MainFragmentationActivity> main = Robolectric.buildActivity(MainFragmentationActivity.class, next).setup();
        idle();
        assertTrue(top(main.get()) instanceof WelcomeFragment);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.custom_dialog_ok_button).performClick();
        idle();
        assertTrue(SharedData.readBoolean(main.get(), "key_of_privacy"));
        assertFalse(main.get().isFinishing());
        assertTrue(top(main.get()) instanceof WelcomeFragment);

        // Given once, consent is not asked for again.
        ActivityController<MainFragmentationActivity> again = Robolectric.buildActivity(MainFragmentationActivity.class).setup();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == consent);
        assertTrue(top(again.get()) instanceof WelcomeFragment);
    }

    @Test
    public void loginOnWelcomeReachesTheMainScreenWithThreeTabs() {
        MainFragmentationActivity activity = consentedMain(new Intent());
        activity.findViewById(R.id.bt_login).performClick();
        idle();
        assertTrue(top(activity) instanceof LoginFragment);
        ((EditText) activity.findViewById(R.id.login_accountname_edittext)).setText("demo@norveto.example");
        ((EditText) activity.findViewById(R.id.login_password_edittext)).setText("alvitra123");
        ((CheckBox) activity.findViewById(R.id.login_agreement)).setChecked(true);
        activity.findViewById(R.id.login_submit_button).performClick();
        await(() -> top(activity) instanceof MainFragment);
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(3, ((BottomBar) activity.findViewById(R.id.bottomBar)).getChildCount());
        // Welcome is gone from the stack: back on the main screen leaves the app.
        assertEquals(null, activity.findFragment(WelcomeFragment.class));
    }

    @Test
    public void meetingLinkAsksForTheName() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alvitra://meeting?conference_no=8001001@meeting.example&password=1234"));
        consentedMain(link);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.realname_edittext));
    }

    private static MainFragmentationActivity consentedMain(Intent intent) {
        SharedData.addBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "key_of_privacy", true);
        ActivityController<MainFragmentationActivity> main = Robolectric.buildActivity(MainFragmentationActivity.class, intent).setup();
        idle();
        assertTrue(top(main.get()) instanceof WelcomeFragment);
        return main.get();
    }

    private static ISupportFragment top(FragmentActivity activity) {
        return SupportHelper.getTopFragment(activity.getSupportFragmentManager());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run, with the server's answers arriving, until the condition holds. */
    private static void await(Callable<Boolean> condition) {
        TestBackend.await(condition, () -> idle());
    }
}

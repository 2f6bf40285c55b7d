/*
 * Starts the launcher activity against the stub server and follows where it leads. With no saved
 * user it goes to the login screen, with working saved credentials straight to the main screen,
 * and, when the server reports a newer version, through the update dialog. Tests steer the launch
 * by changing the store's shared appVersion and the saved user preferences, so the version fields
 * are saved before and restored after each test. awaitStarted consumes the intent it returns, so
 * each call sees a new start.
 */
package com.zalnolor.tdces.launch;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.zalnolor.tdces.R;
import com.zalnolor.tdces.TestSupport;
import com.zalnolor.tdces.activities.AndroidOPermissionActivity;
import com.zalnolor.tdces.activities.LoadingActivity;
import com.zalnolor.tdces.activities.LoginActivity;
import com.zalnolor.tdces.activities.MainActivity;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.stubs.StubServer;
import com.zalnolor.tdces.view.UpdateDialogView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 1 (launch): update check, the update dialog and its download, auto-login or the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The store's version values as seeded, kept so restoreVersion can undo the changes tests make
     * to shared state.
     */
    private int seededCode;
    private boolean seededMust;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void rememberVersion() {
        seededCode = StubServer.store().appVersion.versionCode;
        seededMust = StubServer.store().appVersion.mustUpdate;
        // Cleared so a staff left by another test cannot make an auto-login look successful.
        TApplication.staffBean = null;
    }

    @After
    public void restoreVersion() {
        // Restored after every test, pass or fail, because the store outlives a single test and a
        // leftover forced update would block the launch in the other tests.
        StubServer.store().appVersion.versionCode = seededCode;
        StubServer.store().appVersion.mustUpdate = seededMust;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void saveUser(String name, String password) {
        // Writes the preference file and keys that the auto-login path uses, with commit so the
        // values are written before the activity starts.
        app().getSharedPreferences("sp_user_info", Context.MODE_PRIVATE).edit()
                .putString("sp_user_name", name).putString("sp_password", password).commit();
    }

    /** The launcher started as the system does, with the storage permission the user grants. */
    private static LoadingActivity launch() {
        // The storage permission is granted before the activity exists, so the launch runs as if
        // the user had already allowed it.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(LoadingActivity.class).setup().get();
    }

    private static Intent awaitStarted() {
        // Peeks first so the wait does not consume the intent, then takes it so the next call
        // waits for a different start.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static UpdateDialogView awaitUpdateDialog() {
        // Waits until the newest dialog is the update dialog, which appears once the version check
        // has been answered.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialogView);
        return (UpdateDialogView) ShadowDialog.getLatestDialog();
    }

    @Test
    public void freshInstallReachesTheLoginScreen() {
        LoadingActivity loading = launch();
        Intent next = awaitStarted();
        // With no saved user, the launcher goes to login and finishes itself.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        TabLayout tabs = login.findViewById(R.id.activity_login_tab);
        // The login screen has exactly two tabs: log in, then register.
        assertEquals(2, tabs.getTabCount());
        assertEquals("登录", tabs.getTabAt(0).getText().toString());
        assertEquals("注册", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void savedCredentialsReachTheMainScreenWithTheStaffLoaded() {
        saveUser("361002198503120410", "120410");
        launch();
        Intent next = awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Auto-login also loads the staff and sets sysUserID, which is 1 for this seeded user.
        assertEquals("361002198503120410", TApplication.staffBean.getIdNumber());
        assertEquals(1, TApplication.sysUserID);
    }

    @Test
    public void savedCredentialsThatNoLongerLogInGoToLogin() {
        // A saved password that the server rejects sends the launch to login with the server's own
        // message and no staff loaded.
        saveUser("361002198503120410", "000000");
        launch();
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(TApplication.staffBean);
    }

    @Test
    public void anOptionalUpdateCanBeSkipped() {
        // Raising the server's versionCode to 99 makes the launcher show the update dialog; with
        // mustUpdate left as seeded, the dialog offers skip and hides cancel.
        StubServer.store().appVersion.versionCode = 99;
        launch();
        UpdateDialogView dialog = awaitUpdateDialog();
        assertEquals(StubServer.store().appVersion.detail,
                ((TextView) dialog.findViewById(R.id.view_update_dialog_txt_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_update_dialog_btn_cancle).getVisibility());

        // Skipping closes the dialog, and the launch carries on to login because no user is saved.
        dialog.findViewById(R.id.view_update_dialog_btn_skip).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateOffersOnlyUpdateOrExit() {
        StubServer.store().appVersion.versionCode = 99;
        // With mustUpdate set, the dialog hides skip and shows only cancel and update.
        StubServer.store().appVersion.mustUpdate = true;
        launch();
        UpdateDialogView dialog = awaitUpdateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.view_update_dialog_btn_skip).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_update_dialog_btn_cancle).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_update_dialog_btn_update).getVisibility());

        // Back must not dismiss a forced-update dialog, and nothing is started while it stays up.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void updateDownloadsWithProgressThenInstallsOnceAllowed() throws Exception {
        TestSupport.clearFileProviderRoots();
        StubServer.store().appVersion.versionCode = 99;
        launch();
        UpdateDialogView dialog = awaitUpdateDialog();
        // Tapping update swaps the button row for the progress bar.
        dialog.findViewById(R.id.view_update_dialog_btn_update).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.view_update_dialog_view_buttons).getVisibility());
        assertEquals(View.VISIBLE, dialog.progressBar.getVisibility());

        // The progress arrives through the action_updateAPP broadcast; at the end the dialog closes
        // and, without the install permission, AndroidOPermissionActivity asks for it.
        Intent ask = awaitStarted();
        // When the download ends, the bar stands at 100 and the dialog has closed; the saved
        // update.apk must match the stub's tdces.apk in length.
        assertEquals(100, dialog.progressBar.getProgress());
        assertFalse(dialog.isShowing());
        assertEquals(AndroidOPermissionActivity.class.getName(), ask.getComponent().getClassName());
        File apk = new File(app().getExternalFilesDir(null), "update.apk");
        assertEquals(StubServer.file("tdces.apk").toFile().length(), apk.length());

        AndroidOPermissionActivity permission = Robolectric.buildActivity(AndroidOPermissionActivity.class, ask).setup().get();
        // Without the install permission, the permission screen opens the system setting for this
        // package and waits for a result.
        Intent settings = shadowOf(permission).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.zalnolor.tdces", settings.getDataString());

        // The permission is granted before the result comes back, so the screen sees it allowed,
        // finishes, and starts the installer with the APK MIME type.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(permission).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(permission.isFinishing());
        Intent install = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}

/*
 * Walks LoginActivity's register tab through the stub server the way a user would. It fills every
 * field, answers date dialogs and popups, goes through the company search screen, the notice
 * screen and the camera-then-crop flow, then presses register. Each test gets a fresh
 * LoginActivity from @Before, with the tab selected and the region load finished. fill() completes
 * the form, and the tests then check the stub server's Store and TApplication's globals. Screens
 * the form starts are taken from the login activity's queue of started intents and built by hand,
 * because Robolectric records those intents instead of launching them.
 */
package com.zalnolor.tdces.register;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.TestSupport;
import com.zalnolor.tdces.activities.LoginActivity;
import com.zalnolor.tdces.activities.MainActivity;
import com.zalnolor.tdces.activities.NoticeWebViewActivity;
import com.zalnolor.tdces.activities.SearchCompanyActivity;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.fragment.login.RegisterFragment;
import com.zalnolor.tdces.stubs.StubServer;
import com.zalnolor.tdces.stubs.Store;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.stream.Collectors;

/** Job 3: registering a staff account on LoginActivity's "注册" tab, against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Rebuilt before each test; click, type and text look ids up only in this activity, so views
     * in popups, dialogs and other screens need their own lookups.
     */
    private LoginActivity login;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void openRegisterTab() throws Exception {
        TestSupport.clearFileProviderRoots();
        // Granted before the activity is built, for the camera and image-file steps in photo().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tab index 1 is asserted to read 注册 before it is selected.
        TabLayout.Tab tab = ((TabLayout) login.findViewById(R.id.activity_login_tab)).getTabAt(1);
        assertEquals("注册", tab.getText().toString());
        tab.select();
        // Assumes a dialog was shown; getLatestDialog returning null here fails the test.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // 获取区域信息中
    }

    @Test
    public void aCompleteFormCreatesTheAccountAndOpensTheMainScreenLoggedIn() throws Exception {
        String idNumber = "361002199006150028";
        fill(idNumber, "13970000028");
        click(R.id.login_btn_toRegister);
        // A successful registration finishes the login activity; waiting on that confirms the
        // server answered.
        waitUntil(login::isFinishing);

        // started() skips any other intents still queued, including ones with no component, until
        // it reaches the MainActivity intent.
        Intent main = started(MainActivity.class);
        assertEquals(idNumber, TApplication.staffBean.getIdNumber());
        Store store = StubServer.store();
        Store.Staff staff = store.staffByIdNumber(idNumber);
        Store.Account account = store.account(staff.userId);
        assertEquals(account.id, TApplication.sysUserID);
        assertEquals("王芳", account.userName);
        assertEquals("150028", account.password); // the form's password: the ID number's last six digits
        assertEquals("13970000028", account.mobile);
        assertEquals(361000, account.areaId);
        assertEquals(511, account.orgId);
        assertEquals(1, staff.sex);
        assertEquals(Arrays.asList(360000, 361000, 361002), staff.addressRegionList);
        assertEquals(text(R.id.activity_register_et_birth), staff.birthday);
        // Worked: "JX" plus the ID from index 12 on, which is its last six digits 150028.
        assertEquals("JX150028", staff.staffCert.certNo);
        assertEquals("1,4", staff.staffCert.certCategory);
        assertEquals(text(R.id.activity_register_et_firstApplyTime), staff.staffCert.firstApplyTime);
        assertEquals(text(R.id.activity_register_et_expireDate), staff.staffCert.effectDate);
        assertEquals(text(R.id.activity_register_et_effectDate), staff.staffCert.expireDate);
        assertEquals(Arrays.asList(0, 2, 3), staff.attachments.stream().map(a -> a.category).collect(Collectors.toList()));
        for (Store.Attachment a : staff.attachments) { // 身份证照, 免冠照, 证书照: uploaded files
            assertNotNull(a.fileUrl, StubServer.file(a.fileUrl));
        }
        assertEquals(idNumber, TApplication.getInstance().getUserInfo().getUserName()); // saved for the next start

        // The intent the form started is built into MainActivity, which must stay open for the
        // newly logged-in staff.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aChosenPasswordIsTheAccountsPassword() throws Exception {
        String idNumber = "361002199202020042";
        fill(idNumber, "13970000042");
        // Both password fields get the same value, replacing what the form put there.
        type(R.id.activity_register_et_password, "Wf2024pw");
        type(R.id.activity_register_et_passwordAgain, "Wf2024pw");
        click(R.id.login_btn_toRegister);
        waitUntil(login::isFinishing);

        started(MainActivity.class);
        assertEquals("Wf2024pw", StubServer.store().accountByLogin(idNumber).password);
        assertEquals("Wf2024pw", TApplication.getInstance().getUserInfo().getPassword()); // saved for the next start
    }

    @Test
    public void theFormRefusesMissingFieldsAndTheServerAMobileAlreadyTaken() throws Exception {
        // Agreeing first enables the register button, so the empty-field checks below can run and
        // show their toasts.
        agreeToNotice();
        click(R.id.login_btn_toRegister);
        // These validation toasts appear synchronously, so no wait is needed.
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.activity_register_et_IDCard, "36100219910716");
        click(R.id.login_btn_toRegister);
        // A 14-digit ID passes the empty check but fails the length check.
        assertEquals("请输入18位的身份证号", ShadowToast.getTextOfLatestToast());

        String idNumber = "361002199107160036";
        // fill overwrites the short ID; the mobile number already belongs to a seeded account.
        fill(idNumber, "13907940001"); // 张伟's mobile
        click(R.id.login_btn_toRegister);
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal must leave no staff stored for this ID.
        assertNull(StubServer.store().staffByIdNumber(idNumber));
        assertFalse(login.isFinishing());
    }

    /** Fills the form as a user does: asks for the verification code (which the form does not compare), agrees to the notice. */
    private void fill(String idNumber, String mobile) throws Exception {
        type(R.id.activity_register_et_username, "王芳");
        click(R.id.activity_register_rbt_woman);
        type(R.id.activity_register_et_IDCard, idNumber);
        pickDate(R.id.activity_register_et_birth);
        type(R.id.activity_register_et_telphone, mobile);
        click(R.id.fragment_register_txt_getVerificationCode);
        // The button turning disabled is the sign that the code request started its countdown.
        waitUntil(() -> !login.findViewById(R.id.fragment_register_txt_getVerificationCode).isEnabled()); // counting down

        // Province, city and district use the same popup list id; they are picked in this order,
        // province first.
        click(R.id.activity_register_txt_provice);
        pick(popupList(), "江西省");
        click(R.id.activity_register_txt_city);
        pick(popupList(), "抚州市");
        click(R.id.activity_register_txt_dis);
        pick(popupList(), "临川区");

        click(R.id.activity_register_et_region);
        // The region field opens a dialog, not a popup window.
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.view_region_dialog_list), "抚州市");
        click(R.id.activity_register_txt_company);
        // The search screen is built from the intent that tapping the company field queued.
        SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class,
                started(SearchCompanyActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("临川");
        // row() matches by contains, so this partial text finds the longer company name.
        pick((ListView) search.findViewById(R.id.activity_search_company_list), "临川长运");
        assertTrue(search.isFinishing());
        // Polls until the login form shows the company chosen on the search screen.
        waitUntil(() -> text(R.id.activity_register_txt_company).equals("抚州市临川长运客运有限公司"));

        click(R.id.activity_register_et_trainType);
        // The same popup list takes both picks, and the field joins them with a comma, as asserted
        // below.
        ListView types = popupList();
        pick(types, "经营性道路旅客运输驾驶员");
        pick(types, "道路危险货物运输驾驶员");
        assertEquals("经营性道路旅客运输驾驶员,道路危险货物运输驾驶员", text(R.id.activity_register_et_trainType));
        type(R.id.activity_register_et_requirements, "JX" + idNumber.substring(12));
        pickDate(R.id.activity_register_et_firstApplyTime);
        pickDate(R.id.activity_register_et_expireDate);
        pickDate(R.id.activity_register_et_effectDate);

        // Each slot is the name of RegisterFragment's private field for that picture's server
        // path.
        photo(R.id.activity_register_img_photoPath, "photoPath");
        photo(R.id.activity_register_img_IDCard, "idcardPath");
        photo(R.id.activity_register_img_requirements, "certPath");
        agreeToNotice();
    }

    /** Camera, then crop: each app writes the image at PATH_IMAGE_TEMP; then the upload fills the slot. */
    private void photo(int image, String slot) throws Exception {
        click(image);
        // The latest popup window holds the take-photo option.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_take_photo).performClick();
        ShadowActivity shadow = shadowOf(login);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The image is copied before the camera result is delivered, so the file is in place when
        // the form reads it. REPLACE_EXISTING is needed because an earlier photo left a file at
        // that path.
        Files.copy(StubServer.file("photo/sample.jpg"), Paths.get(FileConfigs.PATH_IMAGE_TEMP),
                StandardCopyOption.REPLACE_EXISTING);
        // The camera result leads the form to start the crop intent read next.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadow.receiveResult(crop, Activity.RESULT_OK, null);

        // The fragment is found by type among the attached fragments; get() throws if there is
        // none.
        RegisterFragment form = (RegisterFragment) login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RegisterFragment).findFirst().get();
        Field path = RegisterFragment.class.getDeclaredField(slot);
        path.setAccessible(true);
        // Polls the private field until it starts with "upload/", which shows the upload has
        // filled the slot.
        waitUntil(() -> {
            try {
                return ((String) path.get(form)).startsWith("upload/");
            } catch (IllegalAccessException e) {
                // Unreachable after setAccessible(true); the checked exception is wrapped because
                // the lambda cannot throw it.
                throw new AssertionError(e);
            }
        });
    }

    private void agreeToNotice() {
        click(R.id.activity_register_llayout_notice);
        NoticeWebViewActivity notice = Robolectric.buildActivity(NoticeWebViewActivity.class,
                started(NoticeWebViewActivity.class)).setup().get();
        notice.findViewById(R.id.activity_notice_web_view_txt_summit).performClick();
        // The register button turns enabled only after the notice is agreed to.
        waitUntil(() -> login.findViewById(R.id.login_btn_toRegister).isEnabled());
    }

    private Intent started(Class<?> screen) {
        Intent next;
        // Each call consumes intents from the queue; non-matching ones are dropped.
        do {
            next = shadowOf(login).getNextStartedActivity();
            // Fails with the screen's name once the queue runs out.
            assertNotNull(screen.getSimpleName() + " not started", next);
        } while (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    private static ListView popupList() {
        // Province, city, district and train-type popups all share this list id.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.view_train_type_pop_list);
    }

    /** The wheel date dialog: its enter button writes the date into the field. */
    private void pickDate(int field) {
        click(field);
        // The enter button accepts the wheel's current date; its id comes from the base project's
        // R class.
        ShadowDialog.getLatestDialog().findViewById(com.zalnolor.baseproject.R.id.btn_enter).performClick();
        // A "-" in the field shows that a date was written.
        assertTrue(text(field).contains("-"));
    }

    /** Waits for a row showing the text, then taps it. */
    private static void pick(ListView list, String text) {
        // The adapter may fill only after a server answer, so this waits for the row to appear.
        waitUntil(() -> row(list, text) >= 0);
        int i = row(list, text);
        // A fresh row view from the adapter is passed in, with the position used as the item id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Scans the adapter rather than laid-out children, and returns the first row whose
            // text contains the target.
            if (shown(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static String shown(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup contributes an empty string; groups
        // are read depth-first, child by child.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private void click(int id) {
        login.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the account screen and the two update screens it opens through Robolectric, and checks
 * the staff, account and attachment records in StubServer's store after each save. Each test sets
 * TApplication.staffBean with openAccount and builds AccountActivity. It then starts an update
 * screen from the intent the account recorded, so the account is still alive to show what the
 * update saved. The helpers pick from drop-downs, set wheel date dialogs, answer the camera and
 * crop requests for a photo, and use waitUntil for requests that finish off the main thread.
 */
package com.zalnolor.tdces.account;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.widget.wheel.CustomAccurateWheel;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.TestSupport;
import com.zalnolor.tdces.activities.AccountActivity;
import com.zalnolor.tdces.activities.UpdateCertInfoActivity;
import com.zalnolor.tdces.activities.UpdatePersonInfoActivity;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.bean.TrainTypeBean;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.stubs.Store;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** the account screen, and the person info and certificate updates it opens (staff 1011-1013). */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Starts StubServer before any test in the class runs, since openAccount already queries
     * UserBiz.getStaffInfo and every test reads StubServer.store().
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void accountShowsTheServerRecordWithTheFullAddressAndOpensTheUpdates() {
        // Address and train types are polled because the account's request completes off the main
        // thread. The address is province, city and district run together, and the train types are
        // joined by a comma.
        AccountActivity account = openAccount("360102198806150021");
        waitUntil(() -> text(account, R.id.activity_account_tv_address).equals("江西省南昌市东湖区")
                && text(account, R.id.activity_account_tv_trainType).equals("经营性道路旅客运输驾驶员,经营性道路货物运输驾驶员"));
        // views and shown are parallel arrays: views[i] must show shown[i], so adding a field
        // means adding to both at the same index.
        int[] views = {R.id.view_custom_toolbar_txt_title, R.id.activity_account_tv_nickName, R.id.activity_account_tv_sex,
                R.id.activity_account_tv_telPhone, R.id.activity_account_tv_IDCard, R.id.activity_account_tv_birth,
                R.id.activity_account_tv_region, R.id.activity_account_tv_ZGZH, R.id.activity_account_tv_firstApplyTime,
                R.id.activity_account_tv_effectDate, R.id.activity_account_tv_expireDate};
        String[] shown = {"个人信息", "赵敏", "女", "13607910011", "360102198806150021", "1988-06-15", "南昌市", "JX3601020021",
                "2012-06-15", "2024-06-15", "2030-06-14"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(shown[i], text(account, views[i]));
        }
        // Each of the three photos loads on its own, so each gets its own wait for a drawable.
        for (int photo : new int[]{R.id.activity_account_img_photoPath, R.id.activity_account_img_IDCardPhoto,
                R.id.activity_account_img_requirementsPhoto}) {
            waitUntil(() -> ((ImageView) account.findViewById(photo)).getDrawable() != null);
        }

        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // the screen that click started.
        account.findViewById(R.id.activity_account_txt_updateUserInfo).performClick();
        assertEquals(UpdatePersonInfoActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.activity_account_txt_updateRequirementsInfo).performClick();
        assertEquals(UpdateCertInfoActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personInfoWithoutAnAddressIsRefusedThenSavedAndShownByTheAccount() throws Exception {
        AccountActivity account = openAccount("361002199103200018");
        account.findViewById(R.id.activity_account_txt_updateUserInfo).performClick();
        // The update screen is built from the intent the account started, so it gets the same
        // extras as in the app, while the account stays open behind it.
        UpdatePersonInfoActivity update = Robolectric.buildActivity(UpdatePersonInfoActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // The store's record is held so its fields can be checked after both the refused save and
        // the accepted one.
        Store.Staff staff = StubServer.store().staff(1012);

        // Saving with no address picked must fail: the toast says 保存失败, the staff's address stays
        // null and account 12 keeps areaId 361000.
        save(update);
        waitUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(staff.addressRegion);
        assertEquals(361000, StubServer.store().account(12).areaId);

        // Province, city and district are picked in that order, each from the drop-down its own
        // anchor opens; the separate region pick is what moves account 12 to area 360100 below.
        pick(update.findViewById(R.id.view_person_info_dialog_txt_provice), "江西省");
        pick(update.findViewById(R.id.view_person_info_dialog_txt_city), "抚州市");
        pick(update.findViewById(R.id.view_person_info_dialog_txt_dis), "南城县");
        pick(update.findViewById(R.id.view_person_info_dialog_txt_region), "南昌市");
        // The ID card photo goes into idcardPath before the second save.
        takePhoto(update, R.id.view_person_info_dialog_img_IDCard, "idcardPath");
        save(update);
        waitUntil(update::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The stored address is the district code, and addressRegionList holds the chain of
        // province, city and district codes.
        waitUntil(() -> text(account, R.id.activity_account_tv_address).equals("江西省抚州市南城县"));
        assertEquals("南昌市", text(account, R.id.activity_account_tv_region));
        assertEquals("361021", staff.addressRegion);
        assertEquals("[360000, 361000, 361021]", staff.addressRegionList.toString());
        assertEquals(360100, StubServer.store().account(12).areaId);
        // The ID card photo is stored as an attachment of category 0.
        assertUploaded(staff, 0);
    }

    @Test
    public void certificateIsSavedWithItsTypesDatesAndPhoto() throws Exception {
        AccountActivity account = openAccount("361021198712050035");
        account.findViewById(R.id.activity_account_txt_updateRequirementsInfo).performClick();
        UpdateCertInfoActivity cert = Robolectric.buildActivity(UpdateCertInfoActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // Staff 1013 already has a certificate of one train type; the test waits until the screen
        // shows it before editing any field.
        waitUntil(() -> text(cert, R.id.view_cert_info_dialog_et_trainType).equals("经营性道路旅客运输驾驶员"));

        ((TextView) cert.findViewById(R.id.view_cert_info_dialog_et_requirementsNo)).setText("JX3610219999");
        // Rows are matched by dicValue, not position. After the loop the field lists only types 3
        // and 4, joined by a comma, and the earlier type is gone.
        ListView types = popupList(cert.findViewById(R.id.view_cert_info_dialog_et_trainType));
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            int value = ((TrainTypeBean) types.getAdapter().getItem(i)).getDicValue();
            if (value == 3 || value == 4) {
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
            }
        }
        assertEquals("经营性道路货物运输驾驶员,道路危险货物运输驾驶员", text(cert, R.id.view_cert_info_dialog_et_trainType));
        // Each date is set through its wheel dialog, and date checks that the field shows it.
        date(cert, R.id.view_cert_info_dialog_et_firstApplyTime, "2010-03-08");
        date(cert, R.id.view_cert_info_dialog_et_effectDate, "2025-03-08");
        date(cert, R.id.view_cert_info_dialog_et_expireDate, "2031-03-07");
        takePhoto(cert, R.id.view_cert_info_dialog_img_requirements, "certPath");
        save(cert);
        waitUntil(cert::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The saved certificate holds the number, the chosen dicValues joined as "3,4", and the
        // three dates as written in the fields.
        Store.Staff staff = StubServer.store().staff(1013);
        assertEquals("JX3610219999 3,4 2010-03-08 2025-03-08 2031-03-07", staff.staffCert.certNo + " " + staff.staffCert.certCategory
                + " " + staff.staffCert.firstApplyTime + " " + staff.staffCert.effectDate + " " + staff.staffCert.expireDate);
        // The certificate photo is stored as an attachment of category 3.
        assertUploaded(staff, 3);
        // The account is polled on the first apply date, then the number and types are read
        // directly.
        waitUntil(() -> text(account, R.id.activity_account_tv_firstApplyTime).equals("2010-03-08"));
        assertEquals("JX3610219999", text(account, R.id.activity_account_tv_ZGZH));
        assertEquals("经营性道路货物运输驾驶员,道路危险货物运输驾驶员", text(account, R.id.activity_account_tv_trainType));
        waitUntil(() -> ((ImageView) account.findViewById(R.id.activity_account_img_requirementsPhoto)).getDrawable() != null);
    }

    @Test
    public void theDateWheelKeepsTheChosenDayAndGivesTheChosenMonthItsDays() {
        AccountActivity account = openAccount("360102198806150021");
        account.findViewById(R.id.activity_account_txt_updateRequirementsInfo).performClick();
        UpdateCertInfoActivity cert = Robolectric.buildActivity(UpdateCertInfoActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // This staff's certificate was first applied for on 2012-06-15, and the wheel starts from
        // that date; the waits keep taps from landing before the field is filled.
        waitUntil(() -> text(cert, R.id.view_cert_info_dialog_et_firstApplyTime).equals("2012-06-15"));
        // The dialog has year, month and day on wheels 1, 2 and 3.
        cert.findViewById(R.id.view_cert_info_dialog_et_firstApplyTime).performClick();
        Dialog dg = ShadowDialog.getLatestDialog();
        tap(dg.findViewById(R.id.view_wheel_accurate2), -2); // month 06 -> 04
        tap(dg.findViewById(R.id.view_wheel_accurate1), 1); // year 2012 -> 2013
        tap(dg.findViewById(R.id.view_wheel_accurate3), 16); // April has 30 days: the 15th, 16 days on, is the 1st
        dg.findViewById(R.id.btn_enter).performClick();
        assertEquals("2013-04-01", text(cert, R.id.view_cert_info_dialog_et_firstApplyTime));
    }

    /** Taps a wheel below its middle row (steps > 0: the next item) or above it, once a step. */
    private static void tap(View wheel, int steps) {
        waitUntil(() -> wheel.getHeight() > 0); // laid out
        // y = height - 1 is the lowest pixel row and y = 1 the top one; a wheel 300 high is tapped
        // at y 299 for a forward step.
        float y = steps > 0 ? wheel.getHeight() - 1 : 1;
        for (int i = 0; i < Math.abs(steps); i++) {
            // Down and up share one timestamp and position, so the wheel sees a tap with no
            // movement, not a drag or fling; each pair moves it one item.
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        }
    }

    @Test
    public void aFirstCertificateIsSavedAndTheAccountStaysOpen() throws Exception {
        AccountActivity account = openAccount("361002199103200018"); // 周强: no certificate yet
        account.findViewById(R.id.activity_account_txt_updateRequirementsInfo).performClick();
        UpdateCertInfoActivity cert = Robolectric.buildActivity(UpdateCertInfoActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        ((TextView) cert.findViewById(R.id.view_cert_info_dialog_et_requirementsNo)).setText("JX3610020018");
        ListView types = popupList(cert.findViewById(R.id.view_cert_info_dialog_et_trainType));
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (((TrainTypeBean) types.getAdapter().getItem(i)).getDicValue() == 1) {
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
            }
        }
        date(cert, R.id.view_cert_info_dialog_et_firstApplyTime, "2013-04-01");
        date(cert, R.id.view_cert_info_dialog_et_effectDate, "2025-04-01");
        date(cert, R.id.view_cert_info_dialog_et_expireDate, "2031-03-31");
        takePhoto(cert, R.id.view_cert_info_dialog_img_requirements, "certPath");
        save(cert);
        waitUntil(cert::isFinishing); // the account screen gets the certificate broadcast

        // Staff 1012 now holds a certificate with the entered number.
        assertEquals("JX3610020018", StubServer.store().staff(1012).staffCert.certNo);
        waitUntil(() -> ((ImageView) account.findViewById(R.id.activity_account_img_requirementsPhoto)).getDrawable() != null);
        // Receiving the certificate must not close the account screen.
        assertFalse(account.isFinishing());
    }

    @Test
    public void leavingTheCertificateScreenWhileItsPhotoUploadsIsHarmless() throws Exception {
        // No account screen here: staffBean is set directly, and the certificate screen is built
        // with no intent extras.
        TApplication.staffBean = (StaffBean) UserBiz.getStaffInfo("360102198806150021").getData();
        ActivityController<UpdateCertInfoActivity> cert = Robolectric.buildActivity(UpdateCertInfoActivity.class).setup();
        // The controller pauses, stops and destroys the screen after the crop result. The test
        // passes if nothing throws and certPath still receives its upload/ path.
        takePhoto(cert.get(), R.id.view_cert_info_dialog_img_requirements, "certPath", () -> cert.pause().stop().destroy());
    }

    /**
     * Sets TApplication.staffBean from the server's staff record for loginId, then takes
     * AccountActivity through create, start and resume, so the screen finds the bean already set.
     */
    private static AccountActivity openAccount(String loginId) {
        TApplication.staffBean = (StaffBean) UserBiz.getStaffInfo(loginId).getData();
        return Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    /**
     * Any id passed must be a TextView or a subclass such as EditText.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The toolbar's "保存". */
    private static void save(Activity a) {
        a.findViewById(R.id.view_custom_toolbar_txt_right).performClick();
    }

    /** Taps the anchor and gives the list of the drop-down it opened, once the list has rows. */
    private static ListView popupList(View anchor) {
        // Drop-downs are popup windows, so the list is found in the latest popup recorded by the
        // application's shadow. The same list id serves the train types and the region pickers.
        anchor.performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.view_train_type_pop_list);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Rows are compared with equals against name, so this fits lists whose items are the names
     * themselves. The clicked row must show up in the anchor's text, and a name missing from the
     * list fails the test.
     */
    private static void pick(View anchor, String name) {
        ListView list = popupList(anchor);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (name.equals(rows.getItem(i))) {
                list.performItemClick(null, i, i);
                assertEquals(name, ((TextView) anchor).getText().toString());
                return;
            }
        }
        fail(name + " is not offered");
    }

    /** Picks the date on the wheel date dialog the field opens. */
    private static void date(Activity a, int field, String date) {
        a.findViewById(field).performClick();
        Dialog dg = ShadowDialog.getLatestDialog();
        ((CustomAccurateWheel) dg.findViewById(R.id.view_date)).setCurrentDateNoTime(date);
        dg.findViewById(R.id.btn_enter).performClick();
        assertEquals(date, text(a, field));
    }

    /**
     * Taps the image, then "拍照" on the TakePhotoView; the camera app and then the crop app answer with
     * their image written at PATH_IMAGE_TEMP; runs whileUploading, then waits for the upload to give the screen its path.
     */
    private static void takePhoto(Activity a, int image, String pathField, Runnable... whileUploading) throws Exception {
        // FileProvider's cached roots are dropped, so the camera request's file URI is built under
        // this test's files dir.
        TestSupport.clearFileProviderRoots();
        // Granting these first means no permission request stands between the tap and the camera
        // request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_take_photo).performClick();
        // The screen must ask, each for a result and in this order, for the camera capture and
        // then the crop.
        String[] apps = {MediaStore.ACTION_IMAGE_CAPTURE, "com.android.camera.action.CROP"};
        for (String app : apps) {
            // getNextStartedActivityForResult removes the request it returns, so the second pass
            // sees the crop.
            ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(app, request.intent.getAction());
            // Both answers go through the file at PATH_IMAGE_TEMP, so the sample image is copied
            // there before each result; the result intent carries no data.
            Files.copy(StubServer.file("photo/sample.jpg"), Paths.get(FileConfigs.PATH_IMAGE_TEMP),
                    StandardCopyOption.REPLACE_EXISTING);
            shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        }
        for (Runnable r : whileUploading) {
            r.run();
        }
        // pathField names a private field of the screen, read by reflection until it holds a path
        // starting with upload/.
        Field path = a.getClass().getDeclaredField(pathField);
        path.setAccessible(true);
        waitUntil(() -> {
            try {
                return ((String) path.get(a)).startsWith("upload/");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Only the first attachment of the category is checked. Its fileUrl must start with upload/
     * and the server must hold that file; if there is no such attachment, the test fails.
     */
    private static void assertUploaded(Store.Staff staff, int category) {
        for (Store.Attachment at : staff.attachments) {
            if (at.category == category) {
                assertTrue(at.fileUrl, at.fileUrl.startsWith("upload/"));
                assertNotNull(StubServer.file(at.fileUrl));
                return;
            }
        }
        fail("no attachment " + category);
    }
}

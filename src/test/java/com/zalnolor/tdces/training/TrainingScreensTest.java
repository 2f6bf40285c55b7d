/*
 * Runs two training screens under Robolectric against the stub server, which is started once for
 * the whole class. Before each test, the staff record from UserBiz.getStaffInfo is placed in
 * TApplication.staffBean, the field the screens read. The appointment test expects three things:
 * an empty list, a popup after tapping the course name, and no toast. The start-study test first
 * swaps the staff's ID number, then expects the refusal toast and a chapter list with no adapter.
 */
package com.zalnolor.tdces.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.tdces.R;
import com.zalnolor.tdces.TestSupport;
import com.zalnolor.tdces.activities.AppointmentActivity;
import com.zalnolor.tdces.activities.StartStudyActivity;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The info screens of the training area that nothing in the app starts: appointment, start study. */
@RunWith(RobolectricTestRunner.class)
public class TrainingScreensTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class, so the stub server is already up when the
        // per-test login below makes its lookup.
        StubServer.start();
    }

    @Before
    public void logIn() {
        // Runs before every test, so each test starts from a fresh lookup result rather than a
        // field an earlier test changed; the cast expects getData to hold a StaffBean for this ID
        // number.
        TApplication.staffBean = (StaffBean) UserBiz.getStaffInfo("361002198503120410").getData();
    }

    @Test
    public void appointmentAsksForTheLecturesAndOffersTheSessionPicker() {
        AppointmentActivity activity = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        assertEquals("我要预约", ((TextView) activity.findViewById(R.id.view_custom_toolbar_txt_title)).getText().toString());
        ListView list = activity.findViewById(R.id.activity_appointment_list);
        // its code keeps no result: the list stays empty, the picker opens with no session
        assertEquals(0, list.getAdapter().getCount());
        activity.findViewById(R.id.activity_appointment_txt_courseName).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The tap must open the picker without raising any toast message, even though the list has
        // no sessions.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startStudyAsksForTheStaffsRegistrationsAndShowsTheServersRefusal() {
        // An ID number the test expects the server not to know, so the screen's request for this
        // staff is refused.
        TApplication.staffBean.setIdNumber("360000000000000000");
        StartStudyActivity other = Robolectric.buildActivity(StartStudyActivity.class).setup().get();
        // The refusal comes back asynchronously, so the test polls until some toast exists before
        // reading its text; asserting straight after setup could see no toast yet.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未找到该人员", ShadowToast.getTextOfLatestToast());
        // After the refusal the chapter list is never given an adapter, so getAdapter returns null
        // rather than an empty one.
        assertNull(((ListView) other.findViewById(R.id.activity_train_detail_prl_content_zhangjie)).getAdapter());
    }
}

/*
 * Builds MainActivity for a staff loaded from the stub server, then checks the tab host, the home
 * tab, the training and exam lists, the me tab and logging out. open puts the staff into
 * TApplication first, builds the screen and taps the wanted tab, idling the main looper so queued
 * work runs; click idles the same way after each tap. The effects of taps are read from the
 * intents the activity starts, which started consumes one at a time. Lists are compared with what
 * the server returns for the same staff.
 */
package com.zalnolor.tdces.main;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.AboutUsActivity;
import com.zalnolor.tdces.activities.AccountActivity;
import com.zalnolor.tdces.activities.ExamHistoryActivity;
import com.zalnolor.tdces.activities.LoginActivity;
import com.zalnolor.tdces.activities.LoginNoticeWebViewActivity;
import com.zalnolor.tdces.activities.MainActivity;
import com.zalnolor.tdces.activities.ModifyPassWordActivity;
import com.zalnolor.tdces.activities.MyExamActivity;
import com.zalnolor.tdces.activities.NotificationActivity;
import com.zalnolor.tdces.activities.PayListActivity;
import com.zalnolor.tdces.activities.RequirementsActivity;
import com.zalnolor.tdces.activities.ScoreHistoryActivity;
import com.zalnolor.tdces.activities.SignUpActivity;
import com.zalnolor.tdces.activities.SuggestionActivity;
import com.zalnolor.tdces.activities.TrainDetailActivity;
import com.zalnolor.tdces.activities.ZCFaceNoticeWebViewActivity;
import com.zalnolor.tdces.bean.SignTrainBean;
import com.zalnolor.tdces.bean.SignTrainDetailBean;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.stubs.StubServer;
import com.zalnolor.tdces.view.ExamDialogView;
import com.zalnolor.tdces.widget.MyFragmentTabHost;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Jobs 4, 5 and 15 (the main screen, the home tab, log out), the tabs that start jobs 8 and 9, and the me tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Two seeded logins: ZHANG has registrations and exams, while LI has no registrations, which
     * noRegistrationsShowTheEmptyView relies on.
     */
    private static final String ZHANG = "361002198503120410", LI = "360102199207082324";
    /**
     * The controller is kept so a test can destroy the screen and check what it leaves scheduled.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity activity;
    private MyFragmentTabHost tabs;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** The staff logged in (as the launch leaves it), then the main screen on the given tab. */
    private void open(String loginId, int tab) {
        // The staff is set as a finished launch leaves it, before the activity is built.
        TApplication.staffBean = (StaffBean) UserBiz.getStaffInfo(loginId).getData();
        activity = (screen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        tabs = activity.findViewById(android.R.id.tabhost);
        // Tab 0 is shown on start, so only the other tabs need a tap.
        if (tab > 0) {
            tabs.getTabWidget().getChildTabViewAt(tab).performClick();
            idle();
        }
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, so delayed work
        // such as the ad rotation does not run here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The class name of the activity the screen started last, or null. */
    private String started() {
        // Consumes the intent, so each call reports a newer start, or null when nothing new was
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** What the server lists for the staff (findRegistrationList), to compare the screen with. */
    private static List<SignTrainDetailBean> registrations() {
        StaffBean s = TApplication.staffBean;
        // Asks the server directly with the staff's id number and login id, giving the list the
        // screens are expected to show.
        return ((SignTrainBean) TrainBiz.findRegistrationList(s.getIdNumber(), s.getUserInfoBean().getLoginId() + "").getData()).getList();
    }

    private ListView list() {
        // The newest dialog is taken to be the list's loading dialog, and the list is returned
        // once that dialog has closed.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fragment_my_train_prl_content)).getRefreshableView();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    @Test
    public void fourTabsSwitchOnTapAndOnTheHomeBroadcasts() {
        open(ZHANG, 0);
        // Labels come from the txt_tab string array, so the test follows the resources and fixes
        // only the count at four.
        String[] labels = activity.getResources().getStringArray(R.array.txt_tab);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], ((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_tv_tab)).getText());
        }
        assertEquals("首页", text(R.id.view_custom_toolbar_txt_title));

        tabs.getTabWidget().getChildTabViewAt(3).performClick();
        idle();
        assertEquals(3, tabs.getCurrentTab());
        assertTrue(tabs.getTabWidget().getChildTabViewAt(3).isSelected());
        // The go_train and go_exam broadcasts switch to tabs 1 and 2 from any tab, here starting
        // from tab 3.
        activity.sendBroadcast(new Intent("com.zalnolor.tdces.action.go_train"));
        idle();
        assertEquals(1, tabs.getCurrentTab());
        activity.sendBroadcast(new Intent("com.zalnolor.tdces.action.go_exam"));
        idle();
        assertEquals(2, tabs.getCurrentTab());

        // The first back only warns; a second one within a second would end the process.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homeShowsTheFirstRegistrationAndItsShortcutsLeadOn() {
        open(ZHANG, 0);
        // The home tab shows the registration card once the server's list has arrived.
        waitUntil(() -> activity.findViewById(R.id.fragment_home_train_show).getVisibility() == View.VISIBLE);
        // Compared with the first entry of the server's own list, so changes to the seeded data do
        // not break the test.
        SignTrainDetailBean first = registrations().get(0);
        assertEquals(first.getRegName(first), text(R.id.item_train_show_txt_title));
        assertEquals(first.getTrainCategoryStr(), text(R.id.item_train_show_txt_driverType));
        assertEquals(first.getDeadline(), text(R.id.item_train_show_txt_endTime));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.detail_viewpager_top)).getAdapter().getCount());

        // Tapping the card opens the training detail with that registration and also stores its id
        // in TApplication.regID.
        click(R.id.fragment_home_train_show);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), ((SignTrainDetailBean) detail.getSerializableExtra("bundle_train_bean")).getId());
        assertEquals(first.getId(), TApplication.regID);

        click(R.id.fragment_home_llayout_study);
        assertEquals(SignUpActivity.class.getName(), started());
        // The appointment shortcut starts nothing and only shows a toast.
        click(R.id.fragment_home_llayout_appointment);
        assertEquals("正在开发中...", ShadowToast.getTextOfLatestToast());
        // The my-exam shortcut switches to tab 2 and the start-study shortcut to tab 1;
        // setCurrentTab(0) in between returns to the home tab first.
        click(R.id.fragment_home_llayout_myExam);
        assertEquals(2, tabs.getCurrentTab());
        tabs.setCurrentTab(0);
        idle();
        click(R.id.fragment_home_llayout_startStudy);
        assertEquals(1, tabs.getCurrentTab());

        screen.destroy(); // the ad rotation (every 3 s) ends with the home tab: nothing is left to run
        // After destroy, ten seconds of looper time cover more than three rotation periods. A next
        // scheduled task time of zero means nothing is queued, so a callback left scheduled would
        // fail the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void myTrainingsListTheRegistrationsAndATapOpensTheDetail() {
        open(ZHANG, 1);
        ListView list = list();
        List<SignTrainDetailBean> regs = registrations();
        // The adapter also counts header and footer views, so the expected total is the
        // registrations plus both.
        waitUntil(() -> list.getAdapter().getCount() == regs.size() + list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("我的培训", text(R.id.view_custom_toolbar_txt_title));

        // Position 2 must open the second registration: the list's one header takes position 0, so
        // data rows start at 1.
        list.performItemClick(null, 2, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(regs.get(1).getId(), ((SignTrainDetailBean) detail.getSerializableExtra("bundle_train_bean")).getId());
    }

    @Test
    public void noRegistrationsShowTheEmptyView() {
        open(LI, 1);
        ListView list = list();
        // With no registrations, the empty view becomes visible with its message.
        waitUntil(() -> list.getEmptyView() != null && list.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("暂时没有培训", ((TextView) list.getEmptyView().findViewById(R.id.view_empty_tv_emptyMessage)).getText());
    }

    @Test
    public void myExamsTapOpensTheExamDialogThenTheExam() {
        open(ZHANG, 2);
        assertEquals("我要考试", text(R.id.view_custom_toolbar_txt_title));
        ListView list = list();
        // Waits until there is at least one data row beyond the headers and footers.
        waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // Position 1 is the first row after the header. The tap brings up the exam dialog, whose
        // confirm starts the exam with the item and the paper as extras.
        list.performItemClick(null, 1, 0);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ExamDialogView);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_exam_dialog_txt_summit).performClick();
        Intent exam = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyExamActivity.class.getName(), exam.getComponent().getClassName());
        assertTrue(((ZhangJieInnerBean) exam.getSerializableExtra("intent_test")).getPaperID() > 0);
        assertTrue(exam.hasExtra("intent_examBean"));
    }

    @Test
    public void meShowsTheStaffAndItsLinksOpenTheirScreens() {
        open(ZHANG, 3);
        assertEquals("张伟", text(R.id.fragment_my_tv_nickName));
        // The ID card number is shown masked, keeping only its first four and last four digits.
        assertEquals("3610***0410", text(R.id.fragment_my_txt_IDCard));

        // LinkedHashMap keeps the links in insertion order, so each started() call is matched with
        // the tap just made.
        Map<Integer, Class<?>> links = new LinkedHashMap<>();
        links.put(R.id.fragment_my_txt_account, AccountActivity.class);
        links.put(R.id.fragment_my_txt_requirements, RequirementsActivity.class);
        links.put(R.id.fragment_my_txt_payList, PayListActivity.class);
        links.put(R.id.fragment_my_txt_scoreHistory, ScoreHistoryActivity.class);
        links.put(R.id.fragment_my_txt_exanHistory, ExamHistoryActivity.class);
        links.put(R.id.fragment_my_txt_modifyPassword, ModifyPassWordActivity.class);
        links.put(R.id.fragment_my_txt_notification, NotificationActivity.class);
        links.put(R.id.fragment_my_txt_suggestion, SuggestionActivity.class);
        links.put(R.id.fragment_my_txt_xieyi, LoginNoticeWebViewActivity.class);
        links.put(R.id.fragment_my_txt_zhengce, ZCFaceNoticeWebViewActivity.class);
        links.put(R.id.fragment_my_txt_aboutAs, AboutUsActivity.class);
        for (Map.Entry<Integer, Class<?>> link : links.entrySet()) {
            click(link.getKey());
            assertEquals(link.getValue().getName(), started());
        }
    }

    @Test
    public void logOutAsksThenReturnsToLoginWithTheSavedUserCleared() {
        open(ZHANG, 3);
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_info", Context.MODE_PRIVATE);
        // Credentials are saved first so the test can show that logging out removes them.
        sp.edit().putString("sp_user_name", ZHANG).putString("sp_password", "120410").commit();

        click(R.id.fragment_my_img_loginOut);
        // button2 is the dialog's negative button: it closes the dialog and leaves the staff and
        // the screen as they were.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertNull(started());
        assertNotNull(TApplication.staffBean);

        click(R.id.fragment_my_img_loginOut);
        // button1 confirms: the screen goes to login and finishes, TApplication.staffBean is
        // cleared, and both saved preferences are removed.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
        assertNull(TApplication.staffBean);
        assertNull(sp.getString("sp_user_name", null));
        assertNull(sp.getString("sp_password", null));
    }
}

/*
 * Drives the score-history and exam-history screens and their detail screens under Robolectric
 * against the stub server, logged in as the staff that login() looks up. Lists fill only after the
 * server answers, so each test builds an activity and then polls with waitUntil until matching
 * rows are on screen. The helpers share one approach: they force a layout on the pull-to-refresh
 * list's inner ListView so its rows exist as child views, then read TextViews by id.
 * turnedWhileLoading simulates a rotation during a load, and pull simulates a finger drag. The
 * stub server must be started before any test builds a screen.
 */
package com.zalnolor.tdces.records;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.ExamHistoryActivity;
import com.zalnolor.tdces.activities.ExamHistoryDetailActivity;
import com.zalnolor.tdces.activities.ScoreHistoryActivity;
import com.zalnolor.tdces.activities.ScoreHistoryDetailActivity;
import com.zalnolor.tdces.bean.ResultExamBean;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Score history and exam history of staff 1001 (the seeded exam records 6001-6003), with their details. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void login() {
        // Reassigns the global staffBean from the server's answer before each test, so this is the
        // bean the screens see when they are built.
        TApplication.staffBean = (StaffBean) UserBiz.getStaffInfo("361002198503120410").getData();
    }

    @Test
    public void scoreRowOpensItsDetail() {
        // Built through turnedWhileLoading, so the row must appear on the recreated activity, not
        // on the first instance.
        ScoreHistoryActivity list = turnedWhileLoading(Robolectric.buildActivity(ScoreHistoryActivity.class));
        View row = waitForRow(list, R.id.activity_score_history_prl_content, "安全行车常识随机测试");
        assertEquals("80", text(row, R.id.item_score_history_txt_examScore));
        assertEquals("通过", text(row, R.id.item_score_history_txt_result));

        // The click only queues an intent on the list activity; getNextStartedActivity takes it,
        // and the detail screen is built from that same intent.
        row.findViewById(R.id.item_score_history_btn_examScoreDetail).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        Activity detail = turnedWhileLoading(Robolectric.buildActivity(ScoreHistoryDetailActivity.class, next));
        // Detail fields stay empty until the server answers, so the wait is on the score field
        // before any other field is read.
        waitUntil(() -> !text(detail, R.id.activity_score_history_detail_txt_examScore).isEmpty());
        assertEquals("安全行车常识随机测试", text(detail, R.id.activity_score_history_detail_txt_paperName));
        assertEquals("张伟", text(detail, R.id.activity_score_history_detail_txt_name));
        assertEquals("361002198503120410", text(detail, R.id.activity_score_history_detail_txt_idCard));
        assertEquals("2026-03-12 14:00:00", text(detail, R.id.activity_score_history_detail_txt_beginTime));
        assertEquals("2026-03-12 14:12:40", text(detail, R.id.activity_score_history_detail_txt_endTime));
        // Worked: the end time minus the begin time is 12 minutes 40 seconds.
        assertEquals("12分40秒", text(detail, R.id.activity_score_history_detail_txt_totalTime));
        assertEquals("4/5", text(detail, R.id.activity_score_history_detail_txt_examCount));
        assertEquals("80", text(detail, R.id.activity_score_history_detail_txt_examScore));
        assertEquals("通过", text(detail, R.id.activity_score_history_detail_txt_examResult));
    }

    @Test
    public void examRowOpensItsQuestionsAndAnswers() {
        ExamHistoryActivity list = Robolectric.buildActivity(ExamHistoryActivity.class).setup().get();
        // Both texts must match the same row: one against the paper name and one against the start
        // time.
        View row = waitForRow(list, R.id.activity_exam_history_prl_content, "道路旅客运输安全知识测试", "2026-03-10 09:00:00");
        assertEquals("未通过", text(row, R.id.item_score_history_txt_result));

        row.findViewById(R.id.item_score_history_btn_examScoreDetail).performClick();
        Activity detail = turnedWhileLoading(Robolectric.buildActivity(ExamHistoryDetailActivity.class,
                shadowOf(list).getNextStartedActivity()));
        waitUntil(() -> !text(detail, R.id.activity_exam_history_detail_txt_name).isEmpty());
        assertEquals("361002198503120410", text(detail, R.id.activity_exam_history_detail_txt_idCard));
        assertEquals("30", text(detail, R.id.activity_exam_history_detail_txt_examScore));
        assertEquals("未通过", text(detail, R.id.activity_exam_history_detail_txt_examResult));
        // rowAt positions count from after the list's header views, so 0 is the first question.
        View first = rowAt(detail, R.id.activity_exam_history_detail_prl_content, 0);
        assertEquals("单选题", text(first, R.id.item_exam_history_detail_txt_examType));
        assertEquals("驾驶员连续驾驶机动车超过几小时应停车休息？A", text(first, R.id.item_exam_history_detail_txt_examTitle));
        ViewGroup options = first.findViewById(R.id.item_exam_history_detail_llayout_answer_content);
        // Child 1 of the options group is the second option, B.
        assertEquals("B.4小时", ((TextView) options.getChildAt(1)).getText().toString());
        ViewGroup judged = rowAt(detail, R.id.activity_exam_history_detail_prl_content, 3)
                .findViewById(R.id.item_exam_history_detail_llayout_answer_content);
        // In this row each option is itself a group, and its text is that group's child 1.
        assertEquals("错", ((TextView) ((ViewGroup) judged.getChildAt(1)).getChildAt(1)).getText().toString());
        View shortAnswer = rowAt(detail, R.id.activity_exam_history_detail_prl_content, 4);
        assertEquals("简答题", text(shortAnswer, R.id.item_exam_history_detail_txt_examType));
        ViewGroup answer = shortAnswer.findViewById(R.id.item_exam_history_detail_llayout_answer_content);
        // The written answer is the last child of the answer group.
        assertEquals("注意安全", ((TextView) answer.getChildAt(answer.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void pullingTheListsShowsAnExamSubmittedMeanwhile() {
        Activity exams = Robolectric.buildActivity(ExamHistoryActivity.class).setup().get();
        Activity scores = Robolectric.buildActivity(ScoreHistoryActivity.class).setup().get();
        waitForRow(exams, R.id.activity_exam_history_prl_content, "道路旅客运输安全知识测试", "2026-03-10 09:00:00");
        waitForRow(scores, R.id.activity_score_history_prl_content, "安全行车常识随机测试");
        // Counts are taken before the submission, so the +1 checks below compare against the
        // seeded records.
        int examRows = rows(exams, R.id.activity_exam_history_prl_content);
        int scoreRows = rows(scores, R.id.activity_score_history_prl_content);
        String password = TApplication.staffBean.getUserInfoBean().getPassword();
        // The first saveExam has an empty id and no end time; the returned bean carries the id of
        // the record it created.
        ResultExamBean started = (ResultExamBean) TrainBiz.saveExam("", "361000", password, "2026-03-20 08:00:00", "",
                "4003", "0", "", "0", "5001", "601", "0", "361002198503120410", "", "[]").getData();
        // The second call passes that id and an end time, so it updates the same record rather
        // than adding another.
        TrainBiz.saveExam(started.getId() + "", "361000", password, "2026-03-20 08:00:00", "2026-03-20 08:10:00",
                "4003", "0", "0", "0", "5001", "601", "0", "361002198503120410", "[]", "[]");

        // Both activities were built before the submission; each pull is meant to reload its list
        // so that the new record shows.
        pull(exams, R.id.activity_exam_history_prl_content);
        pull(scores, R.id.activity_score_history_prl_content);
        waitForRow(exams, R.id.activity_exam_history_prl_content, "从业资格考核（人脸核验）", "2026-03-20 08:00:00");
        waitForRow(scores, R.id.activity_score_history_prl_content, "从业资格考核（人脸核验）");
        assertEquals(examRows + 1, rows(exams, R.id.activity_exam_history_prl_content));
        assertEquals(scoreRows + 1, rows(scores, R.id.activity_score_history_prl_content));
        // After the reload, neither list may still be in its refreshing state.
        assertFalse(((PullToRefreshListView) exams.findViewById(R.id.activity_exam_history_prl_content)).isRefreshing());
        assertFalse(((PullToRefreshListView) scores.findViewById(R.id.activity_score_history_prl_content)).isRefreshing());
    }

    @Test
    public void unknownStaffGetsTheFailureAndNoRows() {
        // Changes only the bean assigned in this test's @Before run.
        TApplication.staffBean.setIdNumber("000000000000000000");
        ScoreHistoryActivity list = Robolectric.buildActivity(ScoreHistoryActivity.class).setup().get();
        waitUntil(() -> "获取分数列表失败".equals(ShadowToast.getTextOfLatestToast()));
        // Header views lack the paper-name view, so every child passing this check means no data
        // row was laid out.
        ListView rows = laidOut(list, R.id.activity_score_history_prl_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertTrue(rows.getChildAt(i).findViewById(R.id.item_score_history_txt_paperName) == null);
        }
    }

    /** The list row (after the pull-to-refresh header) whose texts include all of {@code texts}. */
    private static View waitForRow(Activity activity, int listId, String... texts) {
        // A one-element array lets the lambda store the row it finds, because a lambda cannot
        // assign a local variable.
        View[] found = new View[1];
        waitUntil(() -> {
            ListView list = laidOut(activity, listId);
            // Stops scanning within a poll as soon as a row matches.
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                View row = list.getChildAt(i);
                // Starting from false skips rows without a paper-name view, such as the
                // pull-to-refresh header.
                boolean all = row.findViewById(R.id.item_score_history_txt_paperName) != null;
                for (String t : texts) {
                    // Each text may match either the paper name or the start time; a name plus a
                    // start time therefore matches only the row with that paper started at that
                    // time.
                    all = all && (text(row, R.id.item_score_history_txt_paperName).equals(t)
                            || text(row, R.id.item_score_history_txt_startTime).equals(t));
                }
                // A row that does not match leaves null here, so the loop goes on to the next
                // child.
                found[0] = all ? row : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the screen and turns it while the server holds its answer: the first screen's dialog goes with it. */
    private static <T extends Activity> T turnedWhileLoading(ActivityController<T> screen) {
        // Holding the store's monitor across setup and recreate keeps the answer back, so the
        // dialog from setup is still the latest dialog when recreate runs.
        synchronized (StubServer.store()) {
            screen.setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            screen.recreate();
            // Recreating must dismiss the first instance's loading dialog rather than leave it
            // showing.
            assertFalse(loading.isShowing());
        }
        // Returns the recreated instance, which can get its answer once the monitor is released.
        return screen.get();
    }

    /** The user's pull down from the list's top. */
    private static void pull(Activity activity, int listId) {
        PullToRefreshListView list = activity.findViewById(listId);
        // A measured and laid-out list is needed for dispatched touches to land inside it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        // Worked: down at y=100, moves to 200, 202 and 700, then up at 700. This is a 600-pixel
        // drag downward at x=100, with every event using down time t.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 202}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    private static int rows(Activity activity, int listId) {
        // Counts adapter entries, so the result does not depend on how many rows are laid out.
        return ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView().getAdapter().getCount();
    }

    private static View rowAt(Activity activity, int listId, int position) {
        ListView list = laidOut(activity, listId);
        // Header views come before the data rows among the children.
        View row = list.getChildAt(position + list.getHeaderViewsCount());
        assertNotNull(row);
        return row;
    }

    private static ListView laidOut(Activity activity, int listId) {
        ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
        // Without a layout the ListView has no children; the 4000-pixel height lets all rows be
        // laid out as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

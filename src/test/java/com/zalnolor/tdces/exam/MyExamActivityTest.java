/*
 * Drives the exam screen end to end against the stub server as the staff logged in with LOGIN,
 * checking both the result panel and the exam record the server stores. Each test builds the
 * activity through start, which assembles the two extras the exam tab passes. It then steps
 * through the questions with question, next and option, which wait on the question-number view so
 * assertions run only after the screen has moved. latestRecord reads the stub store afterwards, so
 * the server is started once for the class and the staff is reloaded before every test.
 */
package com.zalnolor.tdces.exam;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.FaceDetectActivity;
import com.zalnolor.tdces.activities.MyExamActivity;
import com.zalnolor.tdces.bean.ExamBean;
import com.zalnolor.tdces.bean.ResultExamBean;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.stubs.Store;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Taking an exam as staff 1002, who has no seeded exam records: papers 4001 (fixed) and 4003 (face check). */
@RunWith(RobolectricTestRunner.class)
public class MyExamActivityTest {

    /**
     * The server knows this login as staff 1002, and latestRecord filters by that staff id;
     * changing one without the other makes every record lookup return null.
     */
    private static final String LOGIN = "360102199207082324";

    @BeforeClass
    public static void server() {
        // Started once for the class, because every test reaches it through the biz layer and
        // reads its store afterwards.
        StubServer.start();
    }

    @Before
    public void login() {
        // TApplication.staffBean is static, so each test sets it afresh from the server before any
        // activity is built rather than relying on what an earlier test left.
        TApplication.staffBean = (StaffBean) UserBiz.getStaffInfo(LOGIN).getData();
        // Granted before any activity is built, so no test depends on a permission prompt for the
        // camera or storage.
        shadowOf((Application) TApplication.context).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void partlyRightExamIsScoredAndStored() {
        // Paper 4001 with isExamAuth 0, so there is no face check; the item and the loaded paper
        // carry the same id.
        MyExamActivity exam = start(4001, 4001, 0);
        question(exam, 1, "驾驶员连续驾驶机动车超过几小时应停车休息？");
        option(exam, 1).performClick(); // 4小时: right
        next(exam, 2);
        option(exam, 0).performClick(); // 80公里: wrong
        next(exam, 3);
        option(exam, 0).performClick(); // 轮胎气压, 制动性能, 灯光信号: right
        option(exam, 1).performClick();
        option(exam, 2).performClick();
        next(exam, 4);
        assertEquals("判断题", text(exam, R.id.fragment_my_exam_txt_examType));
        option(exam, 1).performClick(); // 错: right
        next(exam, 5);
        ((EditText) answers(exam).getChildAt(0)).setText("行车要注意安全"); // one key point of two: 10 of 20
        // On the last question the next button shows the submit label, and the same click submits
        // instead of advancing.
        assertEquals("提交试卷", text(exam, R.id.fragment_my_exam_txt_nextExam));
        exam.findViewById(R.id.fragment_my_exam_txt_nextExam).performClick();

        // The expected score traces as 20 + 0 + 20 + 20 + 10 = 70: three fully right questions,
        // the wrong single choice, and half marks for the short answer. The two questions that are
        // not fully right make up the fail count of 2.
        waitUntil(() -> exam.findViewById(R.id.fragment_my_exam_llayout_examResult).getVisibility() == View.VISIBLE);
        assertEquals("70", text(exam, R.id.view_exam_success_txt_score));
        assertEquals("5", text(exam, R.id.view_exam_success_txt_examCount));
        assertEquals("3", text(exam, R.id.view_exam_success_txt_successExamCount));
        assertEquals("2", text(exam, R.id.view_exam_success_txt_failExamCount));
        assertEquals("恭喜你,已通过", text(exam, R.id.view_exam_success_txt_result));

        // The stored record must agree with the panel: result 1 for a pass, rightNumber counting
        // only fully right answers, and one examContent entry per question.
        JsonObject record = latestRecord(4001);
        assertEquals(70, record.get("score").getAsInt());
        assertEquals(1, record.get("result").getAsInt());
        assertEquals(3, record.get("rightNumber").getAsInt());
        assertEquals(5, record.getAsJsonArray("examContent").size());
        assertTrue(record.has("endTime"));

        // The restart button on the result panel closes the exam screen.
        exam.findViewById(R.id.view_exam_success_txt_restart).performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void multiChoiceAnswerTakenBackScoresNothing() {
        MyExamActivity exam = start(4001, 4001, 0);
        question(exam, 1, "驾驶员连续驾驶机动车超过几小时应停车休息？");
        // Questions 1 and 2 are left unanswered, so question 3 is the only source of points.
        next(exam, 2);
        next(exam, 3);
        for (int i = 0; i < 3; i++) {
            option(exam, i).performClick(); // 轮胎气压, 制动性能, 灯光信号: right
        }
        next(exam, 4);
        // Going back shows question 3 again, and a second click on each check box toggles it off,
        // so both the score and the right count must be 0.
        exam.findViewById(R.id.fragment_my_exam_txt_lastExam).performClick();
        question(exam, 3, "道路旅客运输驾驶员出车前应检查哪些项目？");
        for (int i = 0; i < 3; i++) {
            option(exam, i).performClick(); // unchecked again
        }
        next(exam, 4);
        next(exam, 5);
        submit(exam);
        assertEquals("0", text(exam, R.id.view_exam_success_txt_score));
        assertEquals("0", text(exam, R.id.view_exam_success_txt_successExamCount));
    }

    @Test
    public void answerOnScreenWhenTimeRunsOutIsScored() {
        MyExamActivity exam = start(4001, 4001, 0);
        question(exam, 1, "驾驶员连续驾驶机动车超过几小时应停车休息？");
        option(exam, 1).performClick(); // 4小时: right
        // Advancing the main looper's clock by 30 minutes lets the countdown run out, and the
        // screen submits on its own with only question 1 answered, which is worth 20 points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        waitUntil(() -> exam.findViewById(R.id.fragment_my_exam_llayout_examResult).getVisibility() == View.VISIBLE);
        assertEquals("20", text(exam, R.id.view_exam_success_txt_score));
        assertEquals(1, latestRecord(4001).get("rightNumber").getAsInt());
    }

    @Test
    public void failedSubmissionCanBeSentAgain() {
        MyExamActivity exam = start(4001, 4001, 0);
        question(exam, 1, "驾驶员连续驾驶机动车超过几小时应停车休息？");
        option(exam, 1).performClick(); // 4小时: right
        for (int no = 2; no <= 5; no++) {
            next(exam, no);
        }
        // The account is the stub store's shared object, so changing its password makes the server
        // reject the submission with the identity-check toast while the screen stays on question
        // 5.
        Store.Account account = StubServer.store().accountByLogin(LOGIN);
        String password = account.password;
        account.password = "changed elsewhere";
        // The finally restores the seeded password even if the toast never comes, so later tests
        // that log in as this staff are not affected.
        try {
            exam.findViewById(R.id.fragment_my_exam_txt_nextExam).performClick();
            waitUntil(() -> "考生身份验证失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            account.password = password;
        }
        // The second submission from the same screen succeeds and is scored from the answers kept
        // since the first attempt: one right answer, 20 points.
        submit(exam);
        assertEquals("20", text(exam, R.id.view_exam_success_txt_score));
        assertEquals("1", text(exam, R.id.view_exam_success_txt_successExamCount));
        assertEquals(1, latestRecord(4001).get("rightNumber").getAsInt());
    }

    @Test
    public void faceCheckPaperSendsToFaceDetectBeforeTheTimerRuns() {
        // isExamAuth 1 on paper 4003 makes the screen start the face check once the paper is
        // loaded.
        MyExamActivity exam = start(4003, 4003, 1);
        question(exam, 1, "发生交通事故造成人身伤亡时，驾驶员首先应当怎样做？");
        // The face-check intent carries recognition type "2" and the exam record just opened on
        // the server, whose id must match the newest record for paper 4003.
        Intent face = shadowOf(exam).getNextStartedActivity();
        assertEquals(FaceDetectActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("2", face.getStringExtra("intent_recon_type"));
        ResultExamBean started = (ResultExamBean) face.getSerializableExtra("bundle_result_exam_bean");
        assertEquals(latestRecord(4003).get("id").getAsInt(), started.getId());

        // Two seconds pass while the face check is still out, and the clock must still read the
        // full 15:00, so the countdown waits for the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("15:00", text(exam, R.id.fragment_my_exam_txt_valueTime));
        // Handing back RESULT_OK starts the countdown, so two more seconds take it to 14:58.
        shadowOf(exam).receiveResult(face, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("14:58", text(exam, R.id.fragment_my_exam_txt_valueTime));
    }

    @Test
    public void examOfAPaperTheServerLacksIsRefused() {
        // Counted first so the test can show that a refused paper adds no exam record.
        int before = StubServer.store().examRecords.size();
        // The paper object is loaded for 4001, but the item's paper id is 4999, which the server
        // lacks. The test expects the missing-paper toast, an empty title, no new record, no face
        // check and the screen left open.
        MyExamActivity exam = start(4001, 4999, 0);
        waitUntil(() -> "试卷不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(exam, R.id.fragment_my_exam_txt_examTitle));
        assertEquals(before, StubServer.store().examRecords.size());
        assertNull(shadowOf(exam).getNextStartedActivity());
        assertFalse(exam.isFinishing());
    }

    /** Starts the exam as the exam tab does after its dialog: the paper's item and the paper from getPaperById. */
    private static MyExamActivity start(int paperId, int itemPaperId, int isExamAuth) {
        // The paper is fetched as the exam tab would fetch it, and its pass condition and duration
        // are copied onto the item, so item and paper differ only where a test passes a different
        // itemPaperId.
        ExamBean paper = (ExamBean) TrainBiz.getPaperById(paperId + "", LOGIN).getData();
        ZhangJieInnerBean item = new ZhangJieInnerBean();
        item.setTitle("考试");
        item.setPaperID(itemPaperId);
        item.setIsExamAuth(isExamAuth);
        // AreaID and OrgID are the same fixed values in every test.
        item.setAreaID(360100);
        item.setOrgID(502);
        item.setPassCondition(paper.getPassCondition());
        item.setPaperDuration(paper.getPaperDuration());
        Bundle bundle = new Bundle();
        // These extra keys match those in the exam tab's intent, as MainScreenTest checks.
        bundle.putSerializable("intent_test", item);
        bundle.putSerializable("intent_examBean", paper);
        Intent intent = new Intent(TApplication.context, MyExamActivity.class).putExtras(bundle);
        // setup takes the activity through create, start and resume before it is returned; tests
        // still wait with question for the first question to appear.
        return Robolectric.buildActivity(MyExamActivity.class, intent).setup().get();
    }

    /**
     * Walks every stored record and keeps the last match, so the result is the newest record for
     * staff 1002 on that paper, or null when there is none.
     */
    private static JsonObject latestRecord(int paperId) {
        JsonObject found = null;
        for (JsonObject e : StubServer.store().examRecords) {
            if (e.get("staffId").getAsInt() == 1002 && e.get("paperId").getAsInt() == paperId) {
                found = e;
            }
        }
        return found;
    }

    private static void question(Activity exam, int no, String title) {
        // Waits on the number view first, so the title is compared only once the screen shows
        // question no.
        waitUntil(() -> text(exam, R.id.fragment_my_exam_txt_examNo).equals(no + ""));
        assertEquals(title, text(exam, R.id.fragment_my_exam_txt_examTitle));
    }

    private static void next(Activity exam, int no) {
        // The same button advances or submits; next is meant for non-final questions and waits for
        // the number to become no.
        exam.findViewById(R.id.fragment_my_exam_txt_nextExam).performClick();
        waitUntil(() -> text(exam, R.id.fragment_my_exam_txt_examNo).equals(no + ""));
    }

    private static void submit(Activity exam) {
        exam.findViewById(R.id.fragment_my_exam_txt_nextExam).performClick();
        // Waits for the result panel to become visible before the caller reads the score.
        waitUntil(() -> exam.findViewById(R.id.fragment_my_exam_llayout_examResult).getVisibility() == View.VISIBLE);
    }

    private static ViewGroup answers(Activity exam) {
        // Holds the controls for the current question: a radio group for single choice and
        // true-or-false questions, check boxes for multiple choice, and an edit text for the short
        // answer.
        return exam.findViewById(R.id.fragment_my_exam_llayout_answer_content);
    }

    /** The option's radio button (in the answers' radio group) or check box. */
    private static View option(Activity exam, int index) {
        // If the first child is a RadioGroup, the options are its children; otherwise the answer
        // views themselves are the options, as with check boxes.
        View first = answers(exam).getChildAt(0);
        return first instanceof android.widget.RadioGroup ? ((ViewGroup) first).getChildAt(index) : answers(exam).getChildAt(index);
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so it suits only ids of text views, including the text views used as
        // buttons.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

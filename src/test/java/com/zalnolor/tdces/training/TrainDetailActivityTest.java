/*
 * Tests the training detail screen and the screens it opens, namely documents, videos, face checks
 * and the exam, against the stub server's store. Before each test the staff is fetched and set
 * globally. open then loads a registration, sets the global registration id and waits for the
 * chapters to lay out. Clicks go to laid-out child views, which the tall screen qualifier keeps on
 * screen. Results of opened screens are delivered by returnTo, and server effects are polled
 * through period and the store lists.
 */
package com.zalnolor.tdces.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.TestSupport;
import com.zalnolor.tdces.activities.FaceDetectActivity;
import com.zalnolor.tdces.activities.MyExamActivity;
import com.zalnolor.tdces.activities.TrainDetailActivity;
import com.zalnolor.tdces.activities.VideoActivity;
import com.zalnolor.tdces.activities.WebViewActivity;
import com.zalnolor.tdces.bean.ExamBean;
import com.zalnolor.tdces.bean.SignTrainDetailBean;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.stubs.Store;
import com.zalnolor.tdces.stubs.StubServer;
import com.zalnolor.tdces.view.ExamDialogView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ConcurrentModificationException;

/** Training detail (registration 5001: plan 3001; 5002: plan 3002 with ordered study), documents, videos, the exam path. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TrainDetailActivityTest {

    /**
     * Used to log in and also passed as the last argument of the direct study uploads.
     */
    private static final String LOGIN = "361002198503120410";
    /**
     * The stub server's shared store; tests read its lists and change seeded entries directly.
     */
    private final Store store = StubServer.store();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void logIn() {
        // Runs before each test so every screen finds the staff in the application global.
        TApplication.staffBean = (StaffBean) UserBiz.getStaffInfo(LOGIN).getData();
    }

    @Test
    public void showsTheChaptersAndItemsOfTheRegistrationsPlan() {
        TrainDetailActivity detail = open(5001);
        assertEquals("2026年03月报名", text(detail, R.id.activity_train_detail_txt_title));
        ListView chapters = detail.findViewById(R.id.activity_train_detail_prl_content_zhangjie);
        // Plan 3001 has three chapters; the third holds the exam item.
        assertEquals(3, chapters.getAdapter().getCount());
        assertEquals("第一章 道路运输安全法规", text(chapters.getChildAt(0), R.id.item_train_detail_jianjie_txt_title));
        ListView first = inner(detail, 0);
        assertEquals("道路运输安全法规解读", text(first.getChildAt(0), R.id.item_train_detail_jianjie_inner_txt_content));
        assertEquals("30秒", text(first.getChildAt(0), R.id.item_train_detail_jianjie_inner_txt_watchDuration));
        assertEquals("道路运输从业人员管理规定", text(first.getChildAt(1), R.id.item_train_detail_jianjie_inner_txt_content));
        // Only an exam item shows the exam layout; this document item keeps it gone.
        assertEquals(View.GONE, first.getChildAt(1).findViewById(R.id.item_train_detail_zhangjie_inner_llayout_exam).getVisibility());
        View exam = inner(detail, 2).getChildAt(0);
        // The expected paper name is read from the store, so the assertion follows the seed data.
        assertEquals(store.papers.stream().filter(p -> p.get("id").getAsInt() == 4001).findFirst().get().get("paperName").getAsString(),
                text(exam, R.id.item_train_detail_jianjie_inner_txt_content));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.item_train_detail_zhangjie_inner_llayout_exam).getVisibility());
    }

    @Test
    public void orderedStudyRefusesAVideoUntilTheDocumentBeforeItIsRead() {
        TrainDetailActivity detail = open(5002);
        // Item 1 is the video; on this ordered plan it is refused until item 0, the document, is
        // read, so a toast appears and no screen starts.
        click(inner(detail, 0), 1);
        assertEquals("请先完成文档阅读", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        click(inner(detail, 0), 0);
        // Documents are started for a result, so the intent comes from the for-result record.
        Intent doc = shadowOf(detail).getNextStartedActivityForResult().intent;
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, doc).setup().get();
        // The web screen reports the reading to the server, which then adds the period for
        // material 3202.
        TestSupport.waitUntil(() -> period(5002, 3202) != null);
        web.findViewById(R.id.view_custom_toolbar_txt_left).performClick();
        // The returned result makes the detail reload, which then shows the file status of item 0.
        returnTo(detail, doc);
        TestSupport.waitUntil(() -> inner(detail, 0).getChildAt(0)
                .findViewById(R.id.item_train_detail_jianjie_inner_llayout_fileStatus).getVisibility() == View.VISIBLE);

        click(inner(detail, 0), 1);
        // With the document read, the same click now starts the video screen.
        assertEquals(VideoActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDocumentOpensWithItsUrlAndTitle() {
        TrainDetailActivity detail = open(5001);
        click(inner(detail, 0), 1);
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("道路运输从业人员管理规定", text(web, R.id.view_custom_toolbar_txt_title));
        assertEquals(StubServer.FILE_HOST + "training/doc3202.html",
                shadowOf((WebView) web.findViewById(R.id.activity_web_view_webView)).getLastLoadedUrl());
        // Opening the document alone is enough for the server to mark its period finished.
        TestSupport.waitUntil(() -> period(5001, 3202) != null && period(5001, 3202).get("isFinished").getAsBoolean());
        web.findViewById(R.id.view_custom_toolbar_txt_left).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aVideoPlayedForAStretchLeavesItsStudyTimeOnTheServerAndInTheDetail() throws InterruptedException {
        TrainDetailActivity detail = open(5001);
        click(inner(detail, 1), 0);
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(StubServer.FILE_HOST + "training/sample.mp4", item(intent).getUrl());
        // The video screen asks for these permissions first, so they are granted before setup.
        grantPermissions();
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity video = screen.get();
        VideoView view = video.findViewById(R.id.activity_video_video);
        assertEquals(StubServer.FILE_HOST + "training/sample.mp4", shadowOf(view).getVideoURIString());

        // the player: 40 s of video, prepared, then 25 s into it when the upload runs (every 5 s)
        shadowOf(view).setDuration(40000);
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        assertEquals("00:40", text(video, R.id.view_video_control_txt_totalTime));
        view.seekTo(25000);
        // Advancing the main looper by one upload interval after seeking to 25000 ms makes the
        // upload send 25 seconds of study time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.waitUntil(() -> period(5001, 3203) != null);
        assertEquals(25, period(5001, 3203).get("watchDuration").getAsInt());
        assertEquals("00:25", text(video, R.id.view_video_control_txt_playTime));
        // The play button pauses playback and brings up the large play image.
        video.findViewById(R.id.view_video_control_img_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(view).getCurrentVideoState());
        assertEquals(View.VISIBLE, video.findViewById(R.id.activity_video_img_big_play).getVisibility());

        video.findViewById(R.id.view_custom_toolbar_txt_left).performClick();
        returnTo(detail, intent);
        // After the result comes back the detail reloads and shows the uploaded 25 seconds.
        TestSupport.waitUntil(() -> "25秒".equals(text(inner(detail, 1).getChildAt(0), R.id.item_train_detail_jianjie_inner_txt_watchDuration)));

        // the screen destroyed while an upload is on its way: no upload follows
        JsonObject record = store.studyRecords.stream().filter(r -> r.get("periodId").equals(period(5001, 3203).get("id")))
                .reduce((a, b) -> b).get();
        record.addProperty("currentPos", -1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.destroy();
        // An upload queued by the interval just advanced still lands after destroy, writing 25
        // back.
        TestSupport.waitUntil(() -> record.get("currentPos").getAsInt() == 25);
        record.addProperty("currentPos", -1);
        // For two seconds of wall time the looper is pushed one interval per pass, and no further
        // upload overwrites the mark.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(-1, record.get("currentPos").getAsInt());
        }
    }

    @Test
    public void theExamPathChecksTheStudyTimeThenReachesTheExamWithThePaper() {
        // A fresh copy on plan 3001, so no study time left by earlier tests counts toward the
        // exam.
        int id = copyOf5001(3001);
        TrainDetailActivity detail = open(id);
        inner(detail, 2).getChildAt(0).findViewById(R.id.item_detail_zhangjie_inner_txt_startExam).performClick();
        TestSupport.waitUntil(() -> "观看视频时长不足，不能考试".equals(ShadowToast.getTextOfLatestToast()));

        // A direct upload of 60 for material 3201 of this registration gives enough study time for
        // the exam check to pass.
        assertEquals("success", TrainBiz.UploadStudyPeriod("3201", "60", "60", "", "" + id, "", LOGIN).getCode());
        inner(detail, 2).getChildAt(0).findViewById(R.id.item_detail_zhangjie_inner_txt_startExam).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ExamDialogView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.view_exam_dialog_txt_summit).performClick();
        Intent exam = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MyExamActivity.class.getName(), exam.getComponent().getClassName());
        // The intent carries the item with paper 4001 and an ExamBean whose pass condition matches
        // the store's paper.
        assertEquals(4001, item(exam).getPaperID());
        ExamBean paper = (ExamBean) exam.getExtras().getSerializable(ResourceUtil.getString(detail, R.string.intent_examBean));
        assertEquals(store.papers.stream().filter(p -> p.get("id").getAsInt() == 4001).findFirst().get()
                .get("passCondition").getAsInt(), paper.getPassCondition());
        // the exam screen starts the exam of this registration on the server
        grantPermissions();
        // Building the exam screen is enough for the server to record an exam of this registration
        // and paper.
        Robolectric.buildActivity(MyExamActivity.class, exam).setup();
        TestSupport.waitUntil(() -> store.examRecords.stream().anyMatch(e -> e.get("regId").getAsInt() == id && e.get("paperId").getAsInt() == 4001));
    }

    @Test
    public void aPlanWithPeriodicFaceChecksStopsTheVideoForOneAndReportsIt() {
        int id = copyOf5001(3003);
        // A study upload for material 3201 of the copy is made before the detail opens.
        assertEquals("success", TrainBiz.UploadStudyPeriod("3201", "5", "60", "", "" + id, "", LOGIN).getCode());
        TrainDetailActivity detail = open(id);
        click(inner(detail, 0), 1);
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        grantPermissions();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoView view = video.findViewById(R.id.activity_video_video);
        shadowOf(view).setDuration(60000);
        shadowOf(view).getOnPreparedListener().onPrepared(null);

        // plan 3003: hourVerifyMode "2", a face check after verifyPeriod (1) minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent face = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(FaceDetectActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("0", face.getStringExtra(ResourceUtil.getString(video, R.string.intent_recon_type)));
        assertEquals(ShadowVideoView.PAUSE, shadowOf(view).getCurrentVideoState());
        // Returning OK from the face screen makes the server set faceReconState 2 on the period of
        // material 3201.
        shadowOf(video).receiveResult(face, Activity.RESULT_OK, null);
        TestSupport.waitUntil(() -> period(id, 3201).get("faceReconState").getAsInt() == 2);
    }

    @Test
    public void aPlanWithoutAVerifyPeriodChecksTheFaceAfterAMinute() {
        JsonObject plan = store.plans.stream().filter(p -> p.get("id").getAsInt() == 3003).findFirst().get();
        // remove returns the old value, so finally can put it back; without verifyPeriod the check
        // still comes after a minute.
        JsonElement period = plan.remove("verifyPeriod");
        try {
            TrainDetailActivity detail = open(copyOf5001(3003));
            click(inner(detail, 0), 1);
            Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
            grantPermissions();
            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertEquals(FaceDetectActivity.class.getName(), shadowOf(video).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            plan.add("verifyPeriod", period);
        }
    }

    /** A registration of staff 1001 of its own for a test, a copy of 5001 on the given plan. */
    private int copyOf5001(int planId) {
        // deepCopy leaves the seeded 5001 unchanged, and nextId gives the copy an id of its own.
        JsonObject reg = store.registrations.stream().filter(r -> r.get("id").getAsInt() == 5001).findFirst().get().deepCopy();
        int id = store.nextId();
        reg.addProperty("id", id);
        reg.addProperty("planId", planId);
        store.registrations.add(reg);
        return id;
    }

    private TrainDetailActivity open(int regId) {
        SignTrainDetailBean reg = (SignTrainDetailBean) TrainBiz.getRegistrationById("" + regId).getData();
        // The screens read the registration id from this global, so it is set before the activity
        // is built.
        TApplication.regID = reg.getId();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(RuntimeEnvironment.getApplication(), R.string.bundle_train_bean), reg);
        TrainDetailActivity detail = Robolectric.buildActivity(TrainDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainDetailActivity.class).putExtras(bundle)).setup().get();
        ListView chapters = detail.findViewById(R.id.activity_train_detail_prl_content_zhangjie);
        // inner and click read laid-out child views, so open returns only once the chapters have
        // children.
        TestSupport.waitUntil(() -> chapters.getChildCount() > 0);
        return detail;
    }

    /** The camera and storage that the video and exam screens ask for first. */
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Delivers the result of the screen the detail opened for request code 10. */
    private static void returnTo(TrainDetailActivity detail, Intent started) {
        // The result is cancelled and carries no data; the tests then wait for the detail to show
        // the updated study state.
        shadowOf(detail).receiveResult(started, Activity.RESULT_CANCELED, null);
    }

    /** The list of items of the chapter at this position. */
    private static ListView inner(TrainDetailActivity detail, int chapter) {
        ListView chapters = detail.findViewById(R.id.activity_train_detail_prl_content_zhangjie);
        // Idling the main looper lets posted layout of the nested lists run before their children
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return chapters.getChildAt(chapter).findViewById(R.id.activity_train_detail_prl_inner_content_zhangjie);
    }

    private static void click(ListView items, int position) {
        // The laid-out child is passed as the view, so the position must be on screen.
        items.performItemClick(items.getChildAt(position), position, position);
    }

    private static ZhangJieInnerBean item(Intent intent) {
        // The item the detail put into the intent under the intent_test key.
        return (ZhangJieInnerBean) intent.getExtras().getSerializable(ResourceUtil.getString(RuntimeEnvironment.getApplication(), R.string.intent_test));
    }

    /** The server's period of the registration and material; null while the server is adding one. */
    private JsonObject period(int regId, int materialId) {
        try {
            // The list is streamed while server threads may add to it; a
            // ConcurrentModificationException counts as not yet there, and the polls retry.
            return store.periods.stream().filter(p -> p.get("regId").getAsInt() == regId && p.get("materialId").getAsInt() == materialId)
                    .findFirst().orElse(null);
        } catch (ConcurrentModificationException e) {
            return null;
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

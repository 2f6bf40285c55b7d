/*
 * Opens each information and notice screen with no extras, then checks its toolbar title and that
 * its left arrow finishes it. The face notice screen is also checked for the page it loads and for
 * the broadcast its confirm button sends. No stub server is started for these tests.
 */
package com.zalnolor.tdces.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.AboutUsActivity;
import com.zalnolor.tdces.activities.AnnouncementDetailActivity;
import com.zalnolor.tdces.activities.AnnouncementListActivity;
import com.zalnolor.tdces.activities.FaceNoticeWebViewActivity;
import com.zalnolor.tdces.activities.HistoryTrainActivity;
import com.zalnolor.tdces.activities.LoginNoticeWebViewActivity;
import com.zalnolor.tdces.activities.NoticeWebViewActivity;
import com.zalnolor.tdces.activities.NotificationActivity;
import com.zalnolor.tdces.activities.RequirementsActivity;
import com.zalnolor.tdces.activities.SettingsActivity;
import com.zalnolor.tdces.activities.ZCFaceNoticeWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The info and notice screens open with their titles and their arrows close them; the face notice's confirm broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void eachScreenOpensWithItsTitleAndItsArrowCloses() {
        // Screens and titles are paired by index, so a screen that is added or moved needs its
        // title at the same position in titles; two titles are each shared by two screens.
        List<Class<? extends Activity>> screens = Arrays.asList(AboutUsActivity.class, RequirementsActivity.class,
                NotificationActivity.class, SettingsActivity.class, AnnouncementListActivity.class,
                AnnouncementDetailActivity.class, HistoryTrainActivity.class, LoginNoticeWebViewActivity.class,
                ZCFaceNoticeWebViewActivity.class, FaceNoticeWebViewActivity.class, NoticeWebViewActivity.class);
        String[] titles = {"道路从业人员继续教育", "证书查明", "消息中心", "设置", "通知公告", "公告详情", "通知公告", "平台用户服务协议",
                "隐私政策", "平台用户服务协议", "平台用户注册服务协议"};
        for (int i = 0; i < screens.size(); i++) {
            // Each screen is built fresh with no intent extras, the detail screen included.
            Activity screen = Robolectric.buildActivity(screens.get(i)).setup().get();
            assertEquals(titles[i], ((TextView) screen.findViewById(R.id.view_custom_toolbar_txt_title)).getText().toString());
            screen.findViewById(R.id.view_custom_toolbar_txt_left).performClick();
            // The class name is the assertion message, so a failure names the screen that stayed
            // open.
            assertTrue(screens.get(i).getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void faceNoticeConfirmationBroadcastsAndCloses() throws Exception {
        Activity screen = Robolectric.buildActivity(FaceNoticeWebViewActivity.class).setup().get();
        assertEquals("file:///android_asset/face_notice.html",
                shadowOf((WebView) screen.findViewById(R.id.activity_notice_web_view_webView)).getLastLoadedUrl());
        // Opening and closing the asset proves face_notice.html is packaged, since the loaded-URL
        // check alone passes whether the file exists or not.
        screen.getAssets().open("face_notice.html").close();
        screen.findViewById(R.id.activity_notice_web_view_txt_summit).performClick();
        assertTrue(screen.isFinishing());
        // The newest broadcast must be the canFaceDetect action sent when the notice is confirmed.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.zalnolor.tdces.action.canFaceDetect", sent.get(sent.size() - 1).getAction());
    }
}

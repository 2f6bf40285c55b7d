/*
 * Submits the suggestion form against the stub server twice. Empty, it must be refused on the
 * device with a toast and nothing stored. Filled, it must finish the screen and add a stored entry
 * holding the content and the contact.
 */
package com.zalnolor.tdces.info;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.SuggestionActivity;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** a suggestion and its contact reach the server. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void suggestionIsStoredByTheServer() {
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // stored is the store's list field itself, so reading its size after the submit shows
        // whether the server added an entry.
        List<JsonObject> stored = StubServer.store().suggestions;
        int before = stored.size();

        activity.findViewById(R.id.activity_suggestion_txt_submit).performClick();
        // The empty check makes no server round trip, so the toast is read right after the click
        // without waiting.
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertEquals(before, stored.size());

        ((EditText) activity.findViewById(R.id.activity_suggestion_et_content)).setText("视频学习时希望能显示剩余学时");
        ((EditText) activity.findViewById(R.id.activity_suggestion_et_contact)).setText("13607940012");
        activity.findViewById(R.id.activity_suggestion_txt_submit).performClick();
        // The test waits for the screen to finish before reading the toast and the newest stored
        // suggestion.
        waitUntil(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JsonObject last = stored.get(stored.size() - 1);
        assertEquals("视频学习时希望能显示剩余学时", last.get("content").getAsString());
        assertEquals("13607940012", last.get("contact").getAsString());
    }
}

/*
 * Opens ChapelActivity for paper 4003 with the staff set, and checks that the paper's questions
 * are rendered as cards in the content layout. The intent carries a ZhangJieInnerBean under the
 * "test" extra. The questions load off the main thread, so the test waits for the cards before
 * reading them.
 */
package com.zalnolor.tdces.exam;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.ChapelActivity;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapelActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void showsThePapersQuestionsWithTheirOptions() {
        TApplication.staffBean = (StaffBean) UserBiz.getStaffInfo("361002198503120410").getData();
        ZhangJieInnerBean item = new ZhangJieInnerBean();
        item.setPaperID(4003);
        Intent intent = new Intent(TApplication.context, ChapelActivity.class).putExtra("test", item);
        ChapelActivity chapel = Robolectric.buildActivity(ChapelActivity.class, intent).setup().get();

        ViewGroup content = chapel.findViewById(R.id.fragment_my_exam_llayout_content);
        // Paper 4003 has four questions, so the wait ends once all four cards are added.
        waitUntil(() -> content.getChildCount() == 4);
        assertEquals("随堂测试", ((TextView) chapel.findViewById(R.id.view_custom_toolbar_txt_title)).getText().toString());
        View first = content.getChildAt(0);
        assertEquals("发生交通事故造成人身伤亡时，驾驶员首先应当怎样做？", title(first));
        // The answer area's first child holds the option buttons: the first question has four, and
        // index 1 is its second option.
        ViewGroup options = (ViewGroup) ((ViewGroup) first.findViewById(R.id.item_exam_llayout_answer_content)).getChildAt(0);
        assertEquals(4, options.getChildCount());
        assertEquals("立即抢救受伤人员并报警", ((RadioButton) options.getChildAt(1)).getText().toString());
        assertEquals("营运车辆可以超过核定人数载客。", title(content.getChildAt(3)));
    }

    private static String title(View card) {
        return ((TextView) card.findViewById(R.id.item_exam_txt_examTitle)).getText().toString();
    }
}

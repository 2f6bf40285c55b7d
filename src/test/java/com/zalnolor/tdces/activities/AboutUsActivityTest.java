package com.zalnolor.tdces.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalnolor.tdces.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void opensWithItsTitleAndTheArrowCloses() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.view_custom_toolbar_txt_title);
        assertEquals("道路从业人员继续教育", title.getText().toString());

        activity.findViewById(R.id.view_custom_toolbar_txt_left).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Drives the company search screen against the stub server. It opens the activity with an area
 * bean in its extras and types into the search box. It then checks the clear icon, the number of
 * result rows and the toast shown when nothing matches.
 */
package com.zalnolor.tdces.register;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.SearchCompanyActivity;
import com.zalnolor.tdces.bean.AreaBean;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The enterprise search of the register form: two or more characters search within the working region. */
@RunWith(RobolectricTestRunner.class)
public class SearchCompanyTest {

    @BeforeClass
    public static void server() {
        // Starts the shared stub server once for the class, before any activity sends its first
        // request.
        StubServer.start();
    }

    @Test
    public void findsOnlyTheEnterprisesOfTheRegion() {
        AreaBean fuzhou = new AreaBean();
        fuzhou.setId(361000);
        Bundle bundle = new Bundle();
        // The area travels as a Serializable under a key read from a string resource, so this key
        // must match the one the activity looks up.
        bundle.putSerializable(RuntimeEnvironment.getApplication().getString(R.string.bundle_area_bean), fuzhou);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCompanyActivity.class).putExtras(bundle);
        SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class, intent).setup().get();
        EditText condition = search.findViewById(R.id.etSearch);
        ListView list = search.findViewById(R.id.activity_search_company_list);

        condition.setText("抚");
        // A single character only brings up the clear icon; this step checks no result list.
        assertTrue(search.findViewById(R.id.ivDeleteText).isShown());
        condition.setText("抚州");
        // The search answers asynchronously, so the row count is polled instead of asserted at
        // once.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        condition.setText("洪都"); // 南昌's enterprise
        // This enterprise belongs to another area, so the area filter leaves nothing to show and a
        // toast appears instead.
        waitUntil(() -> "该企业不存在请联系后台客服".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }
}

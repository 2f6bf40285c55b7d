/*
 * Exercises course sign-up and payment end to end against the stub server, reading its in-memory
 * store to check registrations and payment orders. Each test first sets the logged-in staff, then
 * builds activities with Robolectric and hands the intent one screen starts to the next by hand.
 * Because server calls answer off the test thread, results are polled with waitUntil. Payment
 * results come from the paid and cancelled responses built here. Seeded store data that a test
 * changes is restored in a finally block, since the store is shared by all tests in the class.
 */
package com.zalnolor.tdces.signup;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.MainActivity;
import com.zalnolor.tdces.activities.PayListActivity;
import com.zalnolor.tdces.activities.SignUpActivity;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.PayDialogView;
import com.zalnolor.tdces.stubs.Store;
import com.zalnolor.tdces.stubs.StubServer;
import com.zalnolor.tdces.wxapi.WXPayEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Jobs 6 and 7: sign up for a course and pay; the payment list and paying an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class SignUpPayTest {

    @BeforeClass
    public static void server() {
        // Started once per class; every test then relies on the server's seeded data.
        StubServer.start();
    }

    @Test
    public void signUpLeavesARegistrationAndAnUnpaidOrderAndASecondSignUpIsWarned() {
        // Must run before any activity is built, because the screens read the staff from the
        // application global that login sets.
        login("360102199011230048"); // 王芳 (signup.json), 南昌市, no registrations
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        PullToRefreshListView courses = signUp.findViewById(R.id.activity_sign_up_prl_content);
        // Before any filter is picked, the list holds the two courses of the staff's own area.
        waitUntil(() -> rows(courses).size() == 2);
        assertEquals("南昌市", text(signUp, R.id.activity_sign_up_txt_area));
        assertEquals("[南昌市道路旅客运输驾驶员继续教育, 南昌市道路货物运输驾驶员继续教育]", rows(courses).toString());
        // The popups are private fields of the activity reached by reflection; the types list is
        // already filled before the area popup is ever opened.
        ListView types = popupList(signUp, "trainTypeInfoPopupView");
        waitUntil(() -> types.getAdapter().getCount() == 5); // the staff's own area's types, before any pick

        signUp.findViewById(R.id.activity_sign_up_txt_area).performClick();
        ListView areas = popupList(signUp, "areaInfoPopupView");
        assertEquals("[南昌市, 抚州市]", items(areas, R.id.item_train_type_pop_txt_name).toString());
        // Position 0 is the staff's own area, so the types reload to the same five entries listed
        // below.
        click(areas, 0);
        waitUntil(() -> types.getAdapter().getCount() == 5);
        assertEquals("[道路旅客运输, 经营性道路旅客运输驾驶员, 出租汽车驾驶员, 道路货物运输, 经营性道路货物运输驾驶员]",
                items(types, R.id.item_train_type_pop_txt_name).toString());
        signUp.findViewById(R.id.activity_sign_up_txt_trainType).performClick();
        // Position 2 of the list asserted above; the click writes the picked type into the
        // screen's text field.
        click(types, 2);
        assertEquals("出租汽车驾驶员", text(signUp, R.id.activity_sign_up_txt_trainType));
        signUp.findViewById(R.id.activity_sign_up_txt_search).performClick();
        // The search applies both the area and the type, which narrows the list to a single
        // course.
        waitUntil(() -> rows(courses).size() == 1);

        ListView list = courses.getRefreshableView();
        // The pull-to-refresh list has header rows, so the first data row sits at
        // getHeaderViewsCount rather than at zero.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent course = shadowOf(signUp).getNextStartedActivity();
        // Robolectric does not start the next screen by itself, so the course intent is built into
        // the pay screen here.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, course).setup().get();
        assertEquals("南昌市道路旅客运输驾驶员继续教育", text(pay, R.id.activity_sign_up_pay_tv_courseName));
        assertEquals("两年到期", text(pay, R.id.activity_sign_up_pay_tv_reason));
        assertEquals("150.00", text(pay, R.id.activity_sign_up_pay_tv_price));
        pay.findViewById(R.id.activity_sign_up_pay_txt_signUp).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialogView);
        ShadowDialog.getLatestDialog().findViewById(R.id.activity_sign_up_pay_txt_summit).performClick();
        // Submitting in the pay dialog leads the server to store a registration of staff 1021 on
        // course 2011; polled because the request runs in the background.
        waitUntil(() -> registration(1021, 2011) != null);
        JsonObject order = find(StubServer.store().paymentOrders,
                o -> o.get("id").equals(registration(1021, 2011).get("payOrderId")));
        // The new order starts unpaid (payState 0), and its amount matches the price of 150.00
        // shown on the screen.
        assertEquals(0, order.get("payState").getAsInt());
        assertEquals(150.0, order.get("amount").getAsDouble(), 0);
        // No WeChat app here: the order stays unpaid. The test's own response stands for a paid one.
        pay.onResp(paid());
        // A response with errCode 0 takes the success path: a toast, and the pay screen finishes.
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen shows the training card only once it has loaded the new registration.
        waitUntil(() -> main.findViewById(R.id.fragment_home_train_show).getVisibility() == View.VISIBLE);
        assertEquals("2026-03-01 至 2026-12-31", text(main, R.id.item_train_show_txt_beginTime) + " 至 " + text(main, R.id.item_train_show_txt_endTime));
        main.findViewById(R.id.fragment_home_train_show).performClick();
        // Clicking the card stores the registration's photo path in the application global.
        assertEquals("photo/sample.jpg", TApplication.fileUrl); // the photo every face check on it compares

        PayListActivity payList = Robolectric.buildActivity(PayListActivity.class).setup().get();
        PullToRefreshListView orders = payList.findViewById(R.id.activity_pay_list_prl_content);
        // The payment list holds exactly the one unpaid order this sign-up created.
        waitUntil(() -> rows(orders).size() == 1);
        assertEquals("南昌市道路旅客运输驾驶员继续教育", rows(orders).get(0));

        // The same course intent is reused; with a registration already stored, a second submit
        // brings a confirmation dialog instead of the pay dialog.
        WXPayEntryActivity again = Robolectric.buildActivity(WXPayEntryActivity.class, course).setup().get();
        again.findViewById(R.id.activity_sign_up_pay_txt_signUp).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("您已经提交了本课程的网络报名且正在等待审核，您确定还要再次提交吗?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aSearchKeepsTheAreaPickedAndItsType() {
        login("360102199011230048"); // 王芳, 南昌市
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        PullToRefreshListView courses = signUp.findViewById(R.id.activity_sign_up_prl_content);
        waitUntil(() -> rows(courses).size() == 2);
        signUp.findViewById(R.id.activity_sign_up_txt_area).performClick();
        // Position 1 picks the second area; its types popup then reloads with seven entries
        // instead of five.
        click(popupList(signUp, "areaInfoPopupView"), 1);
        ListView types = popupList(signUp, "trainTypeInfoPopupView");
        waitUntil(() -> types.getAdapter().getCount() == 7);
        // Position 3 of the second area's type list, a different entry from position 3 of the
        // first area's list.
        click(types, 3);
        assertEquals("经营性道路货物运输驾驶员", text(signUp, R.id.activity_sign_up_txt_trainType));
        signUp.findViewById(R.id.activity_sign_up_txt_search).performClick();
        waitUntil(() -> rows(courses).toString().equals("[2026年度道路货物运输驾驶员继续教育]"));
        // The area picked in the popup stays on screen after the search instead of reverting to
        // the staff's own area.
        assertEquals("抚州市", text(signUp, R.id.activity_sign_up_txt_area));
        JsonObject course = find(StubServer.store().courses, c -> c.get("id").getAsInt() == 2002);
        try {
            // Course 2002 is the single result; marking it invalid in the shared store empties the
            // repeated search, and the finally block restores it for later tests.
            course.addProperty("valid", false); // closed: the same search now finds nothing
            signUp.findViewById(R.id.activity_sign_up_txt_search).performClick();
            waitUntil(() -> rows(courses).isEmpty());
        } finally {
            course.addProperty("valid", true);
        }
    }

    @Test
    public void anUnpaidOrderIsPaidFromThePaymentListWhichRefreshesAfterwards() {
        // This staff has seeded unpaid order 7002, which this test pays.
        login("361002198503120410"); // 张伟, seeded unpaid order 7002
        JsonObject order = find(StubServer.store().paymentOrders, o -> o.get("id").getAsInt() == 7002);
        // and an unpaid order whose course the server no longer has
        JsonObject courseless = JsonParser.parseString("{\"id\": 7099, \"orderId\": \"202611201500007099\", \"amount\": 80.0,"
                + " \"staffId\": 1001, \"courseId\": 0, \"payMethod\": \"22\", \"payState\": 0}").getAsJsonObject();
        // courseId 0 matches no course in the store, so this order's row shows an empty course
        // name; finally removes it again.
        StubServer.store().paymentOrders.add(courseless);
        try {
            PayListActivity payList = Robolectric.buildActivity(PayListActivity.class).setup().get();
            PullToRefreshListView orders = payList.findViewById(R.id.activity_pay_list_prl_content);
            waitUntil(() -> rows(orders).contains("危险货物运输从业人员扣分逾期培训"));
            Adapter adapter = adapter(orders);
            // getView with a null convertView builds a fresh row for that order; the amount of 260
            // shows with two decimals.
            View row = adapter.getView(rows(orders).indexOf("危险货物运输从业人员扣分逾期培训"), null, orders.getRefreshableView());
            assertEquals("260.00", ((TextView) row.findViewById(R.id.item_pay_list_txt_money)).getText().toString());
            // the list reuses a row for the order without a course: none of the other order's text stays
            View reused = adapter.getView(rows(orders).indexOf("危险货物运输从业人员扣分逾期培训"), null, orders.getRefreshableView());
            // A row already filled for order 7002 is passed back as convertView for the courseless
            // order, found by its empty name, to show the adapter overwrites both the name and the
            // amount.
            adapter.getView(rows(orders).indexOf(""), reused, orders.getRefreshableView());
            assertEquals("", ((TextView) reused.findViewById(R.id.item_pay_list_txt_courseName)).getText().toString());
            assertEquals("80.00", ((TextView) reused.findViewById(R.id.item_pay_list_txt_money)).getText().toString());
            // The row's pay button starts the pay screen for that order, and its intent is taken
            // next.
            row.findViewById(R.id.item_pay_list_btn_pay).performClick();

            WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class,
                    shadowOf(payList).getNextStartedActivity()).setup().get();
            assertEquals("260.00", text(pay, R.id.activity_paying_txt_price));
            // The order count and the old prepayId are kept to show that paying again reuses order
            // 7002: no order is added, and only its prepayId changes.
            int ordersBefore = StubServer.store().paymentOrders.size();
            Object prepay = order.get("prepayId");
            pay.findViewById(R.id.activity_paying_txt_pay).performClick();
            // The dialog's submit asks the server for a prepay id for the existing order.
            ShadowDialog.getLatestDialog().findViewById(R.id.activity_sign_up_pay_txt_summit).performClick();
            waitUntil(() -> order.has("prepayId") && !order.get("prepayId").equals(prepay));
            assertEquals(ordersBefore, StubServer.store().paymentOrders.size());
            assertEquals(0, order.get("payState").getAsInt());

            // Standing for WeChat Pay: the server hears of the payment, the app gets a success response.
            order.addProperty("payState", 1);
            // On this screen success toasts a different text than at sign-up, and the payment list
            // then drops the paid order.
            pay.onResp(paid());
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            waitUntil(() -> !rows(orders).contains("危险货物运输从业人员扣分逾期培训"));
        } finally {
            // Restores the seed, so order 7002 is unpaid again for any later test.
            order.addProperty("payState", 0);
            StubServer.store().paymentOrders.remove(courseless);
        }
    }

    @Test
    public void aCourseClosedAfterListingIsNotOrderedAndTheUserIsTold() {
        login("360102199011230048");
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        PullToRefreshListView courses = signUp.findViewById(R.id.activity_sign_up_prl_content);
        waitUntil(() -> rows(courses).contains("南昌市道路货物运输驾驶员继续教育"));
        ListView list = courses.getRefreshableView();
        // The header offset is added to the row index of the cargo course so the click lands on
        // that course's row.
        list.performItemClick(null, list.getHeaderViewsCount() + rows(courses).indexOf("南昌市道路货物运输驾驶员继续教育"), 0);
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(signUp).getNextStartedActivity()).setup().get();
        // Course 2012 is the course just opened; closing it after listing makes the server refuse
        // the prepay request.
        JsonObject course = find(StubServer.store().courses, c -> c.get("id").getAsInt() == 2012);
        try {
            course.addProperty("valid", false);
            pay.findViewById(R.id.activity_sign_up_pay_txt_signUp).performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialogView);
            ShadowDialog.getLatestDialog().findViewById(R.id.activity_sign_up_pay_txt_summit).performClick();
            waitUntil(() -> "获取预交易订单号失败".equals(ShadowToast.getTextOfLatestToast()));
            // A refused prepay leaves neither an order nor a registration for course 2012.
            assertTrue(StubServer.store().paymentOrders.stream().noneMatch(o -> o.get("courseId").getAsInt() == 2012));
            assertNull(registration(1021, 2012));
        } finally {
            course.addProperty("valid", true);
        }
        // errCode -2 takes the cancel path: a toast, and the pay screen stays open.
        pay.onResp(cancelled());
        assertEquals("取消支付!", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    private static void login(String loginId) {
        // The staff is fetched synchronously from the stub server and put into the application
        // global that every screen reads.
        TApplication.staffBean = (StaffBean) UserBiz.getStaffInfo(loginId).getData();
    }

    private static PayResp paid() {
        PayResp resp = new PayResp();
        // errCode 0, handled by onResp as a completed payment in the tests above.
        resp.errCode = 0;
        return resp;
    }

    private static PayResp cancelled() {
        PayResp resp = new PayResp();
        // errCode -2, handled by onResp as a cancelled payment.
        resp.errCode = -2;
        return resp;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Adapter adapter(PullToRefreshListView list) {
        // The list wraps the app's adapter in a HeaderViewListAdapter for its header rows;
        // unwrapping gives positions without the header offset.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** The course names of the rows a course or order list shows. */
    private static List<String> rows(PullToRefreshListView list) {
        Adapter a = adapter(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // Each row is built fresh with a null convertView, so the names do not depend on which
            // rows are laid out on screen.
            View row = a.getView(i, null, list.getRefreshableView());
            TextView name = row.findViewById(R.id.item_sign_up_txt_courseName);
            // Course rows and order rows keep the name under different ids; a row without the
            // course-list id is read as an order row.
            names.add((name != null ? name : (TextView) row.findViewById(R.id.item_pay_list_txt_courseName)).getText().toString());
        }
        return names;
    }

    private static ListView popupList(Activity activity, String field) {
        // The field name must match the activity's private PopupWindow field; both popups use the
        // same layout, so one list id serves both.
        PopupWindow popup = ReflectionHelpers.getField(activity, field);
        return popup.getContentView().findViewById(R.id.view_train_type_pop_list);
    }

    private static List<String> items(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void click(ListView list, int position) {
        // A view for the position is built and passed along, with the position also given as the
        // item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static JsonObject registration(int staffId, int courseId) {
        // Returns null until the server has stored the registration, which the polls in the tests
        // wait on.
        return find(StubServer.store().registrations,
                r -> r.get("staffId").getAsInt() == staffId && r.get("courseId").getAsInt() == courseId);
    }

    private static JsonObject find(List<JsonObject> list, Predicate<JsonObject> match) {
        Store store = StubServer.store();
        // The search holds the store's monitor, so it does not interleave with any other code that
        // also locks the store.
        synchronized (store) {
            return list.stream().filter(match).findFirst().orElse(null);
        }
    }
}

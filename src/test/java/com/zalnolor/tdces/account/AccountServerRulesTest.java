package com.zalnolor.tdces.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.tdces.bean.ProviceBean;
import com.zalnolor.tdces.biz.SuggestionBiz;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.stubs.Store;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account methods' refusals, through the biz calls the screens make (staff 1011, left unchanged). */
@RunWith(RobolectricTestRunner.class)
public class AccountServerRulesTest {

    private static final String LOGIN = "360102198806150021";

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void areasAreBuiltFromTheAreaTable() {
        ProviceBean jiangxi = ((ListBean<ProviceBean>) TrainBiz.getFullAreaList("3").getData()).getModelList().get(0);
        assertEquals("江西省 南昌市 青山湖区", jiangxi.getAreaName() + " " + jiangxi.getCityBeans().get(0).getAreaName()
                + " " + jiangxi.getCityBeans().get(0).getDistrictBeans().get(1).getAreaName());
        assertNull(((ListBean<ProviceBean>) TrainBiz.getFullAreaList("2").getData()).getModelList().get(0)
                .getCityBeans().get(0).getDistrictBeans());
        assertEquals("地区不存在", TrainBiz.getAreaFullNameById(LOGIN, "999999").getMessage());
        assertEquals("用户不存在", TrainBiz.getAreaFullNameById("nobody", "360102").getMessage());
    }

    @Test
    public void badSavesAreRefusedAndChangeNothing() {
        Store.Staff staff = StubServer.store().staff(1011);
        String[][] refused = {
                {"照片不存在，请重新上传", msg(TrainBiz.saveBaseInfo("1011", "361002", "", "361000", "upload/none.jpg", "", LOGIN))},
                {"人员信息不存在", msg(TrainBiz.saveBaseInfo("1011", "361002", "", "361000", "", "", "361002199103200018"))},
                {"请选择户籍所在区县", msg(TrainBiz.saveBaseInfo("1011", "361000", "", "361000", "", "", LOGIN))},
                {"从业资格类别不存在", msg(TrainBiz.saveCert("1011", "X1", "1,A1", "2024-01-01", "2030-01-01", "2012-01-01", "", LOGIN))},
                {"请选择初次申领日期和有效期限", msg(TrainBiz.saveCert("1011", "X1", "1", "2024-01-01", "2030-01-01", "", "", LOGIN))},
                {"用户不存在", msg(UserBiz.changePassword("12", "x", LOGIN, "150021"))},
                {"请填写意见内容", msg(SuggestionBiz.toSuggestion(" ", "13607910011"))}};
        for (String[] r : refused) {
            assertEquals("fail:" + r[0], r[1]);
        }
        assertEquals("360102 JX3601020021 150021", staff.addressRegion + " " + staff.staffCert.certNo + " "
                + StubServer.store().account(11).password);
    }

    private static String msg(ResponseBean r) {
        return r.getCode() + ":" + r.getMessage();
    }
}

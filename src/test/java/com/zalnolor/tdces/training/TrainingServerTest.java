package com.zalnolor.tdces.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.tdces.bean.IsCanExamBean;
import com.zalnolor.tdces.bean.ResultExamBean;
import com.zalnolor.tdces.bean.SignTrainBean;
import com.zalnolor.tdces.bean.SignTrainDetailBean;
import com.zalnolor.tdces.bean.UpLoadStudyResultBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.stubs.Store;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** The rules the training screens rest on, through the app's TrainBiz: which registrations list, study time, the exam gate. */
@RunWith(RobolectricTestRunner.class)
public class TrainingServerTest {

    private static final String ID_NUMBER = "361002198503120410";
    private final Store store = StubServer.store();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void listsOnlyTheStaffsRegistrationsInTheAskedStatuses() {
        SignTrainBean list = (SignTrainBean) TrainBiz.findRegistrationList(ID_NUMBER, ID_NUMBER).getData();
        assertTrue(ids(list.getList()).contains(5001) && ids(list.getList()).contains(5002));
        assertFalse(ids(list.getList()).contains(5003)); // finished (trainStatus 2)
        assertEquals("未找到该人员", TrainBiz.findRegistrationList("360000000000000000", "x").getMessage());
        assertEquals("报名信息不存在", TrainBiz.getRegistrationResult("1").getMessage());
    }

    @Test
    public void uploadsKeepTheFurthestPositionAndChainTheirIds() {
        int reg = copyOf5001();
        UpLoadStudyResultBean first = (UpLoadStudyResultBean) TrainBiz.UploadStudyPeriod("3203", "30", "40", "", "" + reg, "", ID_NUMBER).getData();
        ResponseBean back = TrainBiz.UploadStudyPeriod("3203", "10", "40", "" + first.getId(), "" + reg, "" + first.getPeriodId(), ID_NUMBER);
        assertEquals(first.getPeriodId(), ((UpLoadStudyResultBean) back.getData()).getPeriodId());
        assertEquals(first.getId(), ((UpLoadStudyResultBean) back.getData()).getId());
        JsonObject period = store.periods.stream().filter(p -> p.get("id").getAsInt() == first.getPeriodId()).findFirst().get();
        assertEquals(30, period.get("watchDuration").getAsInt());
        assertFalse(period.get("isFinished").getAsBoolean());
        TrainBiz.UploadStudyPeriod("3203", "40", "40", "" + first.getId(), "" + reg, "" + first.getPeriodId(), ID_NUMBER);
        assertTrue(period.get("isFinished").getAsBoolean());
        assertEquals("fail", TrainBiz.UploadStudyPeriod("9999", "5", "40", "", "" + reg, "", ID_NUMBER).getCode());
    }

    @Test
    public void theExamGateWantsTheStudyTimeAndNoPassedExam() {
        int reg = copyOf5001();
        assertFalse(((IsCanExamBean) TrainBiz.isCanExam("" + reg).getData()).isCanExam());
        TrainBiz.UploadStudyPeriod("3201", "60", "60", "", "" + reg, "", ID_NUMBER);
        assertTrue(((IsCanExamBean) TrainBiz.isCanExam("" + reg).getData()).isCanExam());

        // an exam of paper 4001 (pass 60) passed with 90, through the exam's own two saves
        ResultExamBean exam = (ResultExamBean) TrainBiz.saveExam("", "361000", "120410", "2026-06-01 09:00:00", "", "4001",
                "5", "", "0", "" + reg, "601", "0", ID_NUMBER, "", "[4101,4102,4103,4104,4105]").getData();
        assertEquals("success", TrainBiz.saveExam("" + exam.getId(), "361000", "120410", "2026-06-01 09:00:00", "2026-06-01 09:20:00",
                "4001", "5", "5", "90", "" + reg, "601", "1", ID_NUMBER, "[]", "[4101,4102,4103,4104,4105]").getCode());
        assertFalse(((IsCanExamBean) TrainBiz.isCanExam("" + reg).getData()).isCanExam());
    }

    private int copyOf5001() {
        JsonObject reg = store.registrations.stream().filter(r -> r.get("id").getAsInt() == 5001).findFirst().get().deepCopy();
        int id = store.nextId();
        reg.addProperty("id", id);
        store.registrations.add(reg);
        return id;
    }

    private static List<Integer> ids(List<SignTrainDetailBean> regs) {
        return regs.stream().map(SignTrainDetailBean::getId).collect(Collectors.toList());
    }
}

/*
 * Wraps each server request the app makes in one static method and returns the reply as a
 * ResponseBean. Every method takes the same path: SystemBiz.getPostHeadMap seeds a parameter map
 * for one METHOD_ constant, and the method adds its own ATTRIBUTE_ entries. SystemBiz.sendPost
 * then posts that map to the URL in the SERVER_API_URL string resource, using the shared static
 * TApplication.context. When NetUtil.checkSuccess accepts the reply, most methods have BaseBean
 * turn its data into a bean class, either as one object or as a list, and return the same
 * ResponseBean. The class keeps no state of its own, and no method here has to be called before
 * another.
 */
package com.zalnolor.tdces.biz;

import android.text.TextUtils;

import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.AreaBean;
import com.zalnolor.tdces.bean.CompanyBean;
import com.zalnolor.tdces.bean.CourseBean;
import com.zalnolor.tdces.bean.CourseDetailBean;
import com.zalnolor.tdces.bean.ExamBean;
import com.zalnolor.tdces.bean.ExamDetailBean;
import com.zalnolor.tdces.bean.ExamHistoryDetailBean;
import com.zalnolor.tdces.bean.ExamHistoryListBean;
import com.zalnolor.tdces.bean.ExamScoreDetailBean;
import com.zalnolor.tdces.bean.ExamScoreListBean;
import com.zalnolor.tdces.bean.IsCanExamBean;
import com.zalnolor.tdces.bean.PayListBean;
import com.zalnolor.tdces.bean.ProviceBean;
import com.zalnolor.tdces.bean.ReasonBean;
import com.zalnolor.tdces.bean.RegistrationResultBean;
import com.zalnolor.tdces.bean.ResultExamBean;
import com.zalnolor.tdces.bean.SelectQuesFormBean;
import com.zalnolor.tdces.bean.SignTrainBean;
import com.zalnolor.tdces.bean.SignTrainDetailBean;
import com.zalnolor.tdces.bean.StudyBean;
import com.zalnolor.tdces.bean.TrainBean;
import com.zalnolor.tdces.bean.TrainTypeBean;
import com.zalnolor.tdces.bean.UpLoadStudyResultBean;
import com.zalnolor.tdces.configs.TApplication;

import java.util.HashMap;

import static com.zalnolor.tdces.configs.MethodConfigs.*;

/**
 * Has only static methods and no fields. Each call builds and sends its own request, so the
 * returned bean is the only result and nothing is cached between calls in this class.
 */
public class TrainBiz {


    /**
     * 根据身份证号查询考试列表
     *
     * @param idNumber：身份证号码
     * @return
     */
    public static ResponseBean findExamList(String idNumber) {
        // getPostHeadMap comes first, so the map already holds the endpoint's method entry when
        // the caller's parameters are added, and the whole map is sent together.
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_FIND_EXAM_LIST);
        postHeadMap.put(ATTRIBUTE_ID_NUMBER, idNumber);

        // sendPost returns the response object directly, not through a callback, so this method
        // waits for the reply. Every method here passes the same 20000 argument and the
        // SERVER_API_URL resource, so changing the server address means changing that one string
        // resource.
        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // Conversion runs only when checkSuccess accepts the bean. On failure the caller gets the
        // ResponseBean with its data as sendPost left it, so callers must check success before
        // treating the data as an ExamHistoryListBean.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, ExamHistoryListBean.class);

        return bean;
    }

    /**
     * 根据身份证号查询考试列表(查询可考试以及通过的科目)
     *
     * @param idNumber：身份证号码
     * @return
     */
    public static ResponseBean findExamListByStaff(String idNumber) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_FIND_EXAM_LIST_BY_STAFF);
        postHeadMap.put(ATTRIBUTE_ID_NUMBER, idNumber);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // The reply is parsed as an ExamScoreListBean, a different type from findExamList even
        // though both send only the ID number, so the two results cannot stand in for each other.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, ExamScoreListBean.class);

        return bean;
    }


    /**
     * 根据ID号查询考试信息
     *
     * @param id：考试ID
     * @return
     */
    public static ResponseBean getExamById(String id) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_EXAM_BY_ID);
        // The exam ID goes under ATTRIBUTE_ID, not ATTRIBUTE_ID_NUMBER as in the two list queries
        // above.
        postHeadMap.put(ATTRIBUTE_ID, id);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // A successful reply becomes one ExamScoreDetailBean through setResponseObject, the
        // single-object form, not setResponseObjectList.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, ExamScoreDetailBean.class);

        return bean;
    }

    /**
     * 根据ID号查询答题信息
     *
     * @param id：考试ID
     * @return
     */
    public static ResponseBean getExamAllById(String id) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_EXAM_ALL_BY_ID);
        postHeadMap.put(ATTRIBUTE_ID, id);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // The request has the same shape as getExamById. Only two things differ: the METHOD_ key,
        // and the ExamHistoryDetailBean target type.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, ExamHistoryDetailBean.class);

        return bean;
    }

    /**
     * 根据身份证号查询培训列表
     *
     * @param idNumber：身份证号码
     * @return
     */
    public static ResponseBean findTrainList(String idNumber) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_FIND_TRAIN_LIST);
        postHeadMap.put(ATTRIBUTE_ID_NUMBER, idNumber);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // setResponseObjectList is used here, so on success the data is a list of TrainBean
        // entries rather than one wrapper object, and callers must read it as a list.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObjectList(TApplication.context, bean, TrainBean.class);

        return bean;
    }

    /**
     * 获取课程列表
     *
     * @return
     */
    public static ResponseBean findValidList(String areaId, String loginId, String categories) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_FIND_VALID_LIST);

        // TextUtils.isEmpty treats both null and "" as empty, so a missing category or area leaves
        // that key out of the request rather than sending an empty value. For example, areaId ""
        // with categories "3" sends only the category and the login ID.
        if (!TextUtils.isEmpty(categories))
            postHeadMap.put(ATTRIBUTE_SEARCH_CATEGORYIES, categories);
        if (!TextUtils.isEmpty(areaId))
            postHeadMap.put(ATTRIBUTE_AREA_ID, areaId);
        // The login ID is put without any check, so its key is always present. The value may be
        // null, because HashMap accepts null values.
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObjectList(TApplication.context, bean, CourseBean.class);

        return bean;
    }

    /**
     * 根据区域ID获取完整地址
     *
     * @param areaId
     * @return
     */
    public static ResponseBean getAreaFullNameById(String loginId, String areaId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_AREA_FULL_NAME_BY_ID);

        postHeadMap.put(ATTRIBUTE_AREA_ID, areaId);
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);
        // Unlike most methods here, this reply is returned without checkSuccess or bean
        // conversion, so the caller must interpret the data in whatever form sendPost left it.
        return SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
    }

    /**
     * 根据区域类型获取资质区域地址
     *
     * @param areaType
     * @return
     */
    public static ResponseBean getLicensedFullArea(String areaType) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_LICENSED_FULL_AREA);
        postHeadMap.put(ATTRIBUTE_AREA_TYPE, areaType);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // Licensed areas are parsed into a list of AreaBean. getFullAreaList below sends the same
        // ATTRIBUTE_AREA_TYPE key under another METHOD_ key and parses a list of ProviceBean
        // instead.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObjectList(TApplication.context, bean, AreaBean.class);

        return bean;
    }

    /**
     * 根据区域类型获取完整地址
     *
     * @param areaType
     * @return
     */
    public static ResponseBean getFullAreaList(String areaType) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_FULL_AREA_LIST);
        postHeadMap.put(ATTRIBUTE_AREA_TYPE, areaType);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObjectList(TApplication.context, bean, ProviceBean.class);

        return bean;
    }

    /**
     * 根据分组名称获取字典列表
     *
     * @param dicType
     * @return
     */
    public static ResponseBean getDicListByType(String dicType) {
        // Both getDicListByType overloads send the same METHOD_GET_DIC_lIST_BY_TYPE key. This
        // one-argument form parses a list of ReasonBean while the two-argument form parses
        // TrainTypeBean, so choosing the overload also chooses the result type.
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_DIC_lIST_BY_TYPE);
        postHeadMap.put(ATTRIBUTE_DIC_TYPE, dicType);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObjectList(TApplication.context, bean, ReasonBean.class);

        return bean;
    }

    /**
     * 根据分组名称获取字典列表
     *
     * @param dicType
     * @return
     */
    public static ResponseBean getDicListByType(String areaId, String dicType) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_DIC_lIST_BY_TYPE);
        postHeadMap.put(ATTRIBUTE_DIC_TYPE, dicType);
        // As in findValidList, areaId is optional: a null or empty value leaves its key out, while
        // dicType is always sent.
        if (!TextUtils.isEmpty(areaId))
            postHeadMap.put(ATTRIBUTE_AREA_ID, areaId);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObjectList(TApplication.context, bean, TrainTypeBean.class);

        return bean;
    }

    /**
     * 获取学习素材
     *
     * @param regId        报名
     * @param materialId   素材ID	String
     * @param periodType   学时类型	String
     * @param planId       报名课程ID
     * @return
     */
    public static ResponseBean getRPMPEntityById(String regId, String materialId, String periodType, String planId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_RPMP_ENTITY_BY_ID);

        // The registration ID goes under ATTRIBUTE_REGID2. Other methods use ATTRIBUTE_REG_ID,
        // ATTRIBUTE_REGID or ATTRIBUTE_REGISTRATION_ID for a registration ID, so each method must
        // keep the constant it already uses rather than a similar-looking one.
        postHeadMap.put(ATTRIBUTE_REGID2, regId);
        postHeadMap.put(ATTRIBUTE_MATERIAL_ID, materialId);
        postHeadMap.put(ATTRIBUTE_PERIOD_TYPE, periodType);
        postHeadMap.put(ATTRIBUTE_PLAN_ID, planId);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // The reply is parsed as SignTrainDetailBean, the same type getRegistrationById uses, so
        // both results can be handled with one model type.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, SignTrainDetailBean.class);

        return bean;
    }

    /**
     * 根据ID获取试卷
     *
     * @param id
     * @return
     */
    public static ResponseBean getPaperById(String id, String loginId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_PAPER_BY_ID);
        // Both the paper ID and the login ID are always sent, even when null. A successful reply
        // becomes one ExamBean.
        postHeadMap.put(ATTRIBUTE_ID, id);
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, ExamBean.class);

        return bean;
    }

    /**
     * 根据报名Id获取学习计划详情
     *
     * @param regId: 报名Id
     * @return
     */
    public static ResponseBean getPlanDetailByReg(String regId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_PLAN_DETAIL_BY_REG);

        // Although the parameter is a registration ID, it is sent under the generic ATTRIBUTE_ID
        // key, as getQuestionsById also does. Only the METHOD_ key and the StudyBean target set
        // this apart from the other ID lookups.
        postHeadMap.put(ATTRIBUTE_ID, regId);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, StudyBean.class);

        return bean;
    }

    /**
     * 根据报名ID获取题目
     *
     * @param regId: 报名Id
     * @return
     */
    public static ResponseBean getQuestionsById(String regId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_QUESTION_BY_ID);

        postHeadMap.put(ATTRIBUTE_ID, regId);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // Same request shape as getPlanDetailByReg with a different METHOD_ key; a successful
        // reply becomes one ExamDetailBean.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, ExamDetailBean.class);

        return bean;
    }

    /**
     * 根据ID获取报名信息
     *
     * @param id:registrationId
     * @return
     */
    public static ResponseBean getRegistrationById(String id) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_REGISTRATION_BY_ID);
        postHeadMap.put(ATTRIBUTE_ID, id);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // getRegistrationById and getRPMPEntityById both yield a SignTrainDetailBean, but this one
        // sends only a single ID under ATTRIBUTE_ID.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, SignTrainDetailBean.class);

        return bean;
    }

    /**
     * 获取报名学习成绩
     *
     * @param regId:registrationId
     * @return
     */
    public static ResponseBean getRegistrationResult(String regId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_GET_REGISTERATION_RESULT);
        // Here the registration ID uses ATTRIBUTE_REG_ID, and the conversion target is
        // RegistrationResultBean.
        postHeadMap.put(ATTRIBUTE_REG_ID, regId);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean)) {
            BaseBean.setResponseObject(TApplication.context, bean, RegistrationResultBean.class);
        }

        return bean;
    }

    /**
     * 当前课程是否有待支付报名
     *
     * @param courseId:课程ID
     * @param staffId
     * @return
     */
    public static ResponseBean hasNetReg(String courseId, String payMethod, String staffId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_HAS_NET_REG);
        postHeadMap.put(ATTRIBUTE_COURSE_ID, courseId);
        postHeadMap.put(ATTRIBUTE_PAY_METHOD, payMethod);
        postHeadMap.put(ATTRIBUTE_STAFF_ID, staffId);

        // The reply is returned unconverted, as in saveBaseInfo, saveCert and submitRegister, so
        // the caller reads the answer straight from the raw response data after checking success
        // itself.
        return SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
    }

    /**
     * 是否可以考试
     *
     * @param regId
     * @return
     */
    public static ResponseBean isCanExam(String regId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_IS_CAN_EXAM);
        // Shares the ATTRIBUTE_REG_ID key with getRegistrationResult. On success the data becomes
        // an IsCanExamBean.
        postHeadMap.put(ATTRIBUTE_REG_ID, regId);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean)) {
            BaseBean.setResponseObject(TApplication.context, bean, IsCanExamBean.class);
        }
        return bean;
    }

    /**
     * 获取讲座列表
     *
     * @param orgId
     * @param requireBeginTime 提交时间开始
     * @return
     */
    public static ResponseBean findLecturePage(String orgId, String loginId, String requireBeginTime) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_FIND_LECTURE_PAGE);

        // All three values are put without a check, requireBeginTime included. A null start time
        // is therefore still sent as a key with a null value, not left out as findValidList does
        // with empty values.
        postHeadMap.put(ATTRIBUTE_ORGID, orgId);
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);
        postHeadMap.put(ATTRIBUTE_REQUIRE_BEGIN_TIME, requireBeginTime);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // Although a page of lectures is requested, the reply is parsed with setResponseObject
        // into one CourseDetailBean, so any list sits inside that bean rather than being the data
        // itself.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, CourseDetailBean.class);

        return bean;
    }

    /**
     * 获取报名列表
     *
     * @param idNumber
     * @return
     */
    public static ResponseBean findRegistrationList(String idNumber, String loginId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_FIND_REGISTRATION_LIST);

        postHeadMap.put(ATTRIBUTE_ID_NUMBER, idNumber);
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);
        // Two fixed status values, "0" and "1", are sent under separate keys on every call.
        // findListHasPaper sends the same pair, so a change here should be weighed against that
        // method too.
        postHeadMap.put(ATTRIBUTE_SEARCH_TRAIN_STATUS_0, "0");
        postHeadMap.put(ATTRIBUTE_SEARCH_TRAIN_STATUS_1, "1");
        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // One SignTrainBean wraps the whole result, whereas findListHasPaper parses a list of
        // SignTrainDetailBean.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, SignTrainBean.class);

        return bean;
    }

    /**
     * 获取支付报名
     *
     * @param idNumber
     * @param payMethod
     * @param payState
     * @return
     */
    public static ResponseBean findPaymentOrderPage(String idNumber, String payMethod, String payState) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_FIND_PAYMENT_ORDER_PAGE);
        // All three filters are forwarded as given, with no check on payMethod or payState. A
        // successful reply becomes one PayListBean.
        postHeadMap.put(ATTRIBUTE_ID_NUMBER, idNumber);
        postHeadMap.put(ATTRIBUTE_PAY_METHOD, payMethod);
        postHeadMap.put(ATTRIBUTE_PAY_STATE, payState);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, PayListBean.class);

        return bean;
    }

    /**
     * 根据身份证号查询待考试列表
     *
     * @param idNumber：身份证号码
     * @return
     */
    public static ResponseBean findListHasPaper(String idNumber) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_FIND_LIST_HAS_PAPER);

        postHeadMap.put(ATTRIBUTE_ID_NUMBER, idNumber);
        // Same fixed pair of status values as findRegistrationList, but this request carries no
        // login ID.
        postHeadMap.put(ATTRIBUTE_SEARCH_TRAIN_STATUS_0, "0");
        postHeadMap.put(ATTRIBUTE_SEARCH_TRAIN_STATUS_1, "1");

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // The reply is parsed as a list, so the data is a list of SignTrainDetailBean entries, not
        // the single bean getRegistrationById produces.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObjectList(TApplication.context, bean, SignTrainDetailBean.class);

        return bean;
    }

    /**
     * 保存基本信息
     *
     * @param staffId
     * @param addressRegion
     * @param address
     * @param areaId
     * @param idcardPath
     * @param photoPath
     * @param loginId
     * @return
     */
    public static ResponseBean saveBaseInfo(String staffId, String addressRegion, String address, String areaId,
                                            String idcardPath, String photoPath, String loginId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_SAVE_BASE_INFO);

        // Every field is put without a check. The ID card and photo values are path strings only;
        // no file content is read or sent by this method.
        postHeadMap.put(ATTRIBUTE_STAFF_ID, staffId);
        postHeadMap.put(ATTRIBUTE_ADDRESS_REGION, addressRegion);
        postHeadMap.put(ATTRIBUTE_ADDRESS, address);
        // The area uses ATTRIBUTE_AREAID here, not ATTRIBUTE_AREA_ID as in findValidList. saveExam
        // uses this same ATTRIBUTE_AREAID.
        postHeadMap.put(ATTRIBUTE_AREAID, areaId);
        postHeadMap.put(ATTRIBUTE_IDCARD_PATH, idcardPath);
        postHeadMap.put(ATTRIBUTE_PHOTO_PATH, photoPath);
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);

        // The reply is returned unconverted, so the caller must call NetUtil.checkSuccess itself
        // to tell success from failure.
        return SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
    }

    /**
     * 保存证书
     *
     * @param staffId
     * @param certNo
     * @param certCategory
     * @param effectDate
     * @param expireDate
     * @param firstApplyTime
     * @param certPath
     * @param loginId
     * @return
     */
    public static ResponseBean saveCert(String staffId, String certNo, String certCategory, String effectDate,
                                        String expireDate, String firstApplyTime, String certPath, String loginId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_SAVE_CERT);

        postHeadMap.put(ATTRIBUTE_STAFF_ID, staffId);
        postHeadMap.put(ATTRIBUTE_CERT_NO, certNo);
        postHeadMap.put(ATTRIBUTE_CERT_CATEGORY, certCategory);
        // The three date values are forwarded as the caller's strings with no parsing or format
        // check here, so they reach the request exactly as passed.
        postHeadMap.put(ATTRIBUTE_EFFECT_DATE, effectDate);
        postHeadMap.put(ATTRIBUTE_EXPIRE_DATE, expireDate);
        postHeadMap.put(ATTRIBUTE_FIRST_APPLY_TIME, firstApplyTime);
        postHeadMap.put(ATTRIBUTE_CERT_PATH, certPath);
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);

        // The reply is returned unconverted, as in saveBaseInfo.
        return SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
    }

    /**
     * 提交考试结果
     *
     * @param id:ID
     * @param areaId:考区ID
     * @param password:考试密码
     * @param startTime:考试开始时间
     * @param endTime:考试结束时间
     * @param paperId:试卷id
     * @param quesNumber:问题数量
     * @param rightNumber:回答正确的数量
     * @param regId:报名id
     * @param orgId
     * @param result:考试结果
     * @param loginId
     * @param examContent:考试内容
     * @param score：考试分数
     * @param quesFrom：考试类型
     * @return
     */
    public static ResponseBean saveExam(String id, String areaId, String password, String startTime, String endTime,
                                        String paperId, String quesNumber, String rightNumber, String score,
                                        String regId, String orgId, String result, String loginId,
                                        String examContent, String quesFrom) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_SAVE_EXAM);

        // id is optional: a null or empty id sends no ID key at all, otherwise the ID is included.
        // Every other field below is put without a check.
        if (!TextUtils.isEmpty(id)) {
            postHeadMap.put(ATTRIBUTE_ID, id);
        }
        postHeadMap.put(ATTRIBUTE_AREAID, areaId);
        postHeadMap.put(ATTRIBUTE_PASSWORD, password);
        postHeadMap.put(ATTRIBUTE_START_TIME, startTime);
        postHeadMap.put(ATTRIBUTE_END_TIME, endTime);
        postHeadMap.put(ATTRIBUTE_PAPER_ID, paperId);
        // Counts and score arrive as strings, so no arithmetic or range check happens here. For
        // example, quesNumber "20", rightNumber "18" and score "90" are forwarded as they are,
        // even if they do not agree with each other.
        postHeadMap.put(ATTRIBUTE_QUESNUMBER, quesNumber);
        postHeadMap.put(ATTRIBUTE_RIGHT_NUMBER, rightNumber);
        // The registration ID uses ATTRIBUTE_REGID in this method, another of the several
        // registration-ID keys in this class.
        postHeadMap.put(ATTRIBUTE_REGID, regId);
        postHeadMap.put(ATTRIBUTE_ORGID, orgId);
        postHeadMap.put(ATTRIBUTE_RESULT, result);
        postHeadMap.put(ATTRIBUTE_EXAM_CONTENT, examContent);
        postHeadMap.put(ATTRIBUTE_SCORE, score);
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);
        postHeadMap.put(ATTRIBUTE_QUESFROM, quesFrom);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
        // On success the data becomes one ResultExamBean.
        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, ResultExamBean.class);

        return bean;
    }

    /**
     * 查询问题
     *
     * @param id: 报名Id
     * @param loginId
     * @return
     */
    public static ResponseBean selectQuesForm(String id, String loginId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_SELECT_QUESFORM);

        postHeadMap.put(ATTRIBUTE_ID, id);
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // Unlike the other methods, the data is converted by SelectQuesFormBean.toChangeBean on
        // the raw data cast to String, and the result replaces the data through setData. The cast
        // throws ClassCastException if successful data is not a String, but it lets null through
        // to toChangeBean.
        if (NetUtil.checkSuccess(bean)) {//需要转换处理
            bean.setData(SelectQuesFormBean.toChangeBean((String) bean.getData()));
        }

        return bean;
    }

    /**
     * 提交报名
     *
     * @param courseId:    项目ID
     * @param payMethod:付款方式
     * @param loginId
     * @param staffId
     * @param payMentId:支付id
     * @return
     */
    public static ResponseBean submitRegister(String courseId, String payMethod, String loginId, String staffId,
                                              String payMentId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_SUBMIT_REGISTER);
        postHeadMap.put(ATTRIBUTE_COURSE_ID, courseId);
        postHeadMap.put(ATTRIBUTE_PAY_METHOD, payMethod);
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);
        postHeadMap.put(ATTRIBUTE_STAFF_ID, staffId);
        postHeadMap.put(ATTRIBUTE_PAY_MENT_ID, payMentId);
        // ATTRIBUTE_IS_DELETE is always sent as "1" by this method, and callers have no parameter
        // to change it.
        postHeadMap.put(ATTRIBUTE_IS_DELETE, "1");

        // Like hasNetReg, the reply is returned without conversion, so the caller checks success
        // and reads the data itself.
        return SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));
    }

    /**
     * 更新人脸识别状态
     *
     * @param loginId
     * @param id
     * @param faceReconState
     * @return
     */
    public static ResponseBean updateReconState(String loginId, String id, String faceReconState) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_UPDATE_RECON_STATE);

        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);
        postHeadMap.put(ATTRIBUTE_ID, id);
        // faceReconState is forwarded as given. On success the reply is parsed as
        // UpLoadStudyResultBean, the same type UploadStudyPeriod uses.
        postHeadMap.put(ATTRIBUTE_FACE_RECON_STATE, faceReconState);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, UpLoadStudyResultBean.class);

        return bean;
    }

    /**
     * 修改学习进度
     *
     * @param materialId    素材ID	String
     * @param currentPos    已学时间	String
     * @param totalDuration 总时长	String
     * @param id            ID	String
     * @param regId
     * @param periodId
     * @param loginId
     * @return
     */
    public static ResponseBean UploadStudyPeriod(String materialId, String currentPos, String totalDuration,
                                                 String id, String regId, String periodId, String loginId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_UPLOAD_STUDY_PERIOD);

        postHeadMap.put(ATTRIBUTE_MATERIAL_ID, materialId);
        // currentPos and totalDuration are sent as separate strings and never compared, so a
        // position larger than the duration is not caught here.
        postHeadMap.put(ATTRIBUTE_CURRENT_POS, currentPos);
        postHeadMap.put(ATTRIBUTE_TOTAL_DURATION, totalDuration);
        postHeadMap.put(ATTRIBUTE_ID, id);
        // regId uses ATTRIBUTE_REGID2, as in getRPMPEntityById and videoFaceVerification.
        postHeadMap.put(ATTRIBUTE_REGID2, regId);
        postHeadMap.put(ATTRIBUTE_PERIOD_ID, periodId);
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, UpLoadStudyResultBean.class);

        return bean;
    }

    /**
     * 获取预约课程
     *
     * @param idNumber
     * @return
     */
    public static ResponseBean findAppointmentPage(String regId, String loginId, String idNumber) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_FIND_APPOINTMENT_PAGE);

        // regId goes under ATTRIBUTE_REGISTRATION_ID, the fourth key this class uses for a
        // registration ID.
        postHeadMap.put(ATTRIBUTE_REGISTRATION_ID, regId);
        postHeadMap.put(ATTRIBUTE_LOGIN_ID, loginId);
        postHeadMap.put(ATTRIBUTE_ID_NUMBER, idNumber);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // The boolean from checkSuccess is ignored and no conversion follows, so the caller
        // receives the data as sendPost produced it and must check success itself.
        NetUtil.checkSuccess(bean);
        return bean;
    }

    /**
     * 企业检索
     *
     * @param name:企业名   String
     * @param areaId:区域ID String
     * @return
     */
    public static ResponseBean findEnterprisePage(String name, String areaId) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_FIND_ENTERPRISE_PAGE);

        // Both name and areaId are sent even when empty or null. There is no emptiness check here,
        // unlike findValidList, and a successful reply becomes one CompanyBean.
        postHeadMap.put(ATTRIBUTE_NAME, name);
        postHeadMap.put(ATTRIBUTE_AREA_ID, areaId);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        if (NetUtil.checkSuccess(bean))
            BaseBean.setResponseObject(TApplication.context, bean, CompanyBean.class);

        return bean;
    }

    /**
     * 面部验证(提交）
     *
     * @param regId
     * @param orgId
     * @param areaId
     * @param relatedId
     * @param reconType
     * @param fileUrl
     * @param loginId
     * @param photo
     * @return
     */
    public static ResponseBean videoFaceVerification(String regId, String orgId, String areaId, String relatedId,
                                                     String reconType, String fileUrl, String loginId, String photo) {
        HashMap<String, String> postHeadMap = SystemBiz.getPostHeadMap(METHOD_VIDEO_FACE_VERIFICATION);

        // This method uses its own keys (ATTRIBUTE_REGID2, ATTRIBUTE_ORGID2, ATTRIBUTE_AREAID2,
        // ATTRIBUTE_LOGINID) instead of the ATTRIBUTE_ORGID, ATTRIBUTE_AREAID and
        // ATTRIBUTE_LOGIN_ID used elsewhere. Keep them as they are rather than merging them with
        // the more common constants.
        postHeadMap.put(ATTRIBUTE_REGID2, regId);
        postHeadMap.put(ATTRIBUTE_ORGID2, orgId);
        postHeadMap.put(ATTRIBUTE_AREAID2, areaId);
        postHeadMap.put(ATTRIBUTE_RELATEDID, relatedId);
        postHeadMap.put(ATTRIBUTE_FILEURL, fileUrl);
        postHeadMap.put(ATTRIBUTE_LOGINID, loginId);
        postHeadMap.put(ATTRIBUTE_PHOTO, photo);
        // reconType is put last, but HashMap keeps no insertion order, so the order of these puts
        // does not set the order of the parameters in the map.
        postHeadMap.put(ATTRIBUTE_RECONTYPE, reconType);

        ResponseBean bean = SystemBiz.sendPost(TApplication.context, 20000, postHeadMap
                , ResourceUtil.getString(TApplication.context, R.string.SERVER_API_URL));

        // As in findAppointmentPage, the checkSuccess result is discarded and the data is returned
        // unconverted, so the caller must check the outcome itself.
        NetUtil.checkSuccess(bean);

        return bean;
    }
}

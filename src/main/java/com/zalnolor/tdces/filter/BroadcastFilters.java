/*
 * Holds the broadcast action strings the app uses, on top of those inherited from
 * BaseBroadcastFilters. A sender uses one of these strings as the broadcast action, and a receiver
 * that added the same string to its filter reacts to it. In HomeFragment, the menu entries send
 * ACTION_GO_TRAIN and ACTION_GO_EXAM, and the fragment listens for
 * ACTION_REFRESH_TRAIN_FOR_HOME_FRAGMENT.
 */
package com.zalnolor.tdces.filter;

import com.zalnolor.baseproject.filter.BaseBroadcastFilters;

public class BroadcastFilters extends BaseBroadcastFilters {
    /** 更新app */
    public static final String ACTION_UPDATE_APP = "com.zalnolor.CarManagementCommon.action.action_updateAPP";
    /** 更新证件照片 */
    public static final String ACTION_UPDATE_IMG_CERT = "com.zalnolor.CarManagementCommon.action.action_updateImgCert";
    /** 更新个人照片 */
    public static final String ACTION_UPDATE_IMG_PERSON = "com.zalnolor.CarManagementCommon.action.action_updateImgPerson";
    //刷新支付列表
    public static final String ACTION_REFRESH_PAY_LIST = "com.zalnolor.CarManagementCommon.action.action_refreshPayList";
    /** 获取企业信息*/
    public static final String ACTION_GET_COMPANY_INFO = "com.zalnolor.tdces.action.getCompanyInfo";
    /** 刷新paperID*/
    public static final String ACTION_REFRESH_PAPERID = "com.zalnolor.tdces.action.refreshPaperID";
    /** 可以进行人脸识别*/
    public static final String ACTION_CAN_FACEDETECT = "com.zalnolor.tdces.action.canFaceDetect";
    /** 可以注册*/
    public static final String ACTION_CAN_REGISTER = "com.zalnolor.tdces.action.canRegister";

    /* start 跳转菜单栏目*/
    public static final String ACTION_GO_MAIN = "com.zalnolor.tdces.action.go_main";
    /**
     * HomeFragment sends this from both the start-study entry and the more-training link, so both
     * lead to the same place.
     */
    public static final String ACTION_GO_TRAIN = "com.zalnolor.tdces.action.go_train";
    /**
     * HomeFragment sends this from its my-exam entry.
     */
    public static final String ACTION_GO_EXAM = "com.zalnolor.tdces.action.go_exam";
    /* end 跳转菜单栏目 */
    /* start 上传图片 */
    public final static String ACTION_UPLOAD_IMG = "com.zalnolor.tdces.action.upload_img";
    /* end 上传图片 */
    /** 刷新首页培训 */
    public static final String ACTION_REFRESH_TRAIN_FOR_HOME_FRAGMENT = "com.zalnolor.tdces.action.refreshTrainForHomeFragment";
}

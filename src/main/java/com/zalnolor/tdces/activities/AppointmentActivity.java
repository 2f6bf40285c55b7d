/*
 * Lets the user pick one of their training sessions from a drop-down popup and then looks up
 * appointments for that session. init builds the popup and the list adapter and requests the
 * sessions that start from today's date. Tapping the course name shows the popup, and a selection
 * calls findAppointmentPage with the chosen session's id. courseName and signTrainBeans are read
 * at the same position, so they must stay in the same order and have the same length.
 */
package com.zalnolor.tdces.activities;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.CourseDetailAdapter;
import com.zalnolor.tdces.bean.CourseDetailBean;
import com.zalnolor.tdces.bean.SignTrainDetailBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.SelectPopupView;

import java.util.ArrayList;

public class AppointmentActivity extends BaseActivity{

    CustomToolbar toolbar;
    TextView txt_courseName;
    ListView list;

    SelectPopupView selectPopupView;
    CourseDetailAdapter courseDetailAdapter;

    /**
     * Labels offered in the popup; entry i must describe signTrainBeans.get(i).
     */
    ArrayList<String> courseName=new ArrayList<>();
    ArrayList<SignTrainDetailBean> signTrainBeans=new ArrayList<>();
    /**
     * Passed to CourseDetailAdapter when it is built, so rows for the list come from this same
     * instance.
     */
    ArrayList<CourseDetailBean> courseDetailBeanArrayList=new ArrayList<>();
    /**
     * The session picked last in the popup; it is null until a selection is made.
     */
    SignTrainDetailBean signTrainDetailBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_appointment;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_appointment_toolbar);
        txt_courseName = (TextView) findViewById(R.id.activity_appointment_txt_courseName);
        list = (ListView) findViewById(R.id.activity_appointment_list);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("我要预约");

        // 选择培训场次后查询该场次的预约
        selectPopupView=new SelectPopupView(this, new SelectPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(int position) {
                // position comes from the popup and indexes both parallel lists. A position beyond
                // the end of either list throws IndexOutOfBoundsException.
                txt_courseName.setText(courseName.get(position));
                signTrainDetailBean=signTrainBeans.get(position);

                // The session id becomes a string through concatenation and is sent with the login
                // id and ID number from the shared staffBean.
                findAppointmentPage(signTrainDetailBean.getId()+"",
                        TApplication.staffBean.getUserInfoBean().getLoginId(),
                        TApplication.staffBean.getIdNumber());
            }
        });

        courseDetailAdapter=new CourseDetailAdapter(this,courseDetailBeanArrayList,R.layout.item_appointment);
        list.setAdapter(courseDetailAdapter);

        // 获取我参加的所有培训场次
        String starTime= DateUtil.getNowDate();
        // Today's date from DateUtil is sent as the earliest start time, together with the user's
        // organisation id and login id.
        findLecturePage(TApplication.staffBean.getUserInfoBean().getOrg().getId()+"",
                TApplication.staffBean.getUserInfoBean().getLoginId(),starTime);
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar,this);
        // 弹出选择框,选择对应的课程
        txt_courseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchors the popup below the course-name text, aligned with Gravity.RIGHT.
                selectPopupView.showAsDropDown(txt_courseName, 0, 0, Gravity.RIGHT);
            }
        });
    }

    /**
     * 获取我参加的所有培训场次
     */
    public void findLecturePage(final String orgID,final String loginId, final String requireBeginTime) {
        // Queues the session lookup through TrainBiz. A failure shows the server's message as a
        // toast.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.findLecturePage(orgID,loginId,requireBeginTime);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(AppointmentActivity.this, responseBean.getMessage());
            }
        });
    }

    /**
     * 按传入场次id来查询
     */
    public void findAppointmentPage(final String registrationID, final String loginId,final String idNumber) {
        // Queues the appointment lookup for one session id. A failure shows the response message
        // as a toast.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return TrainBiz.findAppointmentPage(registrationID,loginId,idNumber);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(AppointmentActivity.this, responseBean.getMessage());
            }
        });
    }
}

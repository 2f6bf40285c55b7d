/*
 * Shows the home screen: a rotating advert pager, a card for the user's first training
 * registration, and menu entries that open screens or broadcast navigation actions. findViews
 * binds the views, and it must run before init and widgetListener because both use the views it
 * finds. init starts the advert rotation and requests the registrations. findRegistrationList
 * stores the first result in signTrainDetailBean, which initTrainData and the card's click handler
 * both read. The shared handler runs the rotation runnable every INTERVAL_TIME milliseconds;
 * touching the pager pauses it and onDestroy stops it.
 */
package com.zalnolor.tdces.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.SignUpActivity;
import com.zalnolor.tdces.activities.TrainDetailActivity;
import com.zalnolor.tdces.bean.AdvertisingBean;
import com.zalnolor.tdces.bean.SignTrainBean;
import com.zalnolor.tdces.bean.SignTrainDetailBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.filter.BroadcastFilters;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.widget.AdWidget;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private Context context;


    //报名培训
    @BindView(R.id.fragment_home_llayout_study)
    LinearLayout llayout_study;
    //我的预约
    @BindView(R.id.fragment_home_llayout_appointment)
    LinearLayout llayout_appointment;
    //开始学习
    @BindView(R.id.fragment_home_llayout_startStudy)
    LinearLayout llayout_startStudy;

    //私有培训
    LinearLayout train_show;
    @BindView(R.id.item_train_show_txt_title)
    TextView show_txt_title;
    /**
     * findViews fills these six fields. They point at the same card views as the show_txt_* and
     * how_txt_driverType fields that ButterKnife binds, and initTrainData writes only through
     * these six.
     */
    TextView txt_courseType;
    TextView txt_title;
    TextView txt_driverType;
    TextView txt_driverSchoolName;
    TextView txt_startTime;
    TextView txt_endTime;

    //理论考试通知
    @BindView(R.id.item_notification_txt_title)
    TextView txt_Title;
    @BindView(R.id.item_notification_txt_studied)
    TextView txt_Studied;
    @BindView(R.id.item_notification_txt_beginTime)
    TextView notification_txt_beginTime;
    //我的考试
    @BindView(R.id.fragment_home_llayout_myExam)
    LinearLayout llayout_myExam;
    //查看更多的培训
    @BindView(R.id.fragment_home_txt_moreTrain)
    TextView txt_moreTrain;
    @BindView(R.id.item_train_show)
    ImageView train_show_img;

    @BindView(R.id.item_train_show_txt_studied)
    TextView show_txt_studied;

    @BindView(R.id.item_train_show_txt_unstudy)
    TextView show_txt_unstudy;

    @BindView(R.id.item_train_show_txt_batch)
    TextView show_txt_batch;

    @BindView(R.id.item_train_show_txt_driverType)
    TextView how_txt_driverType;

    @BindView(R.id.item_train_show_txt_studyType)
    TextView show_txt_studyType;

    @BindView(R.id.item_train_show_txt_driverSchoolName)
    TextView show_txt_driverSchoolName;

    @BindView(R.id.item_train_show_txt_beginTime)
    TextView show_txt_beginTime;

    @BindView(R.id.item_train_show_txt_endTime)
    TextView show_txt_endTime;

    private com.zalnolor.tdces.view.CustomToolbar toolbar;
    Unbinder unbinder;
    AdWidget header_ad;
    /**
     * Delay in milliseconds between two automatic advert page changes, used by both rotation
     * runnables.
     */
    private int INTERVAL_TIME = 3000;
    float eventX;
    float eventY;

    //广告轮播
    Runnable runnable;
    float downX;
    float downY;

    /**
     * First entry of the last successful findRegistrationList call. It stays null until a result
     * arrives, and while it is null a tap on the card does nothing.
     */
    SignTrainDetailBean signTrainDetailBean;
    //广告集合
    List<AdvertisingBean> advertisingBeanArrayList = new ArrayList<>();


    /**
     * Drives the advert rotation. Runnables posted here run on the looper of the thread that
     * created the fragment, and removeCallbacksAndMessages on it pauses or stops the rotation.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            super.handleMessage(msg);
        }
    };

    /**
     * Fills the training card from signTrainDetailBean, so that field must be set first.
     * getOrgBean() must not return null. Org name and dates are cleared first, so empty ones leave
     * no stale values from an earlier course.
     */
    private void initTrainData() {
        String regName = signTrainDetailBean.getRegName(signTrainDetailBean);
        txt_title.setText(regName);
        txt_driverType.setText(signTrainDetailBean.getTrainCategoryStr());
        txt_courseType.setText(signTrainDetailBean.getTeachingMethodStr());
        txt_driverSchoolName.setText("");
        txt_startTime.setText("");
        txt_endTime.setText("");

        if (!TextUtils.isEmpty(signTrainDetailBean.getOrgBean().getShortName())) {
            txt_driverSchoolName.setText(signTrainDetailBean.getOrgBean().getShortName());
        }
        if (!TextUtils.isEmpty(signTrainDetailBean.getLiveline())) {
            txt_startTime.setText(signTrainDetailBean.getLiveline());
        }
        if (!TextUtils.isEmpty(signTrainDetailBean.getDeadline())) {
            txt_endTime.setText(signTrainDetailBean.getDeadline());
        }
    }

    /**
     * Loads the user's registrations in the background through RequestExecutor and TrainBiz. A
     * failure shows the response message as a toast and leaves the card as it was. A success with
     * a non-empty list shows the card for the first entry; null data or an empty list hides the
     * card.
     */
    public void findRegistrationList(String idNumber, String loginId) {
        RequestExecutor.addTask(new BaseTask<SignTrainBean>() {
            @Override
            public void onFail(ResponseBean<SignTrainBean> response) {
                ToastUtil.showToast(getActivity(), response.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean<SignTrainBean> response) {
                SignTrainBean signTrainBean = response.getData();
                if (null != signTrainBean) {
                    // Only index 0 is shown; with three registrations, the other two are ignored.
                    if (signTrainBean.getList().size() > 0) {
                        train_show.setVisibility(View.VISIBLE);
                        signTrainDetailBean = signTrainBean.getList().get(0);
                        initTrainData();
                        return;
                    }
                }
                // Reached both when data is null and when the list is empty, so in either case a
                // course shown earlier is hidden.
                train_show.setVisibility(View.GONE);
            }

            @Override
            public ResponseBean<SignTrainBean> sendRequest() {
                return TrainBiz.findRegistrationList(idNumber, loginId);
            }
        });
    }

    @Override
    protected void findViews() {
        // Binding runs first so the @BindView fields are set; the lookups after it fill the fields
        // that ButterKnife does not manage.
        unbinder = ButterKnife.bind(this, view_Parent);
        toolbar = view_Parent.findViewById(R.id.fragment_home_toolbar);
        header_ad = view_Parent.findViewById(R.id.fragment_home_ad);
        train_show = view_Parent.findViewById(R.id.fragment_home_train_show);//私密培训课程
        txt_courseType = view_Parent.findViewById(R.id.item_train_show_txt_studyType);
        txt_title = view_Parent.findViewById(R.id.item_train_show_txt_title);
        txt_driverType = view_Parent.findViewById(R.id.item_train_show_txt_driverType);
        txt_driverSchoolName = view_Parent.findViewById(R.id.item_train_show_txt_driverSchoolName);
        txt_startTime = view_Parent.findViewById(R.id.item_train_show_txt_beginTime);
        txt_endTime = view_Parent.findViewById(R.id.item_train_show_txt_endTime);
    }

    @Override
    protected int getViews() {
        context = getActivity();
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        toolbar.setMainTitle(ResourceUtil.getString(getActivity(), R.string.title_home));
        // Each run advances one page and posts itself again, so a single post keeps the rotation
        // going until the callbacks are removed.
        runnable = new Runnable() {
            @Override
            public void run() {

                // With no adverts the page is left alone, but the runnable is still rescheduled.
                if (header_ad.topView.size() > 0) {
                    // Wraps to the first page after the last one: with three adverts and
                    // currentItem 2, (2 + 1) % 3 gives 0.
                    header_ad.currentItem = (header_ad.currentItem + 1) % header_ad.topView.size();
                    header_ad.viewPager.setCurrentItem(header_ad.currentItem, true);
                }
                // Posts the runnable field, not this instance, so once the touch listener replaces
                // the field, the new runnable is the one that runs next.
                handler.postDelayed(runnable, INTERVAL_TIME);
            }

        };
        handler.postDelayed(runnable, INTERVAL_TIME);
        // Hands the advert list to the widget; in this class, only initGetData adds to that list.
        header_ad.initViewPageData(advertisingBeanArrayList);
        // Both staffBean and its user info are checked because the login id is read from the
        // latter; without them, no registrations are requested.
        if (null != TApplication.staffBean && TApplication.staffBean.getUserInfoBean() != null) {
            findRegistrationList(TApplication.staffBean.getIdNumber(), TApplication.staffBean.getUserInfoBean().getLoginId() + "");
        }
    }

    @Override
    public void initGetData() {
        // Adds one AdvertisingBean with nothing set, so each call adds one more entry to the
        // advert list.
        AdvertisingBean advertisingBean = new AdvertisingBean();
        advertisingBeanArrayList.add(advertisingBean);
    }

    /**
     * Clears the ButterKnife bindings and removes the rotation callbacks posted to handler.
     */
    @Override
    public void onDestroy() {
        // The null token removes every pending runnable and message, so no rotation step runs
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        // HomeFragment_ViewBinding.unbind throws IllegalStateException if it is called a second
        // time.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Reloads the card when ACTION_REFRESH_TRAIN_FOR_HOME_FRAGMENT arrives; setFilterActions
        // registers that action.
        if (intent.getAction().equals(BroadcastFilters.ACTION_REFRESH_TRAIN_FOR_HOME_FRAGMENT)) {
            findRegistrationList(TApplication.staffBean.getIdNumber(), TApplication.staffBean.getUserInfoBean().getLoginId() + "");
        }
    }

    @OnClick({R.id.fragment_home_llayout_study, R.id.fragment_home_llayout_appointment, R.id.fragment_home_llayout_startStudy, R.id.fragment_home_llayout_myExam, R.id.fragment_home_txt_moreTrain})
    public void onViewClicked(View view) {
        // Each case matches one id listed in @OnClick, and ButterKnife routes each of those clicks
        // here through a debouncing listener.
        switch (view.getId()) {
            case R.id.fragment_home_llayout_study:
                IntentUtil.startActivity(getActivity(), SignUpActivity.class);
                break;
            case R.id.fragment_home_llayout_appointment:
                ToastUtil.showToast(getActivity(), "正在开发中...");
                break;
            case R.id.fragment_home_llayout_startStudy:
                // Switching to the training and exam tabs goes through broadcasts, so whichever
                // receiver registered ACTION_GO_TRAIN or ACTION_GO_EXAM performs the switch.
                IntentUtil.sendBroadcast(getActivity(), BroadcastFilters.ACTION_GO_TRAIN);
                break;
            case R.id.fragment_home_llayout_myExam:
                IntentUtil.sendBroadcast(getActivity(), BroadcastFilters.ACTION_GO_EXAM);
                break;
            case R.id.fragment_home_txt_moreTrain:
                IntentUtil.sendBroadcast(getActivity(), BroadcastFilters.ACTION_GO_TRAIN);
                break;
        }
    }

    @Override
    protected void setFilterActions() {
        // Calling super first keeps the base class's actions in the filter before this fragment
        // adds its own.
        super.setFilterActions();
        filter.addAction(BroadcastFilters.ACTION_REFRESH_TRAIN_FOR_HOME_FRAGMENT);
    }

    @Override
    protected void widgetListener() {
        // Opening the details stores the registration id and file URL in TApplication and passes
        // the whole bean as a Serializable extra under the bundle_train_bean key.
        train_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != signTrainDetailBean) {
                    TApplication.regID = signTrainDetailBean.getId();
                    TApplication.fileUrl = signTrainDetailBean.getFileUrl();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ResourceUtil.getString(getActivity(), R.string.bundle_train_bean), signTrainDetailBean);
                    IntentUtil.startActivity(getActivity(), TrainDetailActivity.class, bundle);
                }
            }
        });


        // Pauses rotation while a finger is down and restarts it on release or cancel. Returning
        // false lets the ViewPager still handle the swipe itself.
        header_ad.viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // eventX/eventY hold the current event position. downX/downY hold the press
                // position, so the tap check compares release against press.
                eventX = event.getX();
                eventY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 保存按下的位置，暂停轮播
                        downX = event.getX();
                        downY = event.getY();
                        // Removes every pending callback, which pauses rotation for as long as the
                        // finger stays down.
                        handler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // Cancel is handled like release, so rotation resumes even when a parent view
                    // takes over the gesture.
                    case MotionEvent.ACTION_UP:

                        // 如果抬起的位置和按下的位置没有偏移，则判断为点击
                        if (Math.abs(eventX - downX) < 10 && Math.abs(eventY - downY) < 10) {
                            // 点击时不做处理
                        }
                        // 抬起后重新开始轮播
                        runnable = new Runnable() {
                            @Override
                            public void run() {

                                if (header_ad.topView.size() > 0) {
                                    header_ad.currentItem = (header_ad.currentItem + 1) % header_ad.topView.size();
                                    header_ad.viewPager.setCurrentItem(header_ad.currentItem, true);
                                }
                                handler.postDelayed(runnable, INTERVAL_TIME);
                            }
                        };
                        handler.postDelayed(runnable, INTERVAL_TIME);


                        break;
                }
                return false;
            }
        });
    }
}

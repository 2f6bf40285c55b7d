/*
 * Lists training courses open for sign-up and lets the user narrow them by area and training type.
 * Loading runs as a chain of queued requests: init fetches the area list, its success fetches the
 * training-reason dictionary, and that success fetches the valid course list for the logged-in
 * staff member. The search button restarts the chain at the reasons step. Picking an area filters
 * the loaded courses locally and fetches that area's training types into the second popup. The
 * progress dialog opened in init is closed by the course result or by a failure at any step, and
 * tapping a course opens WXPayEntryActivity with it.
 */
package com.zalnolor.tdces.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.SignUpAdapter;
import com.zalnolor.tdces.bean.AreaBean;
import com.zalnolor.tdces.bean.CourseBean;
import com.zalnolor.tdces.bean.ReasonBean;
import com.zalnolor.tdces.bean.TrainTypeBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.AreaInfoPopupView;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.EmptyView;
import com.zalnolor.tdces.view.TrainTypeInfoPopupView;
import com.zalnolor.tdces.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class SignUpActivity extends BaseActivity
{
	CustomToolbar toolbar;
	TextView txt_area;
	TextView txt_trainType;
	SignUpAdapter adapter;
	PullToRefreshListView mPullRefreshListView;
	/**
	 * The rows the adapter shows. original_courseBeans keeps the full last result, so area
	 * filtering can be redone without another request.
	 */
	ArrayList<CourseBean> courseBeans = new ArrayList<CourseBean>();
	ArrayList<CourseBean> original_courseBeans = new ArrayList<CourseBean>();
	EmptyView emptyView;
	ArrayList<AreaBean> areaBeans = new ArrayList<AreaBean>();
	AreaBean areaBean; // 区域bean
	AreaInfoPopupView areaInfoPopupView; // 区域选择popupview
	TextView txt_search; // 点击查询
	/**
	 * Training reasons, handed to the adapter and also stored globally in TApplication.
	 */
	ArrayList<ReasonBean> reasonBeans = new ArrayList<ReasonBean>();
	ProgressDialog waittingDialog;
	TrainTypeBean trainTypeBean; // 培训类型bean
	ArrayList<TrainTypeBean> trainTypeBeanArrayList = new ArrayList<TrainTypeBean>();
	TrainTypeInfoPopupView trainTypeInfoPopupView;

	/**
	 * 根据区域按照id分类获取从数据中查询到的数据
	 *
	 * @param areaID
	 */
	private void sortDataByAreaID(int areaID)
	{
		// Rebuilds the shown rows in place from the full result, keeping the same list object, and
		// drops courses with no area. For example, course areas 3, 5, 3 with areaID 3 keep the
		// first and third course.
		courseBeans.clear();
		for (int i = 0; i < original_courseBeans.size(); i++)
		{
			if (original_courseBeans.get(i).getAreaBean() != null && areaID == original_courseBeans.get(i).getAreaBean().getId())
			{
				courseBeans.add(original_courseBeans.get(i));
			}
		}
		adapter.setDataList(courseBeans);
	}

	/**
	 * 根据区域查询获取去早报名的信息
	 *
	 * @param loginId 登录人id
	 */
	public void findValidList(String areaID, String loginId, String searchCategories)
	{
		RequestExecutor.addTask(new BaseTask()
		{

			@Override
			public ResponseBean sendRequest()
			{
				return TrainBiz.findValidList(areaID, loginId, searchCategories);
			}

			@Override
			public void onSuccess(ResponseBean responseBean)
			{
				if (waittingDialog.isShowing())
				{
					waittingDialog.dismiss();
				}

				ListBean listBean = (ListBean) responseBean.getData();

				ArrayList<CourseBean> beans = listBean.getModelList();
				// An empty result empties the list, so no earlier rows stand for this search.
				if (beans != null && beans.size() > 0)
				{
					courseBeans.clear();
					courseBeans.addAll(beans);
					// original_courseBeans now refers to the response list itself, while
					// courseBeans holds its own copy of the element references. Later filtering
					// therefore never clears the source.
					original_courseBeans = beans;

					// 获取当前区域和日期的数据
					// Only while no area is picked: a picked area was sent with the search.
					if (areaBean == null && TApplication.staffBean.getUserInfoBean() != null && TApplication.staffBean.getUserInfoBean().getArea() != null)
					{
						txt_area.setText(TApplication.staffBean.getUserInfoBean().getArea().getAreaName());
						int id = TApplication.staffBean.getUserInfoBean().getArea().getId();
						// For example, a staff area id of 12 labels the area with that area's name
						// and shows only courses whose area id is 12.
						sortDataByAreaID(id);
					} else
					{
						adapter.setDataList(courseBeans);
					}
				} else
				{
					courseBeans.clear();
					adapter.setDataList(courseBeans);
				}

			}

			@Override
			public void onFail(ResponseBean responseBean)
			{
				if (waittingDialog.isShowing())
				{
					waittingDialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void findViews()
	{
		toolbar = (CustomToolbar) findViewById(R.id.activity_sign_up_toolbar);
		txt_area = (TextView) findViewById(R.id.activity_sign_up_txt_area);
		txt_trainType = (TextView) findViewById(R.id.activity_sign_up_txt_trainType);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_sign_up_prl_content);
		txt_search = (TextView) findViewById(R.id.activity_sign_up_txt_search);

		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		emptyView = new EmptyView(SignUpActivity.this);
		emptyView.setEmptyMessage("数据暂无");
		mPullRefreshListView.setEmptyView(emptyView);

	}

	@Override
	protected int getContentViewId()
	{
		return R.layout.activity_sign_up;
	}

	/**
	 * 根据type获取数据字典的培训原因
	 */
	public void getDicListByType()
	{
		RequestExecutor.addTask(new BaseTask()
		{

			@Override
			public ResponseBean sendRequest()
			{
				// Always runs before the course query, because its success handler starts
				// findValidList with the current selections.
				return TrainBiz.getDicListByType("TRAIN_REASON");
			}

			@Override
			public void onSuccess(ResponseBean responseBean)
			{

				ListBean listBean = (ListBean) responseBean.getData();
				ArrayList<ReasonBean> reasonBeans_temp = listBean.getModelList();
				if (reasonBeans_temp != null && reasonBeans_temp.size() > 0)
				{
					// Replaced, not appended, so a search tap does not add the same reasons again.
					reasonBeans.clear();
					reasonBeans.addAll(reasonBeans_temp);
					adapter.setReasonList(reasonBeans);
					TApplication.reasonBeans = reasonBeans_temp;
				}

				// An empty string means no filter while no area or type has been picked; otherwise
				// the id or dictionary value is sent as text.
				String areaID = "",
				trainType = "";
				if (areaBean != null)
				{
					areaID = "" + areaBean.getId();
				}
				if (trainTypeBean != null)
				{
					trainType = "" + trainTypeBean.getDicValue();
				}

				// 生成查询报名功课
				if (TApplication.staffBean != null && TApplication.staffBean.getUserInfoBean() != null)
				{
					// Without staff user info no course query is made. The init dialog is closed
					// only by findValidList's callbacks or by a failing step.
					findValidList(areaID, TApplication.staffBean.getUserInfoBean().getLoginId(), trainType);
				}

			}

			@Override
			public void onFail(ResponseBean responseBean)
			{
				if (waittingDialog.isShowing())
				{
					waittingDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 通过区域bean的id获取从业资格培训类型字典
	 *
	 * @param areaID
	 * @param type
	 */
	public void getDicListByType(String areaID, String type)
	{
		RequestExecutor.addTask(new BaseTask()
		{

			@Override
			public ResponseBean sendRequest()
			{

				// Called on start for the staff member's own area and again on each area pick. A
				// non-empty result replaces the popup's list, an empty one keeps the previous
				// types, and a failure does nothing.
				return TrainBiz.getDicListByType(areaID, type);
			}

			@Override
			public void onSuccess(ResponseBean responseBean)
			{
				ListBean listBean = (ListBean) responseBean.getData();

				ArrayList<TrainTypeBean> trainTypeBeans = listBean.getModelList();

				if (trainTypeBeans != null && trainTypeBeans.size() > 0)
				{
					trainTypeBeanArrayList.clear();
					trainTypeBeanArrayList.addAll(trainTypeBeans);
					trainTypeInfoPopupView.refreshData(trainTypeBeanArrayList);
				}

			}

			@Override
			public void onFail(ResponseBean responseBean)
			{

			}
		});
	}


	/**
	 * 获取区域列表
	 *
	 * @param areaType 区域类型
	 */
	public void getLicensedFullArea(String areaType)
	{

		RequestExecutor.addTask(new BaseTask()
		{

			@Override
			public ResponseBean sendRequest()
			{

				// Called once from init with area type "2". The areas returned are appended to
				// areaBeans for the area popup.
				return TrainBiz.getLicensedFullArea(areaType);
			}

			@Override
			public void onSuccess(ResponseBean responseBean)
			{

				ListBean listBean = (ListBean) responseBean.getData();

				// The chain goes on to the reasons request even when no areas come back.
				ArrayList<AreaBean> areaBeans_temp = listBean.getModelList();
				if (areaBeans_temp != null && areaBeans_temp.size() > 0)
				{
					areaBeans.addAll(areaBeans_temp);
					areaInfoPopupView.refreshData(areaBeans);
				}

				// 获取数据字典内容
				getDicListByType();
			}

			@Override
			public void onFail(ResponseBean responseBean)
			{

				if (waittingDialog.isShowing())
				{
					waittingDialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void init()
	{
		toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_sign_up));

		// Shown here and closed by the course result or by any failing step. The user cannot
		// cancel it.
		waittingDialog = ProgressDialog.show(this, null, "程序正在加载，请稍候...", true, false);

		adapter = new SignUpAdapter(SignUpActivity.this, courseBeans, R.layout.item_sign_up);

		mPullRefreshListView.setAdapter(adapter);

		// 先获取区域对应的数据
		getLicensedFullArea("2");

		areaInfoPopupView = new AreaInfoPopupView(SignUpActivity.this, new AreaInfoPopupView.SelectInfoTypeInterface()
		{
			@Override
			public void selected(int position)
			{
				// position indexes areaBeans, the list given to the popup, so the label and the
				// chosen area always agree.
				txt_area.setText(areaBeans.get(position).getAreaName());
				areaBean = areaBeans.get(position);

				int id = 0;
				if (areaBean != null)
				{
					id = areaBean.getId();
				}

				// Computed but not used; picking an area filters the courses locally and loads
				// that area's training types.
				String trainType = "";
				if (trainTypeBean != null)
				{
					trainType = "" + trainTypeBean.getDicValue();
				}

				sortDataByAreaID(id);
				// Training types are reloaded for the newly chosen area; the earlier type
				// selection and its label are left as they were.
				getDicListByType(id + "", "CERT_TYPE");
			}
		});

		trainTypeInfoPopupView = new TrainTypeInfoPopupView(SignUpActivity.this, new TrainTypeInfoPopupView.SelectInfoTypeInterface()
		{
			@Override
			public void selected(int position)
			{
				txt_trainType.setText(trainTypeBeanArrayList.get(position).getDicLabel());
				// Only stored here; it takes effect on the next search tap.
				trainTypeBean = trainTypeBeanArrayList.get(position);
			}
		});

		// The training types of the staff's own area, which the list starts filtered by.
		if (TApplication.staffBean.getUserInfoBean() != null && TApplication.staffBean.getUserInfoBean().getArea() != null)
		{
			getDicListByType(TApplication.staffBean.getUserInfoBean().getArea().getId() + "", "CERT_TYPE");
		}
	}

	@Override
	protected void initGetData()
	{
	}

	@Override
	protected void widgetListener()
	{
		toolbar.setMainLeftArrow(toolbar, this);

		txt_search.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 根据区域id和培训类型查询报名功课
				getDicListByType();
			}
		});

		txt_area.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				areaInfoPopupView.showAsDropDown(txt_area, 0, 0, Gravity.RIGHT);
			}
		});

		txt_trainType.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				trainTypeInfoPopupView.showAsDropDown(txt_trainType, 0, 0, Gravity.RIGHT);
			}
		});

		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Bundle bundle = new Bundle();
				// PullToRefreshListView places a header row before the data, so position is one
				// past the course index. The first course arrives as position 1.
				bundle.putSerializable(ResourceUtil.getString(SignUpActivity.this, R.string.bundle_course_bean), courseBeans.get(position - 1));
				IntentUtil.startActivity(SignUpActivity.this, WXPayEntryActivity.class, bundle);
			}
		});

	}
}

/*
 * Queries the trainings the logged-in staff member has registered for, and holds a chapter list
 * for them. ButterKnife binds the list, and init sets an adapter on it and queues the query using
 * the staff ID number and login id. A failed query shows the server's message and closes the
 * progress dialog. A successful one changes nothing on screen.
 */
package com.zalnolor.tdces.activities;

import android.app.ProgressDialog;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.TrainDetailZhangJieAdapter;
import com.zalnolor.tdces.bean.SignTrainBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;

import java.util.ArrayList;

public class StartStudyActivity extends BaseActivity
{
	/**
	 * Filled by ButterKnife.bind in findViews from this id, and null before that call.
	 */
	@BindView(R.id.activity_train_detail_prl_content_zhangjie)
	ListView content_zhangjie;
	ProgressDialog waittingDialog;
	ArrayList<SignTrainBean> signTrainBeans = new ArrayList<SignTrainBean>();
	TrainDetailZhangJieAdapter trainDetailZhangJieAdapter;

	/**
	 * 根据登录人的id和身份证号码查询当前用户已报名的培训
	 *
	 * @param idNumber 身份证号
	 * @param loginId  登录人id
	 */
	public void findRegistrationList(String idNumber, String loginId)
	{
		RequestExecutor.addTask(new BaseTask()
		{
			@Override
			public ResponseBean sendRequest()
			{
				return TrainBiz.findRegistrationList(idNumber, loginId);
			}

			@Override
			public void onSuccess(ResponseBean responseBean)
			{
			}

			@Override
			public void onFail(ResponseBean responseBean)
			{
				ToastUtil.showToast(StartStudyActivity.this, responseBean.getMessage());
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
		ButterKnife.bind(this);
	}

	@Override
	protected int getContentViewId()
	{
		return R.layout.activity_start_study;
	}

	@Override
	protected void init()
	{

		// Created and dismissed at once, so the failure callback always has a dialog to test.
		waittingDialog = ProgressDialog.show(this, null, "程序正在加载，请稍候...", true, false);
		waittingDialog.dismiss();
		content_zhangjie.setAdapter(trainDetailZhangJieAdapter);
		// Reads both values from TApplication.staffBean, so the staff member and their user info
		// must be set before this screen starts.
		findRegistrationList(TApplication.staffBean.getIdNumber(), TApplication.staffBean.getUserInfoBean().getLoginId());

	}

	@Override
	protected void initGetData()
	{
	}

	@Override
	protected void widgetListener()
	{
	}
}

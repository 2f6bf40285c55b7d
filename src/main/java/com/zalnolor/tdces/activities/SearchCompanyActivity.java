/*
 * Lets the user pick an enterprise in a given area by typing its name. The area comes from the
 * launching intent's extras, and its id is sent with every search. Once the search box holds two
 * or more characters, each edit queues a server search through RequestExecutor, and the matching
 * companies fill the list through CompanyAdapter. A single progress dialog is shown before each
 * search and is dismissed by whichever callback, success or failure, comes back. Tapping a row
 * broadcasts the chosen company in a bundle and closes the screen.
 */
package com.zalnolor.tdces.activities;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.CompanyAdapter;
import com.zalnolor.tdces.bean.AreaBean;
import com.zalnolor.tdces.bean.CompanyBean;
import com.zalnolor.tdces.bean.CompanyListBean;
import com.zalnolor.tdces.bean.daoBean.CompanyDaoBean;
import com.zalnolor.tdces.biz.TrainBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.MySearchView;
import com.zty.greendao.gen.DaoSession;

import java.util.ArrayList;

public class SearchCompanyActivity extends BaseActivity
{
	MySearchView msv_Condition; // 搜索框
	CustomToolbar toolbar;
	ListView list;
	CompanyAdapter companyAdapter;
	/**
	 * Backs both the adapter and the row-click lookup. A successful non-empty search replaces this
	 * reference with the server's list.
	 */
	ArrayList<CompanyListBean> beans = new ArrayList<CompanyListBean>();
	/**
	 * Read from the intent in initGetData. Its id, turned into text, is the area argument of every
	 * search.
	 */
	AreaBean areaBean;
	DaoSession daoSession;
	SQLiteDatabase db;
	/**
	 * Created once in init and kept hidden, so later show and isShowing calls always have a dialog
	 * object to act on.
	 */
	private ProgressDialog waittingDialog;
	/**
	 * Reset whenever the text drops below two characters. It only decides whether a two-character
	 * search also calls getLocation on the search box.
	 */
	private boolean isQuery = false;

	/**
	 * 根据搜索内容搜索企业列表
	 *
	 * @param searchContent
	 */
	private void findEnterprisePage(final String searchContent)
	{
		RequestExecutor.addTask(new BaseTask()
		{

			@Override
			public ResponseBean sendRequest()
			{
				// The area id is joined to an empty string, so an id of 7 is sent as "7".
				return TrainBiz.findEnterprisePage(searchContent, areaBean.getId() + "");
			}

			@Override
			public void onSuccess(ResponseBean responseBean)
			{
				if (waittingDialog.isShowing())
				{
					waittingDialog.dismiss();
				}

				// A null payload leaves the rows as they were; only the dialog is closed.
				CompanyBean companyBean = (CompanyBean) responseBean.getData();

				if (companyBean != null)
				{
					ArrayList<CompanyListBean> companyListBeans = companyBean.getCompanyListBeanArrayList();

					// A missing or empty company list clears the rows and tells the user the
					// enterprise does not exist, instead of keeping the earlier results.
					if (companyListBeans != null && companyListBeans.size() > 0)
					{
						beans = companyListBeans;
						companyAdapter.setDataList(beans);

					} else
					{
						companyAdapter.setDataList(new ArrayList<CompanyListBean>());
						ToastUtil.showToast(SearchCompanyActivity.this, "该企业不存在请联系后台客服");
					}

				}

			}

			@Override
			public void onFail(ResponseBean responseBean)
			{

				if (waittingDialog.isShowing())
				{
					waittingDialog.dismiss();
				}

				ToastUtil.showToast(SearchCompanyActivity.this, responseBean.getMessage());
			}
		});
	}

	/**
	 * 读取保存在数据库的企业信息
	 */
	private void getCompanyInfoByCondition(String condition)
	{
		daoSession.loadAll(CompanyDaoBean.class);

	}

	/**
	 * 保存企业搜索信息
	 *
	 * @param companyListBeans
	 */
	private void saveCompanyInfo(final ArrayList<CompanyListBean> companyListBeans)
	{

		// Runs on greenDAO's async session as one transaction. The table is emptied first, so the
		// saved rows match the given list exactly. Each company's id and name are then inserted as
		// one CompanyDaoBean.
		daoSession.startAsyncSession().runInTx(new Runnable()
		{
			@Override
			public void run()
			{

				db.delete("COMPANY_DAO_BEAN", null, null);
				for (int i = 0; i < companyListBeans.size(); i++)
				{
					CompanyDaoBean companyDaoBean = new CompanyDaoBean();
					companyDaoBean.setCompanyID(companyListBeans.get(i).getId());
					companyDaoBean.setCompanyName(companyListBeans.get(i).getName());
					daoSession.insert(companyDaoBean);
				}

			}
		});
	}

	@Override
	protected void findViews()
	{
		toolbar = (CustomToolbar) findViewById(R.id.activity_search_company_toolbar);
		list = (ListView) findViewById(R.id.activity_search_company_list);
		msv_Condition = (MySearchView) findViewById(R.id.activity_search_company_msv_condition);
	}

	@Override
	protected int getContentViewId()
	{
		return R.layout.activity_search_company;
	}

	@Override
	protected void init()
	{
		daoSession = TApplication.getInstance().getDaoSession();
		db = TApplication.getInstance().getDb();

		// Shown as indeterminate and not cancelable, then dismissed at once. The dialog exists
		// from here on, and while a search runs the back key cannot cancel it.
		waittingDialog = ProgressDialog.show(this, null, "数据获取中，请稍候...", true, false);
		waittingDialog.dismiss();
		toolbar.setMainTitle("请选择所属企业");

		companyAdapter = new CompanyAdapter(SearchCompanyActivity.this, beans, R.layout.item_search_company);

		list.setAdapter(companyAdapter);
	}

	@Override
	protected void initGetData()
	{
		Bundle bundle = getIntent().getExtras();
		areaBean = (AreaBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.bundle_area_bean));

	}

	@Override
	protected void widgetListener()
	{
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position indexes beans directly, so the tapped row must come from the list last
				// handed to the adapter.
				CompanyListBean companyListBean = beans.get(position);

				Bundle bundle = new Bundle();
				bundle.putSerializable(ResourceUtil.getString(SearchCompanyActivity.this, R.string.bundle_company_bean), companyListBean);
				// The chosen company is sent only in this broadcast, stored under the
				// bundle_company_bean key; finish then closes this screen.
				IntentUtil.sendBroadcast(SearchCompanyActivity.this, "com.zalnolor.tdces.action.getCompanyInfo", bundle);
				finish();
			}
		});

		toolbar.setMainLeftArrow(toolbar, this);

		msv_Condition.setSearchTextWatcher(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The delete icon follows the text: it is visible for any text and gone when the
				// box is empty.
				if (s.length() != 0)
				{
					msv_Condition.setDeleteTextVisibility(View.VISIBLE);
				}

				if (s.length() == 0 || s.equals(""))
				{
					msv_Condition.setDeleteTextVisibility(View.GONE);
				}


				// Two characters is the first length that searches. For example, typing "ab"
				// queries for the box's text, while "a" only resets isQuery.
				if (s.length() == 2)
				{
					Log.e("NewSearchCarActivity2", "" + DateUtil.getNow());
					if (isQuery)
					{
						waittingDialog.show();
						msv_Condition.getLocation();
					} else
					{
						waittingDialog.show();
					}

					findEnterprisePage(msv_Condition.getSearchText());

				}

				// Each further edit that leaves three or more characters, deletions included,
				// shows the dialog and issues another search.
				if (s.length() > 2)
				{
					waittingDialog.show();
					msv_Condition.getLocation();
					findEnterprisePage(msv_Condition.getSearchText());
				}

				if (s.length() < 2)
				{
					isQuery = false;
				}

			}
		});
	}
}

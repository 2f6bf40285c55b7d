/*
 * Feedback form built on BaseActivity's hooks. findViews binds the controls, init sets the title
 * and prepares the dialog, and widgetListener wires back navigation and submit. Submitting a
 * non-empty opinion shows the progress dialog and queues a request through RequestExecutor. On
 * success the callback closes the screen; on failure it shows the server message and leaves the
 * form filled for another try.
 */
package com.zalnolor.tdces.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.biz.SuggestionBiz;
import com.zalnolor.tdces.view.CustomToolbar;

/**
 * 意见反馈：填写意见和联系方式，提交后关闭
 */
public class SuggestionActivity extends BaseActivity {
    CustomToolbar toolbar;
    EditText et_content;
    EditText et_contact;
    TextView txt_submit;

    /**
     * One dialog instance is reused for every submission.
     */
    private ProgressDialog waittingDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_suggestion_toolbar);
        et_content = (EditText) findViewById(R.id.activity_suggestion_et_content);
        et_contact = (EditText) findViewById(R.id.activity_suggestion_et_contact);
        txt_submit = (TextView) findViewById(R.id.activity_suggestion_txt_submit);
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void init() {
        // Created showing and then dismissed at once, so the click handler only has to call
        // show(). The last argument makes it non-cancellable, so the user cannot close it while a
        // request runs.
        waittingDialog = ProgressDialog.show(this, null, "数据提交中，请稍候...", true, false);
        waittingDialog.dismiss();
        toolbar.setMainTitle("意见反馈");
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only whitespace counts as empty and is rejected.
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(SuggestionActivity.this, "请输入您的意见或建议");
                    return;
                }
                waittingDialog.show();
                // Contact is optional and may be sent as an empty string.
                toSuggestion(content, et_contact.getText().toString().trim());
            }
        });
    }

    public void toSuggestion(final String content, final String contact) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return SuggestionBiz.toSuggestion(content, contact);
            }

            @Override
            public void onSuccess(ResponseBean r) {
                // Both callbacks dismiss the dialog, so it does not stay up after the request
                // ends.
                waittingDialog.dismiss();
                ToastUtil.showToast(SuggestionActivity.this, "提交成功，感谢您的反馈");
                finish();
            }

            @Override
            public void onFail(ResponseBean r) {
                waittingDialog.dismiss();
                // The form keeps its text, so the user can submit again.
                ToastUtil.showToast(SuggestionActivity.this, r.getMessage());
            }
        });
    }
}

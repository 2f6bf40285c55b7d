/*
 * Shows an app-update prompt, downloads the new APK on request and then starts installation,
 * asking for install permission on Android 8.0 and above when it is missing. Every constructor
 * funnels into init, which inflates the layout, finds the views, creates the UpdateApkUtil and
 * attaches default button listeners. Callers then pass an UpdateBean to setUpdateBean, which picks
 * the buttons to show and supplies the URL read when Update is clicked. Download progress goes out
 * as a broadcast percentage. When the download finishes, the dialog is dismissed and
 * checkInstallApkPermission runs.
 */
package com.zalnolor.tdces.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.baseproject.util.UpdateApkUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.AndroidOPermissionActivity;
import com.zalnolor.tdces.bean.UpdateBean;

public class UpdateDialogView extends Dialog {


    /**
     * Callback used by setBtnCancle and setBtnSkip. dialogId is one of the ID_BUTTON_* constants,
     * and suchData is always null from those two setters.
     */
    public interface OnClickListener {
        public void onClick(UpdateDialogView dialog, int dialogId, Object suchData);
    }

    public static final int     ID_BUTTON_SKIP          = R.id.view_update_dialog_btn_skip;
    public static final int     ID_BUTTON_CANCLE        = R.id.view_update_dialog_btn_cancle;
    public static final int     ID_BUTTON_UPDATE        = R.id.view_update_dialog_btn_update;
    private Context             context;
    private View                view_Title;
    private View                view_Buttons;
    private LinearLayout        view_Custom;
    private View                view_Content;
    private View                view_Progress;
    private TextView            txt_Title;
    private TextView            txt_Message;
    public NumberProgressBar progressBar;
    private Button btnUpdate;
    private Button btnCancle;
    private Button btnSkip;
    private UpdateApkUtil updateApkUtil;
    private Window              window    = null;
    private UpdateBean updateBean;

    public UpdateDialogView(Context context) {
        super(context, R.style.dialog_style);

        init(context);
    }

    public UpdateDialogView(Context context, int theme) {
        super(context, theme);

        init(context);
    }

    public UpdateDialogView(Context context, Boolean style) {
        super(context, R.style.dialog_style);

        init(context);
    }

    public UpdateDialogView(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        init(context);
    }




    /** 小部件监听器 */
    private void widgetListener() {
        //升级
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                view_Buttons.setVisibility(View.GONE);
                // Hides the button row and then downloads from the bean's URL, with HTML-escaped
                // ampersands turned back into a plain '&'. setUpdateBean must have run first, or
                // updateBean is null here.
                updateApkUtil.startDownLoading(updateBean.getUrl().replace("&amp;","&"));
            }

        });

        //求下次更新
        btnSkip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });

        //取消
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cancel, offered for forced updates, ends the whole app rather than just closing
                // the dialog, so the user cannot go on with the current version.
                android.os.Process.killProcess(android.os.Process.myPid()); //结束当前进程
                System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出

            }
        });
        updateApkUtil.setDownListener(new UpdateApkUtil.DownListener() {
            @Override
            public void downLoadOver() {
                // The dialog closes before installation starts, so a refused permission leaves
                // only the toast from checkInstallApkPermission.
                dismiss();
                checkInstallApkPermission();
            }

            @Override
            public void progress(int count, int total) {
                // Turns count of total into a whole percent: count 512 of total 2048 gives 0.25 ×
                // 100 = 25. The float cast keeps the division from truncating to 0. A total of 0
                // gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                Bundle bundle = new Bundle();
                bundle.putInt(ResourceUtil.getString(context, R.string.intent_getProgress_key),
                        (int) ((count / (float) total) * 100));
                IntentUtil.sendBroadcast(context,
                        "com.zalnolor.CarManagementCommon.action.action_updateAPP", bundle);
            }
        });
    }

    protected void init(Context context) {
        this.context = context;
        // Neither the back key nor a touch outside closes the dialog, so it ends only through its
        // buttons or a finished download.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.new_view_update_dialog);

        window = getWindow();

        // 设置显示动画
        window.setWindowAnimations(R.style.dialogWindowAnim);

        // 标题
        view_Title = findViewById(R.id.view_update_dialog_view_title);

        // 按钮
        view_Buttons = findViewById(R.id.view_update_dialog_view_buttons);

        // 自定义内容
        view_Custom = (LinearLayout) findViewById(R.id.view_update_dialog_view_custom);

        // 内置内容
        view_Content = findViewById(R.id.view_update_dialog_view_content);

        //标题
        txt_Title = (TextView) findViewById(R.id.view_update_dialog_txt_title);

        //简介
        txt_Message = (TextView) findViewById(R.id.view_update_dialog_txt_message);

        //下载进度条
        progressBar = (NumberProgressBar) findViewById(R.id.view_update_dialog_pb_progress);
        //升级
        btnUpdate = (Button) findViewById(R.id.view_update_dialog_btn_update);
        //取消
        btnCancle = (Button) findViewById(R.id.view_update_dialog_btn_cancle);
        //下次更新
        btnSkip = (Button) findViewById(R.id.view_update_dialog_btn_skip);

        // Must exist before widgetListener runs, because that method registers the download
        // listener on it. The button fields must likewise be found first.
        updateApkUtil = new UpdateApkUtil(getContext());


        //监听器
        widgetListener();
    }

    /**
     * Replaces the default Cancel handler from widgetListener. After this call, the dismiss and
     * process kill happen only if the given listener does them itself.
     */
    public void setBtnCancle(final OnClickListener listener) {
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(UpdateDialogView.this, ID_BUTTON_CANCLE, null);
            }
        });
    }

    /**
     * Replaces the default Skip handler, which only dismissed the dialog.
     */
    public void setBtnSkip(final OnClickListener listener) {
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(UpdateDialogView.this, ID_BUTTON_SKIP, null);
            }
        });
    }

    public void setMessage(String txt) {
        txt_Message.setVisibility(View.VISIBLE);
        txt_Message.setText(txt);
    }

    public void setRightBtn(String remindText) {
        btnSkip.setText(remindText);
    }

    /**
     * Shows the layout's own title view instead of the window title.
     */
    @Override
    public void setTitle(CharSequence txt) {
        view_Title.setVisibility(View.VISIBLE);
        txt_Title.setText(txt);
    }

    public void setUpdateBean(UpdateBean updateBean){
        this.updateBean = updateBean;
        // Result code 0 offers Skip and Update, 1 offers Cancel and Update, and any other code
        // changes nothing. Views are only made visible here, never hidden.
        switch (updateBean.getResultCode()){
            case 0://不是强制更新
                view_Buttons.setVisibility(View.VISIBLE);
                btnSkip.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.VISIBLE);
                break;
            case 1://强制更新
                view_Buttons.setVisibility(View.VISIBLE);
                btnCancle.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void checkInstallApkPermission() {
        // 注意：1.Android 8.0安装应用的时候 需要增加一个权限<uses-permission
        // android:name="android.permission.REQUEST_INSTALL_PACKAGES"/>
        // 注意：2.Android8.0还需要自身应用申请这个权限，打开系统界面授予。
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            // Without the permission, result callbacks are stored in a static field on
            // AndroidOPermissionActivity before that activity starts. On success they install the
            // APK, and on failure they show a toast.
            if (!haveInstallPermission) {
                // 设置授权结果回调
                AndroidOPermissionActivity.sListener = new UpdateApkUtil.AndroidOInstallPermissionListener () {
                    @Override
                    public void permissionSuccess() {
                        updateApkUtil.installApk();
                    }

                    @Override
                    public void permissionFail() {
                        ToastUtil.showToast(context, "授权失败，无法安装应用");
                    }

                };
                Intent intent = new Intent(context, AndroidOPermissionActivity.class);
                context.startActivity(intent);
            } else {
                updateApkUtil.installApk();
            }
        } else {
            updateApkUtil.installApk();
        }
    }
}

/*
 * Hosts the app's four-tab home screen and handles a portrait photo flow and exiting the app. init
 * builds one tab per entry of parallel fragment, icon and label arrays, and the tab-change
 * listener resets the previous tab's label color. Broadcasts with the go_train and go_exam
 * actions, added in setFilterActions, switch to tabs 1 and 2. Photo results chain through
 * onActivityResult: a camera or gallery result goes to a crop activity, and a finished crop in
 * FileConfigs.PATH_IMAGE_TEMP starts upLoadPortrait. A back press opens a one-second window in
 * which a second press ends the process.
 */
package com.zalnolor.tdces.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.LogUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SystemUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.fragment.HomeFragment;
import com.zalnolor.tdces.fragment.MyExamFragment;
import com.zalnolor.tdces.fragment.MyFragment;
import com.zalnolor.tdces.fragment.MyTrainFragment;
import com.zalnolor.tdces.utils.PermissionUtil;
import com.zalnolor.tdces.view.TakePhotoView;
import com.zalnolor.tdces.widget.MyFragmentTabHost;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseFragmentActivity
{
    private final int CAR_MODULE_INDEX = 1;
    private Class[] fragmentArray;
    private final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private int[] imageArray;
    private String[] textArray;
    private LayoutInflater layoutInflater;
    private MyFragmentTabHost fragmentTabHost;
    private boolean isQuit = false;
    private Timer timer = new Timer();
    private boolean isRevealEnabled = true;

    private boolean start = false;

    /**
     * 返回具体的某个tab
     */
    private View getTabView(int index)
    {
        // index must be in range for both imageArray and textArray; the label starts in the
        // secondary_text color, the same color the tab-change listener gives a tab that is left.
        View view = layoutInflater.inflate(R.layout.view_tab, null);
        LinearLayout viewTab = (LinearLayout) view.findViewById(R.id.view_tab_viewTab);

        ImageView title_img_more = (ImageView) view.findViewById(R.id.tab_img_tab);
        title_img_more.setBackgroundResource(imageArray[index]);

        TextView title_tv_more = (TextView) view.findViewById(R.id.tab_tv_tab);
        title_tv_more.setText(textArray[index]);
        title_tv_more.setTextColor(ResourceUtil.getColor(this, R.color.secondary_text));
        return view;
    }

    private static final int REQUEST_IMAGE_CAPTURE = 10;
    private static final int REQUEST_SELECT_PICTURE = 11;
    private static final int REQUEST_CROP = 12;

    private void gotoCrop(Uri imageUri)
    {
        // Asks a crop activity for a square 1:1 crop scaled to 150 by 150 pixels, written as JPEG
        // to the temp image file instead of returned as bitmap data, so the REQUEST_CROP branch of
        // onActivityResult looks for that file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + FileConfigs.PATH_IMAGE_TEMP));
        // From Android N the input is a content URI from FileProvider, and the crop activity needs
        // this read grant to open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, REQUEST_CROP);
    }


    private void upLoadPortrait(final String imgUrl)
    {
        RequestExecutor.addTask(new BaseTask()
        {

            @Override
            public void onFail(ResponseBean responseBean)
            {
                ToastUtil.showLongToast(MainActivity.this, responseBean.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean responseBean)
            {
                Intent intent = new Intent();
                MainActivity.this.sendBroadcast(intent);
            }

            @Override
            public ResponseBean sendRequest()
            {
                return null;
            }
        });
    }

    @Override
    protected void findViews()
    {
        layoutInflater = LayoutInflater.from(this);
        fragmentTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
    }

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void init()
    {
        try
        {
            // The three arrays are read at the same index for each tab, so their orders must
            // match; onReceive relies on MyTrainFragment being at index 1 and MyExamFragment at
            // index 2.
            fragmentArray = new Class[]{
                    HomeFragment.class, MyTrainFragment.class, MyExamFragment.class, MyFragment.class
            };

            imageArray = new int[]{
                    R.drawable.home_tab, R.drawable.my_train_tab, R.drawable.my_exam_tab, R.drawable.my_tab
            };

            textArray = ResourceUtil.getStringArray(this, R.array.txt_tab);

            // 去掉分割线
            fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
            fragmentTabHost.getTabWidget().setDividerDrawable(null);

            // The loop runs to imageArray.length, so txt_tab needs at least four strings; a
            // shorter array throws inside the try, is logged, and leaves only the tabs added
            // before it.
            for (int index = 0; index < imageArray.length; index++)
            {
                TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(textArray[index]).setIndicator(getTabView(index));
                fragmentTabHost.addTab(tabSpec, fragmentArray[index], null);
            }
        }
        catch (Exception ex)
        {
            LogUtil.writeError(ex);
        }
    }

    @Override
    protected void initGetData()
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imageUri;

        // Camera result: the photo is expected at the temp path, so it is read from that file, as
        // a FileProvider URI under the package name plus .fileprovider on Android N and later, or
        // a plain file URI before that.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, SystemUtil.getPackName(this) + ".fileprovider", new File(FileConfigs.PATH_IMAGE_TEMP));
            } else {
                imageUri = Uri.fromFile(new File(FileConfigs.PATH_IMAGE_TEMP));
            }
            gotoCrop(imageUri);
            return;
        }

        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == RESULT_OK) {
            // A gallery result without data has no image URI, so nothing is cropped.
            if (data == null) {
                return;
            }
            imageUri = data.getData();

            gotoCrop(imageUri);
            return;
        }

        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            // Upload starts only if the crop produced the temp file; if the file is missing, the
            // result is dropped without a message.
            if (!new File(FileConfigs.PATH_IMAGE_TEMP).exists()) {
                return;
            }

            upLoadPortrait(new File(FileConfigs.PATH_IMAGE_TEMP).getAbsolutePath());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Worked case: a back press at 0 s sets isQuit and shows the hint; a second press at 0.6 s
        // finishes this activity and every activity in ServerConfigs.activityArrayList, clears the
        // list and exits the process; a press at 1.2 s finds isQuit reset and opens a new window
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isQuit)
            {
                finish();
                for (int i = 0; i < ServerConfigs.activityArrayList.size(); i++)
                {
                    ServerConfigs.activityArrayList.get(i).finish();
                }
                ServerConfigs.activityArrayList.clear();
                System.exit(0);
                return true;
            }

            isQuit = true;
            ToastUtil.showLongToast(this, ResourceUtil.getString(this, R.string.hint_exit_program));
            // 1s内再按一次直接退出程序，1s后恢复初状态
            TimerTask timerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    // Runs on the Timer's background thread one second after it is scheduled.
                    isQuit = false;

                }
            };
            timer.schedule(timerTask, 1000);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling drops any pending reset task; this Timer can't be scheduled again afterwards.
        timer.cancel();
    }


    @Override
    protected void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);

        // Tab indices follow the fragmentArray order from init; these actions only arrive because
        // setFilterActions adds them to the filter.
        if (intent.getAction().equals("com.zalnolor.tdces.action.go_train"))
        {
            fragmentTabHost.setCurrentTab(1);
        }
        if (intent.getAction().equals("com.zalnolor.tdces.action.go_exam"))
        {
            fragmentTabHost.setCurrentTab(2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {
            // If verifyPermissions rejects the grant results, a toast says there is no camera
            // permission and no picker appears; otherwise a TakePhotoView popup is shown centered
            // over the tab host.
            if (!PermissionUtil.verifyPermissions(grantResults)) {

                ToastUtil.showLongToast(this, "没有拍照的权限");
                return;
            }

            TakePhotoView takePhotoView = new TakePhotoView(this);
            takePhotoView.showAtLocation(fragmentTabHost, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void setFilterActions()
    {
        // These two actions are added to the inherited filter, after the base class's own setup,
        // so that onReceive gets them.
        super.setFilterActions();
        filter.addAction("com.zalnolor.tdces.action.go_train");
        filter.addAction("com.zalnolor.tdces.action.go_exam");
    }

    /**
     * preTabIndex holds the tab whose label is reset on the next change; isFirst makes the first
     * callback only clear the flag.
     */
    int preTabIndex = 0;
    boolean isFirst = true;
    String preTabID = "首页";

    @Override
    protected void widgetListener()
    {
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
            @Override
            public void onTabChanged(String tabId)
            {
                // Trace: the first callback leaves preTabIndex at 0; if the next change lands on
                // tab 2, tab 0's label is reset and 2 is recorded, so the change after that resets
                // tab 2's label.
                if (!isFirst) {
                    TextView txt = (TextView) fragmentTabHost.getTabWidget().getChildTabViewAt(preTabIndex).findViewById(R.id.tab_tv_tab);
                    txt.setTextColor(ResourceUtil.getColor(MainActivity.this, R.color.secondary_text));
                    preTabIndex = fragmentTabHost.getCurrentTab();
                }
                else {
                    isFirst = false;
                }
            }
        });

    }
}

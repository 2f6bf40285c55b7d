/*
 * Application subclass that at process start stores itself and the application context in static
 * fields, points the temporary image path into the app's external files directory, and opens the
 * greenDAO database. The remaining static fields are session values that other screens write and
 * that initData resets on logout. The saved login name and password live in the sp_user_info
 * preferences, where getUserInfo reads them and initData removes them. All of these static values
 * exist only while the process lives.
 */
package com.zalnolor.tdces.configs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.bean.ReasonBean;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.bean.UserInfoBean;
import com.zty.greendao.gen.DaoMaster;
import com.zty.greendao.gen.DaoSession;

import java.io.File;
import java.util.ArrayList;

/**
 * The application: holds the app-wide state (the signed-in staff, the current registration and
 * study settings) and the greenDAO database.
 */
public class TApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static TApplication instance;

    public static Context context;

    /** 当前登录人员信息，登录前为 null */
    public static StaffBean staffBean;
    public static int sysUserID;

    /** 当前报名（培训）id 及其照片地址 */
    public static int regID;
    public static String fileUrl;
    /** 当前章节（资料/试卷）id */
    public static int relatedId;

    /** 学时验证方式（"1"、"2"、"3"）及验证周期（分钟） */
    public static String hourVerifyMode;
    public static String verifyPeriod;

    public static String version_name;
    public static int version_number;

    /** 报名原因字典 */
    public static ArrayList<ReasonBean> reasonBeans;

    private SQLiteDatabase db;
    private DaoSession daoSession;

    public static TApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();

        FileConfigs.PATH_IMAGE_TEMP = new File(getExternalFilesDir(null), "temp.jpg").getAbsolutePath();

        setDatabase();
    }

    private void setDatabase() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "tdces-db", null);
        // Opens or creates the database file during startup. The session built next shares this
        // connection.
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Both getUserInfo and initData use this same preferences file, so its name and keys must
     * match what the login screen writes.
     */
    private SharedPreferences getUserSp() {
        return getSharedPreferences(getString(R.string.sp_user_info), MODE_PRIVATE);
    }

    /**
     * 读取保存的登录名和密码，未保存时为 null
     */
    public UserInfoBean getUserInfo() {
        SharedPreferences sp = getUserSp();
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUserName(sp.getString(getString(R.string.sp_user_name), null));
        userInfoBean.setPassword(sp.getString(getString(R.string.sp_password), null));
        return userInfoBean;
    }

    /**
     * 退出登录：清空当前用户数据及保存的登录名和密码
     */
    public void initData() {
        // version_name, version_number and reasonBeans are left as they are.
        staffBean = null;
        sysUserID = 0;
        regID = 0;
        fileUrl = null;
        relatedId = 0;
        hourVerifyMode = null;
        verifyPeriod = null;

        // apply() writes to disk asynchronously, but later reads in this process already see the
        // keys as removed.
        getUserSp().edit()
                .remove(getString(R.string.sp_user_name))
                .remove(getString(R.string.sp_password))
                .apply();
    }
}

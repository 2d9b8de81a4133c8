/*
 * Application entry point that keeps a static reference to itself and installs MultiDex while the
 * base context is attached. In onCreate it initializes the swipe-back manager, bootstrap,
 * database, analytics pre-init and file-opening helpers in a fixed order. It also builds app
 * folders under the shared Documents, Pictures and Movies directories on request.
 */
package com.pelvelor.six.jieya;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.supter.dqhg.yasuo.R;
import com.pelvelor.six.jieya.common.AppConfig;
import com.pelvelor.six.jieya.tools.BootstrapInitializer;
import com.pelvelor.six.jieya.utils.FileOpenUtils;
import com.pelvelor.six.jieya.utils.FileUtils;
import com.pelvelor.six.jieya.util.db.DatabaseInitializer;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class App extends Application {

    /**
     * Set only in onCreate, so getContext returns null before the application has been created.
     */
    private static App instance;

    public static App getContext() {
        return instance;
    }

    /**
     * 创建应用App目录
     */
    public String getDocumentsPath() {
        // Each path is the public directory plus the app_name string, for example Documents/<app
        // name>. ensureDir runs on every call, so the folder exists before the path is returned;
        // the Pictures and Movies variants below work the same way.
        String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        String appRootPath = rootPath + "/" + getText(R.string.app_name);
        FileUtils.ensureDir(appRootPath);
        return appRootPath;
    }

    /**
     * 创建应用App目录
     */
    public String getPicturesPath() {
        String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String appRootPath = rootPath + "/" + getText(R.string.app_name);
        FileUtils.ensureDir(appRootPath);
        return appRootPath;
    }

    /**
     * 创建应用App目录
     */
    public String getMoviesPath() {
        String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        String appRootPath = rootPath + "/" + getText(R.string.app_name);
        FileUtils.ensureDir(appRootPath);
        return appRootPath;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load during initialization.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so App.getContext already works for anything the following initializers
        // call.
        instance = this;
        QMUISwipeBackActivityManager.init(this);
        BootstrapInitializer.init(this);
        //数据库
        LitePal.initialize(this);
        //初始化数据库
        DatabaseInitializer.getInstance().init(this);
        // Only pre-initializes analytics; the full UMConfigure.init call happens in
        // LauncherActivity, on launches where ads are not closed.
        UMConfigure.preInit(this, AppConfig.umengAppKey, getString(R.string.channel));
        FileOpenUtils.init(this);
    }
}

/*
 * Splash screen that decides whether to show a startup ad, then opens MainActivity. initViews
 * resets the shared ad timing state and fetches a remote config through loadChannelConfig or
 * loadAdConfig, which write ad flags into AppConfig and AdTiming. Both paths end in
 * scheduleAdFlow, which runs startAdFlow 500 ms later. startAdFlow goes straight to the main
 * screen when ads are closed; otherwise it initializes analytics and the ad SDK and calls
 * loadSplashAd. Every ad failure, timeout, skip or countdown end leads to goToMain.
 */
package com.pelvelor.six.jieya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.supter.dqhg.yasuo.R;
import com.pelvelor.six.jieya.base.BaseActivity;
import com.pelvelor.six.jieya.common.AdSdkManager;
import com.pelvelor.six.jieya.common.AdTiming;
import com.pelvelor.six.jieya.common.AppConfig;
import com.pelvelor.six.jieya.common.ScreenUtils;
import com.pelvelor.six.jieya.entity.AdConfigModel;
import com.pelvelor.six.jieya.entity.ApiConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {
    /**
     * Filled in by LauncherActivity_ViewBinding; it holds the splash ad view once the ad has
     * loaded.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    private TTAdNative adNative;

    /**
     * Shared by both config loaders. It starts at 1, and a failed request is retried while the
     * count is at most 2: a failure at 1 raises it to 2 and retries, a failure at 2 raises it to 3
     * and retries, and a failure at 3 calls scheduleAdFlow. At most three requests are made.
     */
    private int retryCount = 1;

    /**
     * When true, loadSplashAd asks for an ad four fifths of the screen height; it is false here
     * and nothing in this class changes it.
     */
    private boolean scaleSplash =false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        //被重新带到前台时直接关闭，避免重复启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Clears the shared ad timestamps and marks this launch as a cold start.
        AdTiming.startTimestamp = 0L;
        AdTiming.lastTimestamp = 0L;
        AdTiming.coldStart = true;
        // A config key of "1" or an empty splash code id sends the launch through
        // loadChannelConfig, which also stores the app name and per-store values. Otherwise
        // loadAdConfig queries by the configured key.
        if ("1".equals(AppConfig.getConfigKey()) || TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            //渠道相关配置
            loadChannelConfig();
        } else {
            loadAdConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations remove the exit transition for every finish, including the one in
        // goToMain and the early exit in initViews.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so both calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }


    /**
     * 跳转到主页面
     */
    private void goToMain() {
        startActivity(new Intent(hostActivity, MainActivity.class));
        // Finishing after starting MainActivity keeps the splash screen off the back stack, so
        // Back from the main screen does not come here.
        finish();
    }

    /**
     * 加载广告配置信息
     */
    private void loadAdConfig() {
        RxHttp request = RxHttp.get(ApiConfig.queryConfigByKey);
        request.add("key", AppConfig.getConfigKey());
        // RxLife.asOnMain delivers results on the main thread and ties the request to this
        // activity's lifecycle.
        request.asClass(AdConfigModel.class).as(RxLife.asOnMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onError(Throwable e) {
                // After the third failed request, the flow continues with whatever ad flags
                // AppConfig already holds.
                if (retryCount > 2) {
                    scheduleAdFlow();
                } else {
                    retryCount += 1;
                    loadAdConfig();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AdConfigModel adConfigModel) {
                int code = adConfigModel.getCode();
                if (code == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> map = adConfigModel.getObj();
                    if (map != null) {
                        String status = map.get("status");

                        // Ads are closed outright when status is "0" and this channel's map entry
                        // is "1.1", with case ignored.
                        if ("0".equals(status) && "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)))) {
                            AppConfig.closeAd = true;
                        } else {
                            final String channel = getString(R.string.channel);

                            // The server's closeAd value decides only for the huawei and vivo
                            // channels, and only when it is not -1. For example, channel xiaomi
                            // with a map entry of "1.1" closes ads, while channel vivo with
                            // closeAd 0 keeps them open whatever its map entry says.
                            if (adConfigModel.getCloseAd() == -1 || (!"huawei".equals(channel) && !"vivo".equals(channel))) {
                                AppConfig.closeAd = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                            } else {
                                AppConfig.closeAd = adConfigModel.getCloseAd() == 1;
                            }
                        }

                        // Vacation starts from the model value and is forced to 0 when status is
                        // "0". A "meizu" entry of "1" or "2" overrides both because it is applied
                        // last; any other value leaves the earlier result.
                        AppConfig.vacation = adConfigModel.getVacation();
                        if ("0".equals(status)) {
                            AppConfig.vacation = 0;
                        }
                        String vac = map.get("meizu");
                        if ("1".equals(vac)) {
                            AppConfig.vacation = 1;
                        } else if ("2".equals(vac)) {
                            AppConfig.vacation = 2;
                        }
                        String nBaidu = map.get("baidu");
                        if (!TextUtils.isEmpty(nBaidu)) {
                            try {
                                // The "baidu" entry is a number of minutes turned into
                                // milliseconds, so "5" gives 5 * 60 * 1000 = 300000. A non-numeric
                                // value is logged and leaves the interval unchanged.
                                AdTiming.intervalMillis = Integer.parseInt(nBaidu) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // When there is no map, or the response code is not the success code
                        // (below), only the server closeAd flag counts: 1 closes ads, and any
                        // other value keeps them.
                        AppConfig.closeAd = adConfigModel.getCloseAd() == 1;
                    }
                } else {
                    AppConfig.closeAd = adConfigModel.getCloseAd() == 1;
                }

                scheduleAdFlow();
            }
        });
    }


    private void initUmeng() {
        // Full analytics init happens only here, after the pre-init in App.onCreate.
        UMConfigure.init(this, AppConfig.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 广告流程
     */
    private void startAdFlow() {
        if (AppConfig.closeAd) {
            goToMain();
        } else {
            //友盟
            initUmeng();
            // If the ad SDK is already initialized, the splash ad is requested at once; otherwise
            // it is requested from the init success callback.
            Log.i("广告TAG", "开始初始化");
            //穿山甲广告SDK初始化
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdSdkManager.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }

                    @Override
                    public void fail(int i, String s) {
                        Log.i("广告TAG", "初始化失败");
                        // An init failure is recorded in AppConfig.closeAd before the flow moves
                        // on to the main screen.
                        AppConfig.closeAd = true;
                        goToMain();
                    }
                });
            }
        }
    }


    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // Express size is in dp and image size in px. The dp height is converted from the px
        // screen height, so 2400 px at density 3 gives about 800 dp.
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);   // 屏幕宽（dp，如320dp）
        int imageWidth = ScreenUtils.getScreenWidth(this);
        int imageHeight = ScreenUtils.getScreenHeight(this);
        float expressViewHeight = ScreenUtils.px2dip(this, imageHeight);
        // With scaling on, both heights shrink to four fifths, so 2400 px becomes 1920 px.
        if (scaleSplash){
            expressViewHeight = expressViewHeight*4/5f;
            imageHeight = (int) ((imageHeight*4)/5f);
        }
        //创建TTAdNative对象
        adNative = AdSdkManager.get().createAdNative(this);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();
        //请求广告
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Load errors and the 3000 ms timeout passed to loadSplashAd both go straight to the
            // main screen.
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                goToMain();
            }

            @Override
            public void onTimeout() {
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is shown only while the activity is alive and the container is bound.
                // Otherwise the main screen opens at once, though the interaction listener below
                // is still attached.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // If ads were closed in the meantime, the ad stays visible, but neither the
                    // container nor the ad view takes clicks.
                    if (AppConfig.closeAd) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goToMain();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    // Once an ad is showing, skipping it or letting its countdown run out are the
                    // two ways off the splash screen.
                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        goToMain();
                    }
                });
                // A download listener is attached only for ads whose interaction is an app
                // download. It only sets hasShow when a download becomes active and ignores every
                // other event.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Handles requests and responses like loadAdConfig but queries with a fixed key, and first
     * stores the app name and per-store entries in AppConfig. Unlike loadAdConfig, a status of "0"
     * here does not close ads; it only zeroes vacation.
     */
    private void loadChannelConfig() {
        RxHttp request = RxHttp.get(ApiConfig.queryConfigByKey);
        request.add("key", "com.supter.dqhg.yasuo");
        request.asClass(AdConfigModel.class).as(RxLife.asOnMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onError(Throwable e) {
                // Uses the same retryCount as loadAdConfig, so the same three-request limit
                // applies.
                if (retryCount > 2) {
                    scheduleAdFlow();
                } else {
                    retryCount += 1;
                    loadChannelConfig();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AdConfigModel adConfigModel) {
                int code = adConfigModel.getCode();
                if (code == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> map = adConfigModel.getObj();
                    if (map != null) {
                        AppConfig.setAppName(map.get("appName"));
                        AppConfig.setHuawei(map.get("huawei"));
                        AppConfig.setVivo(map.get("vivo"));
                        AppConfig.setXiaomi(map.get("xiaomi"));
                        AppConfig.setOppo(map.get("oppo"));
                        AppConfig.setThree(map.get("three"));
                        final String channel = getString(R.string.channel);
                        if (adConfigModel.getCloseAd() == -1 || (!"huawei".equals(channel) && !"vivo".equals(channel))) {
                            AppConfig.closeAd = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                        } else {
                            AppConfig.closeAd = adConfigModel.getCloseAd() == 1;
                        }

                        AppConfig.vacation = adConfigModel.getVacation();
                        String status = map.get("status");
                        if ("0".equals(status)) {
                            AppConfig.vacation = 0;
                        }
                        String vac = map.get("meizu");
                        if ("1".equals(vac)) {
                            AppConfig.vacation = 1;
                        } else if ("2".equals(vac)) {
                            AppConfig.vacation = 2;
                        }
                        String nBaidu = map.get("baidu");
                        if (!TextUtils.isEmpty(nBaidu)) {
                            try {
                                AdTiming.intervalMillis = Integer.parseInt(nBaidu) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AppConfig.closeAd = adConfigModel.getCloseAd() == 1;
                    }
                } else {
                    AppConfig.closeAd = adConfigModel.getCloseAd() == 1;
                }
                scheduleAdFlow();
            }
        });
    }

    /**
     * 延迟广告流
     */
    private void scheduleAdFlow() {

        // With no splash code id no ad can be requested, so ads are closed before the flow starts.
        if (TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            AppConfig.closeAd = true;
        }
        // startAdFlow runs 500 ms later on the calling thread's looper, which is the main thread
        // because the callbacks that reach this point run there.
        new Handler().postDelayed(this::startAdFlow, 500);
    }

}

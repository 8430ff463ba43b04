/*
 * Shows the launch screen, sets AP mode from the current Wi-Fi name, starts the native camera
 * library on a worker thread and, when ads are enabled, shows one splash ad from one of three ad
 * libraries before opening NUIMainActivity. onCreate posts message 2 to mHandler, which picks a
 * loader from APP_adSpType and the launch counter SplashCount. The worker thread posts message 1
 * to go straight to the main screen when ads are off or the splash ad is disabled. Most ad
 * failure, skip, close and end callbacks lead to goToMainActivity or its twin in SplashAdListener.
 * Both read click-eye and card state held by the static SplashClickEyeManager and
 * SplashCardManager singletons. isFinishing checks and mForceGoMain, which onStop sets, govern
 * when a later callback or resume may still open the main screen.
 */
package com.elneren.shixipc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;
import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;
import com.elneren.shixipc.csjad.CountdownView;
import com.elneren.shixipc.csjad.SplashCardManager;
import com.elneren.shixipc.csjad.SplashClickEyeManager;
import com.elneren.shixipc.csjad.TTAdManagerHolder;
import com.elneren.shixipc.csjad.UIUtils;
import com.elneren.shixipc.ksad.SplashAd;
import com.elneren.shixipc.system.ContentCommon;
import com.elneren.shixipc.system.SystemValue;
import com.elneren.shixipc.utils.CommonAppUtil;
import com.elneren.shixipc.utils.CommonUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * Implements the SplashAD zoom-out and reward listener interfaces so that the activity itself can
 * be passed as the listener to fetchSplashAD; those callbacks sit at the end of the class.
 */
public class SplashActivity extends BaseActivity  implements SplashADZoomOutListener, ADRewardListener {
    /**
     * Log tag, also used by the static nested listener classes.
     */
    private static final String TAG = "SplashActivity";
    /**
     * Preferences file opened in onCreate; only the saved login password is read from it.
     */
    private SharedPreferences preSHIX;
    /**
     * Saved login password, or an empty string when none is stored; it is read in onCreate and not
     * used further in this class.
     */
    String pwd;
    /** 是否强制跳转到主页面 */
    private boolean mForceGoMain;

    /**
     * Shows the fixed version string set in onCreate.
     */
    private TextView tv12; // 版本号

    /**
     * Re-fetched from the application context each time getWifiSSID runs.
     */
    private WifiManager mWifiManager;

    /**
     * Handles two messages: 1 opens NUIMainActivity and finishes, and 2 is posted from onCreate
     * and starts the ad path. It is built without a Looper argument, so it binds to the thread
     * that constructs the activity, the main thread, and its code can touch views.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Once the splash is finishing, for example after the skip tap, a late message
            // neither opens the main screen again nor starts an ad.
            if (isFinishing()) {
                return;
            }
            if(msg.what == 1)
            {
                // isFirstRestart is set to 1 on every path through this handler that opens the
                // main screen.
                SystemValue.isFirstRestart = 1;
                Intent mainIntent = new Intent(SplashActivity.this, NUIMainActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                SplashActivity.this.finish();

            }  else if (msg.what == 2) {
                SystemValue.isFirstRestart = 1;
                // With ads off this branch only sets isFirstRestart, and navigation is left to
                // message 1 from the worker thread. With ads on, the chosen loader's callbacks are
                // what leave this screen, or message 1 when starting the loader throws.
                if (CommonAppUtil.APP_isOpenAd()!=0) {
                    if (CommonAppUtil.APP_adSplash()) {

                        try {
                            // APP_adSpType chooses the loader: 0 runs initAD, 1
                            // requestSplashScreenAd, 2 fetchSplashAD, 3 to 5 alternate two loaders
                            // on the parity of SplashCount, and 6 rotates all three on SplashCount
                            // modulo 3.
                            if (CommonAppUtil.APP_adSpType() == 0) {
                                initAD();
                            }else  if (CommonAppUtil.APP_adSpType() == 1) {
                                requestSplashScreenAd();
                            }else  if (CommonAppUtil.APP_adSpType() == 2) {
                                CommonUtil.Log(1,"SHIXTX---startSP");
                                fetchSplashAD(SplashActivity.this, findViewById(R.id.splash_ad_container), "YOUR_GDT_SPLASH_POS_ID", SplashActivity.this);
                            }else  if (CommonAppUtil.APP_adSpType() == 3) {
                                // Odd counts use initAD and even counts requestSplashScreenAd; for
                                // example SplashCount 5 gives 5 % 2 = 1, so initAD runs.
                                if (SplashCount % 2 == 1) {
                                    initAD();
                                }else {
                                    requestSplashScreenAd();
                                }
                            }else  if (CommonAppUtil.APP_adSpType() == 4) {
                                // Odd counts take initAD, even counts fetchSplashAD.
                                if (SplashCount % 2 == 1) {
                                    initAD();
                                }else {
                                    fetchSplashAD(SplashActivity.this, findViewById(R.id.splash_ad_container), "YOUR_GDT_SPLASH_POS_ID", SplashActivity.this);
                                }
                            }else  if (CommonAppUtil.APP_adSpType() == 5) {
                                // Odd counts take requestSplashScreenAd, even counts
                                // fetchSplashAD.
                                if (SplashCount % 2 == 1) {
                                    requestSplashScreenAd();
                                }else {
                                    fetchSplashAD(SplashActivity.this, findViewById(R.id.splash_ad_container), "YOUR_GDT_SPLASH_POS_ID", SplashActivity.this);
                                }
                            }else  if (CommonAppUtil.APP_adSpType() == 6) {
                                CommonUtil.Log(1,"SplashCount:" + SplashCount + "  C:" + SplashCount % 3);
                                // Three-way rotation: SplashCount 7 gives 7 % 3 = 1, so
                                // requestSplashScreenAd runs; 9 gives 0 and initAD; 8 gives 2 and
                                // fetchSplashAD.
                                if (SplashCount % 3 == 0) {
                                    initAD();
                                }else   if (SplashCount % 3 == 1) {
                                    requestSplashScreenAd();
                                }else {
                                    fetchSplashAD(SplashActivity.this, findViewById(R.id.splash_ad_container), "YOUR_GDT_SPLASH_POS_ID", SplashActivity.this);
                                }
                            }
                        }catch (Exception E){
                            // An exception thrown while starting a loader falls back to message 1,
                            // so the user moves on to the main screen instead of waiting on the
                            // splash.
                            sendEmptyMessage(1);
                        }
                    }
                }

            }
        }

    };

    /**
     * 获取当前连接的WiFi名称，未开启WiFi时返回 "null ssid"
     */
    private String getWifiSSID() {
        // Returns "null ssid" when Wi-Fi is off or no saved network list is available. Otherwise
        // it returns the connected network name with one pair of surrounding double quotes
        // removed.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = "null ssid";
        if (mWifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            String nowSsid = wifiInfo.getSSID();
            // When none of the five marker substrings appears in the reported SSID, the name is
            // taken instead from the saved network whose networkId matches the current connection.
            // If no saved network matches, the reported SSID is kept.
            if (nowSsid.indexOf("DGO") < 0 && nowSsid.indexOf("EEE") < 0 && nowSsid.indexOf("DBG") < 0 && nowSsid.indexOf("DGK") < 0 && nowSsid.indexOf("DGB") < 0) {
                // 从已保存的网络中按 networkId 取回 SSID
                int networkId = wifiInfo.getNetworkId();
                List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
                // getConfiguredNetworks can return null, in which case the lookup stops and
                // reports "null ssid".
                if (configs == null) {
                    return "null ssid";
                }
                Iterator<WifiConfiguration> iterator = configs.iterator();
                while (iterator.hasNext()) {
                    WifiConfiguration config = iterator.next();
                    if (config.networkId == networkId) {
                        nowSsid = config.SSID;
                        break;
                    }
                }
            }
            if (nowSsid != null) {
                // Android reports the SSID of a UTF-8 network wrapped in double quotes, so a
                // reported "\"SHCAM_01\"" becomes SHCAM_01, while an unquoted name passes through
                // unchanged.
                if (nowSsid.startsWith("\"") && nowSsid.endsWith("\"")) {
                    ssid = nowSsid.substring(1, nowSsid.length() - 1);
                } else {
                    ssid = nowSsid;
                }
            }
        }
        return ssid;
    }

    /**
     * Sets up the layout and skip button and decides AP mode from the Wi-Fi name. It then starts
     * two independent paths: message 2 on mHandler for ads, and a worker thread that initializes
     * the native library and posts message 1 when no splash ad will run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the splash layout is drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        preSHIX = getSharedPreferences(ContentCommon.SHIXLOGUSERPWD, Activity.MODE_PRIVATE);
        tv12 = findViewById(R.id.tv12);
        tv12.setText("V: 8.8.20231221");
        pwd = preSHIX.getString("loginpwd", "");
        // A stored APPCLOUD value of exactly 100 marks cloud storage as bought; any other value,
        // including the default 0, leaves isBUYCloud as it was.
        if(CommonUtil.GetCommonShareIntValue(this, "APPCLOUD",0) == 100)
        {
            SystemValue.isBUYCloud = true;
        }
        // The counter is read before APP_SaveSplashCount runs, and the value read here drives the
        // loader rotation in mHandler.
        SplashCount = CommonAppUtil.APP_GetSplashCount();
        CommonAppUtil.APP_SaveSplashCount();

        // The skip control leaves at once; a later message 1 or ad callback then meets the
        // isFinishing checks in mHandler and in the outer goToMainActivity.
        findViewById(R.id.tvNextMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemValue.isFirstRestart = 1;
                Intent mainIntent = new Intent(SplashActivity.this, NUIMainActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                SplashActivity.this.finish();
            }
        });

        // Any exception while reading Wi-Fi state is caught and ignored, so the splash continues
        // with isApMode unchanged.
        try {
            String nowSsid = getWifiSSID();
            if (nowSsid != null) {
                // An SSID that contains any of the five marker substrings, or starts with one of
                // the listed prefixes, turns on AP mode; otherwise isApMode keeps its value. "null
                // ssid" matches none of them, so Wi-Fi being off never sets AP mode.
                if (nowSsid.indexOf("DGO") >= 0 || nowSsid.indexOf("EEE") >= 0 || nowSsid.indexOf("DBG") >= 0 || nowSsid.indexOf("DGK") >= 0 || nowSsid.indexOf("DGB") >= 0)
                {
                    CommonUtil.Log(1,"ZHANGSAN nowssid:" + nowSsid.replace("-",""));
                    SystemValue.isApMode = true;
                } else if (nowSsid.startsWith("ToolCam")||nowSsid.startsWith("Cooleer_")
                        ||nowSsid.startsWith("SH365")||nowSsid.startsWith("SHCAM")||nowSsid.startsWith("CyCam")||nowSsid.startsWith("365CAM000000")||nowSsid.startsWith("365CAM000000")) {
                    SystemValue.isApMode = true;
                }
            }
        } catch (Exception E) {

        }
        // With ads off, message 2 fires after 1500 ms and only sets isFirstRestart; with ads on it
        // fires after 1 ms, so the ad request starts almost at once.
        if( CommonAppUtil.APP_isOpenAd() == 0) {
            mHandler.sendEmptyMessageDelayed(2, 1500);
        }else {
            mHandler.sendEmptyMessageDelayed(2, 1);
        }
        // Native setup and network detection run off the main thread; message 1 from this thread
        // is sent only after both have returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NativeCaller.PPPPInitial("test");
                    Log.d("test-server", "SystemValue.SystemSerVer");
                    NativeCaller.Init();
                    long starttime = new Date().getTime();
                    NativeCaller.PPPPNetworkDetect();
                    long endtime = new Date().getTime();
                    // Sets a minimum wait: if detection took 300 ms, the thread sleeps a further
                    // 1500 ms, 1800 ms in all; if it took 1600 ms, no sleep is added.
                    if (endtime - starttime <= 1500) {
                        Thread.sleep(1500);
                    }
                    // Message 1 is posted only when ads are off or the splash ad is disabled;
                    // otherwise leaving the screen is left to the ad callbacks.
                    if( CommonAppUtil.APP_isOpenAd() == 0) {
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }else  if (!CommonAppUtil.APP_adSplash()) {
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                }catch (Exception E) {

                }
            }
        }).start();
    }

    /**
     * Full-screen ad container used when mIsHalfSize is false; it is also handed to the click-eye
     * listener and emptied on leaving.
     */
    private FrameLayout mSplashContainer;
    /**
     * Wrapper shown for half-size ads; it holds mSplashSplashContainer.
     */
    private LinearLayout mSplashHalfSizeLayout;
    private FrameLayout mSplashSplashContainer;

    /**
     * Created anew in each initAD call from the shared TTAdManagerHolder.
     */
    private TTAdNative mTTAdNative;
    /**
     * 是否是表达广告
     */
    private boolean mIsExpress = false;
    /**
     * 是否是分屏广告
     */
    private boolean mIsHalfSize = false;
    /**
     * 是否支持点睛广告
     */
    private boolean mIsSplashClickEye = false;

    /**
     * Load timeout in milliseconds, passed to loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3500;
    /**
     * Code id for the ad slot; getExtraInfo assigns it again, and loadSplashAd uses the value set
     * there.
     */
    private String mCodeId = "YOUR_CSJ_SPLASH_CODE_ID";
    /**
     * Rendered ad, kept so that the listeners and the click-eye data can reach it.
     */
    private CSJSplashAd mSplashAd;
    private CSJSplashAd.SplashClickEyeListener mSplashClickEyeListener;
    private SplashClickEyeManager mSplashClickEyeManager;

    /**
     * Entry point of the CSJSplashAd path. When SystemValue.isInitCSJ is false, it posts message 1
     * and leaves at once. Otherwise it looks up the three containers, and getExtraInfo must run
     * before loadSplashAd because it sets the code id and the size flags that the request reads.
     */
    private void initAD() {
        if (!SystemValue.isInitCSJ)
        {
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
            return;
        }
        mSplashContainer = findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = findViewById(R.id.splash_half_size_layout);
        mSplashSplashContainer = findViewById(R.id.splash_container_half_size);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        //获取开屏的信息，并加载广告
        getExtraInfo();
        loadSplashAd();
    }

    /**
     * Once onStop has set mForceGoMain, every resume tries to leave for the main screen instead of
     * staying on the splash.
     */
    @Override
    protected void onResume() {
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    /**
     * The flag is set here only and never cleared, so it stays true for the rest of this
     * activity's life.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;

    }

    /**
     * 获取开屏一些信息,
     * 选取的是开屏宽高和代码位等信息
     */
    private void getExtraInfo() {
        // Reads the code id and the express, half-size and click-eye options from the launching
        // intent, but the four fixed assignments at the end replace them all. After it runs,
        // express is off and half-size and click-eye are on. A null intent returns before those
        // assignments and leaves the field defaults, with half-size and click-eye off.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String codeId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(codeId)) {
            mCodeId = codeId;
        }
        //是否是表达广告
        mIsExpress = intent.getBooleanExtra("is_express", false);
        //是否是分屏广告
        mIsHalfSize = intent.getBooleanExtra("is_half_size", false);
        //是否支持点睛
        mIsSplashClickEye = intent.getBooleanExtra("is_splash_click_eye", false);

        mCodeId = "YOUR_CSJ_SPLASH_CODE_ID";
        mIsExpress = false;
        mIsHalfSize = true;
        mIsSplashClickEye = true;
    }

    /**
     * 加载穿山甲开屏广告
     */
    private void loadSplashAd() {
        //初始化点睛参数
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);
        //创建广告请求参数AdSlot
        DisplayMetrics metric = new DisplayMetrics();
        // Click-eye support was reset to false just above, so goToMainActivity finishes the
        // activity unless onSplashClickEyeReadyToShow later sets it to true.
        getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        // Width comes in dp and px from UIUtils, and the dp height is derived from the px height,
        // so both sizes describe the same area.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int width = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, height);
        // Half-size ads request four fifths of the screen height in both units: a 2000 px height
        // becomes 1600 px, and 800 dp becomes 640 dp.
        if (mIsHalfSize) {
            expressViewHeight = expressViewHeight * 4.0f / 5.0f;
            height = (int)(height * 4 / 5.0f);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                //模板广告期望的大小,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                //设置宽高，单位px
                .setImageAcceptedSize(width, height)
                .build();

        //请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                // Only hides the static splash image; the ad view is attached later, in
                // onSplashRenderSuccess.
                findViewById(R.id.splash_img).setVisibility(View.GONE);
            }
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Load and render failures both show a toast and then leave through
                // goToMainActivity, so a missing ad does not hold the user on the splash.
                showToast(error.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                mSplashAd = ad;
                // Half-size ads are shown in the inner container with the full container hidden;
                // otherwise the full container is used and the half-size wrapper hidden.
                if (mIsHalfSize) {
                    mSplashHalfSizeLayout.setVisibility(View.VISIBLE);
                    mSplashAd.showSplashView(mSplashSplashContainer);
                    mSplashContainer.setVisibility(View.GONE);
                } else {
                    mSplashAd.showSplashView(mSplashContainer);
                    mSplashHalfSizeLayout.setVisibility(View.GONE);
                }
                //设置开屏广告交互监听和下载状态监听。注意调用顺序
                //设置开屏广告交互监听
                mSplashAd.setSplashAdListener(new SplashAdListener(SplashActivity.this, mIsSplashClickEye));
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    // Only download ads get a download listener.
                    SplashDownloadListener downloadListener = new SplashDownloadListener();
                    //设置download监听
                    mSplashAd.setDownloadListener(downloadListener);
                }

                // The card manager receives the ad and its view; its onClose callback opens the
                // main screen and finishes directly, without the checks that goToMainActivity
                // makes.
                SplashCardManager mSplashCardManager = SplashCardManager.getInstance();
                mSplashCardManager.init(SplashActivity.this, mSplashAd, mSplashAd.getSplashView(), new SplashCardManager.Callback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onClose() {
                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, NUIMainActivity.class));
                        if (mSplashContainer != null) {
                            mSplashContainer.removeAllViews();
                        }
                        SplashActivity.this.finish();
                    }
                });
                // Registers the click-eye listener and stores the ad, its view and the decor view
                // in SplashClickEyeManager for the shrink animation.
                initSplashClickEyeData(mSplashAd, ad.getSplashView());

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                showToast(error.getMsg());
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    /**
     * Replaces the library's skip button with a CountdownView placed top-end, 20 px from the
     * edges. Tapping it or letting the countdown end both call startClickEye and then
     * goToMainActivity. Nothing happens when useCustom is false, and the view is added only if
     * initAD set mSplashContainer.
     */
    private void useCustomCountdownButton(boolean useCustom,CSJSplashAd splashAd) {
        if (useCustom) {
            splashAd.hideSkipButton();
            CountdownView customCountdownTv = new CountdownView(SplashActivity.this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            layoutParams.topMargin = 20;
            layoutParams.rightMargin = 20;
            customCountdownTv.setLayoutParams(layoutParams);
            customCountdownTv.startCountDown();
            customCountdownTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splashAd.startClickEye();
                    goToMainActivity();
                }
            });
            customCountdownTv.setCountdownListener(new CountdownView.CountdownListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd() {
                    splashAd.startClickEye();
                    goToMainActivity();
                }

                @Override
                public void onPause() {

                }
            });
            if (mSplashContainer != null) {
                mSplashContainer.addView(customCountdownTv);
            }
        }
    }

    /**
     * 如果是使用开屏容器
     */
    private void goToMainActivity() {
        // Leaving is skipped while an in-activity card can still show, or when the splash has
        // already left (skip tapped). When click-eye is enabled and supported, the activity is
        // also kept so the shrink animation can run over it.
        if(SplashCardManager.getInstance().canShowInnerActivityCard() || isFinishing()){
            return;
        }
        // With click-eye on and support reported by the manager, the method returns and the
        // activity stays open for the animation. With click-eye on but unsupported, leftover
        // static data is cleared before leaving. On the other two loader paths getExtraInfo never
        // runs, so mIsSplashClickEye stays false and this block is skipped.
        boolean canShow = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
        if (mIsSplashClickEye) {
            if (canShow) {
                //do not finish current SplashActivity and do nothing
                return;
            } else {
                //current SplashActivity is to show shrink type so clear the data of splash click eye
                SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
            }
        }
        SystemValue.isFirstRestart = 1;
        //startup main activity for normal splash
        Intent intent = new Intent(SplashActivity.this, NUIMainActivity.class);
        startActivity(intent);
        // finish follows startActivity, so the main screen is launched before the splash goes; the
        // container is then emptied of the ad view.
        finish();
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
    }


    /**
     * Does nothing when the ad or its view is null; otherwise it wires the listener and hands the
     * ad, its view and the window's decor view to the shared manager.
     */
    private void initSplashClickEyeData(CSJSplashAd splashAd, View splashView) {
        if (splashAd == null || splashView == null) {
            return;
        }

        mSplashClickEyeListener = new SplashClickEyeListener(this, splashAd, mSplashContainer,splashView ,mIsSplashClickEye);
        splashAd.setSplashClickEyeListener(mSplashClickEyeListener);
        //初始化并存取点睛相关参数
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        mSplashClickEyeManager.setCSJSplashInfo(splashAd, splashView, getWindow().getDecorView());
    }



    /**
     * Handles the shrink stage of a CSJSplashAd. It starts the manager's animation when the ad is
     * ready, and on close finishes the splash that goToMainActivity left running.
     */
    public static class SplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        public SplashClickEyeListener(Activity activity, CSJSplashAd bean, ViewGroup container,View splashView, boolean isFromSplashClickEye) {
            // A soft reference, so finishActivity and startSplashAnimationStart do nothing once
            // the activity has been collected.
            mActivity = new SoftReference<>(activity);
            this.mSplashAd = bean;
            this.mSplashContainer = container;
            this.mSplashView = splashView;
            this.mIsFromSplashClickEye = isFromSplashClickEye;
        }

        /** 数据源 */
        private CSJSplashAd mSplashAd;
        /** 容器 */
        private  ViewGroup mSplashContainer;
        private  View mSplashView;
        /** 是否是来自开屏点睛页面 */
        private boolean mIsFromSplashClickEye = false;

        private SoftReference<Activity> mActivity;

        private void finishActivity(){
            if (mActivity.get() == null){
                return;
            }
            mActivity.get().finish();
        }

        /**
         * Runs only while the activity is still referenced, the ad and container exist and
         * click-eye was enabled at construction. When the animation ends, the ad's click-eye view
         * is shown in the container and the manager's static data is cleared.
         */
        private void startSplashAnimationStart(final CSJSplashAd bean) {

            if (mActivity.get() == null || bean == null || mSplashContainer == null || !mIsFromSplashClickEye) {
                return;
            }

            SplashClickEyeManager.getInstance().
                    startSplashClickEyeAnimation(mSplashView, mSplashContainer,
                    new SplashClickEyeManager.AnimationCallBack() {
                        @Override
                        public void animationStart(int animationTime) {

                        }

                        @Override
                        public void animationEnd() {
                            bean.showSplashClickEyeView(mSplashContainer);
                            SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
                        }
                    });
        }

        /**
         * splash点睛View关闭
         */
        @Override
        public void onSplashClickEyeClose() {
            // Finishes the splash only when both click-eye flags hold, which is the case where
            // goToMainActivity returned early; the static data is cleared in every case.
            Log.d("CSJSplashActivity", "onSplashClickEyeClose");
            SplashClickEyeManager tempManager = SplashClickEyeManager.getInstance();
            boolean canShow = tempManager.isSupportSplashClickEye();

            if (mIsFromSplashClickEye && canShow) {
                finishActivity();
            }
            tempManager.clearCSJSplashStaticData();

        }

        /**
         * splash点睛点击
         */
        @Override
        public void onSplashClickEyeClick() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClick 点睛点击");
        }

        /**
         * splash广告点睛View可显示
         */
        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            // Setting support to true here makes both goToMainActivity variants keep the activity
            // open instead of finishing it, so the animation has a window to run in.
            Log.d("CSJSplashActivity", "onSplashClickEyeCanShow ");
            //设置为true，finish启动界面的时候才有动画执行
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(true);
            startSplashAnimationStart(ad);
        }
    }

    /**
     * 全屏的Ad监听器
     *
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {
        /**
         * A weak reference, so navigation is skipped once the activity has been collected.
         */
        public WeakReference<Activity> mContextRef;
        private boolean mIsSplashClickEye;
        public SplashAdListener(Activity context, boolean isSplashClickEye) {
            this.mContextRef = new WeakReference<>(context);
            this.mIsSplashClickEye = isSplashClickEye;
        }

        private void showToast(Context context, String msg) {
            if (context == null || TextUtils.isEmpty(msg)) {
                return;
            }
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            Log.d(TAG, "onAdClicked");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            // Every close type is handled the same way.
            goToMainActivity(mIsSplashClickEye);
        }

        /**
         * Repeats the outer goToMainActivity's card and click-eye checks, but does not check
         * isFinishing, set isFirstRestart or empty the ad container.
         */
        private void goToMainActivity(boolean isSplashClickEye) {

            if (mContextRef.get() == null) {
                return;
            }
            if(SplashCardManager.getInstance().canShowInnerActivityCard()){
                return;
            }
            boolean canShow = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
            if (isSplashClickEye) {
                if (canShow) {
                    //do not finish current SplashActivity and do nothing
                    return;
                } else {
                    //current SplashActivity is to show shrink type so clear the data of splash click eye
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
                }
            }

            //startup main activity for normal splash
            Intent intent = new Intent(mContextRef.get(), NUIMainActivity.class);
            mContextRef.get().startActivity(intent);
            mContextRef.get().finish();

        }
    }

    /**
     * 下载中，点击暂停等操作触发的回调
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {

        /**
         * Makes the downloading message log once per listener instead of on every progress
         * callback.
         */
        private boolean hasShow = false;

        public SplashDownloadListener() {
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                Log.d(TAG, "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d(TAG, "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d(TAG, "安装完成...");
        }
    }

    /**
     * Loads a KsSplashScreenAd for the fixed position id. An error leaves through
     * goToMainActivity, and a loaded ad replaces the splash image with ll_ksad and has its view
     * attached.
     */
    public void requestSplashScreenAd() {
        long posId = 11000000001L;


        KsScene scene = new KsScene.Builder(posId).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                CommonUtil.Log(1,"SHIXKS---onError code:" + i + "  msg:" + s);
                goToMainActivity();
            }

            @Override
            public void onRequestResult(int i) {
                CommonUtil.Log(1,"SHIXKS---onRequestResult adNumber:" + i);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                findViewById(R.id.splash_img).setVisibility(View.GONE);
                findViewById(R.id.ll_ksad).setVisibility(View.VISIBLE);
                CommonUtil.Log(1,"SHIXKS---开始数据返回成功");
                addView(ksSplashScreenAd);
                // The loaded ad is also kept in the static SplashAd.ksSplashScreenAd; the click
                // and show-error callbacks below set it back to null.
                SplashAd.ksSplashScreenAd = ksSplashScreenAd;
            }
        });
    }

    /**
     * The interaction listener clears the static reference on click or show error, and leaves
     * through goToMainActivity on show error, show end or skip.
     */
    private void addView(KsSplashScreenAd ksSplashScreenAd) {
        View splashView = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                CommonUtil.Log(1,"SHIXKS---开屏广告点击");
                SplashAd.ksSplashScreenAd = null;
            }

            @Override
            public void onAdShowError(int i, String s) {
                CommonUtil.Log(1,"SHIXKS---开屏广告显示错误 " + i + " extra " + s);
                SplashAd.ksSplashScreenAd = null;
                goToMainActivity();
            }

            @Override
            public void onAdShowEnd() {
                CommonUtil.Log(1,"SHIXKS---开屏广告显示结束");
                goToMainActivity();
            }

            @Override
            public void onAdShowStart() {
                CommonUtil.Log(1,"SHIXKS-开屏广告显示开始");
            }

            @Override
            public void onSkippedAd() {
                CommonUtil.Log(1,"SHIXKS-用户跳过开屏广告");
                goToMainActivity();
            }

            @Override
            public void onDownloadTipsDialogShow() {
                CommonUtil.Log(1,"SHIXKS-开屏广告显示下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                CommonUtil.Log(1,"SHIXKS-开屏广告关闭下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                CommonUtil.Log(1,"SHIXKS-开屏广告取消下载合规弹窗");
            }
        });
        // The view is attached only while the activity is not finishing, since loading can end
        // after the user has skipped; the container is emptied first so that one ad view fills it.
        if (!isFinishing()) {
            ViewGroup mViewContainer = findViewById(R.id.splash_ad_container);
            mViewContainer.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            splashView.setLayoutParams(layoutParams);
            mViewContainer.addView(splashView);
        }
    }

    private SplashAD splashAD;

    /**
     * Launch counter set in onCreate from APP_GetSplashCount before message 2 arrives; the handler
     * uses its parity or its remainder by 3 to rotate loaders.
     */
    int SplashCount = 0;

    /**
     * Replaces the splash image with ll_ksad, builds the ad with a fetch delay of 0 and has it
     * fetch and show into adContainer. Its results arrive through this activity's SplashADListener
     * callbacks.
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, String posId,  SplashADListener adListener) {
        CommonUtil.Log(1,"SHIXTX---getSplashAd");
        findViewById(R.id.splash_img).setVisibility(View.GONE);
        findViewById(R.id.ll_ksad).setVisibility(View.VISIBLE);
        splashAD = getSplashAd(activity, posId, adListener, 0, "");
        splashAD.fetchAndShowIn(adContainer);
    }
        /**
         * 创建开屏广告
         *
         * @param activity      展示广告的activity
         * @param adListener    广告状态监听器
         * @param fetchDelay    拉取广告的超时时长，为null时按0处理
         * @param extra         未使用
         */
    protected SplashAD getSplashAd(Activity activity, String posId, SplashADListener adListener,
                                   Integer fetchDelay, String extra) {
        SplashAD ad;

        // A null fetchDelay is treated as 0, and fetchSplashAD itself always passes 0; extra is
        // never read.
        if (null == fetchDelay) {
            ad = new SplashAD(activity, posId, adListener, 0);
        } else {
            ad = new SplashAD(activity, posId, adListener, fetchDelay);
        }

        CommonUtil.Log(1,"SHIXTX---getSplashAd posId:" + posId);
        return ad;
    }

    @Override
    public void onZoomOut() {
        CommonUtil.Log(1,"SHIXTX---onZoomOut");

    }

    @Override
    public void onZoomOutPlayFinish() {
        CommonUtil.Log(1,"SHIXTX---onZoomOutPlayFinish");
    }

    @Override
    public boolean isSupportZoomOut() {

        CommonUtil.Log(1,"SHIXTX---isSupportZoomOut");
        // Returning false reports that zoom-out is not supported; the two zoom-out callbacks above
        // only log.
        return false;
    }

    /**
     * 关闭广告时回调
     */
    @Override
    public void onADDismissed() {

        CommonUtil.Log(1,"SHIXTX---onADDismissed");
        // Dismissal and onNoAD both leave through goToMainActivity, whose isFinishing check stops
        // a second launch if the user has already skipped.
        goToMainActivity();
    }

    /**
     * 广告加载失败时回调
     *
     * @param error 错误码，可根据{@link AdError#getErrorCode()}来确定错误类型，错误信息可调用{@link AdError#getErrorMsg()}获得
     */
    @Override
    public void onNoAD(AdError error) {
        // Formats the library's error code and message into a single log line before leaving.
        String str = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                error.getErrorCode(), error.getErrorMsg());

        CommonUtil.Log(1,"SHIXTX---onNoAD str =:" + str);
        goToMainActivity();
    }

    /**
     * 广告曝光时回调
     */
    @Override
    public void onADPresent() {
        CommonUtil.Log(1,"SHIXTX---onADPresent");
    }

    /**
     * 广告被点击时回调
     */
    @Override
    public void onADClicked() {
        CommonUtil.Log(1,"SHIXTX---onADClicked");
    }

    /*** 倒计时回调，单位ms */
    @Override
    public void onADTick(long l) {
        CommonUtil.Log(1,"SHIXTX---onADTick");
    }

    /**** 广告曝光回调***/
    @Override
    public void onADExposure() {

        CommonUtil.Log(1,"SHIXTX---onADExposure");
    }

    @Override
    public void onADLoaded(long l) {
        CommonUtil.Log(1,"SHIXTX---onADLoaded:" + l);

        // The same view swap as in fetchSplashAD, repeated once the ad has loaded.
        findViewById(R.id.splash_img).setVisibility(View.GONE);
        findViewById(R.id.ll_ksad).setVisibility(View.VISIBLE);

    }

    @Override
    public void onReward(Map<String, Object> info) {

        // The reward callback only logs.
        CommonUtil.Log(1,"SHIXTX---onReward");
    }

}

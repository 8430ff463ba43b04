/*
 * Shows a menu of entries that open other screens and, while ads are enabled, fills one container
 * with a single native express ad from one of two ad SDKs. onResume picks the SDK from
 * APP_adOtherType(): 0 uses the TTAdNative path, 2 uses the NativeExpressAD path, and any other
 * value alternates between them by the parity of the stored open count. Each path loads
 * asynchronously and puts the rendered ad view into mExpressContainer from its callback. A load
 * starts only while both SDK loader fields are still null, so each fragment instance loads at most
 * once, and onDestroy releases whichever ad objects were kept.
 */
package com.elneren.shixipc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.AdData.VideoPlayer;
import com.qq.e.comm.util.AdError;
import com.elneren.shixipc.BaseFragment;
import com.elneren.shixipc.R;
import com.elneren.shixipc.csjad.DislikeDialog;
import com.elneren.shixipc.csjad.TTAdManagerHolder;
import com.elneren.shixipc.system.ContentCommon;
import com.elneren.shixipc.system.SystemValue;
import com.elneren.shixipc.utils.CommonAppUtil;
import com.elneren.shixipc.utils.CommonUtil;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the menu rows and as the NativeExpressAD listener, so every
 * NativeExpressAD callback below arrives on this instance.
 */
public class FragmentOther extends BaseFragment implements View.OnClickListener,NativeExpressAD.NativeExpressADListener {

	private FrameLayout mExpressContainer;
	/**
	 * Open count read in onCreateView; its parity chooses the ad SDK in onResume when neither
	 * fixed type is configured.
	 */
	int OtherCount = 1;
	private WifiManager mWifiManager;
    String nowssid ;
	/**
	 * Set by initTTSDKConfig and left non-null afterwards; together with nativeExpressAD it is the
	 * guard that stops onResume from loading a second ad.
	 */
	private TTAdNative mTTAdNative = null;
    private boolean mLoadSuccess;
    private boolean isAdFullWidth;
    /**
     * First ad from the TTAdNative load; kept so onDestroy can destroy it.
     */
    private TTNativeExpressAd mTTAd;
    private boolean isAdAutoHeight;
    /**
     * Makes the download-active log appear only on the first progress callback, however many
     * follow.
     */
    private boolean mHasShowDownloadActive = false;
	/**
	 * Created by refreshAd and never reset here, so once set it also blocks further loads in
	 * onResume.
	 */
	private NativeExpressAD nativeExpressAD = null;
	/**
	 * Starts true and is cleared after the first render() call, so render() runs at most once per
	 * fragment instance, whether it is reached from onADLoaded or from onVideoCached.
	 */
	protected boolean mIsLoadAndShow = true;
	/**
	 * When true for a video ad, onADLoaded only preloads and onVideoCached adds and renders the
	 * view; loadAd resets it to false before each request.
	 */
	private boolean isPreloadVideo;
    /**
     * The NativeExpressADView currently shown; onADLoaded destroys the previous one before
     * replacing it, and onDestroy destroys the last one.
     */
    private NativeExpressADView nativeExpressADView;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_other, container, false);
        mExpressContainer = view.findViewById(R.id.express_container1);

		// The count is read before APP_SaveOtherCount is called, so the parity used in onResume is
		// the value as it was before that save.
		OtherCount=CommonAppUtil.APP_GetOtherCount();
		CommonAppUtil.APP_SaveOtherCount();
		// Every menu row, including rr_video, goes to the single onClick handler.
		view.findViewById(R.id.llme1).setOnClickListener(this);
		view.findViewById(R.id.llme2).setOnClickListener(this);
		view.findViewById(R.id.llme3).setOnClickListener(this);
		view.findViewById(R.id.llme4).setOnClickListener(this);
		view.findViewById(R.id.llme5).setOnClickListener(this);
		view.findViewById(R.id.llme6).setOnClickListener(this);
		view.findViewById(R.id.rr_video).setOnClickListener(this);

		return view;
	}

	public void onResume() {
		super.onResume();
		// Ads are loaded only when APP_isOpenAd() is positive; otherwise the container keeps
		// whatever visibility the layout gave it.
		if(CommonAppUtil.APP_isOpenAd()>0) {
		    mExpressContainer.setVisibility(View.VISIBLE);
            try {
                // Type 0 always uses the TTAdNative path and type 2 always uses the
                // NativeExpressAD path.
                if (CommonAppUtil.APP_adOtherType() == 0) {
                    // Both loader fields must still be null, so returning to this fragment after
                    // the first load does not request another ad.
                    if (mTTAdNative == null && nativeExpressAD == null) {
                        initTTSDKConfig();
                        // The TTAdNative loader must be created before loadExpressAd, which calls
                        // it directly; 600 by 150 is the accepted express view size passed into
                        // the AdSlot.
                        loadExpressAd("YOUR_CSJ_CODE_ID",  600, 150);
                    }
                } else if (CommonAppUtil.APP_adOtherType() == 2) {
                    if (mTTAdNative == null && nativeExpressAD == null) {
                        loadAd();
                    }
                } else {
                    // 按打开次数交替使用两种广告
                    if (OtherCount % 2 == 0) {
                        // Example: a count of 4 gives 4 % 2 == 0 and takes the NativeExpressAD
                        // path, while a count of 3 gives 1 and takes the TTAdNative path below.
                        if (mTTAdNative == null && nativeExpressAD == null) {
                            loadAd();
                        }
                    } else {
                        if (mTTAdNative == null && nativeExpressAD == null) {
                            initTTSDKConfig();
                            loadExpressAd("YOUR_CSJ_CODE_ID", 600, 150);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
	}


    @Override
	public void onDestroy() {
        // Any exception while releasing the ads is caught so that super.onDestroy() below still
        // runs.
        try {
            if (mTTAd != null) {
                mTTAd.destroy();
                mTTAd = null;
            }
            // Unlike mTTAd, this field is not cleared after destroy().
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
        } catch (Exception e) {

        }
		super.onDestroy();
	}

	/**
	 * Returns the connected network name without its surrounding double quotes, for example
	 * "\"Lab\"" has length 5 and substring(1, 4) gives Lab; when Wi-Fi is disabled the initial
	 * empty string is returned unchanged.
	 */
	private String getWifiSSID() {
        
        String ssid = "";
	    // The application context is used to obtain the WifiManager, so the service is not tied to
	    // the hosting activity instance.
	    mWifiManager=(WifiManager)getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager.isWifiEnabled()) {
            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            ssid = mWifiInfo.getSSID();
            int len = ssid.length();
            if(ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1,len-1);
            }
         }
        return ssid;
        }

	@Override
	public void onClick(View v) {
		// Vibrates for 10 ms on every click when ContentCommon.ISVISI is set, before any row is
		// handled.
		if(ContentCommon.ISVISI){
			CommonUtil.Vibrate(getActivity(), 10);  //震动10ms
		}
		// One Intent is reused; each case only sets its target class before starting it.
		Intent it = new Intent();
		
		switch (v.getId()) {
		case R.id.llme1:
			// In AP mode llme1 to llme4 and rr_video show a toast and return without starting
			// anything; llme5 and llme6 open their screens in any mode.
			if(SystemValue.isApMode){
				showToast(R.string.show_ap_notify);
				return;
			}
			it.setClass(getActivity(), MeYXActivity.class);
			startActivity(it);
			break;
		case R.id.llme2:
			if(SystemValue.isApMode){
				showToast(R.string.show_ap_notify);
				return;
			}
			it.setClass(getActivity(),MeFragmentVideoActivity.class);
			startActivity(it);
			break;
		case R.id.llme3:
			if(SystemValue.isApMode){
				showToast(R.string.show_ap_notify);
				return;
			}
			it.setClass(getActivity(),MeFragmentMusicActivity.class);
			startActivity(it);
			break;
		case R.id.llme4:
			if(SystemValue.isApMode){
				showToast(R.string.show_ap_notify);
				return;
			}
			it.setClass(getActivity(),MeBookActivity.class);
			startActivity(it);
			break;
		case R.id.llme5:
			it.setClass(getActivity(),LeftHelepActivity.class);
			startActivity(it);
			break;
		case R.id.rr_video:
            if(SystemValue.isApMode){
                showToast(R.string.show_ap_notify);
                return;
            }
			it.setClass(getActivity(), MeFragmentMVVideoActivity.class);
			startActivity(it);
			break;
		case R.id.llme6:
			it.setClass(getActivity(),FragmentFile.class);
			startActivity(it);
			break;
		}
	
	}

    /**
     * Creates the TTAdNative loader from the shared TTAdManagerHolder and asks for any permissions
     * that helper requires.
     */
    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
    }
    
    /**
     * Clears the container, then requests express ads with the given size; success and failure
     * arrive later in the anonymous listener.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        mExpressContainer.removeAllViews();
        CommonUtil.Log(1, "SHIX--GG  "+"codeId: "+codeId + " expressViewWidth:" + expressViewWidth + "  expressViewHeight:" + expressViewHeight);
        // Up to three ads are requested with deep links enabled, though the load callback keeps
        // only the first.
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(codeId) 
            .setSupportDeepLink(true)
            .setAdCount(3) 
            .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On failure the container is left empty; no retry is scheduled.
                mExpressContainer.removeAllViews();
                CommonUtil.Log(1, "SHIX--GG  "+"load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list is ignored, leaving mTTAd as it was.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // 30 * 1000 gives a slide interval of 30000 ms.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are bound before render() so that onRenderSuccess is in place to add
                // the view when rendering finishes.
                bindAdListener(mTTAd);
                CommonUtil.Log(1, "SHIX--GG  "+"load success!");
                if (mTTAd != null) {
                    mTTAd.render();
                }
                 
            }
        });
    }
    /**
     * Attaches interaction and dislike handling to the ad and, only for download-type ads, a
     * download progress listener.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        CommonUtil.Log(1, "SHIX--GG  "+"bindAdListener");
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                CommonUtil.Log(1, "SHIX--GG  "+"广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                CommonUtil.Log(1, "SHIX--GG  "+"广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                 CommonUtil.Log(1, "SHIX--GG  "+"onRenderFail");
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                CommonUtil.Log(1, "SHIX--GG  "+"渲染成功");
                mExpressContainer.removeAllViews();
                if(mExpressContainer!=null && !mExpressContainer.isShown()){
                    mExpressContainer.setVisibility(View.VISIBLE);
                }
                // 渲染成功后添加View
                mExpressContainer.addView(view);
                
            }
        });
        // Passes false, so the default template dislike popup is used.
        bindDislike(ad, false);
        // Ads whose interaction type is not a download return here without a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                 CommonUtil.Log(1, "SHIX--GG  "+"点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Progress callbacks can repeat; the flag limits the log to the first one.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    CommonUtil.Log(1, "SHIX--GG  "+"下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                 CommonUtil.Log(1, "SHIX--GG  "+"下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                 CommonUtil.Log(1, "SHIX--GG  "+"下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                 CommonUtil.Log(1, "SHIX--GG  "+"安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                 CommonUtil.Log(1, "SHIX--GG  "+"点击安装");
            }
        });
    }

    /**
     * With customStyle true, uses DislikeDialog with the ad's filter words and returns early when
     * there are none; otherwise registers the SDK's default dislike callback.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // A missing DislikeInfo or an empty word list means there is nothing to show, so no
            // dialog is attached.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                	CommonUtil.Log(1, "SHIX--GG   "+"点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                	CommonUtil.Log(1, "SHIX--GG   "+"点击了为什么看到此广告 ");
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int position, String value, boolean enforce) {
            	// Choosing a dislike reason removes the ad view; the enforce flag only adds a log
            	// line.
            	mExpressContainer.removeAllViews();
                CommonUtil.Log(1, "SHIX--GG   "+"用户选择不喜欢原因后，移除广告展示 ");
                if (enforce) {
                    CommonUtil.Log(1, "SHIX--GG   "+"强制将view关闭了");
                }
            }

            @Override
            public void onCancel() {
                CommonUtil.Log(1, "SHIX--GG   "+"点击取消");
            }

            @Override
            public void onShow() {
            	
            }

        });
    }

    /**
     * Resets the load and preload flags before a new NativeExpressAD request.
     */
    protected void loadAd() {
        mLoadSuccess = false;
        isPreloadVideo = false;
        refreshAd();
    }
    private void refreshAd() {
        try {
            // This fragment is passed as the listener, so results come back through onADLoaded or
            // onNoAD.
            nativeExpressAD = new NativeExpressAD(getActivity(), getMyADSize(), "YOUR_GDT_POS_ID", this);
            // Requests a single ad, matching onADLoaded's use of only the first list entry.
            nativeExpressAD.loadAD(1, null);
        } catch (NumberFormatException e) {
            Log.w("DDD", "ad size invalid.");
        }
    }

    /**
     * Full width with automatic height, so the SDK sizes the ad to the container.
     */
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    // 动态改变广告的宽高，单位为dp
    private void resizeAd() {
        // Does nothing until an ad view has been loaded.
        if (nativeExpressADView == null) {
            return;
        }
        try {
            nativeExpressADView.setAdSize(getMyADSize());
        } catch (NumberFormatException e) {
            Log.w("TAG", "ad size invalid.");
        }
    }

    // 获取广告的详情
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        // Builds a title, description and pattern type summary, adding player state for video ads;
        // returns null when the view has no bound data.
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",")
                    .append("desc:").append(adData.getDesc()).append(",")
                    .append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ");
                VideoPlayer videoPlayer = adData.getProperty(VideoPlayer.class);
                infoBuilder.append(getVideoInfo(videoPlayer));
            }
            Map<String, Object> extraInfo = adData.getExtraInfo();
            // ECPM values, duration and two extra-info keys are only logged, not added to the
            // returned text.
            Log.d("TAG", "eCPMLevel = " + adData.getECPMLevel() + ", ECPM: " + adData.getECPM()
                    + ", videoDuration = " + adData.getVideoDuration() + ", testExtraInfo:" + extraInfo.get("mp") 
                    + ", request_id:" + extraInfo.get("request_id"));
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats as {state:…,duration:…,position:…} from the player, or returns null when there is no
     * player.
     */
    private String getVideoInfo(VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder playerInfo = new StringBuilder();
            playerInfo.append("{")
                    .append("state:")
                    .append(videoPlayer.getVideoState())
                    .append(",")
                    .append("duration:")
                    .append(videoPlayer.getDuration())
                    .append(",")
                    .append("position:")
                    .append(videoPlayer.getCurrentPosition())
                    .append("}");
            return playerInfo.toString();
        }
        return null;
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    	CommonUtil.Log(1, "SHIXGDT onADClicked");
    }
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
    	CommonUtil.Log(1, "SHIXGDT onADClosed");
        // 当广告模板中的关闭按钮被点击时，广告将不再展示。NativeExpressADView也会被Destroy，进行内存回收。 回调该接口时，可以认为该广告已经不再展示
        if (mExpressContainer != null && mExpressContainer.getChildCount() > 0) {
        	mExpressContainer.removeAllViews();
        	mExpressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    	CommonUtil.Log(1, "SHIXGDT onADExposure");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    	CommonUtil.Log(1, "SHIXGDT onADLeftApplication");
    }


    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // The previous view is destroyed before the container is cleared and the new view is taken
        // from the list.
        mLoadSuccess = true;
        Log.i("TAG",
                "SHIXGDT onADLoaded: " + adList.size());
        // 释放前一个展示的NativeExpressADView的资源
        if (nativeExpressADView != null) {
        	nativeExpressADView.destroy();
        }


        // 保证 mContainer 可见
        if (mExpressContainer.getVisibility() != View.VISIBLE) {
        	mExpressContainer.setVisibility(View.VISIBLE);
        }
        // 保证只有一个广告展示
        if (mExpressContainer.getChildCount() > 0) {
        	mExpressContainer.removeAllViews();
        }

        // Only the first ad is used, since refreshAd requests a count of one.
        nativeExpressADView = adList.get(0);

        nativeExpressADView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
            	Log.i("TAG", "SHIXGDT onComplainSuccess");
            }
        });

        // 输出视频广告信息
        Log.i("TAG", "SHIXGDT onADLoaded, video info: " + getAdInfo(nativeExpressADView)
                + ", getAdNetWorkName: " + nativeExpressAD.getAdNetWorkName());
        // Video ads get the media listener; for non-video ads the preload flag is cleared so the
        // view is added right away below.
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            isPreloadVideo = false; // 非视频广告，不需要预加载视频
        }

        
        // When preloading a video, adding and rendering wait for onVideoCached instead.
        if(!isPreloadVideo){
            mExpressContainer.addView(nativeExpressADView);
            // 调用render方法后，才开始展示广告 
            if (mIsLoadAndShow) {
                // render() must run for the ad to appear; the flag keeps it to a single call per
                // instance.
                nativeExpressADView.render();
                mIsLoadAndShow = false;
            }
        }
 
    }

    @Override
    public void onNoAD(AdError error) {
        // A failed load is only logged; the container stays as it was.
        Log.i("TAG", String.format("SHIXGDT onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    	CommonUtil.Log(1, "SHIXGDT onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    	CommonUtil.Log(1, "SHIXGDT onRenderSuccess");
    }

    /**
     * Most callbacks only log the player state; onVideoCached is the one that shows a preloaded
     * video ad.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i("TAG",
                    "onVideoInit: "
                            + getVideoInfo(nativeExpressADView.getBoundData().getProperty(
                                    VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("TAG", "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView view) {
            Log.i("TAG", "onVideoCached");
            // 实际展示时的业务场景
            if (isPreloadVideo && nativeExpressADView != null) {
                // 移除已有的广告
                if (mExpressContainer.getChildCount() > 0) {
                	// Clearing first keeps the container at one ad view.
                	mExpressContainer.removeAllViews();
                }
                // 调用 addView
                mExpressContainer.addView(nativeExpressADView);
                // 必须调用一次render，然后广告才会展示。否则可以看到一个空白的播放区域
                if (mIsLoadAndShow) {
                    nativeExpressADView.render();
                    mIsLoadAndShow = false;
                }
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
            Log.i("TAG", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i("TAG",
                    "onVideoStart: "
                            + getVideoInfo(nativeExpressADView.getBoundData().getProperty(
                                    VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("TAG",
                    "onVideoPause: "
                            + getVideoInfo(nativeExpressADView.getBoundData().getProperty(
                                    VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("TAG",
                    "onVideoComplete: "
                            + getVideoInfo(nativeExpressADView.getBoundData().getProperty(
                                    VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
            Log.i("TAG", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i("TAG", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i("TAG", "onVideoPageClose");
        }
    };

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only passes the change to the superclass; the ad view is not resized here.
		super.onConfigurationChanged(newConfig);
	}

}

/*
 * Shows a video grid widget inside this screen's content container, then requests one full-screen
 * interstitial ad and shows it as soon as it arrives. onCreate builds the widget first, and if
 * building fails the screen finishes before any fragment or ad work is done. loadAd then asks
 * getIAD for a fresh ad object and applies the video options before starting the request. The SDK
 * reports back through the listener methods, and onADReceive shows the ad only if no render
 * failure was reported first. onDestroy releases the ad, and the back key and the back button both
 * finish with the same slide animation.
 */
package com.elneren.shixipc.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.elneren.shixipc.R;
import com.elneren.shixipc.csjad.DPHolder;
import com.elneren.shixipc.system.ContentCommon;
import com.elneren.shixipc.system.StyleCommon;
import com.elneren.shixipc.utils.CommonUtil;
import com.elneren.shixipc.utils.SystemBarTintManager;

import java.util.Locale;
import java.util.Map;

public class MeFragmentVideoActivity extends FragmentActivity implements View.OnClickListener, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
	/**
	 * Fragment placed in R.id.content, either restored by the fragment manager or taken from the
	 * widget.
	 */
	private Fragment fragmentXSP ;
	/**
	 * Stays null when building the widget throws, which onCreate treats as a reason to close the
	 * screen.
	 */
	private IDPWidget	mIDPWidget	= null;
	/**
	 * The single live interstitial, replaced by getIAD on each load and destroyed in onDestroy.
	 */
	private UnifiedInterstitialAD iad;
	/**
	 * Set by onRenderFail and cleared by getIAD, and it blocks showing in onADReceive.
	 */
	private boolean isRenderFail;
	private boolean	mLoadSuccess;
	/**
	 * Armed by getIAD and cleared on the first show, so each load shows the ad at most once.
	 */
	protected boolean mIsLoadAndShow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ac_framvideo);
		SetTab(this,StyleCommon.Color_All_Top_StatuBar_Bg);
		findViewById(R.id.back).setOnClickListener(this);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// The widget is built before the transaction is used; on failure the transaction is never
		// committed and nothing is added.
		initDrawWidget();
		if(mIDPWidget==null){
			finish();
			return;
		}
		// After a recreation the fragment manager has restored the fragment into R.id.content, and
		// show() keeps it; in a fresh instance the widget's fragment is added there.
		fragmentXSP = fm.findFragmentById(R.id.content);
		if(fragmentXSP == null){
			fragmentXSP = mIDPWidget.getFragment();
			fragmentTransaction.add(R.id.content, fragmentXSP);
		}else{
			fragmentTransaction.show(fragmentXSP);
		}
		fragmentTransaction.commit();
		// Any exception from the ad request is swallowed, so the video grid stays usable when ads
		// cannot load.
		try{
			loadAd();
		}catch (Exception e){

		}
	}


	 /**
	  * On API 19 and above the status bar is first made translucent, then tinted with the colour
	  * resource rId.
	  */
	 public void SetTab(Activity activity, int rId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(activity, true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(rId);
	}

	@TargetApi(19)
	private void setTranslucentStatus(Activity activity, boolean translucent) {

		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (translucent) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
    protected void onResume() {
    	super.onResume();
    }
    
    /**
     * The back key is consumed (returns true) and closes the screen with the reverse slide; any
     * other key falls through to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			finish();
			overridePendingTransition(R.anim.out_to_right,R.anim.in_from_left);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    protected void onPause() {
    	super.onPause();
    }
    
    protected void onStop() {
    	super.onStop();
    }
    
    protected void onDestroy() {
		// The ad is released before the activity is torn down so that it does not outlive its
		// context.
		if (iad != null) {
			iad.destroy();
		}
    	super.onDestroy();
    }
    
	@Override
	public void onClick(View v) {
		// ContentCommon.ISVISI is a global switch that decides whether clicks give vibration
		// feedback.
		if (ContentCommon.ISVISI) {
			CommonUtil.Vibrate(MeFragmentVideoActivity.this, 10);
		}
		int viewId = v.getId();
		if (R.id.back == viewId) {
			finish();
			overridePendingTransition(R.anim.out_to_right,R.anim.in_from_left);
		}
	}

	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * Builds the grid from the shared DPHolder instance with a listener that only logs events, and
	 * any exception leaves mIDPWidget null for onCreate to check.
	 */
	private void initDrawWidget() {
		try{
			mIDPWidget = DPHolder.getInstance().buildGridWidget(DPWidgetGridParams.obtain()
					.listener(new IDPGridListener() {
						@Override
						public void onDPRefreshFinish() {
							CommonUtil.Log(1, "SHIXAD----onDPRefreshFinish");
						}

						@Override
						public void onDPGridItemClick(Map<String, Object> map) {
							CommonUtil.Log(1, "SHIXAD----onDPGridItemClick");
						}

						@Override
						public void onDPClickAuthorName(Map<String, Object> map) {
							CommonUtil.Log(1, "SHIXAD----onDPClickAuthorName");
						}

						@Override
						public void onDPClickAvatar(Map<String, Object> map) {
							CommonUtil.Log(1, "SHIXAD----onDPClickAvatar");
						}

						@Override
						public void onDPClickComment(Map<String, Object> map) {
							CommonUtil.Log(1, "SHIXAD----onDPClickComment");
						}

						@Override
						public void onDPClickLike(boolean b, Map<String, Object> map) {
							CommonUtil.Log(1, "SHIXAD----onDPClickLike");
						}

						@Override
						public void onDPVideoPlay(Map<String, Object> map) {
							CommonUtil.Log(1, "SHIXAD----onDPVideoPlay");
						}

						@Override
						public void onDPVideoPause(Map<String, Object> map) {
							CommonUtil.Log(1, "SHIXAD----onDPVideoPause");
						}

						@Override
						public void onDPVideoContinue(Map<String, Object> map) {
							CommonUtil.Log(1, "SHIXAD----onDPVideoContinue");
						}

						@Override
						public void onDPVideoOver(Map<String, Object> map) {
							CommonUtil.Log(1, "SHIXAD----onDPVideoOver");
						}

						@Override
						public void onDPVideoCompletion(Map<String, Object> map) {
							CommonUtil.Log(1, "SHIXAD----onDPVideoCompletion");
						}
					}));
		}catch (Exception e){
			mIDPWidget = null;
		}

	}

	/**
	 * getIAD replaces iad before setVideoOption reads it, and the options are set before loadAD so
	 * that they apply to this request.
	 */
	protected void loadAd() {
		iad = getIAD();
		setVideoOption();
		iad.loadAD();
	}

	/**
	 * Closes and destroys any previous ad so only one exists, then resets the render flag and
	 * re-arms mIsLoadAndShow for the coming onADReceive.
	 */
	private UnifiedInterstitialAD getIAD() {
		if (iad != null) {
			iad.close();
			iad.destroy();
		}
		isRenderFail = false;
		mIsLoadAndShow = true;
		iad = new UnifiedInterstitialAD(this, "YOUR_INTERSTITIAL_POS_ID", this);
		iad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
			@Override
			public void onComplainSuccess() {
				Log.i("TAG", "onComplainSuccess");
			}
		});
		iad.setMediaListener(this);
		return iad;
	}

	private void setVideoOption() {
		VideoOption.Builder builder = new VideoOption.Builder();
		builder = builder.setAutoPlayMuted(false);
		builder = builder.setAutoPlayPolicy(1);
		builder = builder.setDetailPageMuted(false);// 是否静音,true：静音、false:不静音
		VideoOption videoOption = builder.build();
		iad.setVideoOption(videoOption);
	}

	@Override
	public void onADReceive() {
		mLoadSuccess = true;
		CommonUtil.Log(1, "SHIXGDT 广告加载成功 ");
		Log.d("DSFSD", "SHIXGDT onADReceive" + " eCPMLevel = " + iad.getECPMLevel() + ", ECPM: " + iad.getECPM()
				+ ", videoduration=" + iad.getVideoDuration() + ", testExtraInfo:" + iad.getExtraInfo().get("mp")
				+ ", request_id:" + iad.getExtraInfo().get("request_id"));
		// Clearing the flag before show() keeps a second receive callback for the same load from
		// showing the ad again.
		if (mIsLoadAndShow && mLoadSuccess && null != iad && !isRenderFail) {
			mIsLoadAndShow = false;
			iad.show();
		}
	}

	@Override
	public void onVideoCached() {
		CommonUtil.Log(1, "SHIXGDT onVideoCached ");
	}


	@Override
	public void onNoAD(AdError adError) {
		CommonUtil.Log(1, "SHIXGDT onNoAD msg: " + String.format(Locale.getDefault(), "SHIXGDT onNoAD" +
				", error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
	}

	@Override
	public void onADOpened() {
		CommonUtil.Log(1, "SHIXGDT onADOpened ");

	}

	@Override
	public void onADExposure() {
		CommonUtil.Log(1, "SHIXGDT onADExposure ");
	}

	@Override
	public void onADClicked() {
		CommonUtil.Log(1, "SHIXGDT onADClicked ");

	}

	@Override
	public void onADLeftApplication() {
		CommonUtil.Log(1, "SHIXGDT onADLeftApplication ");

	}

	@Override
	public void onADClosed() {
		CommonUtil.Log(1, "SHIXGDT onADClosed ");

	}

	@Override
	public void onRenderSuccess() {
		CommonUtil.Log(1, "SHIXGDT onRenderSuccess ");
	}

	@Override
	public void onRenderFail() {
		Log.i("GSDG", "SHIXGDT onRenderFail");
		isRenderFail = true;
	}

	@Override
	public void onVideoInit() {
		CommonUtil.Log(1, "SHIXGDT onVideoInit ");
	}

	@Override
	public void onVideoLoading() {
		CommonUtil.Log(1, "SHIXGDT onVideoLoading ");
	}

	@Override
	public void onVideoReady(long l) {
		CommonUtil.Log(1, "SHIXGDT onVideoReady: " + l);
	}

	@Override
	public void onVideoStart() {
		CommonUtil.Log(1, "SHIXGDT onVideoStart ");
	}

	@Override
	public void onVideoPause() {
		CommonUtil.Log(1, "SHIXGDT onVideoPause ");
	}

	@Override
	public void onVideoComplete() {
		CommonUtil.Log(1, "SHIXGDT onVideoComplete ");
	}

	@Override
	public void onVideoError(AdError adError) {
		CommonUtil.Log(1, "SHIXGDT onVideoError" + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
	}

	@Override
	public void onVideoPageOpen() {
		CommonUtil.Log(1, "SHIXGDT onVideoPageOpen ");
	}

	@Override
	public void onVideoPageClose() {
		CommonUtil.Log(1, "SHIXGDT onVideoPageClose ");
	}
}

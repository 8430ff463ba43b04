/*
 * Shows a game web page in a WebView, choosing both the title and the address from the "type"
 * intent extra. onCreate reads the type, sets up the WebView and its client, and then loads the
 * page. The client keeps every link inside this WebView. The back key and the back button step
 * back through the page history with caching switched off, and they close the screen only when no
 * history is left. A set of banner helpers creates, sizes, refreshes and removes a banner ad in
 * the banner container.
 */
package com.elneren.shixipc.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;
import com.elneren.shixipc.system.ContentCommon;
import com.elneren.shixipc.system.StyleCommon;
import com.elneren.shixipc.utils.CommonAppUtil;
import com.elneren.shixipc.utils.CommonUtil;

public class MeYXActivity extends BaseActivity implements View.OnClickListener, UnifiedBannerADListener {
	/**
	 * 0 (also the default when the extra is missing) selects the free game page, and 1 selects the
	 * online game page. Any other value keeps the layout's title and loads the second address.
	 */
	private int type = 0;
	private String strHtml;
	//返回
	private Button back;
	WebView webView;
	ViewGroup mBannerContainer;
	UnifiedBannerView mBannerView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ac_yx);
		type = getIntent().getIntExtra("type",0);
		back=findViewById(R.id.back);
		back.setOnClickListener(this);
		mBannerContainer = this.findViewById(R.id.bannerContainer);
		webView=findViewById(R.id.webView1);
		// initWebView applies these and further settings again, so the final configuration is
		// decided there.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		//名称
		TextView tv_title=findViewById(R.id.tv_title);
		if(type==0){
			tv_title.setText("免费单机休闲游戏");
		}else if(type==1){
			tv_title.setText("大型网游");
		}
		SetTab(this, StyleCommon.Color_All_Top_StatuBar_Bg);
		// The settings and the client must be in place before loadHtmlCode starts the first load,
		// or the first page would miss them.
		initWebView();
		initHtmlCode();
		loadHtmlCode();
	}

	// Closes this page
	private void backPreviousActivity() {
		this.finish();
	}

	/**
	 * Configures the WebView settings and cookies.
	 */
	private void initWebView() {
		// Also sets wide viewport with overview mode, so pages start zoomed out to fit the screen,
		// and enables DOM storage. On API 21 and above third-party cookies are accepted for this
		// view, and earlier versions only switch on cookies in general.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClientDemo());
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setAppCachePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/cache");
		webView.getSettings().setDatabasePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/databases");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		} else {
			CookieManager.getInstance().setAcceptCookie(true);
		}
	}

	/**
	 * Loading the URL here and returning true keeps every navigation inside this WebView instead
	 * of handing it to another app.
	 */
	private class WebViewClientDemo extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String webcomponentURL) {
			webView.loadUrl(webcomponentURL);
			return true;
		}
	}

	/**
	 * Loads the page URL for the current type.
	 */
	private void loadHtmlCode() {
		// Type 0 builds an http address from the host returned by APP_getyxIP, while other types
		// use APP_getwxIP as a complete URL.
		if(type == 0){
			webView.loadUrl("http://" + CommonAppUtil.APP_getyxIP() + "/");
		}else {
			webView.loadUrl(CommonAppUtil.APP_getwxIP());
		}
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
     * With history present, back goes one page back and does not close the screen; the no-cache
     * mode stays in force for every later load as well.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			if (webView.canGoBack()) {
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				webView.goBack();
	        } else {
	        	this.finish();
				overridePendingTransition(R.anim.out_to_right,R.anim.in_from_left);
	        }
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
    	// The WebView is released before super.onDestroy so that it stops its work while the
    	// activity still exists.
    	webView.destroy();
    	super.onDestroy();
    }
    
	@Override
	public void onClick(View v) {
		if (ContentCommon.ISVISI) {
			CommonUtil.Vibrate(MeYXActivity.this, 10);
		}
		int viewId = v.getId();
		if (R.id.back == viewId) {
			if (webView.canGoBack()) {
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				webView.goBack();//goback表示返回上一页面
	        } else {
	        	this.finish();
				overridePendingTransition(R.anim.out_to_right,R.anim.in_from_left);
	        }
		}
	}

	protected void onRestart() {
		super.onRestart();
	}

	private void doRefreshBanner() {
		// getBanner makes sure a banner view is attached and sized before the load request is
		// sent.
		getBanner().loadAD();
	}
	

	/**
	 * 移除Banner
	 */
	private void doCloseBanner() {
		// Setting the field to null afterwards makes the next getBanner create and attach a fresh
		// view.
		mBannerContainer.removeAllViews();
		if (mBannerView != null) {
			mBannerView.destroy();
			mBannerView = null;
		}
	}


	/**
	 * Creates and attaches the banner only once, and later calls just resize it. The refresh
	 * interval of 30 and the feedback listener are set again on every call.
	 */
	protected UnifiedBannerView getBanner() {
		if (mBannerView == null) {
			mBannerView = new UnifiedBannerView(MeYXActivity.this, "YOUR_BANNER_POS_ID", this);
			mBannerContainer.removeAllViews();
			mBannerContainer.addView(mBannerView, getUnifiedBannerLayoutParams());
		}else {
			mBannerView.setLayoutParams(getUnifiedBannerLayoutParams());
		}
		mBannerView.setRefresh(30);
		mBannerView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
			@Override
			public void onComplainSuccess() {
				Log.d("TAG", "onComplainSuccess");
			}
		});
		return mBannerView;
	}

	@SuppressWarnings("deprecation")
	private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
		Point screenSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(screenSize);
		// Width is the screen width minus 80 px and height is one third of that, rounded, e.g.
		// 1080 px gives 1000 × 333.
		return new FrameLayout.LayoutParams(screenSize.x-80, Math.round((screenSize.x-80) / 3F));
	}

	@Override
	public void onNoAD(AdError adError) {
		// Only logs the error, and the container keeps whatever it already holds.
		CommonUtil.Log(1, "SHIXTX---onNoAD:" + adError.toString());
	}

	@Override
	public void onADReceive() {
		CommonUtil.Log(1, "SHIXTX---onADReceive");
	}

	@Override
	public void onADExposure() {
		CommonUtil.Log(1, "SHIXTX---onADExposure");
	}

	@Override
	public void onADClosed() {
		CommonUtil.Log(1, "SHIXTX---onADClosed");
	}

	@Override
	public void onADClicked() {
		CommonUtil.Log(1, "SHIXTX---onADClicked");
	}

	@Override
	public void onADLeftApplication() {
		CommonUtil.Log(1, "SHIXTX---onADLeftApplication");
	}

	private void initHtmlCode() {
	}
	
	
}

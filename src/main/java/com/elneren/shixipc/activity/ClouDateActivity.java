/*
 * Lists the dates for which a camera has cloud recordings and opens the recordings of a chosen
 * date, with an ad shown in the list footer. onCreate rewrites the camera id into an upper-case
 * dashed form, then getFiles picks a storage bucket, keys and endpoint and lists the objects under
 * that id's dates prefix on a worker thread. The Handler merges the results into the list on the
 * main thread. A tap passes the date and the same storage settings to CloudLogActivity, or opens
 * OrderActivity when the saved cloud flag is zero and the row is not the first.
 */
package com.elneren.shixipc.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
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
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;
import com.elneren.shixipc.adapter.CloudDateAdapter;
import com.elneren.shixipc.bean.OsMode;
import com.elneren.shixipc.csjad.DislikeDialog;
import com.elneren.shixipc.csjad.TTAdManagerHolder;
import com.elneren.shixipc.order.OrderActivity;
import com.elneren.shixipc.system.StyleCommon;
import com.elneren.shixipc.system.SystemValue;
import com.elneren.shixipc.utils.CommonAppUtil;
import com.elneren.shixipc.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.nativecaller.NativeCaller;

public class ClouDateActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, UnifiedBannerADListener{
	private Button btnBack;
	private TextView tv_adshow;
	/**
	 * did starts as the raw camera id from the intent; onCreate rewrites it into the dashed
	 * upper-case form that is used as the storage prefix and forwarded to CloudLogActivity.
	 */
	private String did,cloudDid,clouddate;
	private String camName;
	private ListView listView;
	private List<String> listDate;
	private CloudDateAdapter mAdapter;
	/**
	 * What value of the Message that carries the List<OsMode> built by the listing callback.
	 */
	private final int DATES_LOADED = 2;
	/**
	 * OsName, OsID, OsSe and OsPoint are the bucket, key, secret and endpoint chosen by getFiles;
	 * the listing thread reads them and item clicks forward them unchanged.
	 */
	private String OsName="";
	private String OsID="";
	private String OsSe="";
	private String OsPoint="";
	/**
	 * Backing list of the adapter; only the main-thread handler adds to it, so the network
	 * callback never touches it directly.
	 */
	private List<OsMode> listOsMode;
	private OSS oss;
	private FrameLayout mExpressContainer;
	/**
	 * Makes the "downloading" log in the download listener fire once per activity.
	 */
	private boolean mHasShowDownloadActive = false;
	 /**
     * 穿山甲广告
     */
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    UnifiedBannerView mBannerView;
    /**
     * Read once in findView; its parity picks the ad network when the ad type is neither 0 nor 2.
     */
    private int OtherCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		did = intent.getStringExtra("cameraid");
		camName = intent.getStringExtra("camera_name");
		// Keeps the raw intent id, unchanged by the rewrite below, for the per-camera cloud flag
		// key and for OrderActivity.
		SystemValue.str_CloudDid = intent.getStringExtra("cameraid");
		setContentView(R.layout.clouddateactivity);
		listDate = new ArrayList<>();
		listOsMode = new ArrayList<OsMode>();
		CommonUtil.GetCommonShareIntValue(ClouDateActivity.this, SystemValue.str_CloudDid+"Cloud", 0);
		findView();
		setListener();
		TextView tv = findViewById(R.id.tv_camera_setting);
		tv.setText(camName + "  " + getResources().getString(R.string.cloud_log));
		SetTab(ClouDateActivity.this, StyleCommon.Color_All_Top_StatuBar_Bg);
		listView.setOnItemClickListener(this);
		handler.sendEmptyMessageDelayed(3, 1000);
		// A stored cloud key longer than three characters is appended to the id before the
		// rewrite, so it becomes part of the last dashed segment.
		String cloudkeyStr = CommonUtil.GetCommonShareStringValue(ClouDateActivity.this, did+"CLOUDKEY", "");
		if(cloudkeyStr != null && cloudkeyStr.length()>3){
			did = did+cloudkeyStr;
		}
		// Example: "abcd-123456-efghi" becomes "ABCD123456EFGHI". The first eight characters give
		// four letters, so the result is "ABCD-123456-EFGHI".
		did = did.toUpperCase().replace("-", "");
		// The split point is the count of letters anywhere in the first eight characters, not the
		// position of the first digit.
		String letters = getLetter(did.substring(0, 8));
		// An id with no letters in its first eight characters cannot be split, so the activity
		// closes before any listing starts.
		if(letters==null || letters.length()<1){
			finish();
			return;
		}
		// Requires at least letters+6 characters after the dashes are removed; the last segment is
		// everything that remains.
		did = did.substring(0,letters.length())+"-"+did.substring(letters.length(),letters.length()+6)+"-"+did.substring((letters.length()+6));
		CommonUtil.Log(1, "SHIXCLOUD  did:"+did);
		// The empty argument selects the default bucket from the id prefix.
		getFiles("");
	}
	/**
	 * Builds a string of the ASCII letters a–z and A–Z in their original order. Digits and all
	 * other characters are dropped, and an empty input gives an empty string.
	 */
	public static String getLetter(String s) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c <= 'z' && c >= 'a') || (c <= 'Z' && c >= 'A')) {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
	/**
	 * A name of two or more characters selects one of three named buckets; a name matching none of
	 * them leaves the Os fields as they were. A shorter or null name chooses by the id prefix
	 * instead.
	 */
	private void getFiles(String str){
		if(str!=null && str.length()>=2){
			if(str.equals("shixdev")){
				OsName = "shixdev";
				OsID = NativeCaller.SHIXGetAPPKey1(1);
				OsSe = NativeCaller.SHIXGetAPPSer1(1);
				OsPoint = "https://oss-cn-shenzhen.aliyuncs.com";
			}else if(str.equals("shixdev1")){
				OsName = "shixdev1";
				OsID = NativeCaller.SHIXGetAPPKey1(1);
				OsSe = NativeCaller.SHIXGetAPPSer1(1);
				OsPoint = "https://oss-cn-shenzhen.aliyuncs.com";
			}else if(str.equals("shixdev2")){
				OsName = "shixdev2";
				OsID = NativeCaller.SHIXGetAPPKey1(1);
				OsSe = NativeCaller.SHIXGetAPPSer1(1);
				OsPoint = "https://oss-cn-shenzhen.aliyuncs.com";
			}
		}else{
			// Ids starting with DGK use a separate bucket, key pair and endpoint; all other ids
			// share the default bucket.
			if(did.startsWith("DGK")){
				OsName = "hdwificam";
				OsID = NativeCaller.SHIXGetAPPKey();
				OsSe = NativeCaller.SHIXGetAPPSer();
				OsPoint = "https://oss-cn-hongkong.aliyuncs.com";
			}
			else{
				OsName = "shixdev";
				OsID = NativeCaller.SHIXGetAPPKey1(1);
				OsSe = NativeCaller.SHIXGetAPPSer1(1);
				OsPoint = "https://oss-cn-shenzhen.aliyuncs.com";
			}
		}
		// The chosen endpoint passes through APP_getOsPoint before use, so the value set above may
		// be replaced.
		OsPoint = CommonAppUtil.APP_getOsPoint(OsPoint);
		// The listing is network work, so it runs on a new thread. The Os fields and did are read
		// there when the thread runs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				OSSPlainTextAKSKCredentialProvider credentialProvider = new  OSSPlainTextAKSKCredentialProvider(OsID,OsSe);
				ClientConfiguration conf = new ClientConfiguration();
				conf.setConnectionTimeout(15 * 1000); // 连接超时
				conf.setSocketTimeout(15 * 1000); // socket超时
				conf.setMaxConcurrentRequest(5); // 最大并发请求数
				conf.setMaxErrorRetry(2); // 失败后最大重试次数
				conf.setMaxLogSize(1000); // 单次清除日志的数量
				// A new client is built on every getFiles call and stored in oss.
				oss = new OSSClient(getApplicationContext(), OsPoint, credentialProvider, conf);
				ListObjectsRequest listObjects = new ListObjectsRequest(OsName);
				// Only keys under "<did>/dates/" are listed, so each camera sees only its own date
				// entries.
				listObjects.setPrefix(did+"/dates/");
				// A single request is made with up to 500 keys; no further pages are fetched.
				listObjects.setMaxKeys(500);
				Log.d("OSS AyncListObjects", "OSS---start OsName:"+OsName+"  did:"+did);
				  OSSAsyncTask task = oss.asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
					    @Override
					    public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
					        Log.d("shixos", "shixos Success! 文件数量:"+result.getObjectSummaries().size());
					        // Results go into a local list and are handed to the handler, because
					        // this callback does not run on the main thread.
					        final List<OsMode> found = new ArrayList<OsMode>();
                            for(int i=0;i<result.getObjectSummaries().size();i++){
                                Log.d("shixos","shixos object: " + result.getObjectSummaries().get(i).getKey() + " "
                                        + result.getObjectSummaries().get(i).getETag() + " "
                                        + result.getObjectSummaries().get(i).getLastModified());
                                String key = result.getObjectSummaries().get(i).getKey();
                                // Keys of ten characters or fewer are skipped.
                                if(key!=null && key.length()>10){
                                    OsMode  mode=new OsMode();
                                    mode.setOsName(OsName);
                                    mode.setOsID(OsID);
                                    mode.setOsSe(OsSe);
                                    mode.setOsPoint(OsPoint);
                                    mode.setOsPath(key);
                                    if(key!=null && key.length()>=10){
                                        if(key.indexOf("/")>0){
                                            // The date is the text after the last slash, so a key
                                            // "<id>/dates/<name>" yields <name>. A key whose first
                                            // slash is at index 0, or that has no slash, is still
                                            // added but gets no date.
                                            mode.setOsDate(key.substring((key.lastIndexOf("/")+1)));
                                        }
                                        // Inserting at index 0 reverses the listing order, so the
                                        // last key returned ends up first.
                                        found.add(0, mode);
                                    }
                                }
                                // The message is posted once, on the last summary; an empty
                                // listing posts nothing and the list stays as it was.
                                if(i==(result.getObjectSummaries().size()-1)){
                                    handler.obtainMessage(DATES_LOADED, found).sendToTarget();
                                }                                
                            }
					    }
					    @Override
					    public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {
					        // 请求异常
					        if (clientException != null) {
					            // 本地异常如网络异常等
					            clientException.printStackTrace();
					        }
					        if (serviceException != null) {
					            // 服务异常
					            Log.e("shixos ErrorCode", "shixos "+serviceException.getErrorCode());
					            Log.e("shixos RequestId","shixos "+ serviceException.getRequestId());
					            Log.e("shixos HostId", "shixos "+serviceException.getHostId());
					            Log.e("shixos RawMessage","shixos "+ serviceException.getRawMessage());
					        }					        
					        Log.d("shixos", "shixos---end ");
					    }
					});
                       // Blocks this worker thread, not the UI, until the request and its callback
                       // have finished.
                       task.waitUntilFinished();
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void findView() {
		listView = findViewById(R.id.piclistview);
		tv_adshow = findViewById(R.id.tv_adshow);
		btnBack = findViewById(R.id.back);
		btnBack.setOnClickListener(this);
		//footListView
		View footView = getLayoutInflater().inflate(R.layout.clouddata_list_footview, null);
		OtherCount = CommonAppUtil.APP_GetAdDataListCount();
		listView.addFooterView(footView);
		// Must run before any ad call below, because both ad paths draw into mExpressContainer,
		// which initAdView sets.
		initAdView(footView);
		// With ads enabled: type 0 uses the TT express ad, type 2 uses the unified banner, and any
		// other type picks by OtherCount, with an even count giving the banner and an odd count
		// the TT ad.
		if(CommonAppUtil.APP_adCloudD()){
			mExpressContainer.setVisibility(View.GONE);
			tv_adshow.setVisibility(View.GONE);
			// Exceptions from ad setup are swallowed so that the list adapter below is still
			// installed.
			try {
				if(CommonAppUtil.APP_adOtherType()==0){
					if (mTTAdNative == null) {
						initTTSDKConfig();
						loadExpressAd("YOUR_CSJ_CODE_ID", 640,100);
					}
				}else if(CommonAppUtil.APP_adOtherType()==2){
					if (mTTAdNative == null) {
						doRefreshBanner();
					}
				}else{
					if(OtherCount%2 == 0){
						if (mTTAdNative == null) {
							CommonUtil.LogAPP(1, "Start-----YL-----Fra");
							doRefreshBanner();
						}
					}else{
						if (mTTAdNative == null) {
							CommonUtil.LogAPP(1, "Start-----CSJ-----Fra");
							initTTSDKConfig();
							loadExpressAd("YOUR_CSJ_CODE_ID", 640,100);
						}
					}
				}			
			} catch (Exception e) {}
		}
		mAdapter = new CloudDateAdapter(ClouDateActivity.this,listOsMode);
		listView.setAdapter(mAdapter);
		// The container and its label stay hidden until a load callback (onNativeExpressAdLoad or
		// onADReceive) shows them.
		mExpressContainer.setVisibility(View.GONE);
		tv_adshow.setVisibility(View.GONE);
	}
	/**
	 * Runs on the main thread. It prepends each batch of dates to listOsMode and installs a fresh
	 * adapter over the same list.
	 */
	Handler  handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == DATES_LOADED) {
				listOsMode.addAll(0, (List<OsMode>) msg.obj);
				mAdapter = new CloudDateAdapter(ClouDateActivity.this,listOsMode);
				listView.setAdapter(mAdapter);
			}
		};
	};
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back) {
			finish();
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The footer row has position listOsMode.size(), so taps on it and beyond are ignored.
		if (position >= listOsMode.size()) {
			return;
		}
		// A positive saved cloud flag for the raw id opens any date. Otherwise only row 0 opens,
		// and other rows lead to ordering.
		if(CommonUtil.GetCommonShareIntValue(ClouDateActivity.this, SystemValue.str_CloudDid+"Cloud", 0)>0){
			Intent intent = new Intent(ClouDateActivity.this, CloudLogActivity.class);
			intent.putExtra("cameraid", did);
			intent.putExtra("camera_name", camName);
			intent.putExtra("cloud_date",listOsMode.get(position).getOsDate());
			// "cameraoneday" carries the number of dates, not the index of the chosen row.
			intent.putExtra("cameraoneday", listOsMode.size());
			intent.putExtra("OsName",OsName);
			intent.putExtra("OsID",OsID);
			intent.putExtra("OsSe",OsSe);
			intent.putExtra("OsPoint",OsPoint);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}else{
			if(position==0){
				Intent intent = new Intent(ClouDateActivity.this, CloudLogActivity.class);
				intent.putExtra("cameraid", did);
				intent.putExtra("camera_name", camName);
				intent.putExtra("cloud_date",listOsMode.get(position).getOsDate());
				intent.putExtra("cameraoneday", listOsMode.size());
				intent.putExtra("OsName",OsName);
				intent.putExtra("OsID",OsID);
				intent.putExtra("OsSe",OsSe);
				intent.putExtra("OsPoint",OsPoint);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else{
				Intent intent = new Intent();
				intent.setClass(ClouDateActivity.this, OrderActivity.class);
				// OrderActivity gets the raw intent id, not the dashed form in did.
				intent.putExtra("cameraid", SystemValue.str_CloudDid);
				intent.putExtra("camera_name", camName);
				startActivity(intent);
			}
		}
	}

	private void setListener() {

	}
	private void initAdView(View footView){
		mExpressContainer = footView.findViewById(R.id.express_container);
		tv_adshow = footView.findViewById(R.id.tv_adshow);
	}
	private void initTTSDKConfig() {
		mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
		TTAdManagerHolder.get().requestPermissionIfNecessary(this);
	}
	/**
	 * Clears the container and asks the TT SDK for banner express ads of the given size; the ad
	 * view is added only when rendering succeeds.
	 */
	private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
		mExpressContainer.removeAllViews();
		CommonUtil.Log(1, "SHIX--GG  codeId: "+codeId+" expressViewWidth:"+expressViewWidth+"  expressViewHeight:"+expressViewHeight);
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setAdCount(3)
				.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
				.setAdLoadType(TTAdLoadType.LOAD)
				.build();
		mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				mExpressContainer.removeAllViews();
				CommonUtil.Log(1, "SHIX--GG  load error : " + code + ", " + message);
			}
			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				if (ads == null || ads.size() == 0) {
					return;
				}
				// Three ads are requested but only the first is kept and rendered.
				mTTAd = ads.get(0);
				// Rotates the ad every 30 seconds.
				mTTAd.setSlideIntervalTime(30*1000);
				bindAdListener(mTTAd);
				CommonUtil.Log(1, "SHIX--GG  load success!");
				mExpressContainer.setVisibility(View.VISIBLE);
				tv_adshow.setVisibility(View.VISIBLE);
				if (mTTAd != null) {
					mTTAd.render();
				}
			}
		});
	}
	private void bindAdListener(TTNativeExpressAd ad) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				CommonUtil.Log(1, "SHIX--GG  广告被点击");
			}
			@Override
			public void onAdShow(View view, int type) {
				CommonUtil.Log(1, "SHIX--GG  广告展示");
			}
			@Override
			public void onRenderFail(View view, String msg, int code) {
				CommonUtil.Log(1, "SHIX--GG  onRenderFail"); 
			}
			@Override
			public void onRenderSuccess(View view, float width, float height) {
				CommonUtil.Log(1, "SHIX--GG  渲染成功");
				// Replaces whatever the container holds with the rendered ad view.
				mExpressContainer.removeAllViews();
				mExpressContainer.addView(view);
			}
		});
		//dislike设置
		bindDislike(ad, false);
		// only download-type ads get a download listener
		if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
			return;
		}
		ad.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
				CommonUtil.Log(1, "SHIX--GG  点击开始下载");
			}
			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
				if (!mHasShowDownloadActive) {
					mHasShowDownloadActive = true;
					CommonUtil.Log(1, "SHIX--GG  下载中，点击暂停");
				}
			}

			@Override
			public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
				CommonUtil.Log(1, "SHIX--GG  下载暂停，点击继续");
			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
				CommonUtil.Log(1, "SHIX--GG  下载失败，点击重新下载");
			}

			@Override
			public void onInstalled(String fileName, String appName) {
				CommonUtil.Log(1, "SHIX--GG  安装完成，点击图片打开");
			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {
				CommonUtil.Log(1, "SHIX--GG  点击安装");
			}
		});
	}
	
	/**
	 * With customStyle, a DislikeDialog is attached only when filter words exist; otherwise the
	 * SDK's default dislike popup is used. Each call in this class passes false.
	 */
	private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
		if (customStyle) {
			//使用自定义样式
			DislikeInfo dislikeInfo = ad.getDislikeInfo();
			if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
				final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
				dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
					@Override
					public void onItemClick(FilterWord filterWord) {
						//屏蔽广告
						CommonUtil.Log(1, "SHIX--GG   点击 " + filterWord.getName());
						//用户选择不喜欢原因后，移除广告展示
						mExpressContainer.removeAllViews();
					}
				});
				dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
					@Override
					public void onClick(PersonalizationPrompt personalizationPrompt) {
						CommonUtil.Log(1, "SHIX--GG   点击了为什么看到此广告 ");
					}
				});
				ad.setDislikeDialog(dislikeDialog);
			}
			return;
		}
		//使用默认模板中默认dislike弹出样式
		ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onSelected(int position, String value, boolean enforce) {
				// Choosing a dislike reason removes the ad from the footer; the container itself
				// stays visible.
				mExpressContainer.removeAllViews();
				CommonUtil.Log(1, "SHIX--GG   用户选择不喜欢原因后，移除广告展示 ");
				//用户选择不喜欢原因后，移除广告展示
				if (enforce) {
					CommonUtil.Log(1, "SHIX--GG   强制将view关闭了");
				}
			}
			@Override
			public void onCancel() {
				CommonUtil.Log(1, "SHIX--GG   点击取消");
			}
			@Override
			public void onShow() {
			}
		});
	}
	@Override
	public void onDestroy() {
		// Both ads are released; errors are swallowed so super.onDestroy always runs.
		try {
			if (mTTAd != null) {
				mTTAd.destroy();
				mTTAd = null;
			}
			doCloseBanner();
		} catch (Exception e) {}
		super.onDestroy();
	}
	
	private void doRefreshBanner(){
		// Creates the banner on first use, then starts its load; onADReceive shows the container.
		getBanner().loadAD();
	}
	private void doCloseBanner(){
		// Clears the footer container, then destroys and forgets the banner so getBanner would
		// build a new one.
		mExpressContainer.removeAllViews();
		if(mBannerView!=null){
			mBannerView.destroy();
			mBannerView=null;
		}
	}
	/**
	 * Lazily creates the banner and adds it to the cleared container; later calls only resize it.
	 * Each call sets a 30-second refresh and a new feedback listener.
	 */
	protected UnifiedBannerView getBanner() {
		if (mBannerView == null) {
	        this.mBannerView = new UnifiedBannerView(this, "YOUR_GDT_POS_ID", this);
	        mExpressContainer.removeAllViews();
		    mExpressContainer.addView(mBannerView, getUnifiedBannerLayoutParams());
	    } else {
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
	/**
	 * Width is the screen width minus 80 pixels, and height is a third of that, rounded. Example:
	 * 1080 gives 1000 by 333.
	 */
	private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
		Point screenSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(screenSize);
	    int width =  screenSize.x - 80;
	    int height = Math.round(width / 3f);
		return new FrameLayout.LayoutParams(width, height);
	}
	
	@Override
	public void onNoAD(AdError adError) {
		CommonUtil.Log(1, "SHIXTX---onNoAD:"+adError.getErrorMsg());
	}
	@Override
	public void onADReceive() {
		CommonUtil.Log(1, "SHIXTX---onADReceive");
		// Shows the banner's container and label once an ad arrives; the null check covers a
		// callback before findView has set the container.
		if(mExpressContainer!=null){
			mExpressContainer.setVisibility(View.VISIBLE);
		    tv_adshow.setVisibility(View.VISIBLE);
		}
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
}

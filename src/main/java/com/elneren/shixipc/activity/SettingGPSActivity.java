/*
 * Shows a settings screen for one device, identified by the "cameraid" extra. The screen shows the
 * device ID with an online or offline label taken from the shared device list, and a QR code of
 * that ID with a logo drawn over it. It also has power-on and power-off buttons and a delete
 * action. A power command goes from a confirmation dialog to setStateOpened, which posts a form to
 * an HTTP service and shows a success dialog back on the UI thread. Tapping the QR code or the
 * share label saves the composed bitmap and opens a share chooser for it. When ads are enabled,
 * onCreate picks one of two native-express ad SDKs, both rendering into mExpressContainer, and
 * onDestroy releases whatever was created.
 */
package com.elneren.shixipc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;
import com.elneren.shixipc.bean.CameraParamsBean;
import com.elneren.shixipc.csjad.DislikeDialog;
import com.elneren.shixipc.csjad.TTAdManagerHolder;
import com.elneren.shixipc.result.StateOpenedRes;
import com.elneren.shixipc.system.ContentCommon;
import com.elneren.shixipc.system.StyleCommon;
import com.elneren.shixipc.system.SystemValue;
import com.elneren.shixipc.utils.CommonAppUtil;
import com.elneren.shixipc.utils.CommonUtil;
import com.elneren.shixipc.view.MyDialog;
import com.elneren.shixipc.view.NiftyDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the click listener for the back, power-on and power-off buttons and as the load
 * listener for NativeExpressAD. Fields for both ad SDKs live side by side; the null guards in
 * onCreate let only one of mTTAdNative or nativeExpressAD be created per instance.
 */
public class SettingGPSActivity extends BaseActivity implements OnClickListener, NativeExpressAD.NativeExpressADListener {
    private Button btnBack;

    private TextView tvCameraName;
    private TextView textViewVersion;
    private String strDID;
    private String strMds;
    ImageView img_er;
    /**
     * bitmap holds the plain QR code from Create2DCode; bitmap1 is the copy with the logo drawn
     * over it, and it is the one displayed and shared.
     */
    private Bitmap bitmap;
    private Bitmap bitmap1;
    /**
     * Created and registered once in onStart and unregistered in onDestroy; null means no receiver
     * is registered.
     */
    private MyBackBrod myBackBrod = null;
    /**
     * Set in onCreate from CommonAppUtil.APP_GetOtherCount; its parity picks the ad SDK when
     * APP_adOtherType is neither 0 nor 2.
     */
    private int OtherCount = 1;



    /**
     * Confirms before sending the power-off command, which is state 0. Cancel only dismisses;
     * confirm starts the task below and dismisses straight away.
     */
    public void showSureOFF() {
        final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(this);
        dialog
                .withMessage("确认远程关机设备？生效时间1-30分钟")
                .withButton1Text(getString(R.string.btn_no))
                .withButton2Text(getString(R.string.btn_ok))
                .setButton1Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setButton2Click(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // doInBackground does nothing, so onPostExecute calls setStateOpened on the main
                // thread almost at once; the request itself goes through OkHttp enqueue, which
                // does not block that thread.
                new AsyncTask<Void, Void, Void>() {
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    protected void onPostExecute(Void unused) {
                        super.onPostExecute(unused);
                        setStateOpened(0);
                    }

                    protected Void doInBackground(Void... params) {
                        return null;
                    }
                }.execute();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same flow as showSureOFF, but it sends state 1 to power the device on.
     */
    public void showSureON() {
        final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(this);
        dialog.withMessage("确认远程开机设备？生效时间1-30分钟")
                .withButton1Text(getString(R.string.btn_no))
                .withButton2Text(getString(R.string.btn_ok))
                .setButton1Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setButton2Click(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTask<Void, Void, Void>() {
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    protected void onPostExecute(Void unused) {
                        super.onPostExecute(unused);
                        setStateOpened(1);
                    }

                    protected Void doInBackground(Void... params) {
                        return null;
                    }
                }.execute();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Scans SystemValue.arrayList for a case-insensitive ID match and, as a side effect, stores
     * the match's index in SystemValue.position. If nothing matches, it returns null and leaves
     * position untouched; a null strDID matches nothing because equalsIgnoreCase(null) is false.
     */
    private CameraParamsBean getCameraBean(String strDID) {
        for (int i = 0, size = SystemValue.arrayList.size(); i < size; i++) {
            CameraParamsBean cameraParamsBean = SystemValue.arrayList.get(i);
            if (cameraParamsBean.getDev_Did().equalsIgnoreCase(strDID)) {
                SystemValue.position = i;
                return cameraParamsBean;
            }
        }
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findView, which writes strDID into the labels and looks up its status.
        getDataFromOther();
        // Android requires requestWindowFeature to be called before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settinggps);
        findView();
        // The count is read before APP_SaveOtherCount is called, so the ad choice below uses the
        // stored value from before this call.
        OtherCount = CommonAppUtil.APP_GetOtherCount();
        CommonAppUtil.APP_SaveOtherCount();
        tvCameraName.setText(strDID + "  " + getResources().getString(R.string.setting));
        textViewVersion = findViewById(R.id.textViewVersion);
        // Share label: the chooser gets the Uri returned by savePicToSDcard for bitmap1, not the
        // root view's drawing cache built here. If saving fails, the stream extra is null.
        findViewById(R.id.textViewSHOWE).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContentCommon.ISVISI) {
                    CommonUtil.Vibrate(SettingGPSActivity.this, 10);
                }
                View view = v.getRootView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                CommonUtil.Log(1, "testuser1");
                Uri myUri = savePicToSDcard(bitmap1);
                CommonUtil.Log(1, "testuser2 uri:" + myUri);
                intent.putExtra(Intent.EXTRA_STREAM, myUri);
                CommonUtil.Log(1, "testuser3");
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_title)));
                CommonUtil.Log(1, "testuser4");
            }
        });

        SetTab(this, StyleCommon.Color_All_Top_StatuBar_Bg);

        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        } catch (Exception e) {

        }
        // Create2DCode encodes strDID. On WriterException bitmap stays null, so the logo and image
        // setup below are skipped, bitmap1 stays null and img_er keeps its layout image.
        try {
            bitmap = Create2DCode(strDID);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            // Draw the logo scaled down in the middle of the QR code
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.qh_trans);
            int qrwidth = bitmap.getWidth();
            int qrheight = bitmap.getHeight();
            int picwidth = bmp.getWidth();
            int picheight = bmp.getHeight();
            // Scale factor that makes the logo one seventh of the QR width. Example: qrwidth 700
            // and picwidth 200 give rl = 700 / 7 / 200 = 0.5, so the logo is drawn 100 px wide.
            float rl = qrwidth * 1.0f / 7 / picwidth;
            bitmap1 = Bitmap.createBitmap(qrwidth, qrheight, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap1);
                canvas.drawBitmap(bitmap, 0, 0, null);
                // Scaling pivots on the QR centre and the logo is placed at the centred offset, so
                // it stays centred after scaling. Example: 200 px logo at x 250..450 on a 700 px
                // code, scaled by 0.5 about x 350, lands at 300..400.
                canvas.scale(rl, rl, qrwidth / 2, qrheight / 2);
                canvas.drawBitmap(bmp, (qrwidth - picwidth) / 2, (qrheight - picheight) / 2, null);

                canvas.save();
                canvas.restore();
            } catch (Exception e) {
                // Only bitmap is cleared here; bitmap1 already exists and is still set on img_er
                // below, with whatever was drawn before the failure.
                bitmap = null;
                e.getStackTrace();
            }

            img_er = findViewById(R.id.img_er);
            img_er.setImageBitmap(bitmap1);
        }


        // Same share flow as the label handler above, started by tapping the QR image.
        findViewById(R.id.img_er).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContentCommon.ISVISI) {
                    CommonUtil.Vibrate(SettingGPSActivity.this, 10);
                }
                View view = v.getRootView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                CommonUtil.Log(1, "testuser1");
                Uri myUri = savePicToSDcard(bitmap1);
                CommonUtil.Log(1, "testuser2");
                intent.putExtra(Intent.EXTRA_STREAM, myUri);
                CommonUtil.Log(1, "testuser3");
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_title)));
                CommonUtil.Log(1, "testuser4");
            }
        });

        // Ads load only when APP_isOpenAd is positive. Type 0 uses the TTAdNative path, type 2
        // uses NativeExpressAD, and any other type alternates by OtherCount: for example, 4 is
        // even and calls loadAd, while 3 is odd and loads a TT express ad. Any exception leaves
        // the container visible but empty.
        if (CommonAppUtil.APP_isOpenAd() > 0) {
            mExpressContainer.setVisibility(View.VISIBLE);
            try {
                if (CommonAppUtil.APP_adOtherType() == 0) {
                    if (mTTAdNative == null && nativeExpressAD == null) {
                        initTTSDKConfig();
                        loadExpressAd("YOUR_CSJ_CODE_ID", 600, 150);
                    }
                } else if (CommonAppUtil.APP_adOtherType() == 2) {
                    if (mTTAdNative == null && nativeExpressAD == null) {
                        loadAd();
                    }
                } else {
                    if (OtherCount % 2 == 0) {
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

            } catch (Exception el) {

            }
        }
    }


    private synchronized Uri savePicToSDcard(Bitmap bitmap) {
        // The name has minute resolution, so two saves within the same minute write to the same
        // .jpg and the second overwrites the first.
        String filename = getStrDate();
        Uri destination = null;
        FileOutputStream fos = null;
        try {
            File path = new File(CommonUtil.getSDFilePath(), "LDDDD/pic");
            if (!path.exists()) {
                path.mkdirs();
            }
            File filePic = new File(path, filename + ".jpg");
            fos = new FileOutputStream(filePic);
            // Flushes only when compression succeeds; the stream is closed in finally either way.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)) {
                fos.flush();
            }
            String strfile = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
            Log.d("test", "testuser savepath:" + strfile);
            // insertImage returns null when the insert fails; then no scan is sent and the result
            // stays null.
            if (strfile != null && strfile.length() > 0) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // If getFilePathByContentResolver returns null, new File(null) throws a
                // NullPointerException, which the catch below turns into a null result.
                destination = Uri.fromFile(new File(getFilePathByContentResolver(this, Uri.parse(strfile))));
                mediaScanIntent.setData(destination);
                sendBroadcast(mediaScanIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return destination;
    }

    private String getStrDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH_mm");
        return sdf.format(date);
    }

    /**
     * Reads the DATA column for uri. Returns null for a null uri, or when the cursor does not have
     * exactly one row. Throws IllegalArgumentException when the query returns no cursor. The
     * cursor is closed in finally on every path.
     */
    private String getFilePathByContentResolver(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        Cursor c = context.getContentResolver().query(uri, null, null, null, null);
        String filePath = null;

        if (c == null) {
            throw new IllegalArgumentException(
                    "Query on " + uri + " returns null result.");
        }
        try {
            if ((c.getCount() != 1) || !c.moveToFirst()) {
            } else {
                filePath = c.getString(
                        c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            c.close();
        }
        return filePath;
    }

    /**
     * Inserts b into MediaStore and builds an ACTION_SEND intent for it, then queries matching
     * activities with flag 32. The query result is not kept and no activity is started.
     * Exceptions, including Uri.parse on a null path, are swallowed.
     */
    public void shareImage(Bitmap b) {
        try {
            String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), b, null, null);
            Uri uri = Uri.parse(pathofBmp);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            getPackageManager().queryIntentActivities(share, 32);
        } catch (Exception e) {

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check keeps onStart from registering a second receiver when it runs again after
        // the screen comes back to the foreground.
        if (myBackBrod == null) {
            myBackBrod = new MyBackBrod();
            IntentFilter myfilter = new IntentFilter();
            myfilter.addAction("myback");
            registerReceiver(myBackBrod, myfilter);
        }
    }

    /**
     * Finishes this screen when a "myback" broadcast arrives; registered in onStart.
     */
    class MyBackBrod extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("myback".equals(intent.getAction())) {
                finish();
            }
        }
    }

    /**
     * Either extra is null if absent; strMds is sent as the "mds" field of power commands.
     */
    private void getDataFromOther() {
        Intent intent = this.getIntent();
        strDID = intent.getStringExtra("cameraid");
        strMds = intent.getStringExtra("camera_name");
    }

    /**
     * Sets mExpressContainer, which the ad block at the end of onCreate uses, so it must run
     * before that block.
     */
    private void findView() {
        mExpressContainer = this.findViewById(R.id.express_container);
        tvCameraName = this.findViewById(R.id.tv_camera_setting);
        btnBack = this.findViewById(R.id.back);
        btnBack.setOnClickListener(this);
        findViewById(R.id.setting_on).setOnClickListener(this);
        findViewById(R.id.setting_off).setOnClickListener(this);
        textView = findViewById(R.id.textViewDID);
        textView.setText(strDID);
        // Status 2 is shown as online. Any other value, including 0 for an ID not in the list, is
        // shown as offline.
        if (getPPPPStatus(strDID) == 2) {
            textView.setText(strDID + "----在线");
        } else {
            textView.setText(strDID + "----离线");
        }
        // Passes strDID as both did and mds to the static deleInterface, then closes; with no
        // listener set, it only closes.
        findViewById(R.id.delbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContentCommon.ISVISI) {
                    CommonUtil.Vibrate(SettingGPSActivity.this, 10);
                }
                if (deleInterface != null) {
                    deleInterface.CallBackDelSet(strDID, strDID);
                }
                finish();
            }
        });

    }

    TextView textView;

    /**
     * Returns the p2p status of the first case-insensitive ID match, or 0 when the list has no
     * such device.
     */
    private int getPPPPStatus(String strDID) {
        for (int i = 0, size = SystemValue.arrayList.size(); i < size; i++) {
            CameraParamsBean cameraParamsBean = SystemValue.arrayList.get(i);
            if (cameraParamsBean.getDev_Did().equalsIgnoreCase(strDID)) {
                return cameraParamsBean.getDev_p2pstatus();
            }
        }
        return 0;
    }

    /**
     * Handles back, power-on and power-off. Vibrates first when ContentCommon.ISVISI is set.
     */
    @Override
    public void onClick(View v) {
        if (ContentCommon.ISVISI) {
            CommonUtil.Vibrate(this, 10);
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                // Set right after finish so the closing uses the slide animation instead of the
                // default one.
                this.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
                break;

            case R.id.setting_on:
                showSureON();
                break;
            case R.id.setting_off:
                showSureOFF();
                break;
            default:
                break;
        }
    }


    /**
     * Posts the form to GetDateServices.asmx/GetDate on the host from APP_getGpsIP, with param 1
     * for on and 0 for off. A new client is built on each call. OkHttp runs the callback on a
     * worker thread, which is why the dialog is shown through runOnUiThread.
     */
    private void setStateOpened(int state) {
        OkHttpClient okh = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("method", "SendCommands");
        builder.add("macid", strDID);
        builder.add("mds", strMds);
        builder.add("cmd", "ONOFF");
        builder.add("param", String.valueOf(state));
        FormBody reqBody = builder.build();
        Request request = new Request.Builder().post(reqBody).url("http://" + CommonAppUtil.APP_getGpsIP() + "/GetDateServices.asmx/GetDate").build();
        okh.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onResponse: onFailure" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as one string, which consumes the response body.
                String result = response.body().string();
                Type typeRes = new TypeToken<StateOpenedRes>() {
                }.getType();
                StateOpenedRes stateOpenedRes = null;
                try {
                    stateOpenedRes = new Gson().fromJson(result, typeRes);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // Only an errorCode equal to the string "200" counts as success. A parse error or
                // any other code ends silently.
                if (stateOpenedRes != null && "200".equals(stateOpenedRes.getErrorCode())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyDialog myDialog = new MyDialog(SettingGPSActivity.this);
                            myDialog.builder().setTitle("设置成功")
                                    .setMsg("注意：开关机需要至少间隔一分钟")
                                    .setCancelable(false)
                                    .setPositiveButton(SettingGPSActivity.this.getString(R.string.biz_add_creat), R.color.color_white,
                                            null).show();
                        }
                    });
                }
            }
        });
    }


    /**
     * Unregisters the receiver and releases whichever ad object this instance created. Exceptions
     * during ad teardown are ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myBackBrod != null) {
            unregisterReceiver(myBackBrod);
        }
        try {
            if (mTTAd != null) {
                mTTAd.destroy();
                mTTAd = null;
            }
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //////字节跳动api
    private TTAdNative mTTAdNative = null;
    /**
     * First ad of the latest TTAdNative load; render callbacks place its view, and onDestroy
     * destroys it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Makes onDownloadActive log only on its first call for this activity.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * One container shared by both ad SDKs; each path removes old views before adding a new one.
     */
    private FrameLayout mExpressContainer;
    /**
     * Becomes non-null once refreshAd runs; onCreate also checks it in its null guards.
     */
    private NativeExpressAD nativeExpressAD = null;

    /**
     * Implemented outside this screen to handle deletion; here both arguments receive the device
     * ID.
     */
    public interface DeleDetInterface {
        void CallBackDelSet(String did, String mds);
    }

    /**
     * Static, so the listener set through setDeleDetInterface is shared by every instance and
     * outlives any single screen.
     */
    private static DeleDetInterface deleInterface;

    public static void setDeleDetInterface(DeleDetInterface deleDetInterface) {
        deleInterface = deleDetInterface;
    }

    /**
     * Must run before loadExpressAd, which calls mTTAdNative without a null check.
     */
    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    /**
     * Clears the container, then requests up to 3 ads sized expressViewWidth by expressViewHeight
     * (600 by 150 from onCreate). Only the first ad is kept; it gets a 30 s slide interval and is
     * rendered. Its view is added in onRenderSuccess.
     */
    private void loadExpressAd(String codeId, final int expressViewWidth, final int expressViewHeight) {
        mExpressContainer.removeAllViews();
        CommonUtil.Log(1, "SHIX--GG  codeId: " + codeId + " expressViewWidth:" + expressViewWidth + "  expressViewHeight:" + expressViewHeight);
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
                mExpressContainer.removeAllViews();
                CommonUtil.Log(1, "SHIX--GG  load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the container as cleared above.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                CommonUtil.Log(1, "SHIX--GG  load success!");
                if (mTTAd != null) {
                    mTTAd.render();//调用render开始渲染广告
                }
            }
        });
    }

    /**
     * On render success the container's contents are replaced by the rendered view. Dislike
     * handling is bound next, and a download listener is added only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        CommonUtil.Log(1, "SHIX--GG  bindAdListener");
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
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Ads that are not download-type stop here, without a download listener.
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
     * With customStyle true, it uses a DislikeDialog built from the ad's filter words and sets no
     * dislike UI when there are none. With false, it uses the SDK dialog hosted by this activity.
     * In both cases, picking a reason clears the container.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    CommonUtil.Log(1, "SHIX--GG   点击 " + filterWord.getName());
                    //屏蔽广告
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
            return;
        }
        ad.setDislikeCallback(SettingGPSActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
                CommonUtil.Log(1, "SHIX--GG   用户选择不喜欢原因后，移除广告展示 ");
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


//优量汇api
    protected boolean mIsLoadAndShow = true; // 广告加载和展示的过程是否分开
    /**
     * Set true in onADLoaded and reset to false in loadAd.
     */
    private boolean mLoadSuccess; // 是否加载广告成功
    private boolean isAdFullWidth; // 广告是否全宽
    private boolean isAdAutoHeight; // 广告是否高度自适应
    /**
     * When true, a video ad is added to the container in onVideoCached instead of straight away in
     * onADLoaded.
     */
    private boolean isPreloadVideo; // 广告是否预加载视频

    /**
     * 加载并展示一条广告。
     */
    protected void loadAd() {
        // Flags are reset before each new request so earlier results do not carry over.
        mLoadSuccess = false;
        isPreloadVideo = false;
        refreshAd();
    }

    /**
     * 刷新广告。
     */
    private void refreshAd() {
        // Builds a new NativeExpressAD each call, with this activity as its listener, and asks for
        // 1 ad. Results arrive in onADLoaded or onNoAD. A NumberFormatException is only logged.
        try {
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(),
                    "YOUR_GDT_POS_ID", this);
            nativeExpressAD.loadAD(1, null);
        } catch (NumberFormatException e) {
            Log.w("DDD", "ad size invalid.");
        }

    }

    /**
     * 返回全宽、高度自适应的广告尺寸。
     *
     * @return ADSize
     */
    private ADSize getMyADSize() {
        // Full width with automatic height, used both when loading and in resizeAd.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    /**
     * Applies the size from getMyADSize to the current ad view again; does nothing if no view has
     * loaded.
     */
    private void resizeAd() {
        if (nativeExpressADView == null) {
            return;
        }
        try {
            nativeExpressADView.setAdSize(getMyADSize());
        } catch (NumberFormatException e) {
            Log.w("TAG", "ad size invalid.");
        }

    }

    /**
     * Attached in onADLoaded only to video-pattern ads. Apart from onVideoCached, each callback
     * only logs.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i("TAG", "onVideoInit: "
                    + getVideoInfo(nativeExpressADView
                    .getBoundData().getProperty(
                            AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("TAG", "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Log.i("TAG", "onVideoCached");
            // In preload mode the view is added only once its video is cached, replacing whatever
            // the container held.
            if (isPreloadVideo && SettingGPSActivity.this.nativeExpressADView != null) {
                if (mExpressContainer.getChildCount() > 0) {
                    mExpressContainer.removeAllViews();
                }

                mExpressContainer.addView(SettingGPSActivity.this.nativeExpressADView);
                // Render runs only for the first ad shown through either path, because the flag is
                // then cleared.
                if (mIsLoadAndShow) {
                    SettingGPSActivity.this.nativeExpressADView.render();
                    mIsLoadAndShow = false;
                }
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView,
                                 long videoDuration) {
            Log.i("TAG", "onVideoReady");

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i("TAG", "onVideoStart: "
                    + getVideoInfo(nativeExpressADView
                    .getBoundData().getProperty(
                            AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("TAG", "onVideoPause: "
                    + getVideoInfo(nativeExpressADView
                    .getBoundData().getProperty(
                            AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("TAG", "onVideoComplete: "
                    + getVideoInfo(nativeExpressADView
                    .getBoundData().getProperty(
                            AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView,
                                 AdError error) {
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

    /**
     * The ad view currently shown; it is destroyed before a replacement in onADLoaded and again in
     * onDestroy.
     */
    private NativeExpressADView nativeExpressADView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds a title, description and pattern summary, adding video state for video ads, and logs
     * pricing details. Returns null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(
                    ",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(
                    adData.getAdPatternType());
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder
                        .append(", video info: ")
                        .append(getVideoInfo(adData
                                .getProperty(AdData.VideoPlayer.class)));
            }
            Log.d("TAG", "eCPMLevel = " + adData.getECPMLevel() + ", ECPM: "
                    + adData.getECPM() + ", videoDuration = "
                    + adData.getVideoDuration() + ", testExtraInfo:"
                    + adData.getExtraInfo().get("mp") + ", request_id:"
                    + adData.getExtraInfo().get("request_id"));

            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats as {state:..,duration:..,position:..}, or returns null when there is no player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() + ",duration:"
                    + videoPlayer.getDuration() + ",position:"
                    + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        mLoadSuccess = true;
        Log.i("TAG", "SHIXGDT onADLoaded: " + adList.size());
        // 释放前一个展示的NativeExpressADView的资源
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        if (mExpressContainer.getVisibility() != View.VISIBLE) {
            mExpressContainer.setVisibility(View.VISIBLE);
        }
        //保证只有一个广告展示
        if (mExpressContainer.getChildCount() > 0) {
            mExpressContainer.removeAllViews();
        }
        nativeExpressADView = adList.get(0);

        nativeExpressADView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.i("TAG", "SHIXGDT onComplainSuccess");
            }
        });
        Log.i("TAG",
                "SHIXGDT onADLoaded, video info: "
                        + getAdInfo(nativeExpressADView) + ", getAdNetWorkName: "
                        + nativeExpressAD.getAdNetWorkName());
        // Video ads get mediaListener and preload when preloading is on. Non-video ads clear
        // isPreloadVideo so they are added straight away below.
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            isPreloadVideo = false;
        }

        if (!isPreloadVideo) {
            mExpressContainer.addView(nativeExpressADView);
            if (mIsLoadAndShow) {
                nativeExpressADView.render();
                mIsLoadAndShow = false;
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        CommonUtil.Log(1, "SHIXGDT onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        CommonUtil.Log(1, "SHIXGDT onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        CommonUtil.Log(1, "SHIXGDT onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        CommonUtil.Log(1, "SHIXGDT onADClicked");
    }

    /**
     * Clears and hides the container; the next onADLoaded makes it visible again.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        CommonUtil.Log(1, "SHIXGDT onADClosed");
        //移除广告
        if (mExpressContainer != null && mExpressContainer.getChildCount() > 0) {
            mExpressContainer.removeAllViews();
            mExpressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        CommonUtil.Log(1, "SHIXGDT onADLeftApplication");
    }

    /**
     * Only logs; the container set visible in onCreate stays visible and empty.
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "TAG",
                String.format("SHIXGDT onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
    }
}

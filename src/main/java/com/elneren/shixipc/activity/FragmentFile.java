/*
 * Shows the saved snapshots or video thumbnails of one folder as a sectioned grid, lets the user
 * open, select and delete them, and shows an ad from one of two ad SDKs. initView drives the grid:
 * setImagesPath scans the folder into mGridList, then the items are sorted and grouped into
 * sections by day string, and a new StickyGridAdapter is installed. onResume and each tab switch
 * call initView. The edit button toggles delete mode, in which grid taps fill the static
 * mDeleteList, and the delete bar removes the files after a confirm dialog. In onResume a setting
 * and OtherCount choose between the TTAdNative path (initTTSDKConfig, loadExpressAd,
 * bindAdListener) and the NativeExpressAD path (loadAd, refreshAd, onADLoaded); both place their
 * view in mExpressContainer, and onDestroy releases them.
 */
package com.elneren.shixipc.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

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
import com.qq.e.comm.util.AdError;
import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;
import com.elneren.shixipc.csjad.DislikeDialog;
import com.elneren.shixipc.csjad.TTAdManagerHolder;
import com.elneren.shixipc.gridview.GridItem;
import com.elneren.shixipc.gridview.StickyGridAdapter;
import com.elneren.shixipc.gridview.YMComparator;
import com.elneren.shixipc.system.ContentCommon;
import com.elneren.shixipc.system.StyleCommon;
import com.elneren.shixipc.utils.CommonAppUtil;
import com.elneren.shixipc.utils.CommonUtil;
import com.elneren.shixipc.view.NiftyDialogBuilder;
import com.elneren.shixipc.viewpager.ImagePagerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Acts as its own click listener for the two tab buttons and the delete bar, and as the
 * NativeExpressAD listener for load, render and close callbacks.
 */
public class FragmentFile extends BaseActivity implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {

    /**
     * Intent extra keys under which the item list and the tapped position are sent to
     * ImagePagerActivity.
     */
    public static final String EXTRA_GRIDLIST = "girdlst";
    public static final String EXTRA_POSITION = "position";
    /**
     * Used as the last folder name under the Snapshot and videohead directories, and sent as the
     * cameraid extra when opening a photo.
     */
    private String uid = "ALLFile";
    public static Activity mActivity;
    final List<String> IMAGE_FILES = new ArrayList<String>(DEFAULT_LIST_SIZE);
    /**
     * Holds the current tab's items in sorted order; grid positions index straight into it, so it
     * must match what the adapter shows.
     */
    private ArrayList<GridItem> mGridList = new ArrayList<>();
    /**
     * Maps a day string to its section number. initView never clears it, so a day keeps the number
     * it first received for the life of this instance.
     */
    private Map<String, Integer> sectionMap = new HashMap<String, Integer>();
    /**
     * Static, so the selection is shared by every instance of this activity. It is cleared on each
     * edit toggle, each grid reload and after a confirmed delete.
     */
    public static List<GridItem> mDeleteList = new ArrayList<GridItem>();
    /**
     * Replaced on every initView; the click handlers read the field each time, so they always use
     * the current adapter.
     */
    private StickyGridAdapter adapter;
    private GridView gridview;
    Button btnOk;
    /**
     * True while editing; in this mode grid taps toggle selection instead of opening the item, and
     * a reload keeps the mode.
     */
    private boolean isDeleteModel = false;
    /**
     * Static, so numbering continues across reloads and across instances; the next day not yet in
     * sectionMap gets this value.
     */
    private static int section = 1;
    private final static int DEFAULT_LIST_SIZE = 20;
    private static final int ACTIVITY_RESULT_PHOTO_VIEW = 10;
    private String strName = "";
    private boolean isVideo = false;
    private Button btnPhone, btnRemote;
    private LinearLayout ll_empshow;
    /**
     * Read once in onCreate; its parity picks the ad SDK in onResume when the ad type setting is
     * neither 0 nor 2.
     */
    private int OtherCount = 1;
    int tag = 0;
    private LinearLayout mll_anim;

    /**
     * Holds at most one ad view at a time, because each path that adds a view empties the
     * container first.
     */
    private FrameLayout mExpressContainer;
    private TTAdNative mTTAdNative = null;
    private TTNativeExpressAd mTTAd;
    /**
     * Lets onDownloadActive log only its first call for this instance.
     */
    private boolean mHasShowDownloadActive = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        CommonUtil.Log(1, "CAMX  onCreate");
        SetTab(this, StyleCommon.Color_All_Top_StatuBar_Bg);
        mExpressContainer = findViewById(R.id.express_container);
        gridview = findViewById(R.id.asset_grid);
        mll_anim = findViewById(R.id.ll_anim);
        mll_anim.setOnClickListener(this);
        btnPhone = findViewById(R.id.picture_phone);
        btnRemote = findViewById(R.id.picture_remote);
        btnPhone.setOnClickListener(this);
        btnRemote.setOnClickListener(this);
        ll_empshow = findViewById(R.id.ll_empshow);
        btnOk = findViewById(R.id.ok);
        // The count is read before APP_SaveOtherCount runs, so this instance works with the value
        // stored before that call.
        OtherCount = CommonAppUtil.APP_GetOtherCount();
        CommonAppUtil.APP_SaveOtherCount();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ContentCommon.ISVISI) {
                    CommonUtil.Vibrate(FragmentFile.this, 10L);
                }
                finish();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection is dropped both on entering and on leaving delete mode.
                mDeleteList.clear();
                if (isDeleteModel) {
                    btnOk.setText(R.string.door_white_list_edit);
                    adapter.setDelMode(0);
                    // Leaving delete mode slides the delete bar to dip2px of 50 and entering
                    // slides it to dip2px of -50, each time starting from wherever the bar
                    // currently sits.
                    loadAnimation(CommonUtil.dip2px(FragmentFile.this, 50.0f));
                    isDeleteModel = false;
                } else {
                    btnOk.setText(R.string.done);
                    loadAnimation(CommonUtil.dip2px(FragmentFile.this, -50.0f));
                    adapter.setDelMode(1);
                    isDeleteModel = true;
                }
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ContentCommon.ISVISI) {
                    CommonUtil.Vibrate(FragmentFile.this, 10L);
                }
                // Guards against negative positions before indexing mGridList.
                if (position < 0)
                    return;
                if (isDeleteModel) {
                    // The checkbox is flipped on the tapped view itself, and the new state is
                    // mirrored into adapter.checks at the same position.
                    CheckBox cb = view.findViewById(R.id.grid_cb);
                    cb.setChecked(!cb.isChecked());
                    if (cb.isChecked()) {
                        mDeleteList.add(mGridList.get(position));
                    } else {
                        // Removal relies on GridItem equality with the instance taken from
                        // mGridList.
                        mDeleteList.remove(mGridList.get(position));
                    }
                    adapter.checks[position] = cb.isChecked();
                } else {
                    if (isVideo) {
                        // The video path is derived from the thumbnail path by text replacement:
                        // /x/SH365/videohead/ALLFile/IMG_12.jpg becomes
                        // /x/SH365/video/ALLFile/12.mp4. String.replace swaps every occurrence, so
                        // a folder or file name containing jpg or IMG_ anywhere else changes too.
                        String path = mGridList.get(position).getPath().replace("IMG_", "").replace("videohead", "video").replace("jpg", "mp4");
                        String fileUrl = "file://" + path;
                        CommonUtil.Log(1, "devlog" + "path:" + path);
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        File file = new File(path);
                        Log.d("test", "FILEpath:" + path);
                        // indexOf greater than 0 accepts any occurrence after the first character,
                        // which covers absolute paths. FileProvider.getUriForFile throws
                        // IllegalArgumentException when the authority or the file's location is
                        // not configured for the app, and the read grant lets the player open the
                        // content URI.
                        if (file.exists() && path.indexOf("mp4") > 0) {
                            it.setDataAndType(FileProvider.getUriForFile(FragmentFile.this, "shix.sh365.camera.fileProvider", file), "video/*");
                            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            FragmentFile.this.startActivity(it);
                        } else if (file.exists() && path.indexOf("avi") > 0) {
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(FragmentFile.this, "shix.sh365.camera.fileProvider", file);
                            } else {
                                uri = Uri.fromFile(file);
                            }
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            it.setDataAndType(uri, "video/avi");
                            FragmentFile.this.startActivity(it);
                        } else {
                            // A missing file, or a path matching neither extension, goes to
                            // ShowLocalVideoActivity with every avi in the path replaced as shown,
                            // together with the camera name.
                            path = path.replace("avi", "mp5");
                            Intent intent = new Intent(FragmentFile.this, ShowLocalVideoActivity.class);
                            intent.putExtra("filepath", path);
                            intent.putExtra("camera_name", strName);
                            startActivity(intent);
                        }
                    } else {
                        // Photos open in ImagePagerActivity with the whole list and the tapped
                        // index. putParcelableArrayListExtra needs mGridList to be an ArrayList of
                        // Parcelable items. Coming back runs onResume, which rebuilds the grid
                        // from disk.
                        Intent intent = new Intent();
                        intent.setClass(FragmentFile.this, ImagePagerActivity.class);
                        intent.putExtra("cameraid", uid);
                        intent.putParcelableArrayListExtra(FragmentFile.EXTRA_GRIDLIST, mGridList);
                        intent.putExtra(FragmentFile.EXTRA_POSITION, position);
                        startActivityForResult(intent, ACTIVITY_RESULT_PHOTO_VIEW);
                    }
                }
            }
        });
    }

    /**
     * Animates translationY of mll_anim over 250 ms from its current offset to toY pixels.
     */
    private void loadAnimation(float toY) {
        float curTranslationY = mll_anim.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mll_anim, "translationY", curTranslationY, toY);
        animator.setDuration(250);
        animator.start();
    }

    /**
     * Rebuilds the grid from disk for the current tab. It clears the list and the selection, scans
     * the folder, sorts, assigns sections, toggles the empty view and installs a new adapter in the
     * current delete mode.
     */
    private void initView() {
        CommonUtil.Log(1, "devlog   initView");
        mGridList.clear();
        mDeleteList.clear();
        File imageDir = null;
        // The video tab lists thumbnails rather than videos; the matching video file is found
        // later by rewriting the thumbnail path.
        if (isVideo) {
            imageDir = new File(CommonUtil.getSDFilePath().getAbsolutePath() + "/SH365/videohead/" + uid + "/");
        } else {
            imageDir = new File(CommonUtil.getSDFilePath().getAbsolutePath() + "/SH365/Snapshot/" + uid + "/");
        }
        setImagesPath(imageDir.getAbsolutePath());
        removeCorruptImage();
        CommonUtil.Log(1, "devlog   initView1");
        // Sections are assigned after sorting, so section numbers follow the order YMComparator
        // produces.
        Collections.sort(mGridList, new YMComparator());
        // Example with section at 1 and an empty sectionMap: items stamped day A, day A, day B get
        // sections 1, 1 and 2, and section ends at 3.
        for (ListIterator<GridItem> iterator = mGridList.listIterator(); iterator.hasNext(); ) {
            GridItem item = iterator.next();
            String imageTime = item.getTime();
            if (!sectionMap.containsKey(imageTime)) {
                item.setSection(section);
                sectionMap.put(imageTime, section);
                section++;
            } else {
                item.setSection(sectionMap.get(imageTime));
            }
        }
        // mGridList is never null here; the empty view shows when the folder yielded no items.
        if (mGridList != null && mGridList.size() != 0) {
            ll_empshow.setVisibility(View.GONE);
        } else {
            ll_empshow.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on each reload, so per-position state such as checks starts over.
        // The current delete mode is applied before the adapter is attached, so a reload during
        // editing stays in delete mode.
        adapter = new StickyGridAdapter(this, mGridList, gridview, isVideo);
        adapter.setDelMode(isDeleteModel ? 1 : 0);
        gridview.setAdapter(adapter);
        CommonUtil.Log(1, "devlog   initView2");
    }

    /**
     * Sets the images path.
     *
     * @param path the new images path
     */
    public final synchronized void setImagesPath(String path) {
        IMAGE_FILES.clear();
        File file = new File(path);
        String[] list = file.list();
        // A missing or unreadable directory gives a null list, and an empty one gives length 0.
        // Both leave mGridList unchanged, so the caller must clear it beforehand.
        if (list != null && list.length > 0) {
            // Sorting by name fixes the input order before YMComparator reorders the items. Every
            // entry name, file or directory alike, becomes an item.
            Arrays.sort(list);
            for (String fName : list) {
                // lastModified is in milliseconds and is truncated to whole seconds here;
                // formatTimeToDay multiplies back by 1000. So 1234567 ms becomes 1234 s and then
                // 1234000 ms, and only the day part survives formatting.
                long time = new File(path + "/" + fName).lastModified() / 1000;
                GridItem item = new GridItem(path + "/" + fName, formatTimeToDay(time));
                mGridList.add(item);
            }
            Collections.reverse(IMAGE_FILES);
        }
    }

    /**
     * Removes the corrupt image.
     */
    public final void removeCorruptImage() {
        // Fully decodes each path held in IMAGE_FILES and drops those BitmapFactory returns null
        // for; mGridList is not touched.
        for (Iterator<String> it = IMAGE_FILES.iterator(); it.hasNext(); ) {
            String filepath = it.next();
            Bitmap bm = BitmapFactory.decodeFile(filepath);
            if (bm == null) {
                it.remove();
            }
        }
    }

    private String formatTimeToDay(long time) {
        // Setting the default zone to itself changes nothing. Formatting uses the device's default
        // zone and locale, so the same file can fall on a different day string in another zone.
        TimeZone.setDefault(TimeZone.getDefault());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // time is in seconds: 86400 becomes 86400000 ms, one day after the epoch, formatted in the
        // default zone.
        Date date = new Date(time * 1000);
        return simpleDateFormat.format(date);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid is rebuilt on every resume, including the return from the photo pager or a
        // video player, so file changes made meanwhile show up.
        initView();
        // Ad choice: setting 0 uses TTAdNative and setting 2 uses NativeExpressAD. Any other value
        // alternates by OtherCount, with even values going to NativeExpressAD and odd values to
        // TTAdNative; for example, 4 calls loadAd and 3 calls loadExpressAd.
        if (CommonAppUtil.APP_isOpenAd() > 0) {
            mExpressContainer.setVisibility(View.VISIBLE);
            try {
                if (CommonAppUtil.APP_adOtherType() == 0) {
                    // Both handles being null means this instance has not requested an ad yet, so
                    // later resumes do not load again. Exceptions from either SDK are swallowed
                    // and leave the container visible.
                    if (mTTAdNative == null && nativeExpressAD == null) {
                        initTTSDKConfig();
                        loadExpressAd("YOUR_CSJ_CODE_ID", 600, 150);
                    }
                } else if (CommonAppUtil.APP_adOtherType() == 2) {
                    if (mTTAdNative == null && nativeExpressAD == null) {
                        loadAd();
                    }
                } else if (OtherCount % 2 == 0) {
                    if (mTTAdNative == null && nativeExpressAD == null) {
                        loadAd();
                    }
                } else if (mTTAdNative == null && nativeExpressAD == null) {
                    initTTSDKConfig();
                    loadExpressAd("YOUR_CSJ_CODE_ID", 600, 150);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ContentCommon.ISVISI) {
            CommonUtil.Vibrate(FragmentFile.this, 10L);
        }
        // The two tabs swap button styles, set isVideo and reload. Delete mode carries over across
        // the switch, while initView clears the selection.
        switch (v.getId()) {
            case R.id.picture_phone: {
                tag = 0;
                btnPhone.setBackgroundResource(R.mipmap.checktopleft_pressed);
                btnRemote.setBackgroundResource(R.mipmap.checkright_normal);
                btnPhone.setTextColor(getResources().getColor(R.color.color_H_Main));
                btnRemote.setTextColor(getResources().getColor(R.color.color_white));
                isVideo = false;
                initView();
                break;
            }
            case R.id.picture_remote: {
                tag = 1;
                btnRemote.setBackgroundResource(R.mipmap.checkright_pressed);
                btnPhone.setBackgroundResource(R.mipmap.checkleft_normal);
                btnRemote.setTextColor(getResources().getColor(R.color.color_H_Main));
                btnPhone.setTextColor(getResources().getColor(R.color.color_white));
                isVideo = true;
                initView();
                break;
            }
            case R.id.ll_anim: {
                // With nothing selected only a toast appears and no dialog opens.
                if (mDeleteList.size() <= 0) {
                    showToast(getString(R.string.tip_delete_snap));
                    break;
                }

                final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(FragmentFile.this);
                dialog.withMessage(getString(R.string.tips_msg_delete_snapshot)).withButton1Text(getString(R.string.btn_no)).withButton2Text(getString(R.string.btn_ok))
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        for (GridItem item : mDeleteList) {
                            // The result of delete() is ignored. An item whose file could not be
                            // deleted still leaves the grid, and it reappears on the next
                            // initView. A video thumbnail takes its video file with it.
                            new File(item.getPath()).delete();
                            if (isVideo) {
                                new File(item.getPath().replace("IMG_", "").replace("videohead", "video").replace("jpg", "mp4")).delete();
                            }
                        }
                        // removeAll compares with equals, the same rule the selection toggle uses.
                        // The grid is then refreshed and the selection emptied.
                        mGridList.removeAll(mDeleteList);
                        for (int i = 0; i < adapter.checks.length - mDeleteList.size(); i++) {
                            adapter.checks[i] = false;
                        }
                        adapter.notifyDataSetChanged();
                        mDeleteList.clear();
                    }
                }).show();
                break;
            }

        }
    }

    //================================================
    // 穿山甲广告接入代码
    //================================================


    private void initTTSDKConfig() {
        //创建TTAdNativeExpress对象,单例模式
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // The native loader comes from the shared manager holder. It must be set before
        // loadExpressAd, which calls it directly.
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any earlier ad view, so a failed or pending load leaves the container empty.
        mExpressContainer.removeAllViews();

        CommonUtil.Log(1, "CAMX--GG  codeId: " + codeId + " expressViewWidth:" + expressViewWidth + "  expressViewHeight:" + expressViewHeight);

        // Asks for up to three express ads accepted at 600 by 150, but onNativeExpressAdLoad uses
        // only the first one.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为3到3条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        //请求广告，调用NativeExpressAd请求广告并对参数Listener进行设置。。
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {


            @Override
            public void onError(int code, String message) {
                mExpressContainer.removeAllViews();
                CommonUtil.Log(1, "CAMX--GG  load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // Slide interval of 30 * 1000 = 30000 ms.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);

                CommonUtil.Log(1, "CAMX--GG  load success!");

                if (mTTAd != null) {
                    //调用render方法后会回调 onRenderSuccess 或 onRenderFail
                    mTTAd.render();
                }
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        CommonUtil.Log(1, "CAMX--GG  bindAdListener");
        // The ad view reaches the screen only through onRenderSuccess, which replaces the
        // container contents with the rendered view; a render failure is only logged.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                CommonUtil.Log(1, "CAMX--GG  广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                CommonUtil.Log(1, "CAMX--GG  广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                CommonUtil.Log(1, "CAMX--GG  onRenderFail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                CommonUtil.Log(1, "CAMX--GG  渲染成功");
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Only download ads get a download listener. Other ads return here with just
            // the interaction and dislike callbacks bound.
            return;
        }
        // The download callbacks only log, and onDownloadActive logs just once per instance
        // through mHasShowDownloadActive.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                CommonUtil.Log(1, "CAMX--GG  点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    CommonUtil.Log(1, "CAMX--GG  下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                CommonUtil.Log(1, "CAMX--GG  下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                CommonUtil.Log(1, "CAMX--GG  下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                CommonUtil.Log(1, "CAMX--GG  安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                CommonUtil.Log(1, "CAMX--GG  点击安装");
            }
        });

    }

    /**
     * 设置广告的不喜欢
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Called here only with customStyle false, so the default dislike callback is the one
        // bound. The custom branch binds nothing unless the ad offers a non-empty list of filter
        // words.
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
                    CommonUtil.Log(1, "CAMX--GG   点击 " + filterWord.getName());
                    //屏蔽广告
                    mExpressContainer.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    CommonUtil.Log(1, "CAMX--GG   点击了为什么看到此广告 ");
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(FragmentFile.this, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Choosing a reason removes the ad view but keeps mTTAd, which onDestroy
                    // releases.
                    mExpressContainer.removeAllViews();
                    CommonUtil.Log(1, "CAMX--GG   用户选择不喜欢原因后，移除广告展示 ");
                    if (enforce) {
                        CommonUtil.Log(1, "CAMX--GG   强制将view关闭了");
                    }
                }

                @Override
                public void onCancel() {
                    CommonUtil.Log(1, "CAMX--GG   点击取消");
                }

                @Override
                public void onShow() {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Releases the resources of both ad types; any exception is ignored so that
            // super.onDestroy still runs.
            if (mTTAd != null) {
                mTTAd.destroy();
                mTTAd = null;
            }
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    //================================================
    // 广点通广告接入代码
    //================================================

    private NativeExpressAD nativeExpressAD = null;
    private NativeExpressADView nativeExpressADView;
    private boolean mLoadSuccess;
    private boolean isPreloadVideo;
    private boolean isAdFullWidth;
    private boolean isAdAutoHeight;
    /**
     * Starts true and is set false after the first render call, so within one instance only the
     * first ad view added by onADLoaded or onVideoCached gets render() from here.
     */
    protected boolean mIsLoadAndShow = true;

    /**
     * 加载广告
     */
    protected void loadAd() {
        // Both flags are reset before each request. With isPreloadVideo false, a loaded ad is
        // added to the container right away instead of waiting for onVideoCached.
        mLoadSuccess = false;
        isPreloadVideo = false;
        refreshAd();
    }

    private void refreshAd() {
        try {
            // This activity is the listener, so results arrive in onADLoaded or onNoAD; loadAD(1,
            // null) requests a single ad.
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_GDT_POS_ID", this);
            //加载广告
            nativeExpressAD.loadAD(1, null);
        } catch (NumberFormatException e) {
            Log.w("DDD", "ad size invalid.");
        }
    }

    /**
     * 广告尺寸：全屏宽，高度自适应
     */
    private ADSize getMyADSize() {
        // Full width with automatic height. resizeAd reapplies this size to the current view and
        // does nothing when no view is loaded.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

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

    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        // Builds a log line from the title, description and pattern type, and adds player state
        // for video ads; returns null when the view has no bound data.
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            // 标题
            String title = adData.getTitle();
            infoBuilder.append("title:").append(title).append(",");
            // 描述
            String desc = adData.getDesc();
            infoBuilder.append("desc:").append(desc).append(",");
            int patternType = adData.getAdPatternType();
            infoBuilder.append("patternType:").append(patternType);
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ");
                AdData.VideoPlayer vi = adData.getProperty(AdData.VideoPlayer.class);
                infoBuilder.append(getVideoInfo(vi));
            }
            Log.d("TAG", "eCPMLevel = " + adData.getECPMLevel() + ", ECPM: " + adData.getECPM() + ", videoDuration = " + adData.getVideoDuration() + ", testExtraInfo:" + adData.getExtraInfo().get("mp") + ", request_id:" + adData.getExtraInfo().get("request_id"));
            return infoBuilder.toString();
        }
        return null;
    }

    private String getVideoInfo(AdData.VideoPlayer vi) {
        // Formats state, duration and position as {state:..,duration:..,position:..}, or returns
        // null when there is no player.
        if (vi != null) {
            return "{state:" + vi.getVideoState() + ","
                    + "duration:" + vi.getDuration() + ","
                    + "position:" + vi.getCurrentPosition() + "}";
        }
        return null;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Only the first ad in the list is used. The previous view is destroyed first, and the
        // container is made visible and emptied before the new view goes in.
        mLoadSuccess = true;
        Log.i("TAG", "CAMXGDT onADLoaded: " + adList.size());
        // 释放前一个展示的NativeExpressADView的资源
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mExpressContainer.getVisibility() != View.VISIBLE) {
            mExpressContainer.setVisibility(View.VISIBLE);
        }
        if (mExpressContainer.getChildCount() > 0) {
            mExpressContainer.removeAllViews();
        }

        nativeExpressADView = adList.get(0);
        nativeExpressADView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.i("TAG", "CAMXGDT onComplainSuccess");
            }
        });
        Log.i("TAG", "CAMXGDT onADLoaded, video info: " + getAdInfo(nativeExpressADView) + ", getAdNetWorkName: " + nativeExpressAD.getAdNetWorkName());
        // Video ads get mediaListener. For other types the preload flag is cleared so the view is
        // added at once.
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
    public void onRenderFail(NativeExpressADView adView) {
        CommonUtil.Log(1, "CAMXGDT onRenderFail");
    }


    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        CommonUtil.Log(1, "CAMXGDT onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        CommonUtil.Log(1, "CAMXGDT onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        CommonUtil.Log(1, "CAMXGDT onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        CommonUtil.Log(1, "CAMXGDT onADClosed");
        // The container is hidden only when it has children; closing with an empty container
        // leaves it visible.
        if (null != mExpressContainer && mExpressContainer.getChildCount() > 0) {
            mExpressContainer.removeAllViews();
            mExpressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        CommonUtil.Log(1, "CAMXGDT onADLeftApplication");
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "TAG",
                String.format("CAMXGDT onNoAD, error code: %d, error msg: %s", error.getErrorCode(),
                        error.getErrorMsg()));
    }

    /**
     * 视频广告各种状态的回调。
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            AdData adData = nativeExpressADView.getBoundData();
            AdData.VideoPlayer videoPlayer = adData.getProperty(AdData.VideoPlayer.class);
            Log.i("TAG", "onVideoInit: " + getVideoInfo(videoPlayer));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("TAG", "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Log.i("TAG", "onVideoCached");
            // Runs only when preloading is on: the ad view is added once its video is cached,
            // under the same one-time render rule as onADLoaded.
            if (isPreloadVideo) {
                if (FragmentFile.this.nativeExpressADView != null) {
                    if (mExpressContainer.getChildCount() > 0) {
                        mExpressContainer.removeAllViews();
                    }
                    mExpressContainer.addView(FragmentFile.this.nativeExpressADView);
                    if (mIsLoadAndShow) {
                        FragmentFile.this.nativeExpressADView.render();
                        mIsLoadAndShow = false;
                    }
                }
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
            Log.i("TAG", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            AdData adData = nativeExpressADView.getBoundData();
            AdData.VideoPlayer videoPlayer = adData.getProperty(AdData.VideoPlayer.class);
            Log.i("TAG", "onVideoStart: " + getVideoInfo(videoPlayer));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            AdData adData = nativeExpressADView.getBoundData();
            AdData.VideoPlayer videoPlayer = adData.getProperty(AdData.VideoPlayer.class);
            Log.i("TAG", "onVideoPause: " + getVideoInfo(videoPlayer));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            AdData adData = nativeExpressADView.getBoundData();
            AdData.VideoPlayer videoPlayer = adData.getProperty(AdData.VideoPlayer.class);
            Log.i("TAG", "onVideoComplete: " + getVideoInfo(videoPlayer));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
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
        super.onConfigurationChanged(newConfig);
    }

}

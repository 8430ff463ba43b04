/*
 * Shows a device's last server-reported GPS position next to the phone's own position on an AMap
 * map, with a status panel, a map-type toggle and a straight-line distance tool. onCreate reads
 * the device identifiers from the intent, starts a one-shot phone fix through locationClient, and
 * posts a form request whose JSON reply fills latitude/longitude and the panel before initAMap
 * centres on the device. The fields latLngA (device) and latLngB (phone) are shared by
 * initAMapView, which draws both markers, and by the distance button. The locate button alternates
 * between moveToCurrentLocation and startLocation through isLocationEnabled. Network callbacks run
 * off the main thread and hand view and map work back through runOnUiThread.
 */
package com.elneren.shixipc.gps;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;
import com.elneren.shixipc.result.BaiDuPositionRes;
import com.elneren.shixipc.utils.CommonAppUtil;
import com.elneren.shixipc.utils.CommonUtil;
import com.elneren.shixipc.utils.LocationUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as the click listener for every button wired up in initViewListener; onClick dispatches on
 * the view id.
 */
public class BaiDuMapActivity extends BaseActivity implements View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    /**
     * True means the next locate tap runs moveToCurrentLocation (phone fix); a phone fix sets it
     * false, so the next tap runs startLocation, whose fix sets it back to true.
     */
    private boolean isLocationEnabled = true; // 标记是否可以进行定位
    /**
     * True while the normal map is shown and the button reads "3D"; a tap switches to satellite
     * and relabels the button "2D".
     */
    private boolean is3dEnabled = true; // 标记是否是3D
    /**
     * Passed to startShowOrHide as isHide, so true means the info panel is hidden; onCreate flips
     * the initial true to false, so the panel starts visible.
     */
    private boolean isExpand = true; // 展开状态

    private TextView locationButton,is3DButton,distanceButton,tvState,tvFdState,tvNewsTime,tvAddressTime,tvAddress;
    private ImageView ivExpand,ivRefresh;
    private LinearLayout ll_info;
    /**
     * Device position from the newest server reply, written on the OkHttp thread; null until the
     * first reply parses, and startLocation skips recentring while it is null.
     */
    private Double latitude, longitude;
    /**
     * Spin for the refresh icon; it runs until stopRefresh clears it.
     */
    private RotateAnimation rotateAnimation;

    /**
     * latLngA is the device position from the server, latLngB the phone's own fix; the distance
     * button needs both.
     */
    private LatLng latLngA,latLngB;
    private MarkerOptions markerOptions1,markerOptions2;
    /**
     * strID is sent as user_id and strMds as mds in the server form; strUser keys the track
     * preference and is forwarded to the track screens.
     */
    private String strID,strUser,strMds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_du_map);
        strID = getIntent().getStringExtra("cameraid");
        strUser = getIntent().getStringExtra("camera_user");
        strMds = getIntent().getStringExtra("camera_mds");
        Log.d("TAG", "onCreate: strID:"+strID+"   strUser:"+strUser+"   strMds:"+strMds);

        // Views must be looked up first, because moveToCurrentLocation below relabels
        // locationButton.
        initViewListener();

        // 设置用户已同意隐私政策
        MapsInitializer.updatePrivacyShow(this,true, true);
        MapsInitializer.updatePrivacyAgree(this,true);


        mapView = findViewById(R.id.gd_map);
        // 必须调用此方法
        mapView.onCreate(savedInstanceState);
        // 初始化地图对象
        aMap = mapView.getMap();

        // If the client constructor throws, the exception is swallowed, locationClient stays null
        // and the phone fix is skipped; the device request below still runs.
        try {
            // 初始化定位客户端
            locationClient = new AMapLocationClient(this);
            // 移动地图到当前位置并标记
            moveToCurrentLocation();
        }catch (Exception e){
        }
        // A delay of 0 means the refresh spin is cleared as soon as the first reply is shown.
        getMaplist(0);
        isExpand = !isExpand;
        startShowOrHide(isExpand);
    }

    private void initViewListener() {
        // 找到按钮实现它们的功能
        locationButton = findViewById(R.id.locationButton);
        is3DButton = findViewById(R.id.is3DButton);
        distanceButton = findViewById(R.id.distanceButton);
        ivExpand = findViewById(R.id.ivExpand);
        tvState = findViewById(R.id.tvState);
        tvFdState = findViewById(R.id.tvFdState);
        tvNewsTime = findViewById(R.id.tvNewsTime);
        tvAddressTime = findViewById(R.id.tvAddressTime);
        tvAddress = findViewById(R.id.tvAddress);
        ll_info = findViewById(R.id.ll_info);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tvTrack).setOnClickListener(this);
        ivRefresh = findViewById(R.id.ivRefresh);
        ivExpand.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        is3DButton.setOnClickListener(this);
        distanceButton.setOnClickListener(this);
        // Pivots on the icon's centre, one full turn every 2 seconds, repeating until cleared.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时必须调用mapView的onPause
        Log.d("TAG", "mapView onPause: ");
        mapView.onPause();
    }

    /** Stops the refresh icon's spin. */
    private final Runnable stopRefresh = new Runnable() {
        @Override
        public void run() {
            ivRefresh.clearAnimation();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("TAG", "mapView onDestroy: ");
        mapView.onDestroy();
        Log.d("TAG", "locationClient onDestroy: ");
        // locationClient is null if its constructor threw; locationClient2 exists only after
        // startLocation has run.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (locationClient2 != null) {
            locationClient2.onDestroy();
        }
    }

    /**
     * Second locate mode: a one-shot phone fix on a separate client whose success recentres on the
     * device (when its position is known) and sets isLocationEnabled back to true. The label
     * switches to "自身" as soon as the request starts, not when the fix arrives.
     */
    private void startLocation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有获取到位置权限,进行申请权限
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            try {
                // Created lazily on the first tap and reused by later taps.
                if (locationClient2 == null) {
                    locationClient2 = new AMapLocationClient(this);
                }
            }catch (Exception e){
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            locationClient2.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // An error code of 0 marks a successful AMap fix; other codes are ignored.
                    if (location != null && location.getErrorCode() == 0) {
                        // 如果定位成功，在这里处理定位到的地图位置
                        if (latitude != null) {
                            // Passes a delay of 0, so any pending refresh spin is cleared at once.
                            initAMap(latitude,longitude,0);
                        }
                        isLocationEnabled = true;
                    }
                }
            });
            option.setOnceLocation(true); // 设置为一次性定位
            locationClient2.setLocationOption(option);
            locationClient2.startLocation();

            locationButton.setText("自身");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_top_itself);
            locationButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    private AMapLocationClient locationClient, locationClient2; // 高德地图定位对象

    /**
     * First locate mode: a one-shot phone fix that stores the phone as latLngB, moves the camera
     * there at zoom 15, redraws both markers and flips the button to its other mode. The label
     * switches to "设备" before the fix arrives.
     */
    private void moveToCurrentLocation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有获取到位置权限,进行申请权限
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            Log.d("TAG", "moveToCurrentLocation PERMISSION_GRANTED:");
        } else {
            AMapLocationClientOption option = new AMapLocationClientOption();
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location != null && location.getErrorCode() == 0) {
                        // 如果定位成功，在这里处理定位到的地图位置
                        Log.d("TAG", "moveToCurrentLocation Latitude:" + location.getLatitude() + "     Longitude:" + location.getLongitude());
                        latLngB = new LatLng(location.getLatitude(), location.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngB, 15));
                        isLocationEnabled = false; // 标记禁止定位
                        initAMapView();
                    }
                }
            });
            option.setOnceLocation(true); // 设置为一次性定位
            locationClient.setLocationOption(option);
            locationClient.startLocation();

            locationButton.setText("设备");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_top_device);
            locationButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * Only request code 1 is handled; on a grant, the device data is reloaded and the phone fix
     * retried, while a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            Log.d("TAG", "moveToCurrentLocation: requestCode" + requestCode);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getMaplist(0);
                moveToCurrentLocation();
            }
        }
    }

    /**
     * Fetches the device's latest GPS record. time is the delay in milliseconds before the refresh
     * spin stops: 0 at startup, 3000 from the refresh button.
     */
    private void getMaplist(int time) {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("method", "getUserAndGpsInfoByIDsUtc")
                .add("mds", strMds)
                .add("mapType", "GAODE")
                .add("option", "cn")
                .add("user_id", strID).build();
        Request request = new Request.Builder()
                .post(formBody)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .url("http://" + CommonAppUtil.APP_getGpsIP() + "/GetDateServices.asmx/GetDate").build();

        // enqueue runs both callbacks on an OkHttp background thread, which is why views are only
        // touched through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onResponse: onFailure" + e.getMessage());
                // Stops the refresh spin so a failed request does not leave the icon rotating
                // forever.
                runOnUiThread(stopRefresh);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String stringBody = response.body().string();
                    Type beanType = new TypeToken<BaiDuPositionRes>() {}.getType();
                    Gson gson = new Gson();
                    BaiDuPositionRes baiDuPositionRes = gson.fromJson(stringBody, beanType);
                    // Each record is a list of string columns; only the first record is used.
                    ArrayList<ArrayList<String>> records = baiDuPositionRes.getRecords();
                    Log.d("TAG", "moveToCurrentLocation BaiDuPositionRes:" + baiDuPositionRes.toString());

                    // 由于是在子线程中执行的，此处需要执行switch check 的UI界面需要使用如下方法
                    latitude = new Double(records.get(0).get(5));
                    longitude = new Double(records.get(0).get(4));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String describe = null;
                            // Columns 15 (location time) and 7 (communication time) are epoch
                            // milliseconds, the same values formatTime shows. Integer division
                            // turns the gap into whole hours, e.g. 100,000,000 ms / 3,600,000
                            // gives 27 hours, which marks the device offline.
                            long lngTime = Long.parseLong(records.get(0).get(15)) - Long.parseLong(records.get(0).get(7));
                            int isMore = (int) (lngTime / 1000 / 60 / 60);
                            // Column 21 is a comma-separated list of "label:value" entries; the
                            // value after the first colon of entry 2 or entry 3 is used, whichever
                            // is labelled with the remote power status. If neither matches,
                            // describe stays null.
                            String[] split = records.get(0).get(21).split(",");
                            String desStr = split[2].substring(split[2].indexOf(":") + 1);
                            String dessStr = split[3].substring(split[3].indexOf(":") + 1);
                            if (split[2].startsWith("远程开关机状态")) {
                                describe = desStr;
                            } else if (split[3].startsWith("远程开关机状态")) {
                                describe = dessStr;
                            }
                            Log.d("TAG", "SharedPreferencesUtils getMaplist describe:" + describe);

                            // Column 8 equal to "0" means stationary; any other value means
                            // moving.
                            String sleep = records.get(0).get(8).equals("0") ? "静止" : "移动";
                            Log.d("TAG", "SharedPreferencesUtils getMaplist isMore:" + isMore);
                            String strDescribe = "在线";
                            // Offline if the power status reads "关机" or the gap exceeds 25 hours;
                            // calling equals on the constant tolerates a null describe.
                            if ("关机".equals(describe) || isMore>25) {
                                strDescribe = "离线";
                            } else {
                                strDescribe = "在线";
                            }
                            tvState.setText(strDescribe);
                            tvFdState.setText("设备状态：" + sleep);
                            tvNewsTime.setText("通讯时间：" + formatTime(Long.parseLong(records.get(0).get(7))));
                            tvAddressTime.setText("定位时间：" + formatTime(Long.parseLong(records.get(0).get(15))));
                            tvAddress.setText("定位地址：" + LocationUtils.getAddressFromLatLng(BaiDuMapActivity.this,latitude,longitude));
                            // Centres on the device and schedules the spin stop after time
                            // milliseconds; markers are drawn only later, by initAMapView.
                            initAMap(latitude, longitude, time);
                        }
                    });
                } catch (Exception e) {
                    // Catches parse errors, a null body and an empty record list (get(0)) on the
                    // background thread, and stops the spin so the icon does not keep turning.
                    Log.d("TAG", "getMaplist Exception: " + e.getMessage());
                    runOnUiThread(stopRefresh);
                }
            }
        });
    }

    /**
     * Converts both epoch-millisecond values to local date-times in the default zone and returns
     * whether the second is at least 25 minutes after the first, e.g. 0 and 1,500,000 give exactly
     * 25 minutes and so true. Below API 26 it always returns false.
     */
    public static boolean isMoreThanTwentyFiveMinutes(long timeMillis1, long timeMillis2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Instant instant1 = Instant.ofEpochMilli(timeMillis1);
            Instant instant2 = Instant.ofEpochMilli(timeMillis2);

            LocalDateTime dateTime1 = instant1.atZone(ZoneId.systemDefault()).toLocalDateTime();
            LocalDateTime dateTime2 = instant2.atZone(ZoneId.systemDefault()).toLocalDateTime();

            Duration duration = Duration.between(dateTime1, dateTime2);
            return duration.toMinutes() >= 25;
        }
        return false;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone; a new formatter is built on
     * every call.
     */
    private String formatTime(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * Stores the device position and centres the camera on it at zoom 15. The marker listener it
     * installs zooms to any tapped marker and redraws both markers; returning true consumes the
     * tap so AMap's default marker handling does not run.
     */
    private void initAMap(double latitude, double longitude, int time) {
        latLngA = new LatLng(latitude, longitude);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngA, 15));

        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15));
                initAMapView();
                return true;
            }
        };
        aMap.setOnMarkerClickListener(markerClickListener);

        // Posted through the icon's handler, so the spin stops time milliseconds after the map is
        // updated.
        ivRefresh.postDelayed(stopRefresh, time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.locationButton:
                if (isLocationEnabled) {
                    moveToCurrentLocation();
                } else {
                    startLocation();
                }
                break;
            case R.id.is3DButton: // 点击切换地图类型
                if (is3dEnabled) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE); // 卫星地图
                    is3dEnabled = false;
                    is3DButton.setText("2D");
                } else {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL); // 普通地图
                    is3dEnabled = true;
                    is3DButton.setText("3D");
                }
                break;
            case R.id.distanceButton:
                // 测距按钮的功能
                if (latLngB == null) {
                    showToast("请先获取自身位置");
                    return;
                }
                if (latLngA == null) {
                    return;
                }
                List<LatLng> points = new ArrayList<>();
                points.add(latLngA);
                points.add(latLngB);

                // 通过折线绘制两点之间的直线
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.width(10);
                polylineOptions.color(Color.RED);
                polylineOptions.addAll(points);
                aMap.addPolyline(polylineOptions);

                // calculateLineDistance returns metres; dividing by 1000 gives kilometres.
                float distance = AMapUtils.calculateLineDistance(latLngA, latLngB) / 1000;
                String strDistance = distance + "";
                // 保留三位小数
                String substring = strDistance.substring(0, Math.min(strDistance.length(), strDistance.indexOf(".") + 4));
                Log.d("TAG", "onClick: " + substring);
                showToast("直线距离为：" + substring + "千米");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tvTrack:
                // A positive value stored under strUser + "GPSCloud" opens time selection for the
                // track; otherwise the order screen opens, receiving strUser as both its cameraid
                // and its name.
                int gpsGoodDays = CommonUtil.GetCommonShareIntValue(this, strUser+ "GPSCloud", 0);
                CommonUtil.Log(1, "gpsGoodDays:" + gpsGoodDays);
                if (gpsGoodDays > 0) {
                    Intent intent = new Intent(this, SelectTimeActivity.class);
                    intent.putExtra("camera_mds",  ""+strMds);
                    intent.putExtra("camera_user",  ""+strUser);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, GpsOrderActivity.class);
                    intent.putExtra("cameraid", strUser);
                    intent.putExtra("camera_name", strUser);
                    startActivity(intent);
                }
                break;
            case R.id.ivExpand:
                isExpand = !isExpand;
                startShowOrHide(isExpand);
                break;
            case R.id.ivRefresh:
                // The spin runs until stopRefresh runs: 3 seconds after a successful update, or at
                // once on failure.
                ivRefresh.startAnimation(rotateAnimation);
                getMaplist(3000);
                break;
        }
    }

    /**
     * With isHide true the panel fades from 1 to 0 over 200 ms and then becomes GONE; with false
     * it fades in and becomes VISIBLE. The second startAnimation call restarts the fade with the
     * listener attached, so onAnimationEnd sets the final visibility.
     */
    private void startShowOrHide(boolean isHide) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(isHide ? 1 : 0, isHide ? 0 : 1);
        alphaAnimation.setDuration(200);
        ll_info.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_info.setVisibility(isHide ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_info.startAnimation(alphaAnimation);
        // The arrow icon is swapped to match the new panel state.
        Drawable drawableL = getResources().getDrawable(isHide ? R.mipmap.event_expand_up : R.mipmap.event_expand_bottom);
        ivExpand.setBackground(drawableL);
    }

    /**
     * Clears every overlay, distance lines included, then adds the car marker for the device (when
     * known) and an azure marker for the phone. latLngB has no null check; in this class, every
     * call comes after a phone fix has set it, either from the fix callback or from tapping a
     * marker that this method drew.
     */
    private void initAMapView() {
        aMap.clear();
        // 自定义覆盖物加载最先上面
        if (latLngA != null) {
            markerOptions1 = new MarkerOptions();
            markerOptions1.position(latLngA);
            markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car));
            aMap.addMarker(markerOptions1);
        }

        // 加载蓝色覆盖物
        markerOptions2 = new MarkerOptions();
        markerOptions2.position(latLngB);
        markerOptions2.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
        aMap.addMarker(markerOptions2);
    }
}

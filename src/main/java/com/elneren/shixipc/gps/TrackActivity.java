/*
 * Fetches a device's track for a time window from the GPS server, draws it on an AMap map and
 * replays it with a moving car marker. Play, stop, speed and a seek bar control the replay.
 * onCreate reads the user, mds and window extras, starts getMaplist and prepares the MapView. The
 * response is parsed on a worker thread into points and trackInfo. Then, on the UI thread, setMap
 * draws the fixed route, initMovePointOverlay creates the car marker, moving overlay and travelled
 * line, and initSeekBar wires seeking, which uses that overlay and line. Playback state in
 * mMoveMarkState, mIndex and mSpeed is shared by the move listener, the seek bar listener and
 * onClick.
 */
package com.elneren.shixipc.gps;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;
import com.elneren.shixipc.result.TrackInfoBean;
import com.elneren.shixipc.result.TrackRes;
import com.elneren.shixipc.utils.CommonAppUtil;
import com.elneren.shixipc.utils.LocationUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TrackActivity extends BaseActivity implements View.OnClickListener{

    private MapView mapView;
    private CheckBox mPlayImgCb;
    private SeekBar mSeekBar;
    private ImageButton mStopImgBtn;
    private TextView mSpeedTv,tvSpeed,tvTime,tvAddress;
    private AMap mAMap;
    private Marker mCarMark;
    private Polyline mPolyline;
    /**
     * The travelled part drawn by mPolyline. It grows by one position per move callback and is
     * rebuilt from points on every seek.
     */
    private List<LatLng> mPolyLinePoints = new ArrayList<>();
    /**
     * Positions in server order. trackInfo holds the matching entry at the same index, so a seek
     * bar progress value indexes both lists.
     */
    private List<LatLng> points = new ArrayList<>();
    private List<TrackInfoBean> trackInfo = new ArrayList<>();
    private MovingPointOverlay mMovingPointOverlay;

    private String strUser;
    private String strMds;
    private String startTime;
    private String endTime;
    /**
     * Ranges over 2 to 6 through speedUp. It is the number of points in each segment handed to the
     * overlay, and every segment has the same duration, so a larger value moves faster.
     */
    private int mSpeed = 2;
    /**
     * Exclusive end of the segment given to the overlay, clamped to points.size(). When it equals
     * the size, the current segment ends at the last point.
     */
    private int mIndex = mSpeed;

    private final int STOP = 0;    //初始状态
    private final int MOVING = 1;  //播放
    private final int PAUSE = 2;   //暂停
    private final int RESUME = 3;  //已暂停，待恢复播放
    private final int FINISHED = 4;  //播放完毕
    /**
     * Selects what the play toggle does in onClick. The move listener sets FINISHED, the seek bar
     * sets MOVING or FINISHED, and stop resets it to STOP.
     */
    private int mMoveMarkState = STOP;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);

        strUser=getIntent().getStringExtra("camera_user");
        strMds=getIntent().getStringExtra("camera_mds");
        startTime=getIntent().getStringExtra("startTime");
        endTime=getIntent().getStringExtra("endTime");

        mapView=findViewById(R.id.gd_map);
        mSeekBar=findViewById(R.id.mSeekBar);
        tvSpeed=findViewById(R.id.tvSpeed);
        tvTime=findViewById(R.id.tvTime);
        tvAddress=findViewById(R.id.tvAddress);
        mPlayImgCb=findViewById(R.id.mPlayImgCb);
        mStopImgBtn=findViewById(R.id.mStopImgBtn);
        mSpeedTv=findViewById(R.id.mSpeedTv);

        // The response handler posts its map work with runOnUiThread from a worker thread. That
        // work therefore runs after onCreate returns, by which time mAMap is assigned below.
        getMaplist();


        mPlayImgCb.setOnClickListener(this);
        mStopImgBtn.setOnClickListener(this);
        mSpeedTv.setOnClickListener(this);

        //必须要写
        mapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            //获取地图对象
            mAMap = mapView.getMap();
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
    private void initMovePointOverlay() {

        // The camera fits every track point with 200 px padding. The caller only gets here when
        // points is non-empty, which build and get(0) require.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));

        //添加车标
        MarkerOptions carMarkerOptions = new MarkerOptions();
        // A flat marker anchored at its centre sits exactly on each point as it moves.
        carMarkerOptions.setFlat(true);
        carMarkerOptions.anchor(0.5f, 0.5f);
        //车标图片
        carMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_record_car));
        mCarMark = mAMap.addMarker(carMarkerOptions);
        mCarMark.setPosition(points.get(0));

        //添加移动轨迹
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.visible(true).setCustomTexture
                (BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track)).useGradient(true).width(20);
        mPolyline = mAMap.addPolyline(polylineOptions);

        mMovingPointOverlay = new MovingPointOverlay(mAMap, mCarMark);
        // Every segment gets the same total duration of 1, so segments with more points cover more
        // ground in the same time.
        mMovingPointOverlay.setTotalDuration(1);
        // Clamping keeps subList valid for short tracks; with a single point, the segment is just
        // points 0 to 1.
        mIndex = Math.min(mIndex, points.size());
        mMovingPointOverlay.setPoints(points.subList(0, mIndex));

        mMovingPointOverlay.setMoveListener(new MovingPointOverlay.MoveListener() {
            @Override
            public void move(double v) {
                //至少要调用一次，否则Mark不显示
                mMovingPointOverlay.setVisible(true);
                mPolyline.setVisible(true);
                //剩余距离为0且已到最后一个点，说明播放完了
                if (v == 0 && points.size() == mIndex) {
                    mMoveMarkState = FINISHED;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPlayImgCb.setChecked(false);
                        }
                    });
                }
                // This drives playback. setProgress fires onProgressChanged, which loads the
                // segment starting at the new progress and starts moving again, so the marker
                // advances one point per callback.
                mSeekBar.setProgress(mSeekBar.getProgress() + 1);
                //获取车标当前坐标和线路点
                LatLng startLatLng = new LatLng
                        (mMovingPointOverlay.getPosition().latitude, mMovingPointOverlay.getPosition().longitude);
                mPolyLinePoints.add(startLatLng);
                mPolyline.setPoints(mPolyLinePoints);
            }
        });
    }

    private void initSeekBar() {
        // The maximum is size minus 1, so progress can always index points and trackInfo.
        mSeekBar.setMax(points.size()-1);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is skipped, so resets to 0 by stop or replay do not start movement
                // from here.
                if (progress == 0) {
                    return;
                }
                // For example, with mSpeed 2, progress 5 and 6 points, mIndex 7 is clamped to 6.
                // The segment is then only point 5, and the state becomes FINISHED.
                mIndex = mSpeed + progress;
                if (mIndex > points.size()) {
                    mIndex = points.size();
                }
                // The overlay index is reset before new points are set, so movement starts at the
                // first point of the new segment.
                mMovingPointOverlay.resetIndex();
                //从拖动的轨迹开始播放
                mMovingPointOverlay.setPoints(points.subList(progress, mIndex));
                mMovingPointOverlay.setPosition(points.get(progress));
                //清空之前轨迹
                clearPolyline();
                // The travelled line is rebuilt from the points before progress, so a jump either
                // way shows the right prefix.
                mPolyLinePoints.addAll(points.subList(0, progress));
                mPolyline.setPoints(mPolyLinePoints);
                mMovingPointOverlay.startSmoothMove();
                mMoveMarkState = mIndex == points.size() ? FINISHED : MOVING;
                Log.d("TAG", "onProgressChanged: "+progress);
                // The time field is read as epoch milliseconds. The address comes from
                // LocationUtils for that point's coordinates.
                tvTime.setText("时间："+formatTime(Long.parseLong(trackInfo.get(progress).getTime())));
                tvSpeed.setText("时速："+trackInfo.get(progress).getSpeed()+"km/h");
                tvAddress.setText("地址："+LocationUtils.getAddressFromLatLng(TrackActivity.this,
                        trackInfo.get(progress).getLatLng().latitude,trackInfo.get(progress).getLatLng().longitude));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, the play toggle is disabled and current movement stops.
                mPlayImgCb.setEnabled(false);
                mPlayImgCb.setChecked(false);
                mMovingPointOverlay.stopMove();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After the drag, the toggle is checked again to match the movement that
                // onProgressChanged restarted.
                mPlayImgCb.setEnabled(true);
                mPlayImgCb.setChecked(true);
            }
        });
    }

    /**
     * 清空之前的轨迹
     */
    private void clearPolyline() {
        mPolyLinePoints.clear();
        mPolyline.setPoints(mPolyLinePoints);
    }

    /**
     * 清空线，车标线回到原点
     */
    private void clearCarMark() {
        // Moves the car back to the first point and loads the first segment, ending at min(mSpeed,
        // size).
        mCarMark.setPosition(points.get(0));
        mMovingPointOverlay.setPosition(points.get(0));
        mIndex = Math.min(mSpeed, points.size());
        mMovingPointOverlay.setPoints(points.subList(0, mIndex));
        mMovingPointOverlay.resetIndex();
    }

    private void getMaplist() {
        OkHttpClient client=new OkHttpClient();

        // The same request SelectTimeActivity made; from and to are the forwarded strings, sent
        // unchanged.
        FormBody formBody =new FormBody.Builder()
                .add("method", "getHistoryMByMUtcNew")
                .add("mds", strMds)
                .add("macid", strUser)
                .add("mapType","GAODE")
                .add("from", startTime)
                .add("to", endTime)
                .build();

        Request request = new Request.Builder()
                .post(formBody)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .url("http://" + CommonAppUtil.APP_getGpsIP() + "/GetDateServices.asmx/GetDate")
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onResponse: onFailure" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String strData = response.body().string();
                    Type type = new TypeToken<TrackRes>() {
                    }.getType();
                    TrackRes trackRes = new Gson().fromJson(strData, type);
                    String point = trackRes.getData().get(0).getPoint();
                    Log.d("TAG", "strData:"+point);
                    //以;分割每个轨迹点
                    String []pointStrings = point.split(";");
                    for(int i=0;i<pointStrings.length;i++){
                        String[] arr1 = pointStrings[i].split("bool#");
                        String[] arr2 = arr1[0].split("\\|");
                        String[] result = arr2[0].split(",");


                        Log.d("getHistoryMByMUtcNew", "boolArrayList: " + result[2]);
                        // LatLng takes latitude first, so field 1 comes before field 0.
                        LatLng latLng=new LatLng(new Double(result[1]), new Double(result[0]));
                        points.add(latLng);

                        // Appended in the same loop step as the point, which keeps trackInfo
                        // index-aligned with points.
                        trackInfo.add(new TrackInfoBean(result[2],result[3],latLng));

                    }

                    // With no parsed points, nothing is drawn. A parse error anywhere is caught
                    // below and only logged, which leaves the map empty.
                    if (points != null && points.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LatLng target=points.get(0);
                                tvTime.setText("时间："+formatTime(Long.parseLong(trackInfo.get(0).getTime())));
                                tvSpeed.setText("时速："+trackInfo.get(0).getSpeed()+"km/h");
                                tvAddress.setText("地址："+LocationUtils.getAddressFromLatLng(TrackActivity.this,
                                        target.latitude,target.longitude));
                                // Order matters: the overlay must exist before initSeekBar, whose
                                // listener uses it.
                                setMap();
                                initMovePointOverlay();
                                initSeekBar();
                            }
                        });
                    }

                } catch (Exception e) {
                    Log.d("TAG", "getHistoryMByMUtcNew Exception:" + e.getMessage());
                }

            }
        });
    }

    /**
     * 高德地图渲染轨迹
     */
    private  void setMap(){
        // Start and end markers plus a red route line are drawn once. For a single-point track,
        // both markers share one position.
        MarkerOptions markerOptionStart = new MarkerOptions();
        BitmapDescriptor startBD = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_start_car);

        markerOptionStart.position(points.get(0)).icon(startBD);

        mAMap.addMarker(markerOptionStart);

        MarkerOptions markerOptionEnd = new MarkerOptions();
        BitmapDescriptor endBD = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_end_car);
        markerOptionEnd.position(points.get(points.size()-1)).icon(endBD);

        mAMap.addMarker(markerOptionEnd);

        PolylineOptions polylineOptions=new PolylineOptions()
                .addAll(points)
                .width(5)
                .color(getResources().getColor(R.color.red));

        mAMap.addPolyline(polylineOptions);

    }

    /**
     * Formats in the device's default time zone.
     */
    private String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=new Date(time);
        String strTime = sdf.format(date);
        Log.d("TAG", "指定日期："+strTime);
        return strTime;
    }

    private void initView(){
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tvTrack).setOnClickListener(this);
    }

    /**
     * Cycles 2, 3, 4, 5, 6, then back to 2. The label is "正常" at 2, otherwise "X" plus speed minus
     * 1, so 6 shows X5.
     */
    private int speedUp(int speed) {
        speed += 1;
        if (speed > 6) {
            speed = 2;
        }
        int finalSpeed = speed;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalSpeed == 2) {
                    mSpeedTv.setText("正常");
                } else {
                    mSpeedTv.setText("X" + (finalSpeed - 1));
                }
            }
        });
        return speed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.mPlayImgCb:
                Log.d("TAG", "mPlayImgCb: " + mMoveMarkState);
                // The overlay exists only after track data arrives; until then, the toggle is
                // unchecked and nothing plays.
                if (mMovingPointOverlay == null) {
                    mPlayImgCb.setChecked(false);
                    break;
                }
                // STOP and RESUME start movement, MOVING stops it into RESUME, and FINISHED
                // restarts from the first point.
                switch (mMoveMarkState) {
                    case STOP:
                        //从头开始播放
                        mMovingPointOverlay.startSmoothMove();
                        mMoveMarkState = MOVING;
                        break;
                    case MOVING:
                        mMovingPointOverlay.stopMove();
                        mMoveMarkState = RESUME;
                        break;
                    case RESUME:
                        mMovingPointOverlay.startSmoothMove();
                        mMoveMarkState = MOVING;
                        break;
                    case PAUSE:
                        break;
                    case FINISHED:
                        clearPolyline();
                        mIndex = Math.min(mSpeed, points.size());
                        // Progress 0 is ignored by the seek bar listener, so the first segment is
                        // loaded explicitly here.
                        mSeekBar.setProgress(0);
                        mMovingPointOverlay.setPosition(points.get(0));
                        mMovingPointOverlay.setPoints(points.subList(0, mIndex));
                        mMovingPointOverlay.resetIndex();
                        mMovingPointOverlay.startSmoothMove();
                        mMoveMarkState = MOVING;
                        break;
                }
                break;

            case R.id.mSpeedTv:
                // The new speed takes effect at the next onProgressChanged, which computes mIndex
                // from mSpeed.
                mSpeed = speedUp(mSpeed);
                mSeekBar.setProgress(mSeekBar.getProgress());
                break;

            case R.id.mStopImgBtn:
                // Stop rewinds to the start and hides the marker and the travelled line. STOP
                // makes the next play begin from the first segment.
                if (mMoveMarkState == MOVING || mMoveMarkState == RESUME || mMoveMarkState == FINISHED) {
                    mMovingPointOverlay.stopMove();
                    mSeekBar.setProgress(0);
                    clearPolyline();
                    clearCarMark();
                    mMovingPointOverlay.setVisible(false);
                    mPolyline.setVisible(false);
                    mMoveMarkState = STOP;
                    if (mPlayImgCb.isChecked()) {
                        mPlayImgCb.setChecked(false);
                    }
                }
                break;


        }
    }
}

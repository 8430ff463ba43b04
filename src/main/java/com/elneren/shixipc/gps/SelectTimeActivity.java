/*
 * Lets the user pick a time window for a device's track history, asks the GPS server whether that
 * window holds any track points, and opens TrackActivity with the window only when it does.
 * onCreate reads the device user and mds strings from the intent; both are reused in the server
 * form and in the intent passed on. Each onClick option, and the date picker's callback, turns a
 * window into two millisecond timestamps and passes them to getMaplist. Its asynchronous response
 * either shows a toast or calls startTrack, which also closes this screen.
 */
package com.elneren.shixipc.gps;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;
import com.elneren.shixipc.result.TrackRes;
import com.elneren.shixipc.utils.CommonAppUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SelectTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the macid form field, passed on as camera_user and shown in the title bar.
     */
    private String strUser;
    /**
     * Sent as the mds form field and passed on as camera_mds.
     */
    private String strMds;
    /**
     * Set by the first three day options as "yyyy-MM-dd 00:00:00" strings; onClick both writes and
     * reads them.
     */
    private String startDate,endDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);

        // Both extras must be read before initView, which puts strUser into the title.
        strUser=getIntent().getStringExtra("camera_user");
        strMds=getIntent().getStringExtra("camera_mds");
        initView();
    }

    //format时间结果是yyyy-MM-dd的string
    private String getTime(Date date) {
        //可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Formats in the device's default time zone, so the result is the calendar day the device
        // sees for that instant.
        return format.format(date);
    }

    private void showDate(){
        // The picker callback builds a one-day window: midnight of the picked day to midnight of
        // the following day.
        TimePickerView pvTime  = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                String date1= getTime(date);
                String end=null;
                // On API 26 and later the next day comes from java.time; older devices use
                // Calendar. Both add one calendar day, so the last day of a month rolls over to
                // the first of the next.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                    // 将日期字符串解析为LocalDate对象
                    LocalDate startDate = LocalDate.parse(date1, formatter);
                    // 添加一天
                    LocalDate endDate = startDate.plusDays(1);
                    // 格式化为日期字符串
                    end = endDate.format(formatter);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    end = getTime(calendar.getTime());
                }
                // Appending " 00:00:00" gives the pattern that getTimeInMillis parses, so both
                // ends fall at local midnight.
                getMaplist(getTimeInMillis(date1+" 00:00:00"),getTimeInMillis(end+" 00:00:00"));

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText(getResources().getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getResources().getString(R.string.sure))//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setSubmitColor(getResources().getColor(R.color.color_H_Main))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_H_Main))//取消按钮文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // Only the year, month and day wheels are shown, and a tap outside the picker does not
        // dismiss it.
        pvTime.show();
    }
    // 指定日期转时间戳
    private long getTimeInMillis(String date) {
        // Parses in the default time zone. A string that does not match yields -1, and that -1 is
        // then sent to the server unchanged.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long millis = sdf.parse(date).getTime();
            Log.d("TAG", "指定日期的毫秒时间戳：" + millis);
            return millis;
        } catch (ParseException e) {
            return -1;
        }
    }
    // 当前时间上一小时转时间戳
    private long getTimeInHourMillis() {
        // One hour before now. Paired with the current time, it gives the rolling 3,600,000 ms
        // window of the line4 option.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, -1);

        long millis = calendar.getTimeInMillis();
        Log.d("TAG", "指定日期的毫秒时间戳：" + millis);
        return millis;
    }



    // 获取相对今天偏移k天的日期零点
    private String getDate(int k) {
        // k offsets from today; for example k = -1 gives yesterday's date followed by " 00:00:00",
        // the form getTimeInMillis expects.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, k);
        String day = sdf.format(calendar.getTime());
        Log.d("TAG", "指定日期："+day);
        return day+" 00:00:00";
    }



    private void startTrack(long startTime,long endTime){
        // The times go as decimal strings because TrackActivity reads them with getStringExtra and
        // posts them unchanged in its own request.
        Intent intent=new Intent(this,TrackActivity.class);
        intent.putExtra("camera_user",strUser);
        intent.putExtra("camera_mds",strMds);
        intent.putExtra("startTime",startTime+"");
        intent.putExtra("endTime",endTime+"");
        startActivity(intent);
        // Finishing here means Back from the track screen skips this picker.
        finish();
    }

    private void getMaplist(long startTime, long endTime) {
        OkHttpClient client=new OkHttpClient();

        // The same form TrackActivity sends; here from and to are millisecond timestamps turned
        // into strings.
        FormBody formBody =new FormBody.Builder()
                .add("method", "getHistoryMByMUtcNew")
                .add("mds", strMds)
                .add("macid", strUser)
                .add("mapType","GAODE")
                .add("from", startTime+"")
                .add("to", endTime+"")
                .build();

        Request request = new Request.Builder()
                .post(formBody)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .url("http://" + CommonAppUtil.APP_getGpsIP() + "/GetDateServices.asmx/GetDate")
                .build();
        Call call = client.newCall(request);
        // enqueue runs the request off the main thread; both callbacks arrive on an OkHttp worker
        // thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, so the user sees no feedback.
                Log.d("TAG", "onResponse: onFailure" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only the first data entry is checked. An empty list or a missing body
                    // throws, and the catch below only logs it.
                    String strData = response.body().string();
                    Type type = new TypeToken<TrackRes>() {
                    }.getType();
                    TrackRes trackInfo = new Gson().fromJson(strData, type);
                    String point = trackInfo.getData().get(0).getPoint();
                    Log.d("TAG", "onResponse: "+point);

                    // showToast and startTrack touch the UI and start an activity, so they are
                    // posted to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty point string means no history, so a toast is shown.
                            // Anything else opens the track screen with the same window, which
                            // fetches the data again.
                            if(TextUtils.isEmpty(point)){
                                Log.d("TAG", "onResponse: null");
                                showToast("暂无历史轨迹");
                            }else {
                                startTrack(startTime,endTime);
                            }
                        }
                    });

                } catch (Exception e) {
                    Log.d("TAG", "getHistoryMByMUtcNew Exception:" + e.getMessage());
                }

            }
        });
    }


    private void initView(){
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_btn_title)).setText("设备编号："+strUser);

        // The five rows map to the cases in onClick.
        findViewById(R.id.line1).setOnClickListener(this);
        findViewById(R.id.line2).setOnClickListener(this);
        findViewById(R.id.line3).setOnClickListener(this);
        findViewById(R.id.line4).setOnClickListener(this);
        findViewById(R.id.line5).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // line1 is the day before yesterday, line2 yesterday, line3 today, line4 the last hour,
        // and line5 opens the date picker.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.line1:
                // For example, line1 spans midnight two days ago to midnight yesterday, one local
                // calendar day.
                startDate=getDate(-2);
                endDate=getDate(-1);
                getMaplist(getTimeInMillis(startDate),getTimeInMillis(endDate));
                break;
            case R.id.line2:
                startDate=getDate(-1);
                endDate=getDate(0);
                getMaplist(getTimeInMillis(startDate),getTimeInMillis(endDate));
                break;
            case R.id.line3:
                startDate=getDate(0);
                endDate=getDate(1);
                getMaplist(getTimeInMillis(startDate),getTimeInMillis(endDate));
                break;
            case R.id.line4:
                getMaplist(getTimeInHourMillis(),Calendar.getInstance().getTimeInMillis());
                break;
            case R.id.line5:
                showDate();
                break;

        }
    }
}

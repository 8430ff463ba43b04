package com.elneren.shixipc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;

/**
 * A screen with back and a title: the camera name when the intent gives one, else the label.
 */
public class TitleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        String name = getIntent().getStringExtra("camera_name");
        ((TextView) findViewById(R.id.tv_title)).setText(name != null ? name : getTitle());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

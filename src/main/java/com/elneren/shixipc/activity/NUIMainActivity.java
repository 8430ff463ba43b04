/*
 * Main screen. It sets its layout, registers itself with SettingGPSActivity as the receiver of
 * device deletions, and drops a deleted camera from the shared SystemValue.arrayList.
 */
package com.elneren.shixipc.activity;

import android.os.Bundle;

import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;
import com.elneren.shixipc.system.SystemValue;

/**
 * Main screen: shows the other tab and owns the camera list.
 */
public class NUIMainActivity extends BaseActivity implements SettingGPSActivity.DeleDetInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuimain);
        SettingGPSActivity.setDeleDetInterface(this);
        // After a recreation the fragment manager restores FragmentOther by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, new FragmentOther()).commit();
        }
    }

    /** 删除设备后从摄像机列表中移除 */
    @Override
    public void CallBackDelSet(String did, String mds) {
        for (int i = 0; i < SystemValue.arrayList.size(); i++) {
            // Ids are matched ignoring case. The break stops after the first match, so the loop
            // never reads indices that shifted when the item was removed.
            if (SystemValue.arrayList.get(i).getDev_Did().equalsIgnoreCase(did)) {
                SystemValue.arrayList.remove(i);
                break;
            }
        }
    }
}

/*
 * Base fragment that shows a string resource as a short toast over its activity.
 */
package com.elneren.shixipc;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }
}

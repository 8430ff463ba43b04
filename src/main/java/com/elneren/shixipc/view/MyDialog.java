/*
 * Builds a one-button alert dialog wholly in code, with no layout resource. builder() must run
 * first: it creates the dialog and the title, message and button views that every setter writes
 * to, so a setter or show() called before it meets null fields. Title and message start hidden and
 * appear only once set, so an alert without a title takes no room for one.
 */
package com.elneren.shixipc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.shixipc.R;

/**
 * A one-button alert built in code: builder() makes it, the set... calls fill it and chain,
 * show() opens it. The button closes the dialog, then runs its listener if one was given.
 */
public class MyDialog {

    private Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private Button btnPos;

    public MyDialog(Context context) {
        this.context = context;
    }

    public MyDialog builder() {
        // 16 dp converted to pixels and truncated, e.g. density 2.0 gives 32 px; the message takes
        // half of it above and all of it below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle);
        tvMsg = new TextView(context);
        tvMsg.setTextSize(15);
        tvMsg.setPadding(0, pad / 2, 0, pad);
        tvMsg.setVisibility(View.GONE);
        root.addView(tvMsg);
        btnPos = new Button(context);
        btnPos.setBackgroundColor(context.getResources().getColor(R.color.color_H_Main));
        root.addView(btnPos, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        // Requested before setContentView, since a window feature asked for after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    public MyDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MyDialog setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public MyDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MyDialog setPositiveButton(String text, int colorRes, final View.OnClickListener listener) {
        btnPos.setText(text);
        btnPos.setTextColor(context.getResources().getColor(colorRes));
        // The wrapper dismisses first and then calls the caller's listener, so the dialog closes
        // even when listener is null.
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}

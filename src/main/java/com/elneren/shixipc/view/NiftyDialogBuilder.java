/*
 * A two-button message dialog whose whole view tree is built in its constructor, so any with... or
 * set... call can follow getInstance at once; getInstance just returns a new dialog on each call.
 * The setters only change texts or listeners and return this for chaining, and show() comes from
 * Dialog. A click runs only the listener given to that button and does not dismiss the dialog by
 * itself, so a listener that should close it must call dismiss().
 */
package com.elneren.shixipc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with two buttons, built in code. Each with... call sets one part and returns
 * the dialog, so the calls chain up to show().
 */
public class NiftyDialogBuilder extends Dialog {

    private TextView tvMessage;
    private Button button1;
    private Button button2;

    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder(Context context) {
        super(context);
        // Must come before setContentView; a window feature requested after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        tvMessage = new TextView(context);
        tvMessage.setTextSize(16);
        tvMessage.setPadding(0, 0, 0, pad);
        root.addView(tvMessage);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        button1 = new Button(context);
        button2 = new Button(context);
        // Width 0 with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(button1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public NiftyDialogBuilder withMessage(CharSequence msg) {
        tvMessage.setText(msg);
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        button1.setText(text);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        button2.setText(text);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        button1.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        button2.setOnClickListener(click);
        return this;
    }
}

/*
 * Counts down on the view's own message queue. startCountDown resets mLeft to five, shows it,
 * tells onStart and posts mTick one second later. Each tick lowers mLeft and either reposts itself
 * or, at zero, clears mRunning and tells onEnd. mRunning lets onDetachedFromWindow tell a running
 * countdown from one that has ended, so onPause fires only for the former.
 */
package com.elneren.shixipc.csjad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Skip button of the splash ad that counts down whole seconds ("跳过 5" .. "跳过 1") and tells its
 * listener when it starts and ends. Taken off the screen before the end, it stops and tells onPause.
 */
public class CountdownView extends TextView {
    private static final int SECONDS = 5;

    public interface CountdownListener {
        void onStart();

        void onEnd();

        void onPause();
    }

    private CountdownListener mListener;
    private int mLeft;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLeft--;
            // Starting from 5, the ticks show 4, 3, 2 and 1, and the fifth tick reaches 0 and ends
            // the countdown about five seconds after the start.
            if (mLeft > 0) {
                showLeft();
                postDelayed(this, 1000);
            } else {
                mRunning = false;
                if (mListener != null) {
                    mListener.onEnd();
                }
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        // 8 dp in pixels: at density 3 this gives 24 px of side padding and 12 px of top and
        // bottom padding.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    public void setCountdownListener(CountdownListener listener) {
        mListener = listener;
    }

    public void startCountDown() {
        // Drops any pending tick, so a second start does not run two chains that would count down
        // twice as fast.
        removeCallbacks(mTick);
        mLeft = SECONDS;
        mRunning = true;
        showLeft();
        if (mListener != null) {
            mListener.onStart();
        }
        postDelayed(mTick, 1000);
    }

    private void showLeft() {
        setText("跳过 " + mLeft);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRunning) {
            mRunning = false;
            removeCallbacks(mTick);
            if (mListener != null) {
                mListener.onPause();
            }
        }
    }
}

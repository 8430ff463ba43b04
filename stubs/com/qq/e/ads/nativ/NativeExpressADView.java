// Stand-in for the GDT ad SDK: the view of a loaded express ad. The stand-in never loads one, so this is only the type.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;

public abstract class NativeExpressADView extends FrameLayout {

    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract AdData getBoundData();

    public abstract void setAdSize(ADSize size);

    public abstract void setMediaListener(NativeExpressMediaListener listener);

    public abstract void setNegativeFeedbackListener(NegativeFeedbackListener listener);

    public abstract void preloadVideo();

    public abstract void render();

    public abstract void destroy();
}

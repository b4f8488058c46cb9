// Ad service stand-in: the ad's media, a plain grey area once an ad is set.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Shows no ad media, only a grey background; the library renders the ad's image or video.
        setBackgroundColor(Color.GRAY);
    }
}

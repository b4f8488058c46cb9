// Ad service stand-in: calls no network. loadAd() answers on the main looper with onAdLoaded and
// placeholder texts that say they come from this stand-in; registered views report onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    public static class Image {
    }

    private AdListener adListener;

    /**
     * Both arguments are ignored; nothing is requested.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Always reports onAdLoaded and never onError, with no network request, unlike the
        // library.
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded(this));
    }

    public String getAdTitle() {
        return "Stand-in ad";
    }

    public String getAdSocialContext() {
        return "From the ad stand-in";
    }

    public String getAdBody() {
        return "No ad service is called.";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setBackgroundColor(Color.LTGRAY);
    }

    public void registerViewForInteraction(View container, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> adListener.onAdClicked(this));
        }
    }
}

// Stand-in for Audience Network's native ad (com.facebook.ads), which no registry serves: the texts
// of a native ad. The stand-in's NativeAdsManager never delivers one.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public abstract class NativeAd extends NativeAdBase {
    public abstract String getAdvertiserName();

    public abstract String getAdBodyText();

    public abstract String getAdSocialContext();

    public abstract boolean hasCallToAction();

    public abstract String getAdCallToAction();

    public abstract String getSponsoredTranslation();

    public abstract void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews);
}

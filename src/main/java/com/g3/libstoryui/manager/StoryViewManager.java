/*
 * Process-wide holder for the ad views and settings a story screen reads. It keeps list-style ad
 * and loading views, a small native ad view, bottom ad and loading views, whether ads show in
 * stories, and the active placement type. Callers register views with the setters and read them
 * back later with the getters; nothing here inflates or shows them.
 */
package com.g3.libstoryui.manager;

import android.content.Context;
import android.view.View;

public class StoryViewManager {
    private static StoryViewManager instance;
    public static String TYPE_ADS_LIST = "LIST";
    public static String TYPE_ADS_BOTTOM = "BOTTOM";

    private StoryViewManager(Context context) {
        this.context = context;
    }

    private boolean isShowAdsStory = true;
    private Context context;
    private View layoutLoadingAds = null;
    private View layoutAdsSmall = null;
    private View layoutAds = null;
    private View layoutAdsBottom = null;
    private View layoutLoadingBottomAds = null;

    /**
     * Starts as TYPE_ADS_BOTTOM until setTypeAds is called.
     */
    private String typeAds = TYPE_ADS_BOTTOM;

    /**
     * Creates the single instance lazily with the first context passed; later calls return it and
     * ignore their argument, so that first context stays held for the life of the process.
     */
    public static StoryViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new StoryViewManager(context);
        }
        return instance;
    }

    public void setLayoutAdsListTemplate(View layoutAds, View layoutLoadingAds) {
        this.layoutAds = layoutAds;
        this.layoutLoadingAds = layoutLoadingAds;
    }

    public void setLayoutAdsNativeSmallistTemplate(View layoutAdsSmall) {
        this.layoutAdsSmall = layoutAdsSmall;
    }

    /**
     * Clears only the list, small and list-loading views; the bottom ad and bottom loading views
     * stay set.
     */
    public void clearAds() {
        layoutAds = null;
        layoutAdsSmall = null;
        layoutLoadingAds = null;
    }

    public View getLayoutLoadingAds() {
        return layoutLoadingAds;
    }

    public View getLayoutAdsSmall() {
        return layoutAdsSmall;
    }

    public View getLayoutAds() {
        return layoutAds;
    }

    public boolean isShowAdsStory() {
        return isShowAdsStory;
    }

    public void setShowAdsStory(boolean showAdsStory) {
        isShowAdsStory = showAdsStory;
    }

    public void setTypeAds(String typeAds) {
        this.typeAds = typeAds;
    }

    public String getTypeAds() {
        return typeAds;
    }

    public void setLayoutAdsBottomTemplate(View layoutAds) {
        this.layoutAdsBottom = layoutAds;
    }

    public View getLayoutAdsBottom() {
        return layoutAdsBottom;

    }

    public void setLayoutAdsLoadingBottomTemplate(View layoutLoadingBottomAds) {
        this.layoutLoadingBottomAds = layoutLoadingBottomAds;
    }

    public View getLayoutLoadingBottomAds() {
        return layoutLoadingBottomAds;
    }
}

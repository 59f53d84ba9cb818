// Stand-in for Audience Network (com.facebook.ads), which no registry serves: the common part of
// native ads, with the media caching choice of a load.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        NONE, ALL
    }

    public abstract void unregisterView();
}

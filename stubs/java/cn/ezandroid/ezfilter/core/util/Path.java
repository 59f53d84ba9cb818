// Stand-in for EZFilter's Path (cn.ezandroid.ezfilter, not served): where a resource path points, by its
// scheme ("assets://folder" for the app's assets, "file://folder" for the storage).
package cn.ezandroid.ezfilter.core.util;

public enum Path {
    ASSETS("assets://"), FILE("file://");

    private final String scheme;

    Path(String scheme) {
        this.scheme = scheme;
    }

    public boolean belongsTo(String path) {
        return path != null && path.startsWith(scheme);
    }

    /** The path without the scheme. */
    public String crop(String path) {
        return belongsTo(path) ? path.substring(scheme.length()) : path;
    }
}

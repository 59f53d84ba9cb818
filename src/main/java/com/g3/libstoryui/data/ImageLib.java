package com.g3.libstoryui.data;

/** One image of a library grid; path is anything Glide can load. */
public class ImageLib {
    private Object path;

    public ImageLib(Object path) {
        this.path = path;
    }

    public Object getPath() {
        return path;
    }

    public void setPath(Object path) {
        this.path = path;
    }
}

package com.dorrilia.myinterface;

/** Tap on an album row, by its position in the album list. */
public interface OnAlbum {
    void OnItemAlbumClick(int position);
}

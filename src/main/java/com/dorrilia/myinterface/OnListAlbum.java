package com.dorrilia.myinterface;

import com.dorrilia.model.Item;

/** Tap on a photo of an album. */
public interface OnListAlbum {
    void OnItemListAlbumClick(Item item);
}

package com.calvomex.listener;

import lib.mylibutils.model.FontPacks;

/**
 * A font pack of the list was tapped.
 */
public interface OnItemFontClick {
    void onFontItemClick(FontPacks data, int pos);
}

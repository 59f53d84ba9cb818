package com.telvivo;

import com.telvivo.collageinterface.InsideListenerManagerCollage;
import com.telvivo.enums.TYPE_PHOTO_EDITOR;

/**
 * State shared by the collage views: the editor mode set by the last ManagerCollage.init, and the
 * listener through which every cell reports touches to that ManagerCollage.
 */
public class ConfigCollage {
    public static TYPE_PHOTO_EDITOR typePhotoEditor = TYPE_PHOTO_EDITOR.PHOTO_COLLAGE;
    public static InsideListenerManagerCollage insideListenerManagerCollage = null;
}

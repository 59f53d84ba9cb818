package g3.module.hometextonphoto.utils

import android.Manifest

import java.text.Normalizer

object UtilView {

    /**
     * Asked for by PermissionApp: the photos on storage and the camera (a camera tap is replayed
     * once they are granted).
     */
    val PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * The text without its accents ("Chữ trên ảnh" -> "Chu tren anh"), so a search matches with
     * or without them. "đ"/"Đ" have no decomposition and are mapped to "d"/"D".
     */
    fun deAccent(text: String): String? {
        val normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
        return normalized.replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            .replace('đ', 'd').replace('Đ', 'D')
    }
}

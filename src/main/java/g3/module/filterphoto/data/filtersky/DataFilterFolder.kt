package g3.module.filterphoto.data.filtersky

import java.io.Serializable

/**
 * One filter folder of the content server: total_file images named 1..total_file, mode holds one
 * comma-separated entry per image ("SCREEN" or "SCREEN-80" with its opacity), default_alpha is
 * the opacity of entries that give none.
 */
data class DataFilterFolder(
    val mode: String = "",
    val total_file: Int = 0,
    val name_folder: String = "",
    val default_alpha: Int = 100
) : Serializable

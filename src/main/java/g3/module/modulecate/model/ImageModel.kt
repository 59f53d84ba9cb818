package g3.module.modulecate.model

/**
 * One template category of the content server's list: its English name (the tab title) and the
 * addresses of its template images.
 */
data class ImageModel(val name_en: String, val listImage: ArrayList<String>)

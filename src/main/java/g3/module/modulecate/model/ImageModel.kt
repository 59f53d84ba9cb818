package g3.module.modulecate.model

/** One category of the browser: its name and the addresses of its pictures. */
class ImageModel(val name_en: String, val images: ArrayList<String>)

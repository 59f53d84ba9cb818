package g3.module.backgroundchanger.model

/** One tile of a category's detail list. */
class BGChangeDetailImageModel(val type: Int, val item: Any?)

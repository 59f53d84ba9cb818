package g3.module.backgroundchanger.filter

/** One blur level of the blur category. */
class BgImage(var blurValue: Int = 0, var name: String = "", var isLiked: Boolean = false)

package g3.module.backgroundchanger.reskin.model

/** One colour tab: its titles and its colours (type SINGLE_COLOR or GRADIENT_COLOR). */
class BgChangeColorModel(
    val nameVi: String,
    val nameEn: String,
    val type: String,
    val colorList: MutableList<ColorItemModel>
)

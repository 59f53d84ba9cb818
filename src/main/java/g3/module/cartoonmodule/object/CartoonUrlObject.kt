package g3.module.cartoonmodule.`object`

/**
 * One style of the list: its thumbnail and full image, its folder's title, and where it stands in its
 * folder (titlePositionFirst is set on a folder's first style only).
 */
class CartoonUrlObject {
    var urlThumb: String = ""
    var urlOrigin: String = ""
    var title: String = ""
    var titlePositionFirst: Int? = null
    var startStyle: Boolean = false
    var endStyle: Boolean = false
}

package g3.module.cartoonmodule.`object`

/**
 * The style catalogue as the server gives it. A style's image is
 * startLink + rootFolder + "%2F" + nameFolder + "%2F" + id + ".jpg" + endLink, its thumbnail has
 * "%2F" + thumbFolder before the id.
 */
class CartoonStyleObject {
    var startLink: String? = null
    var rootFolder: String? = null
    var endLink: String? = null
    var listFolder: ArrayList<CartoonFolderObject?>? = null
}

class CartoonFolderObject {
    var listStyle: ArrayList<CartoonStyleItemObject?>? = null
}

class CartoonStyleItemObject {
    var nameFolder: String? = null
    var thumbFolder: String? = null
    var id: Int = 0
}

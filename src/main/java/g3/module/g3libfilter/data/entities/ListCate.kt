package g3.module.g3libfilter.data.entities

import java.io.Serializable

/** A category entry of the filter list ("list_cate"); the screens read none of its fields. */
class ListCate : Serializable

package g3.module.g3libfilter.data.entities

/** Where a filter thumbnail sits in its folder's strip: first, inside, or last. */
enum class DataPosition {
    TYPE_START,
    TYPE_CENTER,
    TYPE_END
}

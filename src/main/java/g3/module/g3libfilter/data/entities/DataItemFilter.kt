package g3.module.g3libfilter.data.entities

/** A tab of the filter screen: icons (drawable ids), title and the key the photo view reads. */
class DataItemFilter(val iconFilter: Int, val iconFilterSelect: Int, val title: String, val key: String)

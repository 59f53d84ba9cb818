package g3.module.g3libfilter.data.entities

/** A row of the filter grid: a filter, or the place of an ad. */
enum class TYPE_DATA {
    TYPE_ITEM,
    TYPE_ADS
}

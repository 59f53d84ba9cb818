package g3.module.backgroundchanger.model

/** Kind of an item (by ordinal), also the kind stored with a favourite. */
enum class BGChangeType {
    TYPE_FAVORITE, TYPE_FILTER, TYPE_EMOJI, TYPE_BLUR, TYPE_BACKGROUND, TYPE_OVERLAY, TYPE_COLOR
}

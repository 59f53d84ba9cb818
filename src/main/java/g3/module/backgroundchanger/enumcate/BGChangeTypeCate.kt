package g3.module.backgroundchanger.enumcate

/** The category the background changer opens on; callers pass its ordinal. */
enum class BGChangeTypeCate {
    TYPE_OVERLAY, TYPE_EMOJI, TYPE_BLUR, TYPE_BACKGROUND, TYPE_COLOR, TYPE_EFFECT, TYPE_FILTER
}

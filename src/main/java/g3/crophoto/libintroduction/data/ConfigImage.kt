package g3.crophoto.libintroduction.data

/**
 * The intro images of the plain intro screen (IntroView): the same three images per intro type as
 * the reskin screen's ConfigImageReskin, as a new list on every call.
 */
class ConfigImage {
    fun getImageIntro(typeIntro: String): ArrayList<String> {
        return ArrayList(ConfigImageReskin().getImageIntro(typeIntro))
    }
}

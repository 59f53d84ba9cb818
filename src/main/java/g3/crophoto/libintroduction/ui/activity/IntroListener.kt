package g3.crophoto.libintroduction.ui.activity

/**
 * What the intro screen reports to its host: "start now" was pressed, or the intro ended or had
 * already been seen.
 */
interface IntroListener {
    fun startNowClick()

    fun finishIntro()
}

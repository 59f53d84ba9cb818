/*
 * Declares parameterless callbacks, one per action a screen can trigger. None has a default body,
 * so every implementer must override them all. Calls and results stay with the implementer.
 */
package g3.module.hometextonphoto.ui.interfacehd

interface OnHomeHdPhotoListener {


    fun onFilter()

    fun onSticker()

    fun onText()

    fun onSkyPhoto()

    fun onTopApp()

    fun onFrame()
    fun onCretiveFrame()
    fun onStyleTransfer()
    fun onCollage()

    fun onBrush()

    fun onSquareBlur()
    fun onPosterStory()
    fun onTatto()
    fun onPortrait()

    fun onMirror()

    fun onColorSplash()

    fun onMotion()

    fun onSketch()

    fun onCrop()

    fun onRotate()
    fun onBorder()

    fun onBlurBackground()

    fun onAutoFilter()

    fun onAutoDoubleExpo()

    fun onEmojiBackground()

    fun onBackgroundChanger()

    fun restorePremium()

    fun showVipPremium()


    fun onRate()
    fun onFeedback()
    fun onPrivacy()
    fun onViewAll()
    fun onCameraFilterClick()
    fun onCameraGlitch()
    fun onPhotoEditor()
    fun onCartoon()
    fun onBlender()
    fun onDoubleExpo()
    fun onDrip()

    fun onCrown()
    fun onSprial()
    fun onPip()

}

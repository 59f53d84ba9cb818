/*
 * Shows a two-page gesture intro. The touch page fades in first, and next swaps it for the zoom
 * page. Start runs onStart, fades the whole intro out and calls UtilView.savePrefsPre.
 */
package g3.module.exposure.ui.view.introview

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import g3.module.exposure.utils.Constant
import g3.module.exposure.utils.UtilView

class IntroductionView(private val context: Context, private val onStart: () -> Unit) {

    fun createIntroductionView(rlIntroduction: RelativeLayout, rlTouchIntro: RelativeLayout, rlZoomTouch: RelativeLayout, btnStart: TextView, btnNext: TextView) {
        UtilView.startViewAlpha(rlTouchIntro)

        btnNext.setOnClickListener {
            UtilView.hideViewAlpha(rlTouchIntro)
            UtilView.startViewAlpha(rlZoomTouch)
        }

        btnStart.setOnClickListener {
            onStart()
            UtilView.hideViewAlpha(rlIntroduction)
            UtilView.savePrefsPre(context)
        }

        // Making the root clickable keeps taps on the intro from reaching views behind it.
        rlIntroduction.setOnClickListener {
            System.out.print(Constant.ADD)
        }
    }
}

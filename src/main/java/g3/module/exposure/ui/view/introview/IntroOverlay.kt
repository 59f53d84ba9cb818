/*
 * Runs a two-step overlay tutorial for the mode switch. createIntroOver fades the overlay in and
 * highlights the default button. The first next button swaps dialog 1 for dialog 2, slides the
 * indicator 100 dp right, highlights the second button and reports MODE_CUT. The second next
 * button calls onNextSuccess, fades the overlay out, reports MODE_DEFAULT and calls
 * UtilView.savePrefsOver.
 */
package g3.module.exposure.ui.view.introview

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.github.florent37.viewanimator.ViewAnimator

import g3.module.exposure.R
import g3.module.exposure.utils.UtilView

class IntroOverlay(
        private val context: Context,
        private val onIntroSuccess: (String) -> Unit,
        private val onNextSuccess: () -> Unit) {
    /**
     * Set once the indicator has slid. startViewTr checks it, so a second tap on the first next
     * button does not move the view again.
     */
    private var isTran: Boolean = false

    fun createIntroOver(
            rlModeOver: RelativeLayout,
            btnNextOver: TextView,
            rlDialogOver1: RelativeLayout,
            viewInTroTran: View,
            btnDefaultIntro: TextView,
            btn2Intro: TextView,
            rlDialogOver2: RelativeLayout,
            btnNextOver2: TextView,
            icIntroOver: View,
            rlModeTest: RelativeLayout) {
        UtilView.startViewAlpha(icIntroOver)
        setColor(btnDefaultIntro, btn2Intro)
        listener(btnNextOver, rlDialogOver2, rlDialogOver1, viewInTroTran, btnNextOver2, icIntroOver, btnDefaultIntro, btn2Intro, rlModeOver)
    }


    private fun listener(
            btnNextOver: TextView,
            rlOverlay2: RelativeLayout,
            rlOverlay1: RelativeLayout,
            viewInTroTran: View,
            btnNextOver1: TextView,
            icIntroOver: View,
            btnDefaultMode: TextView,
            btnDefaultMode2: TextView,
            rlModeOver: RelativeLayout) {

        btnNextOver.setOnClickListener {
            UtilView.startViewAlpha(rlOverlay2)
            UtilView.hideViewAlpha(rlOverlay1)
            startViewTr(viewInTroTran)
            setColor(btnDefaultMode2, btnDefaultMode)
            onIntroSuccess("MODE_CUT")
        }

        // Callers receive onNextSuccess first and then onIntroSuccess with MODE_DEFAULT.
        btnNextOver1.setOnClickListener {
            onNextSuccess()
            UtilView.hideViewAlpha(icIntroOver)
            onIntroSuccess("MODE_DEFAULT")
            UtilView.savePrefsOver(context)
        }

        // Setting a click listener makes the overlay root clickable, so taps on it stop there
        // instead of reaching views underneath. The listener itself only prints a fixed string.
        icIntroOver.setOnClickListener {
            System.out.print("g3_image")
        }
    }

    private fun startViewTr(viewInTroTran: View) {
        if (!isTran) {
            viewAnimator(viewInTroTran,0f,100f)
            isTran = true
        }
    }

    /**
     * With dp(), 0f to 100f is a 100 dp shift animated over 300 ms.
     */
    private fun viewAnimator(viewInTroTran: View, x1: Float, x2: Float) {
        ViewAnimator
                .animate(viewInTroTran)
                .dp()
                .translationX(x1, x2)
                .duration(300L)
                .start()
    }

    private fun setColor(btnDefaultMode: TextView, btnDefaultModes: TextView) {
        if (btnDefaultModes != btnDefaultMode) {
            btnDefaultMode.setTextColor(context.resources.getColor(R.color.colorSaveFile))
            btnDefaultModes.setTextColor(context.resources.getColor(R.color.color_ex_background))
        }
    }
}

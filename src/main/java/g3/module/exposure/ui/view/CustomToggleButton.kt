/*
 * Drives a two-option mode switch. Each button reports a mode string through onModeSuccess, slides
 * a shared indicator view between 0 and 100 dp, and recolors the pair so the chosen button stands
 * out. Nothing is wired until configTest runs, which paints the first button as selected and
 * attaches both click listeners.
 */
package g3.module.exposure.ui.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.github.florent37.viewanimator.ViewAnimator

import g3.module.exposure.R

class CustomToggleButton(private val context: Context, private val onModeSuccess: (String) -> Unit) {
    /**
     * True while the indicator sits at the 100 dp position. It keeps a repeated tap on the same
     * button from replaying the slide.
     */
    private var isTran: Boolean = false

    fun configTest(btn1: TextView, btn2: TextView, rlMode: LinearLayout, viewTran: View) {
        setColor(btn1, btn2)
        listener(btn1, btn2, viewTran)
    }

    private fun listener(btnDefault: TextView, btnCut: TextView, viewInTroTran: View) {
        btnDefault.setOnClickListener {
            onModeSuccess("MODE_DEFAULT")
            reViewTr(viewInTroTran);
            setColor(btnDefault,btnCut)
        }
        btnCut.setOnClickListener {
            onModeSuccess("MODE_CUT")
            startViewTr(viewInTroTran)
            setColor(btnCut,btnDefault)
        }
    }

    private fun startViewTr(viewInTroTran: View) {
        if (!isTran) {
            viewAnimator(viewInTroTran,0f,100f)
            isTran = true
        }
    }

    /**
     * Because of dp(), the values are in dp, so 0f to 100f moves the view 100 dp to the right over
     * 300 ms.
     */
    private fun viewAnimator(viewInTroTran: View, x1: Float, x2: Float) {
        ViewAnimator
                .animate(viewInTroTran)
                .dp()
                .translationX(x1, x2)
                .duration(300L)
                .start()
    }

    private fun reViewTr(viewInTroTran: View) {
        if(isTran){
            viewAnimator(viewInTroTran,100f,0f)
            isTran = false
        }
    }

    /**
     * The first view gets the highlight color and the second gets the background color. Passing
     * the same view twice changes nothing.
     */
    private fun setColor(btnDefaultMode: TextView, btnDefaultModes: TextView) {
        if (btnDefaultModes != btnDefaultMode) {
            btnDefaultMode.setTextColor(context.resources.getColor(R.color.colorSaveFile))
            btnDefaultModes.setTextColor(context.resources.getColor(R.color.color_ex_background))
        }
    }

}

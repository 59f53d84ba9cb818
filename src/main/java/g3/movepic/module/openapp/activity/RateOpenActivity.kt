/*
 * Shows the rating screen and passes taps on its two buttons to a listener that callers supply.
 * onCreate sets the layout and then wires both buttons through the scale-on-touch helper. Taps are
 * handled only after setOnRateListener has stored a callback.
 */
package g3.movepic.module.openapp.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import g3.movepic.module.openapp.R
import g3.movepic.module.openapp.appinterface.OnCustomClickListener
import g3.movepic.module.openapp.appinterface.OnOpenRateListener
import g3.movepic.module.openapp.utils.OpenAppUtilsLibAnimKotlin

open class RateOpenActivity : AppCompatActivity() {
    /**
     * Stays null until setOnRateListener is called. The safe calls below drop any tap made before
     * then.
     */
    private var onOpenRateListener: OnOpenRateListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_open)
        // Runs after setContentView because the lookups inside need the inflated layout.
        listener()
    }

    fun setOnRateListener(callback: OnOpenRateListener) {
        this.onOpenRateListener = callback
    }

    private fun listener() {
        OpenAppUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<TextView>(R.id.txtRateOpen),
            object : OnCustomClickListener {
                override fun onCustomClick(v: View?, event: MotionEvent?) {
                    onOpenRateListener?.onRate()
                }
            })
        // The rlNextRate view is looked up as a TextView, so the layout must declare it as one or
        // the cast fails.
        OpenAppUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<TextView>(R.id.rlNextRate),
            object : OnCustomClickListener {
                override fun onCustomClick(v: View?, event: MotionEvent?) {
                    onOpenRateListener?.onFinish()
                }
            })
    }
}

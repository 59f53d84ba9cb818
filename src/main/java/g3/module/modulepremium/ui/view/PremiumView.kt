/*
 * Custom view that shows a premium offer screen: an auto-scrolling carousel of feature items with
 * a fading title, two buy buttons and a close button. Nothing is set up in the constructor.
 * showLayout must be called with an Activity; it inflates the layout, builds the carousel, starts
 * the scroll timer and then creates the PayPremium that fills the price text and reports success
 * to the PremiumListener. A CountDownTimer advances the shared position field every 1.8 seconds,
 * and a scroll listener moves that field to follow manual swipes. The timer is cancelled on detach
 * or close and restarted on reattach.
 */
package g3.module.modulepremium.ui.view

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

import g3.module.modulepremium.R
import g3.module.modulepremium.adapter.FeaturesAdapter
import g3.module.modulepremium.data.billing.PayPremium
import g3.module.modulepremium.data.entities.Item
import g3.module.modulepremium.util.PremiumUtilView

class PremiumView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var activity: Activity? = null
    private var premiumListener: PremiumListener? = null
    /**
     * Drives the auto scroll; it stays null until scrollPosition starts it during init.
     */
    private var timePaste: CountDownTimer? = null
    private lateinit var adapter: FeaturesAdapter
    private var listImage = arrayListOf<Item>()
    /**
     * Index of the next item the timer scrolls to; both the timer tick and onScrollEnd write it.
     */
    private var position: Int = 0
    private var payPremium: PayPremium? = null
    private var minScale = 0.6F
    private var timeScroll = 150
    private var ratioImage: Float = 1.7F

    /**
     * activity must be set before this runs, since the timer tick and the image sizing both use
     * it; showLayout sets it first.
     */
    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_premium_hd, this, true)
        addList()
        initAdapter()
        scrollRecycle()
        listener()
        // The center block is sized from ratioImage only when an activity is present.
        activity?.let {
            PremiumUtilView.setPramImage(
                ratioImage,
                findViewById<LinearLayout>(R.id.llCenter),
                40F,
                it
            )
        }
    }

    private fun addList() {
    }

    private fun listener() {
        findViewById<ConstraintLayout>(R.id.btnGetNow)?.setOnClickListener {
            PremiumUtilView.scaleAnimation(this.findViewById<ConstraintLayout>(R.id.btnGetNow), 0.8F, 1F, 100)
            // Both buy buttons request the product key "premium". showLayout creates payPremium
            // right after init, so it is set by the time a click is handled.
            payPremium!!.payPremiumAds("premium")
        }
        findViewById<TextView>(R.id.txtUnLockAll)?.setOnClickListener {
            PremiumUtilView.scaleAnimation(this.findViewById<TextView>(R.id.txtUnLockAll), 0.8F, 1F, 100)
            payPremium!!.payPremiumAds("premium")
        }
        findViewById<ImageView>(R.id.btnClosePremium)?.setOnClickListener {
            PremiumUtilView.scaleAnimation(this.findViewById<ImageView>(R.id.btnClosePremium), 0.8F, 1F, 100)
            premiumListener?.closeClick()
            // Closing cancels the carousel timer, and the listener decides what happens to the
            // view.
            timePaste?.cancel()
        }

    }

    private fun initAdapter() {
        adapter = FeaturesAdapter(listImage)
        findViewById<DiscreteScrollView>(R.id.picker)?.adapter = adapter
        findViewById<DiscreteScrollView>(R.id.picker)?.setItemTransitionTimeMillis(timeScroll)
        findViewById<DiscreteScrollView>(R.id.picker)?.setItemTransformer(
            ScaleTransformer.Builder().setMinScale(minScale).build()
        )
        // Starts the timer as soon as the adapter and transformer are attached.
        scrollPosition()
    }

    private fun setTextPrice(price: String) {
        findViewById<TextView>(R.id.txtPrice)?.let {
            it.text = price
        }
    }

    private fun scrollRecycle() {
        findViewById<DiscreteScrollView>(R.id.picker)?.addScrollStateChangeListener(object :
            DiscreteScrollView.ScrollStateChangeListener<FeaturesAdapter.ViewHolder> {
            override fun onScrollStart(viewHolder: FeaturesAdapter.ViewHolder, adapterPosition: Int) {

            }

            override fun onScrollEnd(viewHolder: FeaturesAdapter.ViewHolder, adapterPosition: Int) {
                // The auto scroll continues with the item after the one shown
                position = adapterPosition + 1

            }

            override fun onScroll(
                scrollOffset: Float,
                currentPosition: Int,
                newPosition: Int,
                currentHolder: FeaturesAdapter.ViewHolder?,
                newCurrent: FeaturesAdapter.ViewHolder?
            ) {

            }

        })
    }

    /**
     * Each tick wraps position to 0 once it reaches the list size, scrolls there, shows that
     * item's title and then moves position on. Example with three items and position 2: the tick
     * shows item 2 and sets position to 3, so the next tick wraps back to 0.
     */
    private fun scrollPosition() {
        startTime {
            if (position >= listImage.size) {
                position = 0
            }
            // When the tick already runs on the UI thread, runOnUiThread runs the block at once,
            // so the title is read before position is incremented.
            activity!!.runOnUiThread {
                findViewById<DiscreteScrollView>(R.id.picker).smoothScrollToPosition(position)
                updateTitlePosition()
            }
            position++
        }
    }

    private fun updateTitlePosition() {
        // Clearing the text and restarting the fade makes each new title fade in from transparent
        // over 250 ms.
        findViewById<TextView>(R.id.txtTitleFurte).text = ""
        val  aset = AnimationSet(true)
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.duration = 250
        aset.addAnimation(fadeIn)
        findViewById<TextView>(R.id.txtTitleFurte).startAnimation(aset)
        findViewById<TextView>(R.id.txtTitleFurte).text = context.resources.getString(listImage[position].title)

    }

    private fun startTime(scrollItem: () -> Unit) {
        // Practically endless timer that ticks every 1.8 seconds
        timePaste?.cancel()
        timePaste = object : CountDownTimer(Long.MAX_VALUE, 1800) {
            override fun onFinish() {
            }

            override fun onTick(sInFuture: Long) {
                scrollItem.invoke()
            }
        }
        timePaste!!.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarting on attach begins the countdown afresh; before showLayout the timer is null
        // and nothing happens.
        timePaste?.cancel()
        timePaste?.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling before the view leaves the window stops ticks that would scroll and animate a
        // detached view.
        timePaste?.cancel()
        super.onDetachedFromWindow()
    }

    interface PremiumListener {
        fun closeClick()
        fun onPayPremiumSuccess()
    }

    fun setPremiumListener(callback: PremiumView.PremiumListener) {
        premiumListener = callback
    }

    fun showLayout(activity: Activity) {
        this.activity = activity
        init(activity)
        initPayPremium()
    }

    private fun initPayPremium() {

        // The price callback writes the received string into txtPrice. The success callback
        // forwards to the PremiumListener and does nothing if no listener was set.
        payPremium = PayPremium(
            activity!!,
            { setTextPrice(it) },
            {
                premiumListener?.onPayPremiumSuccess()

            }
        )
    }
}

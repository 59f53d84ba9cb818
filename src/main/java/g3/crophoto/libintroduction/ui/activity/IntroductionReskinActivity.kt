/*
 * Runs a full-screen introduction screen whose content is chosen by a type string, and remembers
 * per type whether the user opted out of seeing it again. A host sets an IntroListener and then
 * calls configTypeIntro after onCreate has inflated the layout. If the stored flag for that type
 * is already true, the listener's finishIntro is called; otherwise an IntroViewReskin is built and
 * handed the layout's views. The start area and the skip text go through startNow, which notifies
 * the listener, saves the flag when the tick image is visible, and finishes, while the back image
 * only finishes.
 */
package g3.crophoto.libintroduction.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.yarolegovich.discretescrollview.DiscreteScrollView

import g3.crophoto.libintroduction.R
import g3.crophoto.libintroduction.ui.view.intro.IntroViewReskin

open class IntroductionReskinActivity : AppCompatActivity() {
    /**
     * Receives finishIntro and startNowClick; calls made while it is null are skipped by the safe
     * calls.
     */
    private var introListener: IntroListener? = null
    private var introView: IntroViewReskin? = null
    /**
     * Type string kept from configTypeIntro so startNow can save the opt-out flag under the same
     * name that isStart reads.
     */
    private var typeIntroView = ""

    fun setListener(callback: IntroListener) {
        introListener = callback
    }

    /**
     * Must run after onCreate, because setUpIntro looks up views from the inflated layout, and
     * after setListener, or a stored opt-out produces no callback.
     */
    fun configTypeIntro(typeIntro: String) {
        this.typeIntroView = typeIntro
        if (isStart(typeIntro)) {
            introListener?.finishIntro()
        } else {
            setUpIntro(typeIntro)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // remove notification bar
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Content is set after the title feature is requested, since window features must be
        // requested before any content is added.
        setContentView(R.layout.libintro_activity_introduction_reskin)

        listener()
    }

    private fun listener() {
        findViewById<ImageView>(R.id.imgBackIntro).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rlViewStart).setOnClickListener {
            scale(findViewById<RelativeLayout>(R.id.rlViewStart))
            // introView is assigned only in setUpIntro, so this handler relies on configTypeIntro
            // having taken the setup branch; startNow runs from the callback handed to
            // checkPosition.
            introView!!.checkPosition(findViewById(R.id.ViewStartText)) {
                startNow()
            }
        }
        findViewById<TextView>(R.id.txtSkipReskin).setOnClickListener {
            startNow()
        }
    }

    private fun startNow() {
        // The listener is notified before the flag is saved and before finish, while the activity
        // is still open.
        introListener?.startNowClick()
        // remember the choice only when "don't show again" is ticked
        if (findViewById<ImageView>(R.id.imgSelectIntro).visibility == View.VISIBLE) {
            savePrefsPre(typeIntroView)
        }
        finish()
    }


    /**
     * The type string names both the preferences file and the boolean key; a type never saved
     * reads as false, so the intro is shown.
     */
    private fun isStart(folder: String): Boolean {
        return applicationContext.getSharedPreferences(folder, Context.MODE_PRIVATE)
            .getBoolean(folder, false)
    }

    private fun savePrefsPre(folder: String) {
        val prefs: SharedPreferences = this.getSharedPreferences(folder, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(folder, true)
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }


    private fun scale(view: View) {
        // Press feedback: shrinks to 85% over 100 ms, then a second animation restores full size
        // over another 100 ms, about 200 ms in total, with alpha kept at 1 throughout.
        view.animate()
            .scaleX(0.85f)
            .scaleY(0.85f)
            .alpha(1f)
            .setDuration(100)
            .withEndAction {
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(100)
                    .withEndAction {

                    }
            }
    }

    private fun setUpIntro(typeIntro: String) {
        // A new IntroViewReskin is created on each setup call, replacing any earlier one held in
        // introView.
        introView = IntroViewReskin(this)
        introView?.let { reskin ->
            val progess = findViewById<ProgressBar>(R.id.prLoadDataIntro)
            // configImage receives the type and the progress bar before createIntroView receives
            // the layout's views.
            reskin.configImage(typeIntro, progess)
        }

        introView?.let { reskin ->
            val viewStart = findViewById<RelativeLayout>(R.id.rlViewStart)
            val btnStartNow = findViewById<Button>(R.id.btnStartNow)
            val picker = findViewById<ImageView>(R.id.imgBackground)
            val picker2 = findViewById<RelativeLayout>(R.id.picker)
            val txtIntroTabLayout = findViewById<TextView>(R.id.txtIntroTabLayout)

            val txtTitleIntro = findViewById<TextView>(R.id.txtTitleIntro)
            val txtTitle2 = findViewById<TextView>(R.id.txtTitle2)
            val rlShowAg = findViewById<RelativeLayout>(R.id.rlShowAg)
            val imgSelectIntro = findViewById<ImageView>(R.id.imgSelectIntro)
            val txtTextShow = findViewById<TextView>(R.id.txtTextShow)
            val btnStartVideo = findViewById<LinearLayout>(R.id.btnStartVideo)
            val rlTabTick = findViewById<LinearLayout>(R.id.rlTabTick)

            val pickerView = findViewById<DiscreteScrollView>(R.id.pickerView)
            val viewIndicator1 = findViewById<RelativeLayout>(R.id.viewIndicator1)
            val viewIndicator2 = findViewById<RelativeLayout>(R.id.viewIndicator2)
            val viewIndicator3 = findViewById<RelativeLayout>(R.id.viewIndicator3)
            val btnStart2 = findViewById<RelativeLayout>(R.id.ViewStartText)

            reskin.createIntroView(
                viewStart, btnStartNow, picker, picker2, txtIntroTabLayout, txtTitleIntro,
                txtTitle2, rlShowAg, imgSelectIntro, txtTextShow, btnStartVideo, rlTabTick,
                pickerView,
                viewIndicator1, viewIndicator2, viewIndicator3, btnStart2
            )


        }


    }
}

/*
 * Full-screen intro screen, driven through setListener and then configTypeIntro. A boolean
 * SharedPreferences flag marks an intro type as done, and its file and key are both named by that
 * type. If the flag is set, configTypeIntro only asks the listener to finish. Otherwise IntroView
 * builds the intro from the layout's views. Start now notifies the listener, sets the flag when
 * imgSelectIntro is visible, and closes the screen. The listener calls are null-safe, so any made
 * before setListener are skipped.
 */
package g3.crophoto.libintroduction.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import g3.crophoto.libintroduction.R
import g3.crophoto.libintroduction.ui.view.intro.IntroView

import kotlinx.android.synthetic.main.libintro_activity_introduction.*

open class IntroductionActivity : AppCompatActivity() {
    private var introListener: IntroListener? = null
    private var typeIntroView: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.libintro_activity_introduction)
        // The click handlers look up synthetic views, so the layout has to be inflated first.
        listener()
    }

    fun setListener(callback: IntroListener) {
        introListener = callback
    }

    fun configTypeIntro(typeIntro: String) {
        // Kept so the start-button click writes the done flag for this type.
        typeIntroView = typeIntro
        if (isStart(typeIntro)) {
            introListener?.finishIntro()
        } else {
            setUpIntro(typeIntro)
        }
    }

    private fun listener() {
        this.imgBackIntro.setOnClickListener {
            finish()
        }

        this.btnStartNow.setOnClickListener {
            scale(this.btnStartNow)
            introListener?.startNowClick()
            if (this.imgSelectIntro.visibility == View.VISIBLE) {
                savePrefsPre(typeIntroView)
            }
            finish()
        }
    }

    private fun isStart(folder: String): Boolean {
        val prefs = applicationContext.getSharedPreferences(folder, Context.MODE_PRIVATE)
        // For the type "a" this reads key "a" in file "a", and defaults to false.
        return prefs.getBoolean(folder, false)
    }

    private fun savePrefsPre(folder: String) {
        val prefs = getSharedPreferences(folder, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(folder, true)
        editor.apply()
    }

    // Shrinks the view to 85% over 100 ms, then restores full size over another 100 ms. Alpha
    // stays at 1.
    private fun scale(view: View) {
        view.animate().scaleX(0.85f).scaleY(0.85f).alpha(1f)
            .setDuration(100).withEndAction {
                view.animate().scaleX(1f).scaleY(1f).alpha(1f)
                    .setDuration(100).withEndAction {
                    }
            }
    }

    private fun setUpIntro(typeIntro: String) {
        // A new IntroView is created on each call. configImage gets the type and prLoadDataIntro
        // before createIntroView receives the rest of the layout's views.
        val introView = IntroView(this)
        introView.configImage(
            typeIntro,
            prLoadDataIntro
        )
        introView.createIntroView(
            btnStartNow,
            indicator,
            imgBackground, picker, imIntro1, imIntro2, imIntro3, txtIntroTabLayout, txtTitleIntro, txtTitle2, rlShowAg,
            imgSelectIntro, txtTextShow, btnStartVideo, rlTabTick
        )
    }
}

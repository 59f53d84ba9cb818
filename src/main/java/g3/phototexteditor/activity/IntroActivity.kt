/*
 * Shows an introduction whose kind is set by a string in the launching intent, and returns
 * RESULT_OK to the caller when the user taps start or the introduction ends.
 */
package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import g3.crophoto.libintroduction.ui.activity.IntroListener
import g3.crophoto.libintroduction.ui.activity.IntroductionReskinActivity

class IntroActivity : IntroductionReskinActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var data: String? = null
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                data = bundle.getString(KEY_DATA_INTRO_ACTIVITY)
            }
        }
        // An empty type closes the screen without setResult, so the caller gets Android's default
        // RESULT_CANCELED.
        if (data!!.isNotEmpty()) {
            createIntro(data)
        } else {
            finish()
        }
    }

    private fun createIntro(typeIntro: String) {
        // The listener is registered before configTypeIntro builds the introduction.
        listenerIntro()
        configTypeIntro(typeIntro)
    }

    private fun listenerIntro() {
        setListener(object : IntroListener {
            override fun startNowClick() {
                startNow()
            }

            override fun finishIntro() {
                startNow()
            }
        })
    }

    private fun startNow() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    companion object {
        const val KEY_DATA_INTRO_ACTIVITY = "KEY_DATA_INTRO_ACTIVITY"

        @JvmStatic
        fun startActivityForIntro(activity: Activity, typeIntro: String, requestCode: Int) {
            val intent = Intent(activity, IntroActivity::class.java)
            intent.putExtra(KEY_DATA_INTRO_ACTIVITY, typeIntro)
            // Started for result, so the caller can match requestCode in onActivityResult to learn
            // that the intro closed with RESULT_OK.
            activity.startActivityForResult(intent, requestCode)
        }
    }

}

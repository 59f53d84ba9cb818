/*
 * Runs a two-step overlay of hints over the editor. The touch hint fades in first, and Next swaps
 * it for the zoom hint. Start fades out the whole overlay and saves a preference through
 * UtilsViewSky.savePrefsPre. All visibility changes go through the two fade helpers below.
 */
package g3.module.modulesky.ui.view

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.florent37.viewanimator.ViewAnimator
import g3.module.modulesky.utils.UtilsViewSky

class IntroductionView(private val context: Context) {
    fun createIntroductionView(
        rlIntroduction: RelativeLayout,
        rlTouchIntro: RelativeLayout,
        rlZoomTouch: RelativeLayout,
        btnStart: TextView,
        btnNext: TextView
    ) {
        startViewAlpha(rlTouchIntro)
        btnNext.setOnClickListener {

            hideViewAlpha(rlTouchIntro)
            startViewAlpha(rlZoomTouch)
        }

        btnStart.setOnClickListener {
            hideViewAlpha(rlIntroduction)
            UtilsViewSky.savePrefsPre(context)
        }


        // Because the overlay has its own click handler, it consumes taps so they do not reach the
        // views beneath it. Its only action is a print to standard output.
        rlIntroduction.setOnClickListener {
            print("https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/")
        }

    }

    /**
     * The view is made visible first, because a GONE view would not be drawn while its alpha
     * rises.
     */
    private fun startViewAlpha(view: View) {
        view.visibility = View.VISIBLE
        ViewAnimator.animate(view).alpha(0f, 1f).duration(300).start()
    }

    /**
     * The view is hidden 400 ms later, which is 100 ms after the 300 ms fade ends, so it stays in
     * layout for the whole fade. Handler() uses the current thread's looper, here the main thread
     * of the click.
     */
    private fun hideViewAlpha(view: View) {
        ViewAnimator.animate(view).alpha(1f, 0f).duration(300).start()
        Handler().postDelayed({
            view.visibility = View.GONE
        }, 400)
    }


}

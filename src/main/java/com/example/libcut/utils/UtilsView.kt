/*
 * Helpers that switch an ImageView between two drawables through Glide and fade views in or out
 * with AlphaAnimation. Each fade runs only when the view starts in the matching state, VISIBLE or
 * GONE, so calling it again does nothing. A view that is INVISIBLE is never changed by any of
 * these methods.
 */
package com.example.libcut.utils

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import com.bumptech.glide.Glide

object UtilsView {
    fun setColorFilter(
        view: ImageView,
        selected: Boolean,
        context: Context,
        image: Int,
        imageSelect: Int
    ) {
        // A selected view loads imageSelect, and an unselected one loads image.
        if (selected) {
            Glide.with(context).load(imageSelect).into(view)
        } else {
            Glide.with(context).load(image).into(view)
        }
    }
    fun startView(view: View, hide: Boolean) {
        if (hide) {
            if (view.visibility == View.VISIBLE) {
                val s = AlphaAnimation(1f, 0f)
                s.duration = 200
                view.startAnimation(s)
                view.visibility = View.GONE
            }
        } else {
            if (view.visibility == View.GONE) {
                val s = AlphaAnimation(0f, 1f)
                s.duration = 200
                view.startAnimation(s)
                view.visibility = View.VISIBLE
            }
        }
    }

    fun goneView(view: View) {
        if (view.visibility == View.VISIBLE) {
            val s = AlphaAnimation(1f, 0f)
            s.duration = 1800
            view.startAnimation(s)

            // The view stays VISIBLE for the whole 1800 ms fade and is hidden only afterwards.
            // Handler() binds to the calling thread's Looper, so this must be called on a thread
            // that has one, such as the main thread.
            Handler().postDelayed({ view.visibility = View.GONE }, 1800)
        }
    }

    fun goneSize(view: View) {
        if (view.visibility == View.VISIBLE) {
            val s = AlphaAnimation(1f, 0f)
            s.duration = 200
            view.startAnimation(s)
            view.visibility = View.GONE
        }
    }
    fun showSize(view: View) {
        if (view.visibility == View.GONE) {
            // The fade starts at 0.3 alpha, not 0, and lasts 400 ms.
            val s = AlphaAnimation(0.3f, 1f)
            s.duration = 400
            view.startAnimation(s)
            view.visibility = View.VISIBLE

        }
    }
}

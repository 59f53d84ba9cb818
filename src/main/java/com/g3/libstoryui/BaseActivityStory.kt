/*
 * Base activity that builds the Hawk key-value store and makes the window fullscreen without a
 * title. It then inflates the layout id supplied by the subclass. requestWindowFeature has to run
 * before setContentView.
 */
package com.g3.libstoryui

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.orhanobut.hawk.Hawk

abstract class BaseActivityStory: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Hawk.init(this).build()
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(getLayoutResourceId())
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()
    }

    /**
     * Subclasses return the layout resource that onCreate inflates.
     */
    protected abstract fun getLayoutResourceId(): Int
}

package g3.module.hometextonphoto.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import java.util.HashMap

/**
 * Registers itself on the root view's layout observer when constructed and reports keyboard
 * show/hide to mCallback.
 */
class KeyboardUtils(act: Activity, // Callback for any changed listener
    private var mCallback: SoftKeyboardToggleListener?
) : ViewTreeObserver.OnGlobalLayoutListener {
    private val mRootView: View
    private var prevValue //Boolean to store keyboard visible/not from previous trigger of onGlobalLayout();
            : Boolean? = null

    /**
     * Maintain a references to added listeners
     */
    private val sListenerMap =
        HashMap<SoftKeyboardToggleListener?, KeyboardUtils?>()
    private val mScreenDensity: Float
    /**
     * Runs on every layout pass, but the callback fires only when visibility changes, plus once on
     * the first pass.
     */
    override fun onGlobalLayout() {
        val r = Rect()
        mRootView.getWindowVisibleDisplayFrame(r)
        // Get screen height (in pixels)
        val height = mRootView.rootView.height // approximately screen height
        // Compute approximate height of keyboard
        val keypadHeight = height - (r.bottom - r.top)
        // convert px to dp, using the screen density
        val keypadHeightDP = keypadHeight.toFloat() / mScreenDensity
        val isVisible: Boolean = keypadHeightDP > MAGIC_NUMBER

        // Trigger callback initially, even before there is a change
        if (mCallback != null && (prevValue == null || isVisible != prevValue)) {
            prevValue = isVisible
            mCallback!!.onToggleSoftKeyboard(isVisible)
        }
    }

    /**
     * Clearing mCallback stops any pending layout pass from reporting after removal.
     */
    private fun removeListener() {
        mCallback = null
        mRootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    //Convinience method to add a layout change listener
    // to any given activity
    fun addKeyboardToggleListener(
        act: Activity,
        listener: SoftKeyboardToggleListener?
    ) {
        // An existing registration for the same listener is removed first, so it never gets two
        // observers; a null listener is a valid map key.
        removeKeyboardToggleListener(listener)
        sListenerMap[listener] = KeyboardUtils(act, listener)
    }

    fun removeKeyboardToggleListener(listener: SoftKeyboardToggleListener?) {
        if (listener != null && listener === mCallback) {
            removeListener()
        }
        if (sListenerMap.containsKey(listener)) {
            val utils =
                sListenerMap[listener]
            utils!!.removeListener()
            sListenerMap.remove(listener)
        }
    }

    fun toggleKeyboardVisibility(context: Context) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun forceCloseKeyboard(activeView: View) {
        val inputManager =
            activeView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(activeView.windowToken, 0)
    }

    interface SoftKeyboardToggleListener {
        fun onToggleSoftKeyboard(isVisible: Boolean)
    }

    companion object {
        // Minimum keyboard height in dp to treat the keyboard as visible
        private const val MAGIC_NUMBER = 200
    }

    init {
        // The activity must already have its content view set; the first child of
        // android.R.id.content is taken as the root.
        val content = act.findViewById<View>(android.R.id.content)
        mRootView = (content as ViewGroup).getChildAt(0)
        mRootView.viewTreeObserver.addOnGlobalLayoutListener(this)

        mScreenDensity = act.getResources().getDisplayMetrics().density
    }
}

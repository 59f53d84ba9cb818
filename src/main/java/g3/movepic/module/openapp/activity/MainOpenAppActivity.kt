package g3.movepic.module.openapp.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.app.AppCompatActivity

import g3.module.libopentapp.config.ConfigOpenApp
import g3.module.libopentapp.data.PermissionApp
import g3.movepic.module.openapp.R
import g3.movepic.module.openapp.appinterface.OnCustomClickListener
import g3.movepic.module.openapp.appinterface.OnOpenAppListener
import g3.movepic.module.openapp.fragment.SettingFragment
import g3.movepic.module.openapp.utils.ConstantOpenApp
import g3.movepic.module.openapp.utils.OpenAppUtilsLibAnimKotlin

/**
 * The screen shown when the app opens for the first time: accept the privacy policy, grant the
 * runtime permissions, then choose the folder photos are saved to. A subclass calls initViewPage
 * after super.onCreate and answers the buttons through setOnOpenAppListener.
 */
open class MainOpenAppActivity : AppCompatActivity() {
    private var onOpenAppListener: OnOpenAppListener? = null
    private var permissionApp: PermissionApp? = null
    private var flipperOpenApp: ViewFlipper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mp_openapp_activity_main)
        flipperOpenApp = findViewById(R.id.mpOpenAppFlipper)
        setConfigView()
        setTextForViewOpenApp()
    }

    /**
     * Fills the texts of the screen from ConfigOpenApp. A subclass that overrides this with its own
     * texts (or with nothing, to keep the layout's) replaces it.
     */
    open fun setTextForViewOpenApp() {
        setTextIfAny(R.id.mpOpenAppTextNameApp, ConfigOpenApp.getTextNameApp())
        setTextIfAny(R.id.mpOpenAppTextTitlePolicy, ConfigOpenApp.getTitlePolicy())
        setTextIfAny(R.id.mpOpenAppTextTitlePermission, ConfigOpenApp.getTitlePermission())
    }

    /**
     * Builds the three pages. The developer's name is shown under the app name; folder is the
     * current save folder, the hint of the folder field on the last page (ConfigOpenApp's folder
     * when empty).
     */
    fun initViewPage(nameDeveloper: String, folder: String) {
        findViewById<TextView>(R.id.mpOpenAppTextDeveloper).text = nameDeveloper
        val hint = if (folder.isNotEmpty()) folder else ConfigOpenApp.getFolder()
        if (supportFragmentManager.findFragmentById(R.id.mpOpenAppLayoutSetting) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mpOpenAppLayoutSetting, SettingFragment.newInstance(hint))
                .commitNow()
        }
        // Whatever the answer to the permission request, the user goes on to the folder page:
        // both callbacks only show that page, so repeated calls do no harm.
        permissionApp = PermissionApp(this, { showPage(PAGE_SETTING) }, { showPage(PAGE_SETTING) })
        listener()
        showPage(PAGE_POLICY)
    }

    fun setEmail(email: String) {
        findViewById<TextView>(R.id.mpOpenAppTextSupport).text =
            getString(R.string.openapp_text_support, email)
    }

    fun setOnOpenAppListener(callback: OnOpenAppListener) {
        this.onOpenAppListener = callback
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionApp?.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun listener() {
        findViewById<TextView>(R.id.mpOpenAppTextPolicy).setOnClickListener {
            onOpenAppListener?.onPolicy()
        }
        findViewById<TextView>(R.id.mpOpenAppTextSupport).setOnClickListener {
            onOpenAppListener?.onSupport()
        }
        OpenAppUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<TextView>(R.id.mpOpenAppButtonNext),
            object : OnCustomClickListener {
                override fun onCustomClick(v: View?, event: MotionEvent?) {
                    onNextClick()
                }
            })
    }

    /**
     * The one button under the pages: accepting the policy leads to the permission page, the
     * permission page asks for the permissions, the folder page saves.
     */
    private fun onNextClick() {
        when (flipperOpenApp!!.displayedChild) {
            PAGE_POLICY -> showPage(PAGE_PERMISSION)
            PAGE_PERMISSION -> permissionApp?.requestPermission(this)
            PAGE_SETTING -> {
                val settingView =
                    supportFragmentManager.findFragmentById(R.id.mpOpenAppLayoutSetting)?.view
                        ?: return
                val folder =
                    settingView.findViewById<EditText>(R.id.mpOpenAppEditTextSave).text.toString()
                        .trim()
                val type =
                    if (settingView.findViewById<RadioButton>(R.id.mpOpenAppRadioBottomMaybe).isChecked)
                        ConstantOpenApp.SAVE_MAYBE else ConstantOpenApp.SAVE_ALWAYS
                onOpenAppListener?.onSaveClick(folder, type)
            }
        }
    }

    private fun showPage(page: Int) {
        flipperOpenApp!!.displayedChild = page
        findViewById<TextView>(R.id.mpOpenAppButtonNext).setText(
            when (page) {
                PAGE_POLICY -> R.string.openapp_button_accept
                PAGE_PERMISSION -> R.string.openapp_button_allow
                else -> R.string.openapp_button_save
            }
        )
    }

    private fun setConfigView() {
        if (ConfigOpenApp.getIconLogo() != 0) {
            findViewById<ImageView>(R.id.mpOpenAppImageLogo).setImageResource(ConfigOpenApp.getIconLogo())
        }
        parseColor(ConfigOpenApp.getColorConfirm())?.let {
            findViewById<TextView>(R.id.mpOpenAppButtonNext).backgroundTintList =
                ColorStateList.valueOf(it)
        }
        parseColor(ConfigOpenApp.getColorClose())?.let {
            flipperOpenApp!!.setBackgroundColor(it)
        }
    }

    private fun setTextIfAny(id: Int, text: String?) {
        if (!text.isNullOrEmpty()) findViewById<TextView>(id).text = text
    }

    private fun parseColor(color: String?): Int? {
        if (color.isNullOrEmpty()) return null
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {
        private const val PAGE_POLICY = 0
        private const val PAGE_PERMISSION = 1
        private const val PAGE_SETTING = 2
    }
}

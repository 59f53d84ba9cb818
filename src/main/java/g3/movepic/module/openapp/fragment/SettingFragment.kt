/*
 * Fragment with two options, Always and Maybe, each a row holding a radio button and a label. It
 * acts like a radio group built by hand. Each row click routes through changeSelectedRadioButton,
 * which clears both options and then marks the chosen one. Always is selected when the view is
 * first set up. A hint text from newInstance is shown in the save field.
 */
package g3.movepic.module.openapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import g3.movepic.module.openapp.R

/**
 * A simple [Fragment] subclass.
 * Use the [SettingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

class SettingFragment : Fragment() {
    companion object {
        /**
         * Kept in the companion, so every instance shares it. A later newInstance call overwrites
         * it for fragments that already exist. It is not put in the fragment's arguments, so it
         * does not survive process recreation.
         */
        var titleHint = ""
        fun newInstance(textHint: String): SettingFragment {
            val fragment = SettingFragment()
            // Sets the shared hint rather than a field on this fragment.
            titleHint = textHint
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.mp_openapp_layout_setting_fragment, container, false)
    }

    /**
     * By this point the view from onCreateView exists, so requireView() does not throw here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Forces Always as the starting choice every time the activity is created, whatever was
        // chosen before.
        changeSelectedRadioButton(
            requireView().findViewById<RadioButton>(R.id.mpOpenAppRadioBottomAlways),
            requireView().findViewById<TextView>(R.id.mpOpenAppTextViewAlways)
        )
        // Shows an empty hint if newInstance was never called, because titleHint starts as "".
        requireView().findViewById<EditText>(R.id.mpOpenAppEditTextSave).hint = titleHint
        onClick()
    }

    /**
     * Listens on each whole row, so tapping the label also changes the choice, not just the radio
     * button.
     */
    private fun onClick() {
        requireView().findViewById<LinearLayout>(R.id.mpOpenAppLayoutSettingMaybe)
            .setOnClickListener {
                changeSelectedRadioButton(
                    requireView().findViewById<RadioButton>(R.id.mpOpenAppRadioBottomMaybe),
                    requireView().findViewById<TextView>(R.id.mpOpenAppTextViewMaybe)
                )
            }
        requireView().findViewById<LinearLayout>(R.id.mbOpenAppLayoutSettingAlways)
            .setOnClickListener {
                changeSelectedRadioButton(
                    requireView().findViewById<RadioButton>(R.id.mpOpenAppRadioBottomAlways),
                    requireView().findViewById<TextView>(R.id.mpOpenAppTextViewAlways)
                )
            }
    }

    /**
     * Unchecks both buttons and greys both labels first, then checks the given button and darkens
     * the given label. This keeps exactly one option active and avoids tracking the previous
     * selection. The caller must pass a matching button and label pair.
     */
    private fun changeSelectedRadioButton(
        selectedRadioButon: RadioButton,
        textView: TextView
    ) {
        requireView().findViewById<RadioButton>(R.id.mpOpenAppRadioBottomMaybe).isChecked = false
        requireView().findViewById<RadioButton>(R.id.mpOpenAppRadioBottomAlways).isChecked = false
        requireView().findViewById<TextView>(R.id.mpOpenAppTextViewMaybe)
            .setTextColor(resources.getColor(R.color.color_A4A7CD))
        requireView().findViewById<TextView>(R.id.mpOpenAppTextViewAlways)
            .setTextColor(resources.getColor(R.color.color_A4A7CD))
        selectedRadioButon.isChecked = true
        textView.setTextColor(resources.getColor(R.color.color_121652))

    }

}

/*
 * Hosts the effect tab. onCreateView inflates fragment_bg_effect, then onViewCreated calls
 * connectView, which builds a BgChangeEffectModule from the context and this fragment and passes
 * it the rvTitle list and the vpEffectPhoto pager. These views are looked up in the hosting
 * activity, not in this fragment's own layout, so the activity's layout must contain them by the
 * time this fragment's view is created.
 */
package g3.module.backgroundchanger.reskin.fragment

import android.os.Bundle
import android.provider.AlarmClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import g3.module.backgroundchanger.R
import g3.module.backgroundchanger.filter.BgImage
import g3.module.backgroundchanger.model.BGChangeCateModel
import g3.module.backgroundchanger.reskin.BGChangeActivityV2
import g3.module.backgroundchanger.reskin.module.BgChangeEffectModule

class BgChangeEffectTabFragment : Fragment() {
    companion object {
        /**
         * The message is saved in the arguments under the AlarmClock.EXTRA_MESSAGE key, so it is
         * kept across recreation by the framework.
         */
        fun newInstance(message: String): BgChangeEffectTabFragment {
            val fragmentFirst = BgChangeEffectTabFragment()
            val args = Bundle(1)
            args.putString(AlarmClock.EXTRA_MESSAGE, message)
            fragmentFirst.arguments = args
            return fragmentFirst
        }
    }

    /**
     * This is assigned only in connectView, so it is null before onViewCreated runs.
     */
    private var bgChangeEffectModule: BgChangeEffectModule? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        connectView();
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bg_effect, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    private fun connectView() {
        // context!! throws if the fragment is detached. The cast on the next line throws if the
        // host is not a BGChangeActivityV2.
        bgChangeEffectModule = BgChangeEffectModule(
            context!!,
            this
        )
        val rvTitle = (context as BGChangeActivityV2).findViewById<RecyclerView>(R.id.rvTitle)
        val vpPhoto = (context as BGChangeActivityV2).findViewById<ViewPager>(R.id.vpEffectPhoto)
        bgChangeEffectModule!!.viewConfig(rvTitle, vpPhoto)
    }

    public fun updateDataCate(listCate: List<BGChangeCateModel>) {
    }

    public fun refreshData() {
    }

    public fun getTitleFavorite(pos: Int): String {
        return ""
    }

    public fun checkItemIsLiked(numberPhoto: Int, item: BgImage) {
    }
}

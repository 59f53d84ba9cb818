/*
 * Holds the home pager's tab fragments and titles in two parallel lists, which addFragment fills
 * in tab order; the pager reads them by position, and only the visible page is resumed.
 */
package g3.module.backgroundchanger.reskin.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The five tabs of the home pager, in the order they are added. */
class BGChangeHomeFragmentAdapter(manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Adds to both lists together, so a position always names a fragment and its title.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    /**
     * Lets the screen reach a tab's fragment directly, using the same index as getItem.
     */
    fun getFragment(position: Int): Fragment = fragments[position]

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}

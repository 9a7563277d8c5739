package com.ice.framework.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager适配器
 */
class CommonViewPagerAdapter(supportFragmentManager: FragmentManager, behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) : FragmentPagerAdapter(supportFragmentManager, behavior) {

    /**
     * Only assigning a new list refreshes the pager; adding to or removing from the current list
     * in place does not.
     */
    var fragments: ArrayList<Fragment> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Position must be within fragments, or indexing throws.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Each fragment gets its own id, so a new list's fragments are not taken for cached old ones.
     */
    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    /**
     * Pages whose fragment left the list are dropped; the others move to their new position.
     */
    override fun getItemPosition(`object`: Any): Int {
        val position = fragments.indexOf(`object`)
        return if (position < 0) POSITION_NONE else position
    }
}

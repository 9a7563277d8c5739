/*
 * Runs a three-page swipe guide built from FlipFragment pages, with a horizontal row of indicators
 * below them. The same fragments list feeds both the pager adapter and the indicator adapter, so
 * there is one indicator per page. Each page selection copies the pager position into the
 * indicator's selectPosition. Opening this screen stores the hasOpen flag in SharedPreferences as
 * soon as the view is set up.
 */
package com.valsavex.cemuyi.page

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.ice.framework.adapter.CommonViewPagerAdapter
import com.ice.framework.base.BaseActivity
import com.ice.framework.base.BaseViewModel
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.adapter.FlipIndicatorAdapter
import com.valsavex.cemuyi.databinding.ActivityFlipBinding
import com.valsavex.cemuyi.fragment.FlipFragment

/**
 * 引导页
 *
 * */
class FlipActivity : BaseActivity<BaseViewModel, ActivityFlipBinding>() {
    private val flipIndicatorAdapter = FlipIndicatorAdapter()
    private val fragments = ArrayList<Fragment>()
    private val commonViewPagerAdapter by lazy {
        CommonViewPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    }

    override fun initViewBinding(): ActivityFlipBinding = ActivityFlipBinding.inflate(layoutInflater)
    override fun initView() {
        // The flag is written on entry, before the user has swiped through any page.
        SPUtils.getInstance().put("hasOpen", true)
        fragments.add(FlipFragment.newInstance(0))
        fragments.add(FlipFragment.newInstance(1))
        fragments.add(FlipFragment.newInstance(2))
        commonViewPagerAdapter.fragments = fragments
        // A limit of 2 keeps every other page alive from any position, so all three fragments stay
        // created. With the resume-only-current behaviour, only the visible one is resumed.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = commonViewPagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The indicator adapter receives the new position so it can mark the matching dot.
                flipIndicatorAdapter.selectPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        binding.recycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Each indicator gets a dp_9 gap on its left, except items whose position is a
                // multiple of 3. With three items, position 0 sits flush and positions 1 and 2 are
                // spaced.
                outRect.left = resources.getDimension(R.dimen.dp_9).toInt()
                if (parent.getChildLayoutPosition(view) % 3 == 0) {
                    outRect.left = 0
                }
            }
        })
        binding.recycler.adapter = flipIndicatorAdapter
        // Handing over the fragments list only sets the indicator count; the indicators do not use
        // the fragments themselves.
        flipIndicatorAdapter.list = fragments
    }

    override fun initData() {}
    override fun initObserver() { }
    override fun initViewModel(): Class<BaseViewModel> = BaseViewModel::class.java
}

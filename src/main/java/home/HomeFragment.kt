package home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.TabsPagerBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.home.HomeFlowController
import kotlinx.coroutines.launch

/**
 * The wealth tab of the teen home: a segmented control over a pager of the savings page
 * (VaultFragment) and the referral page. The pager, the control and the home's flow controller
 * follow each other: picking a segment turns the page, turning a page moves the controller's
 * position, which moves the control and the page.
 */
class HomeFragment : Fragment(R.layout.fragment_tabs_pager) {

    val viewModel: HomeViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this))

    val flowController: HomeFlowController by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyHomeNavigator(this))

    var binding: TabsPagerBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ViewBinder(view)
        this.binding = binding
        binding.viewPager.adapter = HomePagerAdapter(this)
        binding.segmentedControl.setLeftText(getString(R.string.home_wealth_tab_savings))
        binding.segmentedControl.setRightText(getString(R.string.home_wealth_tab_referral))
        binding.segmentedControl.setOnPositionChangeListener(SegmentSelectionListener(binding))
        binding.viewPager.registerOnPageChangeCallback(PageChangeListener(this))
        binding.appBarLayout.addOnOffsetChangedListener(HomeStateHolder(this))
        viewLifecycleOwner.lifecycleScope.launch { positionUpdateCoroutine(this@HomeFragment, binding) }
        // The controller's position also turns the pager, so a screen that asks for a page (the home's referral row) opens it.
        viewLifecycleOwner.lifecycleScope.launch { flowController.collectPosition { binding.viewPager.currentItem = it } }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

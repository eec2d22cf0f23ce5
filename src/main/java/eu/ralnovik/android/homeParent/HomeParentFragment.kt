package eu.ralnovik.android.homeParent

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsTracker
import app.binding.FragmentHomeParentBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.home.HomeFlowController
import eu.ralnovik.android.rating.RatingPrompter
import transactions.HomeParentViewModel
import app.dialogs.BottomSheetContent
import app.dialogs.LegacyBottomSheetFragment
import java.util.Date
import kotlinx.coroutines.launch
import kyc.OrderCardInfoContent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.di2.FlowType
import app.di2.KycStartGate
import app.preferences.DismissalStore
import app.analytics.CardEligibilityStatusFetcher
import customerservice.CustomerServiceFacade

/**
 * The collaborators are resolved lazily through Koin on first use, so none of them is touched
 * before onViewCreated runs.
 */
internal class HomeParentFragment : Fragment(R.layout.fragment_home_parent) {

    private val customerServiceFacade: CustomerServiceFacade by inject()
    private val flowController: HomeFlowController by inject()
    private val ratingPrompter: RatingPrompter by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    private val cardEligibilityStatusFetcher: CardEligibilityStatusFetcher by inject()
    private val dismissalStore: DismissalStore by inject()
    private val kycStartGate: KycStartGate by inject()
    private val viewModel: HomeParentViewModel by viewModel()

    private val binding by viewBinding { FragmentHomeParentBinding.bind(it) }

    // Remembers when the launched screen was left without a positive result
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleScope.launch {
                // Only a non-OK result counts as a dismissal. A screen finished with RESULT_OK
                // leaves the stored time untouched.
                if (result.resultCode != Activity.RESULT_OK) {
                    // The stored value is epoch milliseconds taken when the result comes back, not
                    // when the screen was opened.
                    dismissalStore.saveDismissedAt(Date().time)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback holds the binding, so it lives only as long as this view.
        binding.bannerViewPager.registerOnPageChangeCallback(BannerPageChangeCallback(binding))

        // Observing with viewLifecycleOwner keeps the dialog from being shown after the view is
        // destroyed. Each emission opens a new dialog, so a repeated state shows it again.
        viewModel.orderCardPopup.observe(viewLifecycleOwner) { state ->
            showOrderCardDialog(
                onDismiss = { dialog: DialogInterface -> dialog.dismiss() },
                onContactSupport = { _: DialogInterface -> customerServiceFacade.contact() },
                onOrderCard = {
                    startActivity(
                        HomeFlowActivity.createIntent(
                            requireContext(),
                            FlowType.ORDER_CARD_PARENT_INTRO,
                            state.childId
                        )
                    )
                },
                onShowInfo = {
                    val content: BottomSheetContent = OrderCardInfoContent.newInstance()
                    val sheet = LegacyBottomSheetFragment(content)
                    sheet.show(requireActivity().supportFragmentManager, content.sheetTag)
                },
            )
        }
    }
}

// Only the first banner page lets the screen be pulled to refresh
private class BannerPageChangeCallback(private val binding: FragmentHomeParentBinding) :
    ViewPager2.OnPageChangeCallback() {
    /**
     * Pull-to-refresh stays off while any later banner page is shown, so a swipe on the banner
     * never also starts a refresh. Paging back to page 0 turns it on again.
     */
    override fun onPageSelected(position: Int) {
        binding.swiperefresh.isEnabled = position == 0
    }
}

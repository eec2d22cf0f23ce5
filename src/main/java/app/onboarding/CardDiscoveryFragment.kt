/*
 * Shows an onboarding screen that switches between a paged list of cards and a single card design
 * preview, driven by the view model's state. The view model publishes a step: CardListStep fills
 * the pager, and CardDesignStep hides the pager and draws the card preview. Button clicks are
 * passed back to the view model. One-shot events go to CardStateObserver, activity results to
 * CardResultCallback, child fragment results to ReorderResultListener, and scroll changes to
 * ScrollChangeListener. All of these are wired before emitCardSetupStep asks for the first step.
 */
package app.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import app.dialogs.BaseCoroutineFragment
import app.feedback.FeedbackRenderer
import customerservice.CustomerServiceFacade
import app.ui2.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.databinding.FragmentCardDiscoveryBinding
import eu.ralnovik.android.home.HomeFlowController
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class CardDiscoveryFragment : BaseCoroutineFragment(R.layout.fragment_card_discovery) {

    private val binding by viewBinding(FragmentCardDiscoveryBinding::bind)

    /**
     * Resolved on first access with the page index from the EXTRA_PAGE argument; with no arguments
     * it falls back to 0, and Bundle.getInt also gives 0 when the key is absent.
     */
    val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<OnboardingViewModel> { parametersOf(arguments?.getInt("EXTRA_PAGE") ?: 0) }
    }

    /**
     * Held as a Lazy object rather than delegated, so readers go through .value; the controller is
     * resolved only then.
     */
    val homeViewModel = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<HomeFlowController>()
    }
    /**
     * Resolved on first use; CardStateObserver renders the coupon dialog through it.
     */
    val dialogManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FeedbackRenderer>()
    }
    /**
     * Like homeViewModel, this is a Lazy object, read through .value.
     */
    val tracker = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CustomerServiceFacade>()
    }

    /**
     * Created once per fragment instance, so the adapter outlives a recreated view and is attached
     * again when the view is rebuilt.
     */
    private val pagerAdapter = CardDiscoveryAdapter()

    /**
     * Assigned in onViewCreated; CardStateObserver launches it, so it must be set before a
     * customisation event is handled.
     */
    lateinit var custoCardResult: ActivityResultLauncher<Intent>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every emission re-applies visibility, texts and click handlers. If binding is null, the
        // this?.let blocks skip the update.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            val state = it.step
            with(binding)
            {
                if (state is OnboardingViewModel.OnboardingStep.CardListStep) {
                    this?.let {
                        viewPager.isVisible = true
                        tvCustoCardTitle.isGone = true
                        tvCustoCardSubtitle.isGone = true
                        btnModifyCusto.isGone = true
                        // Dots only appear for more than one page: 1 item hides them, 3 items show
                        // them.
                        tlDots.isVisible = state.items.size > 1

                        btn.text = getString(state.titleRes)
                        // The handler is replaced on every emission, so only the latest step's
                        // action runs.
                        btn.setSafeOnClickListener { viewModel.onPrimaryClick() }
                        pagerAdapter.items = state.items
                        // The whole data set is reported as changed, so added or removed pages are
                        // picked up as well.
                        pagerAdapter.notifyDataSetChanged()
                    }
                } else if (state is OnboardingViewModel.OnboardingStep.CardDesignStep) {
                    this?.let {
                        viewPager.isVisible = false
                        tlDots.isVisible = false
                        viewCreditCard.root.isVisible = true
                        tvCustoCardTitle.isVisible = true
                        tvCustoCardSubtitle.isVisible = true
                        btnModifyCusto.isVisible = true

                        btn.text = getString(R.string.teen_open_app_card_invite_parent_cta)
                        btn.setSafeOnClickListener { viewModel.onInviteParentClick() }
                        btnModifyCusto.setSafeOnClickListener { viewModel.onWelcomeLinkClick() }

                        viewCreditCard.cardInfo.isGone = true
                        // highlighted true shows the Visa logo with imageRes; false shows the
                        // Mastercard logo instead.
                        viewCreditCard.cardNetworkVisa.isVisible = state.highlighted
                        viewCreditCard.cardNetworkVisa.setImageResource(state.imageRes)
                        viewCreditCard.cardNetworkMastercard.isVisible = state.highlighted.not()
                        // The design is matched by enum name string. PINK gives a black logo on a
                        // pink background, and SILVER gives a black logo with a grey card colour.
                        // Any other value, BLACK included, falls to a white logo on a black
                        // background.
                        val cardImageRatio = if(state.color == Card.Design.PINK.name) {
                            viewCreditCard.kardLogo.setImageResource(R.drawable.kard_logo_black)
                            R.drawable.background_credit_card_pink
                        } else if(state.color == Card.Design.SILVER.name) {
                            viewCreditCard.kardLogo.setImageResource(R.drawable.kard_logo_black)
                            viewCreditCard.cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.page_grey))
                            R.drawable.background_credit_card_silver
                        } else {
                            viewCreditCard.kardLogo.setImageResource(R.drawable.kard_logo_white)
                            R.drawable.background_credit_card_black
                        }
                        viewCreditCard.backgroundImage.setImageResource(cardImageRatio)
                        val color = if(state.color == Card.Design.BLACK.name) {
                            ContextCompat.getColor(requireContext(), R.color.white_10)
                        } else {
                            ContextCompat.getColor(requireContext(), R.color.black_10)
                        }
                        // isInvisible keeps the layout space of the holder and number, unlike
                        // isGone.
                        viewCreditCard.textCreditCardHolder.isInvisible = true
                        viewCreditCard.textCreditCardNumber.isInvisible = true
                    }
                }
            }
        }
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, CardStateObserver(fragment = this))
        custoCardResult =  registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CardResultCallback(fragment = this))
        // Listens on childFragmentManager because CardShortageDialog is shown there; the key must
        // match the one the dialog sends.
        childFragmentManager.setFragmentResultListener("OrderCardShortageCouponRequestKey",viewLifecycleOwner, ReorderResultListener(fragment = this))
        with(binding)
        {
            this?.let {
                viewPager.adapter = pagerAdapter
                // Keeps two pages on each side of the current one alive.
                viewPager.offscreenPageLimit = 2
                scrollContainer.setOnScrollChangeListener(ScrollChangeListener(this@CardDiscoveryFragment))
                // Links each pager page to a dot in tlDots.
                TabLayoutMediator(tlDots, viewPager, TabConfigStrategy()).attach()
            }
        }
        // Asks the view model for the first step once every observer and launcher is in place.
        viewModel.emitCardSetupStep()
    }

    companion object
}

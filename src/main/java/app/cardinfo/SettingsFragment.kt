/*
 * Builds the card page by binding a segmented control and a pager, then feeding them from a lazily
 * created BankAccountViewModel and HomeFlowController. Choosing a segment moves the pager, and
 * every page selection asks the home controller to refresh. The view model's state is observed for
 * each view's lifetime, and each BankAccountStep swaps the pager between two adapters that are
 * built once per fragment and reused by later views.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.cardinfo

import android.content.ComponentCallbacks
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.cardinfo.BankAccountViewModel
import app.onboarding.OnboardingPagerAdapter
import app.binding.SegmentedPagerBinding
import com.google.android.material.appbar.AppBarLayout
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KSegmentedControl
import eu.ralnovik.android.home.HomeFlowController
import googlepay.GooglePayManager
import kotlin.jvm.internal.FunctionAdapter
import androidx.viewbinding.ViewBindings
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * Checks app_bar, gradientBottom, segmented_control and settingsViewPager in that order, but keeps
 * only the last two. id tracks the view being checked, so the exception names the first one
 * missing: with app_bar present and gradientBottom absent, the message names gradientBottom.
 */
object SettingsBinder : Function1<View, SegmentedPagerBinding> {
        override fun invoke(rootView: View): SegmentedPagerBinding {
            var missingId: String
            var id = R.id.app_bar
            if (ViewBindings.findChildViewById(rootView, R.id.app_bar) as AppBarLayout? != null) {
                id = R.id.gradientBottom
                if (ViewBindings.findChildViewById<View>(rootView, R.id.gradientBottom) != null) {
                    id = R.id.segmented_control
                    val segmentedControl =
                        ViewBindings.findChildViewById(rootView, R.id.segmented_control) as KSegmentedControl?
                    if (segmentedControl != null) {
                        id = R.id.settingsViewPager
                        val viewPager = ViewBindings.findChildViewById(rootView, R.id.settingsViewPager) as ViewPager2?
                        if (viewPager != null) {
                            // A root that is not a CoordinatorLayout fails this cast with
                            // ClassCastException.
                            rootView as CoordinatorLayout
                            return SegmentedPagerBinding(
                                segmentedControl,
                                viewPager
                            )
                        }
                    }
                }
            }
            missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
    }

class FunctionObserver(val function: SettingsStateHandler) : Observer<BankAccountViewModel.State?>,
        FunctionAdapter {
        override fun onChanged(state: BankAccountViewModel.State?) {
            function.invoke(state)
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * LiveData matches observers by equals, so two adapters over the same handler count as one
         * observer. Handlers compare by identity, and each view creation makes a new one.
         */
        override fun equals(other: Any?): Boolean {
            if ((other is Observer<*>) && (other is FunctionAdapter))
                return function == (other as FunctionAdapter).functionDelegate
            else
                return false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

/**
 * Resolves HomeFlowController from the Koin scope of the given callbacks on every call; the
 * fragment wraps it in a lazy so it runs once.
 */
class KoinLazyHome(private val callbacks: ComponentCallbacks) : Function0<HomeFlowController> {
        override fun invoke(): HomeFlowController {
            return callbacks.getKoinScope().get<HomeFlowController>(HomeFlowController::class, null, null)
        }
    }

class KoinLazyInjector(private val callbacks: ComponentCallbacks) : Function0<GooglePayManager> {
        override fun invoke(): GooglePayManager {
            return callbacks.getKoinScope()
                .get<GooglePayManager>(GooglePayManager::class, null, null)
        }
    }

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }

/**
 * The store comes from ownerProducer, so the BankAccountViewModel is scoped to whatever fragment that
 * provider returns.
 */
class ViewModelCreator(private val fragment: Fragment, private val ownerProducer: FragmentProvider) : Function0<BankAccountViewModel> {
        override fun invoke(): BankAccountViewModel {
            return resolveViewModel(
                BankAccountViewModel::class,
                (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore, null,
                fragment.defaultViewModelCreationExtras,
                null,
                fragment.getKoinScope(),
                null
            )
        }
    }

class SettingsStateHandler(val fragment: SettingsFragment) : Function1<BankAccountViewModel.State?, Unit> {
    override fun invoke(state: BankAccountViewModel.State?) {

            when ((state as BankAccountViewModel.State).step) {
                is BankAccountViewModel.Step.BankAccountStep -> {
                    // Clearing first detaches the current adapter before the chosen one, possibly
                    // the same instance, is attached.
                    fragment.binding?.pager?.adapter = null
                    fragment.binding?.pager?.adapter = if ((state.step as BankAccountViewModel.Step.BankAccountStep).hasBankAccount == true) fragment.onboardingAdapter.value else fragment.settingsAdapter.value
                }
                BankAccountViewModel.Step.IdleStep -> {

                }
            }
        }
}

/**
 * The card page of the home: a segmented control over a pager. Until the user has a bank account
 * the pager shows the onboarding pages; then it shows the settings pages.
 */
class SettingsFragment : Fragment(R.layout.fragment_settings_pager) {

    /** The settings pages in pager order; the home passes the page it wants as "default_page". */
    enum class DefaultPage { CARD, ACCOUNT }

    /**
     * Non-null only between onViewCreated and onDestroyView; state callbacks reach it through safe
     * calls.
     */
    var binding: SegmentedPagerBinding? = null

    /**
     * Resolved from Koin on first access and then shared; synchronized so concurrent first
     * accesses get one instance.
     */
    val homeFlowController: Lazy<HomeFlowController> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinLazyHome(this))

    /**
     * Unsynchronized lazy, first read on the main thread in onViewCreated. Its store is this
     * fragment's, so the same view model serves every view the fragment creates.
     */
    private val viewModel: Lazy<BankAccountViewModel> = lazy(LazyThreadSafetyMode.NONE, ViewModelCreator(this, FragmentProvider(this)))

    /**
     * Built with the fragment's own lifecycle rather than the view's, so one adapter is reused
     * across view recreations.
     */
    val onboardingAdapter: Lazy<FragmentStateAdapter> = lazy {
        OnboardingPagerAdapter(childFragmentManager, lifecycle)
    }

    val settingsAdapter: Lazy<FragmentStateAdapter> = lazy { SettingsPagerAdapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SettingsBinder(view)
        this.binding = binding
        binding.segmentedControl.setOnPositionChangeListener(SegmentSelectionListener(binding))
        binding.pager.registerOnPageChangeCallback(PageChangeListener(this))
        // Observing with viewLifecycleOwner removes the observer at onDestroyView, so a recreated
        // view registers a fresh one and old ones get no further states.
        viewModel.value.stateLiveData.observe(viewLifecycleOwner, FunctionObserver(SettingsStateHandler(this)))
    }

    override fun onDestroyView() {
        // The adapters outlive the view, so they leave the old pager for the next view's to take them.
        binding?.pager?.adapter = null
        binding = null
        super.onDestroyView()
    }
}

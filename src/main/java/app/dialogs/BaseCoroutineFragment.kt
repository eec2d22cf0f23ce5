package app.dialogs

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.di2.KycStartGate
import app.theme.ThemeUseCase
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment
import org.koin.android.ext.android.get
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import org.koin.android.ext.android.inject
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

abstract class BaseCoroutineFragment(@LayoutRes contentLayoutId: Int = 0) :
    Fragment(contentLayoutId), CoroutineScope {

    val settings: ThemeUseCase by inject()

    val fragmentTag: String = this::class.java.simpleName

    /**
     * Closes the hosting dialog when nested inside one, otherwise acts as a back press; failures
     * such as a detached fragment are logged, not thrown.
     */
    fun closeSelf() {
        try {
            if (parentFragment is DialogFragment) {
                (parentFragment as? DialogFragment)?.dismiss()
            } else {
                requireActivity().onBackPressed()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /** The header's back: [closeSelf] when [close] is set, else the activity's back press. */
    fun handleBackPress(close: Boolean) {
        if (close) closeSelf() else requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Before a card is ordered for [me]: the KYC gate shows its countdown or start sheet when the
     * identity check is still to do.
     */
    fun checkKycForCardOrdering(me: Me?) {
        val bundle = OnboardingSimpleInformationFragment.StartBundle(
            me?.profile?.firstName, false,
            titleResId = R.string.order_card_kyc_required_title,
            subtitleResId = R.string.order_card_kyc_required_desc,
            ctaResId = R.string.order_card_kyc_required_cta,
        )
        get<KycStartGate>().showKycOrStart(childFragmentManager, bundle)
    }

    private val job: CompletableJob = Job()
    /**
     * Coroutines launched from this fragment run on the main thread and all share one job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDetach() {
        // Cancelling the children at detach stops running work; the job itself stays active, so
        // launches after a reattach still run.
        job.cancelChildren()
        super.onDetach()
    }
}

/*
 * Shows a bottom sheet whose Compose content comes from CouponViewModel state: a template with a
 * coupon button, a physical-card button and a snackbar for the state's error message. The apply
 * button marks both buttons loading and calls the view model's callback. A new error message
 * clears loading, and dismissing its snackbar is reported back through snackbarDismiss. A
 * successful apply arrives as a view-lifecycle event and opens a one-button feedback dialog, which
 * closes itself and the sheet.
 */
package app.cardinfo

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.dialogs.BaseBottomSheetFragment
import app.feedback.FeedbackRenderer
import app.feedback.DialogContent
import app.di2.observeEvents
import app.ui.text3.TextFactory.plainText
import app.ui.text3.TextFactory.resourceTextNoArgs
import eu.ralnovik.android.R
import app.navigation2.SimpleInformationTemplate
import app.navigation2.SimpleInformationTemplateUiModel
import app.theme2.AppTheme
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import ui.button.KButtonUiModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardShortageDialog : BaseBottomSheetFragment() {

    private

    /**
     * The reorder flag is read from arguments only when the view model is first created, so
     * newInstance must set it before the fragment is shown; with no arguments or no key the
     * parameter is false.
     */
    val viewModel: CouponViewModel by viewModel {
        org.koin.core.parameter.parametersOf(
            arguments?.getBoolean(
                EXTRA_IS_REORDER,
                false
            ) ?: false
        )
    }
    /**
     * Koin resolves this lazily on first access; it is used only to draw the success dialog.
     */
    private val koinDependency: FeedbackRenderer by inject()
    /**
     * When set, the physical-card button calls this instead of posting a fragment result; as a
     * plain field it is null again after the system recreates the fragment.
     */
    var onConfirmCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also {
            it.setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // observeAsState yields null until the first value arrives, so nothing is
                    // drawn; the Loading step also draws nothing.
                    val chequeStateData = viewModel.stateLiveData.observeAsState().value
                    chequeStateData?.let {
                        when (it.step) {
                            CouponViewModel.Step.Loading -> {}
                            is CouponViewModel.Step.Screen -> {
                                val screen = it.step as CouponViewModel.Step.Screen
                                // errorMsg is passed positionally as couponCode, so it becomes the
                                // snackbar text, and snackbarDismiss runs once that snackbar is
                                // dismissed.
                                ShowCardShortageContent(
                                    dialog = this,
                                    title = screen.title,
                                    desc = screen.desc,
                                    isParent = screen.isParent,
                                    applyCouponCta = screen.applyCouponCta,
                                    it.errorMsg,
                                    onSuccess = it.snackbarDismiss
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expanded = true
        peekHeight = NO_FLAGS
        // Events are tied to the view lifecycle, so they stop when the view is destroyed even if
        // the fragment lives on.
        // The coupon branch of FragmentChangeObserver, which stays out with topup's ListCardFragment.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { value ->
            // Only a successful coupon shows the one-button dialog.
            if (value == CouponViewModel.ApplyCouponState.ApplyCouponSuccess) {
                // The success dialog is drawn over this sheet's view; its button runs
                // DialogDismissAction, so tapping it closes the feedback dialog and then the
                // sheet.
                koinDependency.render(
                    requireView(), DialogContent.UiContent.OneChoice(
                        icon = R.drawable.illustration_success,
                        title = plainText("C'est parti pour 3 mois offerts !"),
                        subtitle = plainText("Attention ⚠️ Si une carte physique est commandée pendant cette période, la promotion prendra fin."),
                        button1Title = resourceTextNoArgs(R.string.common_great),
                        button1Action = DialogDismissAction(this)
                    ), requireContext()
                )
            }
        }
    }

    /**
     * Closes the rendered dialog first, then the bottom sheet that owns it.
     */
    private class DialogDismissAction(
        private val dialog: CardShortageDialog
    ) : (DialogInterface) -> Unit {
        override fun invoke(di: DialogInterface) {
            di.dismiss()
            dialog.dismiss()
        }
    }

    object Factory {
        /**
         * A new fragment has no arguments, so a fresh Bundle is created; an existing bundle would
         * be kept and only the flag overwritten.
         */
        fun newInstance(isReorder: Boolean): CardShortageDialog {
            return CardShortageDialog().also { dialog ->
                val args = dialog.arguments ?: Bundle()
                args.putBoolean(EXTRA_IS_REORDER, isReorder)
                dialog.arguments = args
            }
        }
    }

    companion object {
        private const val NO_FLAGS = 0

        /** For the callers that name the companion (home's and onboarding's observers). */
        fun newInstance(isReorder: Boolean): CardShortageDialog = Factory.newInstance(isReorder)

        @Composable
        fun ShowCardShortageContent(
            dialog: CardShortageDialog,
            title: UiText,
            desc: UiText,
            isParent: Boolean,
            applyCouponCta: () -> Unit,
            couponCode: String?,
            onSuccess: () -> Unit
        ) {

            // Both buttons share this flag, so both show loading while a coupon request is
            // pending; it survives recomposition but not leaving the composition.
            var isLoadingState = remember { mutableStateOf(false) }
            // Remembered so the click lambda keeps its identity across recompositions and is
            // rebuilt only if the state holder or the callback changes.
            val onApplyClick = remember(isLoadingState, applyCouponCta) {
                {
                    // The loading flag is set before the callback runs and is reset when an error
                    // message arrives.
                    isLoadingState.value = true
                    applyCouponCta()
                }
            }
            var applyCouponCta = KButtonUiModel(
                label = TextFactory.plainText("Je profite de 3 mois gratuits"),
                isLoading = isLoadingState.value,
                onClick = onApplyClick,
            )

            // The callback returns Unit, which is non-null, so the elvis branch runs only when
            // onConfirmCallback is null; the result then carries this dialog's arguments,
            // including the reorder flag, or an empty bundle, and the sheet closes either way.
            val physicalCardCta = KButtonUiModel(
                label = TextFactory.plainText("Je préfère une carte physique"),
                isLoading = isLoadingState.value,
                onClick = {
                    dialog.onConfirmCallback?.invoke()
                        ?: dialog.setFragmentResult(
                            "OrderCardShortageCouponRequestKey",
                            dialog.arguments ?: bundleOf()
                        )
                    dialog.dismiss()
                },
            )

            // The bottom-side start button only dismisses the sheet; it posts no result and calls
            // no callback.
            val navigationBar = KNavBarUiModel(
                startItem = ActionsUiModel.ActionButton(
                    ActionsUiModel.ActionButton.ButtonSide.BOTTOM,
                    onClick = dialog::dismiss
                )
            )

            val simpleInformationTemplateUiModel = SimpleInformationTemplateUiModel(
                isParent = isParent,
                title = title,
                content = desc,
                navBarUiModel = navigationBar,
                firstButtonUiModel = applyCouponCta,
                secondButtonUiModel = physicalCardCta,
                miniImage = R.drawable.ic_payment
            )
            val snackbarHostState = remember {
                SnackbarHostState()
            }
            val scope = rememberCoroutineScope()
            // Restarts each time couponCode changes. For example, going from null to "X" clears
            // loading and shows "X"; if the code changes again or the content leaves composition,
            // CouponEffectHandle cancels the old job and its snackbar, so onSuccess is not called
            // for it. A null code launches a job that returns at once.
            DisposableEffect(couponCode) {
                if (couponCode != null) isLoadingState.value = false
                val job = scope.launch {
                    requestCoupon(couponCode, snackbarHostState, onSuccess)
                }
                CouponEffectHandle(job)
            }
            Box(contentAlignment = Alignment.TopStart) {
                SimpleInformationTemplate(simpleInformationTemplateUiModel)
                // Drawn after the template so it sits on top, at the bottom centre and clear of
                // the navigation bar insets.
                SnackbarHost(
                    hostState = snackbarHostState, modifier = Modifier.align(
                        Alignment.BottomCenter
                    ).navigationBarsPadding(), snackbar = { Snackbar(it) }
                )
            }
        }

        /**
         * Factory.newInstance writes this key and the view model creation reads it, so the two
         * must stay equal.
         */
        private const val EXTRA_IS_REORDER = "EXTRA_IS_REORDER"
    }
}

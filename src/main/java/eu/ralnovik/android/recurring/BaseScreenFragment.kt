/*
 * Shows a recurring top-up's details as Compose content, driven by a RecurringViewModel that Koin
 * resolves lazily with the child and top-up ids from the arguments. onCreateView returns a
 * ComposeView whose themed content observes state and draws only the Screen step. onViewCreated
 * then subscribes to one-off events and registers the activity-result launcher. Events either
 * finish the host activity, start the top-up flow in edit mode, or show a success dialog.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.recurring

import android.content.ComponentCallbacks
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import alvibex.TopUpSuccessDialog
import eu.ralnovik.android.R
import android.view.View.VISIBLE
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.di2.observeEvents
import app.theme.ThemeUseCase
import app.theme2.AppTheme
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import recurring.topup.askparent.ActivityResultHandler
import recurring.topup.askparent.Content

internal class BaseScreenFragment : BaseCoroutineFragment() {

    private val fragmentArgs = FragmentArgsProvider(
        this
    )
    /**
     * Created on the first read of viewModel from the fragment's Koin scope, and the arguments are
     * read only at that moment, so the first access must come after the arguments are set.
     */
    private val viewModelLazy: Lazy<RecurringViewModel> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = ViewModelLazyInitializer(
        this,
        fragmentArgs
    ))
    /**
     * Assigned in onViewCreated, so a Modify event handled before that would throw because the
     * property is still uninitialised.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    val viewModel: RecurringViewModel
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View {
        val context = requireContext()
        // The content is set here but composed later, so the view model is first touched when the
        // content reads its state.
        return ComposeView(context).also {
            it.setContent { ViewCreatedContentLambda()() }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, Observer(::processEvents))
        resultLauncher = registerForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            callback = ActivityResultHandler(
                this
            )
        )
    }

    /**
     * The details events (R8 merged this body into notificationcenter.actions.NotificationEventObserver,
     * kind 1): Dismiss closes the screen, Modify opens the recurring top-up flow on its amount step,
     * Success shows the updated top-up in the success dialog.
     */
    private fun processEvents(event: StateViewModel.UiEvent) {
        // Events other than the three detail events are ignored, and the result of the Modify
        // launch goes to the ActivityResultHandler registered in onViewCreated.
        when (event) {
            RecurringViewModel.RecurringDetailsEvent.Dismiss -> requireActivity().finish()
            is RecurringViewModel.RecurringDetailsEvent.Modify ->
                resultLauncher.launch(RecurringTopupActivity.createIntent(requireContext(), event.childId, true))
            is RecurringViewModel.RecurringDetailsEvent.Success -> {
                val dialog = TopUpSuccessDialog(requireContext())
                dialog.cancelable = false
                dialog.titleView.visibility = VISIBLE
                dialog.messageView.visibility = VISIBLE
                // The title is a fixed string resource, and the message is the event's subtitle
                // resolved as plain text with this fragment's context.
                dialog.titleView.text = getString(R.string.topup_recurring_topup_success)
                dialog.messageView.text = event.subtitle.getPlainText(requireContext())
                dialog.setCtaClickListener(EmptyUnitLambda)
                dialog.create().show()
            }
            else -> {}
        }
    }

    // Wraps the screen content in the app theme.
    internal inner class ViewCreatedContentLambda {
        @Composable
        operator fun invoke() {
            val baseScreenFragment = this@BaseScreenFragment
            AppTheme(baseScreenFragment.get<ThemeUseCase>().getCurrentTheme(), false) {
                ScreenContentLambda(baseScreenFragment)()
            }
        }
    }


    /**
     * Supplies the view-model parameters, child id first and top-up id second. Each is null when
     * there are no arguments or the key is absent, and because both are strings, only their order
     * tells them apart.
     */
    class FragmentArgsProvider(
        private val fragment: BaseScreenFragment,
    ): () -> ParametersHolder {
        override fun invoke(): ParametersHolder {
            return parametersOf(
                fragment.arguments?.getString("EXTRA_CHILD_ID"),
                fragment.arguments?.getString("EXTRA_TOPUP_ID"),
            )
        }
    }

    class ViewModelLazyInitializer(
        private val callbacks: ComponentCallbacks,
        private val fragmentArgs: FragmentArgsProvider,
    ): () -> RecurringViewModel {
        override fun invoke(): RecurringViewModel {
            val scope = callbacks.getKoinScope()
            // Resolves without a qualifier and passes the parameter lambda through, so the
            // arguments are read during resolution.
            return scope.get(RecurringViewModel::class, null, fragmentArgs)
        }
    }


    companion object {

        @Composable
        fun Screen(
            fragment: BaseScreenFragment,
            state: RecurringViewModel.State,
        ) {
            val step = state.step
            // Only the Screen step draws anything, and any other step leaves the content empty.
            if (step is RecurringViewModel.RecurringDetailsStep.Screen) {
                // The first callback emits a Modify event for the view model's child, the second
                // stores a delete-confirmation dialog model in state, and the third finishes the
                // activity.
                Content(
                    step.model,
                    state.deleteDialog,
                    NavigateBackLambda(
                        owner = fragment
                    ),
                    DeleteConfirmDialogLambda(
                        owner = fragment
                    ),
                    FinishActivityLambda(
                        owner = fragment
                    ),
                )
            }
        }
    }
}

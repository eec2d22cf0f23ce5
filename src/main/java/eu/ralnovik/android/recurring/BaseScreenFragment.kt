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
import app.di2.observeEvents
import app.theme2.AppTheme
import notificationcenter.actions.NotificationEventObserver
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import recurring.topup.askparent.ActivityResultHandler
import recurring.topup.askparent.RecurringTopupDetailsScreen
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal class BaseScreenFragment : BaseCoroutineFragment() {

    private val fragmentArgs = FragmentArgsProvider(
        this
    )
    /**
     * Built on first access and synchronised, so all callers share one view model instance.
     */
    private val viewModelLazy: Lazy<RecurringViewModel> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = ViewModelLazyInitializer(
        this,
        fragmentArgs
    ))
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    val viewModel: RecurringViewModel
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).also {
            it.setContent(composableLambdaInstance(-115713746, true, ViewCreatedContentLambda()))
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Events are bound to the view lifecycle, so they stop when the view is destroyed even if
        // the fragment lives on.
        observeEvents(viewModel.eventLiveData, viewLifecycleOwner, NotificationEventObserver(
            this,
            1
        ))
        // Registered during view creation, which is before the fragment is started, as the
        // activity result API requires.
        resultLauncher = registerForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            callback = ActivityResultHandler(
                this
            )
        )
    }

    // Wraps the screen content in the app theme.
    internal inner class ViewCreatedContentLambda : Function2<Composer, Int, Unit> {
        override fun invoke(
            composer: Composer, changed: Int
        ) {
            // Same skip rule as the screen content: redraw unless nothing changed and skipping is
            // allowed.
            if (((changed and 0xB) == 0x2).not() || composer.skipping.not()) {
                val baseScreenFragment = this@BaseScreenFragment
                AppTheme(
                    baseScreenFragment.themeState().appTheme(),
                    false,
                    composableLambda(composer, 1066509857, true,
                        ScreenContentLambda(
                            baseScreenFragment
                        )
                    ),
                    composer,
                    0x180,
                    0x2
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }


    class FragmentArgsProvider(
        private val fragment: BaseScreenFragment,
    ): () -> ParametersHolder {
        /**
         * Passes the child id then the top-up id, each null when the arguments or the key are
         * absent; this order must match the view model's parameters.
         */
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
            // Resolves from the fragment's Koin scope with no qualifier and the fragment arguments
            // as parameters.
            val scope = callbacks.getKoinScope()
            return scope.get(RecurringViewModel::class, null, fragmentArgs)
        }
    }


    companion object {

        fun Screen(
            fragment: BaseScreenFragment,
            state: RecurringViewModel.State,
            composer: Composer,
            changed: Int
        ) {
            val restartComposer = composer.startRestartGroup(-310753746)
            val step = state.step
            // Only the screen step draws content; other steps leave this group empty.
            if (step is RecurringViewModel.Step.Screen) {
                RecurringTopupDetailsScreen(
                    step.model,
                    state.deleteDialogUiModel,
                    NavigateBackLambda(
                        owner = fragment
                    ),
                    DeleteConfirmDialogLambda(
                        owner = fragment
                    ),
                    FinishActivityLambda(
                        owner = fragment
                    ),
                    restartComposer,
                    8,
                    0
                )
            }
            // Registers a restart so this group can recompose with the same fragment, state and
            // flags.
            restartComposer.endRestartGroup()?.updateScope(
                ContentRecomposeLambda(
                    fragment,
                    state,
                    changed
                )
            )
        }
    }
}

/*
 * Hosts the subscription-cancelled screen. It inflates a view-binding layout, hands the layout
 * root to bindToActivity, and renders Compose content into the layout's composeView from the view
 * model's state LiveData. Idle or missing state shows only an empty themed frame, while Data state
 * renders SimpleInformationTemplate with the model built by SubscriptionCancelledViewModel.
 * One-off events from the view model go to an EventHandler built on this activity, with the
 * activity as lifecycle owner.
 */
package eu.ralnovik.android.blocking

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import app.dialogs.BaseActivity
import callbacks.EventHandler
import eu.ralnovik.android.databinding.ActivitySubscriptionCancelledBinding
import app.feedback.bindToActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation2.SimpleInformationTemplate
import app.theme2.AppTheme
import app.di2.observeEvents
import app.theme.ThemeUseCase
import org.koin.android.ext.android.inject

class SubscriptionCancelledActivity : BaseActivity() {

    private val viewModel: SubscriptionCancelledViewModel by viewModel()

    private val themeHolder: ThemeUseCase by inject()

    /**
     * Draws the theme with no content and serves as the placeholder until a Data state arrives.
     */
    @Composable
    private fun renderScreen() {
        AppTheme(themeHolder.getCurrentTheme()) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySubscriptionCancelledBinding.inflate(layoutInflater)

        setContentView(binding.root)
        bindToActivity(this, binding.root)

        binding.composeView.setContent {
            val activity = this

            // observeAsState yields null until the LiveData first emits, and the null fallback
            // below covers that gap.
            val state = activity.viewModel.stateLiveData.observeAsState().value

            // Without a state yet, the plain themed screen is shown
            state?.let { data ->
                when (data) {
                    is SubscriptionCancelledViewModel.UiState.Data -> {
                        // Child colours are inverted only for a parent account on the light theme;
                        // for example, a parent under any other theme gets false.
                        AppTheme(
                            theme = activity.themeHolder.getCurrentTheme(),
                            isChildInverted = data.model.isParent && activity.themeHolder.getCurrentTheme() == AppTheme.LIGHT
                        ) {
                            SimpleInformationTemplate(
                                model = data.model
                            )
                        }
                    }
                    else -> {
                        activity.renderScreen()
                    }
                }
            } ?: activity.renderScreen()
        }

        viewModel.eventLiveData.observeEvents(
            lifecycleOwner = this,
            observer = EventHandler(this),
        )
    }
}

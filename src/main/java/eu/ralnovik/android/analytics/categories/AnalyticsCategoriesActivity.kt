/*
 * Hosts the categories analytics screen. Koin builds the view model with the child id read from
 * the launching intent's extras, and the Compose content renders whatever step the view model's
 * state live data holds. A Screen step draws CategoriesScreen with a back action that finishes the
 * activity, while a loading step or a state not yet emitted draws nothing. One-off events from the
 * view model go to a CategoryEventObserver bound to this activity.
 */
package eu.ralnovik.android.analytics.categories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.livedata.observeAsState
import app.dialogs.BaseActivity
import app.di2.observeEvents
import app.theme2.AppTheme
import analytics.categories.ui.CategoriesScreen
import analytics.categories.ui.CategoryEventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import app.theme.ThemeUseCase
import org.koin.core.parameter.parametersOf

class AnalyticsCategoriesActivity : BaseActivity() {
    private val themeHolder: ThemeUseCase by inject()
    /**
     * Koin resolves this lazily, so the extras are read on first access rather than at
     * construction; a missing extra passes a null id.
     */
    private val viewModel: CategoriesViewModel by viewModel { parametersOf(intent.extras?.getString(ARGS_CHILD_ID)) }

    companion object {
        private const val ARGS_CHILD_ID = "ARGS_CHILD_ID"
    }

    object IntentFactory {
        /**
         * Writes the child id under the same key the view model lookup reads, so a null childId
         * arrives as a null id.
         */
        fun createIntent(context: Context, childId: String?): Intent {
            val intent = Intent(context, AnalyticsCategoriesActivity::class.java)
            intent.putExtra(ARGS_CHILD_ID, childId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme(themeHolder.getCurrentTheme()) {
                val state = viewModel.stateLiveData.observeAsState().value
                when (val step = state?.step) {
                    is CategoriesViewModel.State.Step.Screen -> {
                        CategoriesScreen(
                            uiModel = step.uiModel,
                            onBackButtonClick = { finish() }
                        )
                    }
                    CategoriesViewModel.State.Step.LoadingStep -> {}
                    null -> {}
                }
            }
        }

        viewModel.eventLiveData.observeEvents(this, CategoryEventObserver(this))
    }
}

package eu.ralnovik.android.recurring

import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState

internal class ScreenContentLambda(
    val owner: BaseScreenFragment
): Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer, changed: Int
    ) {
        // Skips only when the changed bits say nothing changed and the composer allows skipping.
        if (((changed and 0xB) == 0x2).not() || composer.skipping.not()) {
            val value = owner.viewModel.stateLiveData.observeAsState().value as RecurringViewModel.State?
            if (value != null) {
                BaseScreenFragment.Screen(owner, value, composer, 64)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

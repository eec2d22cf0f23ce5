package eu.ralnovik.android.recurring

import d1.d_2
import u0.Composer

internal class ScreenContentLambda(
    val owner: BaseScreenFragment
): Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer, changed: Int
    ) {
        // Skips only when the changed bits say nothing changed and the composer allows skipping.
        if (((changed and 0xB) == 0x2).not() || composer.skipping.not()) {
            val value = d_2.b(owner.viewModel.stateLiveData, composer).value as RecurringViewModel.State?
            if (value != null) {
                BaseScreenFragment.Screen(owner, value, composer, 64)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

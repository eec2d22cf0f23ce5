/*
 * A composable function object that draws the referral cards as a section list inside AppTheme,
 * tinted by the parent fragment's colour provider.
 */
package eu.ralnovik.android.homeParent

import androidx.compose.runtime.Composable
import announcement.ui.CardPagerUiModel
import app.childselect.SectionListContent
import app.theme2.AppTheme

class HomeParentListContent(
    private val parentFragment: HomeParentFragment,
    private val referrals: List<CardPagerUiModel>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        with(parentFragment) {
            AppTheme(tintColorState = colorProvider().tintColorState()) {
                // SectionListContent(referrals) builds a composable, which the trailing () invokes
                // here.
                SectionListContent(referrals)()
            }
        }
    }
}

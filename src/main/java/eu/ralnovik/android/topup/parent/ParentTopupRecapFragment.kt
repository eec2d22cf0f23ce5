/*
 * Shows the top-up recap by reusing the base card screen with a Koin-provided TopupViewModel.
 */
package eu.ralnovik.android.topup.parent

import org.koin.androidx.viewmodel.ext.android.viewModel
import topup2.BaseCardFragment
import topup3.TopupViewModel

class ParentTopupRecapFragment : BaseCardFragment() {
    override val viewModel: TopupViewModel by viewModel()
}

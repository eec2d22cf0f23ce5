/*
 * Shows EmptyAccountContent in the app theme, passing it this fragment and a fees amount label
 * taken from the fragment arguments.
 */
package eu.ralnovik.android.card.reorder.physical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.theme2.AppTheme

class VelleVanPhysicalEmptyAccountTeenFragment : BaseCoroutineFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // This is read once when the view is created, outside setContent. If the arguments or
            // the key are missing, the fixed "10€" label is used.
            val feesAmount = arguments?.getString("EXTRA_FEES_AMOUNT") ?: "10\u20ac"
            setContent {
                AppTheme(
                    theme = settings.getCurrentTheme(),
                    content = {
                        EmptyAccountContent(
                            this@VelleVanPhysicalEmptyAccountTeenFragment,
                            feesAmount
                        )()
                    }
                )
            }
        }
}

/*
 * Fragment that fills a three-item verification explainer from string resources and picks several
 * texts by whether the current account passes isAdult(). Each item gets a title, an unverified
 * value and a verified value. Items 2 and 3 have fixed titles, while the subtitle, item 1's title
 * and item 3's verified value depend on the account. One button opens a limits document as a PDF,
 * and a second calls closeSelf.
 */
package kyc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di2.AccountViewModel
import app.dialogs.BaseCoroutineFragment
import app.extensions.openPdf
import app.extensions.setSafeOnClickListener
import app.extensions2.isAdult
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentKycWhykycBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class WhyKycFragment : BaseCoroutineFragment() {

    private val binding by viewBinding(FragmentKycWhykycBinding::bind)
    private val userViewModel by activityViewModel<AccountViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_kyc_whykyc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is set up when the binding is null. A null account counts as not adult, because
        // each check compares the result with true.
        binding?.let { binding ->
            val me = userViewModel.me
            // Only the adult case overrides the subtitle; otherwise the layout's own text stays.
            if (me?.isAdult() == true) binding.subtitle.setText(R.string.kyc_whykyc_subtitle_teen)

            binding.item1.itemTitle.text =
                getString(
                    if (me?.isAdult() == true) R.string.kyc_whykyc_item1_title_adult_child
                    else R.string.kyc_whykyc_item1_title
                )
            binding.item2.itemTitle.text = getString(R.string.kyc_whykyc_item2_title)
            binding.item3.itemTitle.text = getString(R.string.kyc_whykyc_item3_title)

            binding.item1.notVerifiedValue.text =
                getString(R.string.kyc_whykyc_item1_noverif)
            binding.item2.notVerifiedValue.text =
                getString(R.string.kyc_whykyc_item2_noverif)
            binding.item3.notVerifiedValue.text =
                getString(R.string.kyc_whykyc_item3_noverif)

            binding.item1.verifiedValue.text =
                getString(R.string.kyc_whykyc_item1_verif)
            binding.item2.verifiedValue.text =
                getString(R.string.kyc_whykyc_item2_verif)
            // Adult accounts see the spending limit setting text instead of the default verified
            // value.
            binding.item3.verifiedValue.text =
                if (me?.isAdult() == true) getString(R.string.spendings_limit_kyc_adult_setting)
                else getString(R.string.kyc_whykyc_item3_verif)

            binding.btnKycNewIseeAllLimitsCta.setSafeOnClickListener {
                // The PDF is not opened when the fragment has no context, for example after it is
                // detached.
                context?.let { context ->
                    context.openPdf(getString(R.string.url_faq_limits))
                }
            }
            binding.seeTermsButton.setOnClickListener {
                closeSelf()
            }
        }
    }

    companion object
}

/*
 * Screen explaining the proof-of-address step. On view creation it wires the header's back action
 * to pop the fragment back stack. The no-personal-POA button opens the explanation sheet through
 * NoPersonalPoaClickListener with action 0, and the continue button pushes ProofAddressFragment.
 * It then observes the injected ProofAddressViewModel and, once the step becomes NameFilled, fills
 * the name title and an HTML subtitle carrying the first and last name.
 */
package app.kyc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.BaseCoroutineFragment
import app.extensions.findFragmentManager
import app.extensions.fromHtml
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentKycProofaddressExplanationBinding
import org.koin.android.ext.android.inject

class ProofAddressExplanationFragment : BaseCoroutineFragment() {
    /**
     * Declared nullable, so every use below goes through a safe call and is skipped when the
     * binding yields null.
     */
    private val binding: FragmentKycProofaddressExplanationBinding? by viewBinding(ProofAddressViewBinder.binder)

    private class ProofAddressViewBinder : (View) -> FragmentKycProofaddressExplanationBinding {
        override fun invoke(view: View): FragmentKycProofaddressExplanationBinding =
            FragmentKycProofaddressExplanationBinding.bind(view)

        companion object {
            val binder: ProofAddressViewBinder = ProofAddressViewBinder()
        }
    }

    /**
     * Resolved from Koin on first access through inject(), not created by this fragment.
     */
    private val viewModel: ProofAddressViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_kyc_proofaddress_explanation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            headerView.setOnBackClickListener {
                this@ProofAddressExplanationFragment.findFragmentManager()?.popBackStack()
            }
            btnPoaExplanationNoPersonalPoa.setOnClickListener(
                NoPersonalPoaClickListener(
                    this@ProofAddressExplanationFragment,
                    0
                )
            )
            btnPoaExplanationContinue.setOnClickListener(PoaOptionClickListener(this@ProofAddressExplanationFragment))
        }

        // Observation is tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        // An Idle step leaves the layout's default texts untouched.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (val step = state.step) {
                is ProofAddressViewModel.Step.Idle -> Unit
                is ProofAddressViewModel.Step.NameFilled -> {
                    binding?.apply {
                        // isChild is nullable; null counts as false, so only an explicit true
                        // selects the child_adult strings.
                        val isChild = step.isChild == true
                        val titleRes = if (isChild) {
                            R.string.kyc_new_poa_explanation_name_title_child_adult
                        } else {
                            R.string.kyc_new_poa_explanation_name_title
                        }
                        tvPoaExplanationNameTitle.text = getString(titleRes)

                        val subtitleRes = if (isChild) {
                            R.string.kyc_new_poa_explanation_name_subtitle_child_adult
                        } else {
                            R.string.kyc_new_poa_explanation_name_subtitle
                        }
                        // The subtitle resource takes the first and last name as its format
                        // arguments, in that order, and the formatted result is parsed as HTML
                        // before display.
                        tvPoaExplanationNameSubtitle.text = String.fromHtml(
                            getString(
                                subtitleRes,
                                step.firstName,
                                step.lastName
                            )
                        )
                    }
                }
            }
        }
    }

    companion object
}

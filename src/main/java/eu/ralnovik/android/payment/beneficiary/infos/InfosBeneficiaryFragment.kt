/*
 * Shows one beneficiary's details as a recap list and wires its delete and edit buttons. The id
 * from the fragment arguments is passed to the Koin view model. Each Screen state rebuilds the
 * adapter items and rebinds both buttons to handlers made from that step. One-shot events go to
 * BeneficiaryStateObserver, and results from launched activities go to BeneficiaryResultListener.
 */
package eu.ralnovik.android.payment.beneficiary.infos

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import payment.beneficiary.ui.BeneficiaryResultListener
import payment.beneficiary.ui.BeneficiaryStateObserver
import app.di2.FlowType
import app.di2.observeEvents
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentBeneficiaryInfosBinding
import eu.ralnovik.android.payment.beneficiary.infos.BeneficiaryInfosViewModel.State
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui4.RecapAdapter
import app.ui2.viewBinding
import app.extensions.setSafeOnClickListener
import androidx.navigation.fragment.NavHostFragment

class InfosBeneficiaryFragment : Fragment(R.layout.fragment_beneficiary_infos) {

    /**
     * The binding is used with ?. below, so whole blocks are skipped when it yields null.
     */
    private val binding by viewBinding(ViewBinder)

    /**
     * Resolved lazily on first access, which happens when the view model is created; a missing
     * argument throws IllegalArgumentException.
     */
    val beneficiaryId by lazy {
        arguments?.getString("ARGS_BENEFICIARY_ID")
            ?: throw IllegalArgumentException("you should give a beneficiary id")
    }

    /**
     * The id is handed over as a Koin parameter, so the first use of viewModel also forces
     * beneficiaryId.
     */
    val viewModel by viewModel<BeneficiaryInfosViewModel> {
        parametersOf(beneficiaryId)
    }

    private val adapter = RecapAdapter()

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        BeneficiaryResultListener(this),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // The header's back action pops the navigation back stack instead of finishing the
            // activity.
            header.setOnBackClickListener { NavHostFragment.findNavController(this@InfosBeneficiaryFragment).navigateUp() }

            viewModel.stateLiveData.observe(viewLifecycleOwner) { state: State ->
                when (val step = state.step) {
                    // Loading leaves the current rows and button listeners as they are.
                    State.Step.Loading -> Unit
                    is State.Step.Screen -> {
                        binding?.apply {
                            // Cleared and refilled on every Screen state, so the list holds one
                            // ListItem with three rows, or four with a nickname.
                            adapter.items.apply {
                                clear()
                                addAll(
                                    listOf(
                                        RecapAdapter.ListItem(
                                            items = buildList {
                                                add(
                                                    RecapAdapter.InfoItem(
                                                        flowId = FlowType.BENEFICIARY_FULL_NAME,
                                                        value = step.fullName,
                                                    )
                                                )
                                                add(
                                                    RecapAdapter.InfoItem(
                                                        flowId = FlowType.BENEFICIARY_IBAN,
                                                        value = step.iban,
                                                    )
                                                )
                                                add(
                                                    RecapAdapter.InfoItem(
                                                        flowId = FlowType.BENEFICIARY_BIC,
                                                        value = step.bic,
                                                    )
                                                )
                                                // Only a null nickname drops this row; an empty
                                                // nickname still adds one.
                                                step.nickname?.let {
                                                    add(
                                                        RecapAdapter.InfoItem(
                                                            flowId = FlowType.BENEFICIARY_NICKNAME,
                                                            value = it,
                                                        )
                                                    )
                                                }
                                            },
                                        )
                                    )
                                )
                            }

                            // Listeners are replaced on each Screen state, so a click acts on the
                            // latest step: delete goes through onDeleteClick, edit through
                            // onEditClick.
                            kbuttonDelete.setSafeOnClickListener { PrimaryActionHandler(step)() }
                            kbuttonEdit.setSafeOnClickListener { SecondaryActionHandler(step)() }
                        }
                    }
                }
            }
            // Events are observed with the view lifecycle and handled by BeneficiaryStateObserver
            // for this fragment.
            viewModel.eventLiveData.observeEvents(viewLifecycleOwner, BeneficiaryStateObserver(this@InfosBeneficiaryFragment))
            rvInfos.apply {
                // Attaches the same adapter instance that the state observer fills, so its rows
                // show in this list.
                adapter = this@InfosBeneficiaryFragment.adapter
                layoutManager = LinearLayoutManager(requireContext())
            }
        }
    }

    /**
     * Function object given to viewBinding; it binds the generated layout binding onto the
     * fragment's root view.
     */
    private object ViewBinder : (View) -> FragmentBeneficiaryInfosBinding {
        override fun invoke(view: View): FragmentBeneficiaryInfosBinding = FragmentBeneficiaryInfosBinding.bind(view)
    }
}

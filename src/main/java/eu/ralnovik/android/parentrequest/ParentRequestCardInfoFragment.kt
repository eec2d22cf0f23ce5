/*
 * Shows an information sheet for the parent request flow in one of two variants, intro or success,
 * picked by the "EXTRA_IS_INTRO" argument. On view creation the fragment builds a Form step for
 * the chosen variant and writes it into the activity-scoped view model. An observer on that view
 * model's state then draws any Form step into the icon, texts and buttons. The top button hands
 * the step to CardInfoClickListener, and the later button replaces the state with a Waiting step.
 */
package eu.ralnovik.android.parentrequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.binding.BottomSheetBinding
import eu.ralnovik.android.R
import app.parentrequest.handlers.CardInfoClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui2.viewBinding

class ParentRequestCardInfoFragment : BaseCoroutineFragment() {

    /**
     * Scoped to the hosting activity, so the state read and written here is the activity's
     * instance, not one owned by this fragment.
     */
    val viewModel: ParentRequestViewModel by activityViewModel()

    private val binding by viewBinding { view -> BottomSheetBinding.bind(view) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateView(R.layout.fragment_simple_information, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only Form steps are drawn, and other step types leave the views unchanged; binding is
        // nullable, so nothing is drawn while it is null.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            binding?.run {
                val step = it.step
                if (step is ParentRequestViewModel.Step.Form) {
                    icon.setImageResource(step.iconId)
                    title.setText(step.title)
                    bodyTop.setText(step.subtitle)
                    val buttonText = root.context.getString(step.buttonText)
                    topBtn.apply {
                        text = buttonText
                        // The listener gets the step being shown and this fragment, so what it
                        // does can depend on the Form values.
                        setOnClickListener(CardInfoClickListener(step, this@ParentRequestCardInfoFragment))
                    }
                    laterBtn.apply {
                        // Only the intro variant can make parentId non-empty, using the primary
                        // membership's member id; the success variant always passes "", so the
                        // later button stays hidden there.
                        isVisible = step.parentId.isNotEmpty()
                        setOnClickListener {
                            // The nickname is read at click time, and a missing membership or
                            // nickname gives a Waiting step with "".
                            val parentName = viewModel.meRepository.getPrimaryMembership()?.nickname
                            // Builds a new State rather than copying, so the screen type is also
                            // reset to NONE_CARD_ORDER.
                            viewModel.updateState {
                                ParentRequestViewModel.State(
                                    ParentRequestViewModel.Step.Waiting(parentName ?: ""),
                                    ParentRequestViewModel.ScreenType.NONE_CARD_ORDER
                                )
                            }
                        }
                    }
                }
            }
        }
        // Missing arguments or a missing key select the success variant.
        val isIntro = arguments?.getBoolean("EXTRA_IS_INTRO") ?: false
        binding?.bodyBottom?.visibility = View.GONE

        // Both lists have mixed element types, so each destructured value is typed Any and is cast
        // below; the element order must match Form's parameter order.
        val (icon, title, subtitle, buttonText, parentId) = when {
            isIntro -> listOf(
                R.drawable.ic_parent_request_intro_illos,
                R.string.order_card_topup_intro_title,
                R.string.order_card_topup_intro_message,
                R.string.order_card_topup_intro_cta,
                viewModel.meRepository.getPrimaryMembership()?.member?.id ?: ""
            )
            else -> listOf(
                R.drawable.ic_parent_request_success_illos,
                R.string.order_card_topup_success_title,
                R.string.order_card_topup_success_message,
                R.string.common_i_get_it,
                ""
            )
        }
        // copy keeps the rest of the state and swaps only the step, which the observer above then
        // draws.
        viewModel.updateState {
            it.copy(
                step = ParentRequestViewModel.Step.Form(
                    icon as Int,
                    title as Int,
                    subtitle as Int,
                    buttonText as Int,
                    parentId as String
                )
            )
        }
    }
}

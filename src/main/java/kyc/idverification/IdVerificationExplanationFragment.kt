/*
 * Shows the explanation screen that comes before identity verification. The layout is inflated
 * here, its views are found by BindingInflater, and the screen is filled from the view model's
 * LiveData. Back pops the fragment back stack, and the continue button asks KycFlowProvider to
 * start verification. When the state reaches Loaded, three texts switch between two sets of
 * strings based on isChild, and the name subtitle is formatted with the first and last name.
 */
package kyc.idverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ActionRowBinding
import app.dialogs.BaseCoroutineFragment
import app.extensions.findFragmentManager
import app.ui.text.UiText
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.designsystem.KButton
import org.koin.android.ext.android.inject

class IdVerificationExplanationFragment : BaseCoroutineFragment() {

    /**
     * Resolved lazily through Koin on first use, which happens in onViewCreated when the state is
     * observed.
     */
    private val viewModel by inject<IdVerificationExplanationViewModel>()

    /**
     * Built by BindingInflater from the fragment's view. The code treats it as nullable, so every
     * use goes through binding?.let.
     */
    private val binding by viewBinding(BindingInflater)

    companion object {}

    /**
     * The view is inflated without being attached to the container. The root of this layout must
     * be a ConstraintLayout for BindingInflater to succeed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_kyc_id_verification_explanation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When binding is null, no listeners are set and the back and continue controls do
        // nothing.
        binding?.let { viewBinding ->
            viewBinding.header.setOnBackClickListener { findFragmentManager()?.popBackStack() }
            // findFragmentManager() may return null, and that result is passed as is to
            // startIdVerification.
            viewBinding.button.setOnClickListener { navigateFrom<KycFlowProvider>().startIdVerification(findFragmentManager()) }
        }

        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed and a re-created view receives the latest state again.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when(val step = state.step) {
                is IdVerificationExplanationViewModel.Step.Idle -> Unit
                is IdVerificationExplanationViewModel.Step.Loaded -> {
                    val firstName = step.firstName
                    val lastName = step.lastName
                    binding?.let { viewBinding ->
                        viewBinding.textThree.setText(getString(if (step.isChild == true) {
                            R.string.kyc_new_id_verification_explanation_title_child_adult
                        } else {
                            R.string.kyc_new_id_verification_explanation_title
                        }))
                        viewBinding.textTwo.setText(getString(if (step.isChild == true) {
                            R.string.kyc_new_id_verification_explanation_name_title_child_adult
                        } else {
                            R.string.kyc_new_id_verification_explanation_name_title
                        }))
                        // The format arguments are the purple text colour attribute, then the
                        // first name, then the last name, in that order. getSpanned resolves them
                        // against the context into styled text. Empty names from the view model
                        // are still passed in.
                        viewBinding.textOne.text = UiText.ResourceText(if (step.isChild == true) {
                            R.string.kyc_new_id_verification_explanation_name_subtitle_child_adult
                        } else {
                            R.string.kyc_new_id_verification_explanation_name_subtitle
                        }, listOf(
                            UiText.ResourceText.TextArg.AttrColorArg(R.attr.kColor_textPurple_3),
                            UiText.ResourceText.TextArg.DynamicStringArg(firstName),
                            UiText.ResourceText.TextArg.DynamicStringArg(lastName))
                        ).getSpanned(requireContext())
                    }
                }
            }
        }
    }

    /**
     * Maps the inflated root to ActionRowBinding by view ID. Every lookup below runs, but only the
     * button, the header and three text views reach the binding.
     */
    private object BindingInflater : Function1<View, ActionRowBinding> {

        // Looks up a required view and fails with the view's resource name when it is missing
        private fun <T : View> requireChild(rootView: View, id: Int): T =
                rootView.findViewById<T>(id)
                        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        /**
         * Each requireChild call throws NullPointerException naming the missing ID. A layout that
         * lacks any of these views therefore fails here, at binding time, not later when the view
         * is used.
         */
        override fun invoke(rootView: View): ActionRowBinding {
            val kButton: KButton = requireChild(rootView, R.id.btn_id_verification_explanation_continue)
            val headerView: HeaderView = requireChild(rootView, R.id.header_view)
            val iv_id_verification_explanation_calendar: AppCompatImageView =
                    requireChild(rootView, R.id.iv_id_verification_explanation_calendar)
            val iv_id_verification_explanation_docs: AppCompatImageView =
                    requireChild(rootView, R.id.iv_id_verification_explanation_docs)
            val iv_id_verification_explanation_name: AppCompatImageView =
                    requireChild(rootView, R.id.iv_id_verification_explanation_name)
            val tv_id_verification_explanation_bg: AppCompatImageView =
                    requireChild(rootView, R.id.tv_id_verification_explanation_bg)
            val tv_id_verification_explanation_calendar_subtitle: AppCompatTextView =
                    requireChild(rootView, R.id.tv_id_verification_explanation_calendar_subtitle)
            val tv_id_verification_explanation_calendar_title: AppCompatTextView =
                    requireChild(rootView, R.id.tv_id_verification_explanation_calendar_title)
            val tv_id_verification_explanation_docs_subtitle: AppCompatTextView =
                    requireChild(rootView, R.id.tv_id_verification_explanation_docs_subtitle)
            val tv_id_verification_explanation_docs_title: AppCompatTextView =
                    requireChild(rootView, R.id.tv_id_verification_explanation_docs_title)
            val tv_id_verification_explanation_icon: AppCompatImageView =
                    requireChild(rootView, R.id.tv_id_verification_explanation_icon)
            val tv_id_verification_explanation_name_subtitle: AppCompatTextView =
                    requireChild(rootView, R.id.tv_id_verification_explanation_name_subtitle)
            val tv_id_verification_explanation_name_title: AppCompatTextView =
                    requireChild(rootView, R.id.tv_id_verification_explanation_name_title)
            val tv_id_verification_explanation_title: AppCompatTextView =
                    requireChild(rootView, R.id.tv_id_verification_explanation_title)
            // The cast throws ClassCastException if the root of the inflated layout is not a
            // ConstraintLayout.
            val constraintLayout: ConstraintLayout = rootView as ConstraintLayout
            // The argument order must match ActionRowBinding's constructor: the button and header
            // come first, then the name subtitle, name title and title.
            return ActionRowBinding(
                kButton,
                headerView,
                tv_id_verification_explanation_name_subtitle,
                tv_id_verification_explanation_name_title,
                tv_id_verification_explanation_title,
            )
        }
    }
}

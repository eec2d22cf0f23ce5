/*
 * Shows a full-height, non-draggable bottom sheet of steps driven by an ElleDexViewModel, coloured
 * one way when a child id is passed and another way without one. Arguments written by newInstance
 * are read lazily, and the child id also reaches the view model as its Koin parameter. The view
 * model's state LiveData fills the view: the Initial step hides the list and both buttons, while a
 * Screen step sets image, title, list items and button labels and wires the buttons to the step's
 * callbacks. Its event LiveData then closes the sheet, re-runs initSteps, or closes it and opens
 * the identity check sheet.
 */
package app.elledex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.common.ui.view.showIconAction
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.LegacyBottomSheetFragment
import app.ui.text3.dpToPx
import app.extensions.getScreenSize
import app.ui.spacing.ItemSpacingNoEdges
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentSimpleStepListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kyc.KycFragment

class SimpleStepListFragment : BaseBottomSheetFragment() {

    /**
     * Binds the view already inflated in onCreateView; binding is nullable, so each binding?.apply
     * block below is skipped when it is null.
     */
    private val binding by viewBinding(ViewBinder)

    /**
     * Null when no child id was stored, as with newInstance defaults; requireArguments throws if
     * no arguments bundle was set.
     */
    private val childId by lazy { requireArguments().getString("ARGS_CHILD_ID") }

    /**
     * The same possibly-null child id is handed to the view model as its Koin parameter.
     */
    private val viewModel: ElleDexViewModel by viewModel { parametersOf(childId) }

    /**
     * Created once with the fragment and attached to rvSteps each time the view is created.
     */
    private val stepsAdapter = InfoAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_simple_step_list, container, false)

    override fun onStart() {
        super.onStart()
        // Show the sheet expanded over the full screen height
        (dialog as BottomSheetDialog).behavior.apply {
            skipCollapsed = true
            // Makes the sheet container fill its parent rather than wrap its content.
            dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
                ViewGroup.LayoutParams.MATCH_PARENT
            setPeekHeight(requireActivity().getScreenSize().height)
            isDraggable = false
            setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This flag only selects the background and header text colours below.
        val hasChildProfile = childId != null

        binding?.apply {
            // A child id gives the tertiary gradient with primary text; no child id gives the
            // primary gradient with on-colour text.
            val theme = resolveAttrResourceId(
                if (hasChildProfile) {
                    R.attr.kColor_backgroundGradientTertiary
                } else {
                    R.attr.kColor_backgroundGradientPrimary
                },
                requireContext()
            )
            root.setBackgroundResource(theme)

            val textColor = resolveAttrResourceId(
                if (hasChildProfile) {
                    R.attr.kColor_textPrimary
                } else {
                    R.attr.kColor_textPrimaryOnColor_1
                },
                requireContext()
            )
            header.apply {
                setTheme(textColor)
                // The back button is hidden when the flag is absent; newInstance sets it from
                // canGoBack, true by default.
                setBackButtonVisible(requireArguments().getBoolean("ARGS_CAN_GO_BACK", false))
                // newInstance always stores false, so showIconAction runs only for arguments built
                // elsewhere.
                if (requireArguments().getBoolean("ARGS_CAN_LOGOUT", false)) {
                    showIconAction()
                }
                setOnBackClickListener { dismiss() }
            }

            rvSteps.apply {
                adapter = stepsAdapter
                // Puts 8 dp, converted to pixels, of spacing between items.
                addItemDecoration(ItemSpacingNoEdges(8.dpToPx()))
            }
        }

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (val step = state.step) {
                // Nothing is shown until a Screen step arrives.
                ElleDexViewModel.State.Step.Initial -> binding?.apply {
                    rvSteps.isVisible = false
                    kbuttonPositive.isVisible = false
                    kbuttonNegatif.isVisible = false
                }
                is ElleDexViewModel.State.Step.Screen -> binding?.apply {
                    ivTop.setImageResource(step.image)
                    tvTitle.text = step.title.getSpanned(requireContext())
                    // titleColor is a theme attribute, resolved first to a colour resource and
                    // then to a colour value.
                    tvTitle.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            resolveAttrResourceId(step.titleColor, requireContext())
                        )
                    )
                    stepsAdapter.submitList(step.stepsItems)
                    kbuttonPositive.text = step.primaryButtonTitle?.getSpanned(requireContext())
                    // Listeners are replaced on every Screen step; a null callback makes the click
                    // do nothing.
                    kbuttonPositive.setSafeOnClickListener {
                        step.onPrimaryButtonClick?.invoke()
                    }
                    kbuttonNegatif.text = step.secondaryButtonTitle?.getSpanned(requireContext())
                    kbuttonNegatif.setSafeOnClickListener {
                        step.onSecondaryButtonClick?.invoke()
                    }

                    // Visibility is set last, so buttons appear already labelled and wired.
                    rvSteps.isVisible = true
                    kbuttonPositive.isVisible = step.isPrimaryButtonVisible
                    kbuttonNegatif.isVisible = step.isSecondaryButtonVisible
                }
            }
        }

        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                is ElleDexViewModel.Event.Close -> dismiss()
                is ElleDexViewModel.Event.Retry -> {
                    // OpenKycFunction sends Retry when the stored profile lacks a place of birth;
                    // the sheet stays open and initSteps runs again.
                    viewModel.initSteps()
                }
                // An adult who has not confirmed yet goes on to the identity check, in a sheet of its
                // own on the activity once this one is closed.
                is ElleDexViewModel.Event.Confirm -> {
                    dismiss()
                    // The activity's fragment manager is used because this sheet has just been
                    // dismissed; the new sheet is tagged with the KycFragment's own tag.
                    KycFragment().let { LegacyBottomSheetFragment(it).show(requireActivity().supportFragmentManager, it.fragmentTag) }
                }
                else -> Unit
            }
        }
    }

    companion object {
        /**
         * Defaults give no child id and a back button; the logout flag is always false.
         */
        fun newInstance(childId: String? = null, canGoBack: Boolean = true) = SimpleStepListFragment().apply {
            arguments = bundleOf(
                "ARGS_CHILD_ID" to childId,
                "ARGS_CAN_GO_BACK" to canGoBack,
                "ARGS_CAN_LOGOUT" to false
            )
        }
    }

    /**
     * Turns the inflated root view into its generated binding for the viewBinding delegate.
     */
    private object ViewBinder : (View) -> FragmentSimpleStepListBinding {
        override fun invoke(view: View): FragmentSimpleStepListBinding = FragmentSimpleStepListBinding.bind(view)
    }
}

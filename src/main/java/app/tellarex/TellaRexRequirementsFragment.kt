/*
 * Shows a bottom sheet that lists the requirements for a reward, in one of two looks chosen by the
 * ARGS_IS_PARENT argument. The same flag goes to the view model through Koin parameters, so the
 * argument must be set before the view model is first read. onStart makes the sheet full height
 * and expanded. onViewCreated applies the colors, texts and images that depend on the flag, then
 * observes state: InitialStep shows the animation view, while a Screen step fills the texts, the
 * list and the click handlers. Events go to a separate observer.
 */
package app.tellarex

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.dalvelix.DalveLixObserver
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import app.extensions.getScreenSize
import app.extensions.safeSetOnClickListener
import app.extensions.setSafeOnClickListener
import app.ui.spacing.ItemSpacingNoEdges
import app.ui2.viewBinding
import app.ui.text3.dpToPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TellaRexRequirementsFragment : BaseBottomSheetFragment() {

    /**
     * Read lazily because arguments are only reachable once the fragment is attached; a missing
     * key gives false, the non-parent look, and missing arguments make requireArguments throw
     * IllegalStateException.
     */
    private val isParent by lazy {
        requireArguments().getBoolean("ARGS_IS_PARENT", false)
    }

    /**
     * binding is nullable, so every use below goes through ?. and its block is skipped when it
     * yields null.
     */
    private val binding by viewBinding(TellaRexRequirementsBinder)
    private val viewModel: TellaRexViewModel by viewModel {
        parametersOf(isParent)
    }
    /**
     * Lazy so requireContext runs only after attach; this one adapter is attached to the list and
     * also receives every submitted requirements list.
     */
    private val adapter by lazy {
        RewardStepsAdapter(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate because DialogFragment applies its style when the dialog is created,
        // which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_child_reward_requirements,
        container,
        false
    )

    override fun onStart() {
        super.onStart()

        (dialog as BottomSheetDialog).apply {
            behavior.apply {
                isDraggable = true
                // Together with a peek height equal to the screen height and fit-to-contents
                // turned off, this makes the sheet open over the whole screen instead of at its
                // content height.
                dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
                    ViewGroup.LayoutParams.MATCH_PARENT
                peekHeight = requireActivity().getScreenSize().height
                isFitToContents = false

                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This block depends only on isParent, so it runs once for each view creation and not on
        // each state update.
        binding?.run {
            includedHeader.itemList.run {
                adapter = this@TellaRexRequirementsFragment.adapter
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(
                    ItemSpacingNoEdges(
                        spacing = 12.dpToPx()
                    )
                )
            }

            // One resolved color is shared by the icon tint and both texts: dark grey for the
            // parent look and white otherwise.
            val colorList = ResourcesCompat.getColor(
                requireContext().resources,
                if (isParent) {
                    R.color.dark_grey
                } else {
                    R.color.white
                },
                null
            )

            avatarImage.imageTintList = ColorStateList.valueOf(
                colorList
            )

            detailText.setTextColor(
                ColorStateList.valueOf(
                    colorList
                )
            )

            nameText.setTextColor(
                ColorStateList.valueOf(
                    colorList
                )
            )

            // Tints the nested list container's background, semi-transparent white for a parent
            // and semi-transparent black otherwise.
            includedHeader.root.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    if (isParent) {
                        R.color.white_50
                    } else {
                        R.color.black_25
                    },
                    null
                )
            )

            includedHeader.primaryButton.text = getString(
                if (isParent) {
                    R.string.child_reward_requirement_parent_button
                } else {
                    R.string.child_reward_requirement_button
                }
            )

            rootView.background = ResourcesCompat.getDrawable(
                requireContext().resources,
                if (isParent) {
                    R.drawable.background_gradient_child_reward_parent_rounded
                } else {
                    R.drawable.background_gradient_child_reward_rounded
                },
                null
            )

            badgeImage.setImageResource(
                if (isParent) {
                    R.drawable.illustration_requirements_parent
                } else {
                    R.drawable.illustration_requirements_teen
                }
            )
        }

        // This can run many times; each Screen state sets the click listeners again, so the
        // callbacks from the latest state replace earlier ones.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            val state = it.step

            if (state is TellaRexViewModel.State.Step.Screen) {
                binding?.run {
                    avatarImage.safeSetOnClickListener {
                        state.onCloseAction()
                    }

                    nameText.apply {
                        // Inside both apply blocks an unqualified text refers to the innermost
                        // receiver, detailText, so the title goes there, and nameText has to be
                        // named explicitly for the subtitle.
                        detailText.apply {
                            if (isParent) {
                                // The parent title takes the reward and then the teen name, while
                                // the parent subtitle takes them in the reverse order.
                                text = getString(
                                    R.string.child_reward_requirement_parent_title,
                                    state.reward,
                                    state.teenName
                                )

                                nameText.text = getString(
                                    R.string.child_reward_requirement_parent_subtitle,
                                    state.teenName,
                                    state.reward
                                )
                            } else {
                                text = getString(
                                    R.string.child_reward_requirement_title,
                                    state.reward
                                )

                                nameText.text = getString(
                                    R.string.child_reward_requirement_subtitle,
                                    state.reward
                                )
                            }
                        }
                    }

                    adapter.submitList(state.requirementsList)

                    includedHeader.primaryButton.setSafeOnClickListener {
                        state.onButtonClick()
                    }
                }
            }

            // InitialStep is compared as a single value, while Screen is matched by type; any
            // other step leaves the visibility as it was.
            if (state == TellaRexViewModel.State.Step.InitialStep) {
                binding?.let {
                    it.includedHeader?.run {
                        animationView.isVisible = true
                        itemList.isVisible = false
                    }
                }
            } else if (state is TellaRexViewModel.State.Step.Screen) {
                binding?.let {
                    it.includedHeader?.run {
                        animationView.isVisible = false
                        itemList.isVisible = true
                    }
                }
            }
        }

        // The close event dismisses the sheet; the teen's reminder goes to the share chooser.
        viewModel.eventLiveData.observeEvents(
            viewLifecycleOwner,
            DalveLixObserver(this, 1)
        )
    }

    companion object
}

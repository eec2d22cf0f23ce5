/*
 * Shows a full-height bottom sheet with two category lists, one updatable and one locked, driven
 * by a view model keyed on a child id taken from the arguments. The layout is inflated in
 * onCreateView and set up in onViewCreated, where both lists get identical setup and the state and
 * event streams are observed for the view's lifetime. Each Screen state rewrites the header,
 * subtitle, locked-section visibility and both lists, while Initial leaves the view as it is.
 */
package app.lormelia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.di2.KycStartGate
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.DrawableDividerDecoration
import app.ui2.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.showAvatar
import eu.ralnovik.android.databinding.FragmentBlockMerchantsBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BlockMerchantsFragment :
  BaseBottomSheetFragment() {

  companion object

  private val binding: FragmentBlockMerchantsBinding? by viewBinding(FragmentBlockMerchantsBinding::bind)
  /**
   * Null when the argument is absent, and that null is still passed to the view model.
   */
  private val childId: String? by lazy { arguments?.getString("ARGS_CHILD_ID") }
  private val viewModel: LormeLiaViewModel by viewModel { parametersOf(childId) }
  val kycStartGate: KycStartGate by inject()
  /**
   * Two separate adapters, so each list keeps its own submitted data.
   */
  private val primaryAdapter = BlockCategoryItem()
  private val secondaryAdapter = BlockCategoryItem()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Called in onCreate because the style must be set before the dialog is created.
    setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_block_merchants, container, false)
  }

  override fun onStart() {
    super.onStart()
    // This cast throws if the dialog is not a BottomSheetDialog.
    val bottomSheetDialog = dialog as BottomSheetDialog
    val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = bottomSheetDialog.behavior
    // Skipping the collapsed state and expanding once the dialog exists opens the sheet fully, and
    // a downward drag then hides it instead of half-closing it.
    bottomSheetBehavior.setSkipCollapsed(true)
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.let { binding ->
      val divider = ContextCompat.getDrawable(requireContext(), R.drawable.item_decoration)?.let { DrawableDividerDecoration(it) }
      // Change animations are off on both lists, so a changed item is redrawn in place without a
      // cross-fade.
      with(binding.rvUpdatable) {
        layoutManager = LinearLayoutManager(requireContext())
        adapter = primaryAdapter
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // One divider object decorates both lists, and if the drawable is missing neither list
        // gets dividers.
        divider?.let { addItemDecoration(it) }
      }
      with(binding.rvLocked) {
        layoutManager = LinearLayoutManager(requireContext())
        adapter = secondaryAdapter
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        divider?.let { addItemDecoration(it) }
      }
      binding.header.setOnBackClickListener {
        dismiss()
      }
    }
    viewModel.stateLiveData.observe(viewLifecycleOwner) { event ->
      when (val step = event.step) {
        LormeLiaViewModel.State.Step.Initial -> {}
        is LormeLiaViewModel.State.Step.Screen -> {
          binding?.apply {
            header.setText(step.titleUiText.getPlainText(requireContext()))
            header.showAvatar(step.avatarUrl, step.avatarName)
            header.setAvatarVisible(step.showAvatar)
            tvSubtitle.text = step.subtitleUiText.getSpanned(requireContext())
            groupLocked.isVisible = step.isLockedSectionDisplayed
            primaryAdapter.submitList(step.updatableList)
            secondaryAdapter.submitList(step.lockedList)
          }
        }
      }
    }
    // One-off events go to an EventObserver that holds this fragment.
    viewModel.eventLiveData.observeEvents(viewLifecycleOwner, EventObserver(this))
  }
}

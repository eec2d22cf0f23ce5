/*
 * Bottom sheet that shows the referral steps prepared by ReferralTeenInfoViewModel. onCreateView
 * inflates the layout. onViewCreated then subscribes to the view model's state and wires the list
 * and the close button. Each state update goes to render, which hands the step items to the
 * adapter.
 */
package referral.teen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.elledex.InfoAdapter
import app.elledex.InfoDecoration
import app.binding.FragmentReferralTeenInfoBinding
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.inflateView
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.R
import org.koin.android.ext.android.inject

public class ReferralTeenInfoFragment : BaseBottomSheetFragment() {
  /**
   * Resolved lazily by Koin on first access, which here is the observe call in onViewCreated.
   */
  private final val viewModel: ReferralTeenInfoViewModel by inject()

  private final val binding: FragmentReferralTeenInfoBinding? by viewBinding(FragmentReferralTeenInfoBinding::bind)

  private final val adapter: InfoAdapter = InfoAdapter()

  public override
      fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?,
      ): View {
    return inflateView(R.layout.fragment_referral_teen_info, container);
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
    super.onViewCreated(view, savedInstanceState);
    // Observing with viewLifecycleOwner stops updates once the view is destroyed, even while the
    // fragment itself lives on.
    viewModel.stateLiveData.observe(viewLifecycleOwner) { render(it as ReferralTeenInfoViewModel.State) };

    val b: FragmentReferralTeenInfoBinding? = binding;
    if (b != null) {
      val recyclerView = b.rvInfo;
      recyclerView.adapter = adapter;
      val dividerColor: Int = resolveAttrResourceId(R.attr.kColor_iconSecondary_1, requireContext());
      recyclerView.addItemDecoration(InfoDecoration(dividerColor));
      b.btn.setSafeOnClickListener { dismiss() };
    }
  }

  private fun render(state: ReferralTeenInfoViewModel.State) {
    val step = state.step;
    if (step is ReferralTeenInfoViewModel.Step.InfosStep) {
      adapter.submitList(step.infos);
    }
  }
}

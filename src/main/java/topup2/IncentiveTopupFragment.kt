/*
 * Fragment that shows a top-up success message with a name taken from its arguments, and closes
 * itself when the validate button is tapped.
 */
package topup2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentIncentiveTopupBinding

class IncentiveTopupFragment : BaseCoroutineFragment()  {
	
	/**
	 * Nullable binding; when it is null, the view setup in onViewCreated is skipped.
	 */
	private val binding: FragmentIncentiveTopupBinding? by viewBinding(FragmentIncentiveTopupBinding::bind)
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return inflateView(R.layout.fragment_incentive_topup, container)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// If the arguments or the key are missing, the message gets an empty string.
		val childId = arguments?.getString(EXTRA_CHILD_NAME).orEmpty()
		binding?.apply {
			tvMessage.text = getString(R.string.topup_incentive_success_message, childId)
			btnValidate.setOnClickListener {
				closeSelf()
			}
		}
	}
	
	companion object {
		
		const val EXTRA_CHILD_NAME = "EXTRA_CHILD_NAME"
		
		fun newInstance(childName: String): IncentiveTopupFragment {
			return IncentiveTopupFragment().apply {
				// Keeps any existing arguments bundle and adds the name under EXTRA_CHILD_NAME.
				arguments = (arguments ?: Bundle()).apply { putString(EXTRA_CHILD_NAME, childName) }
			}
		}
	}
}

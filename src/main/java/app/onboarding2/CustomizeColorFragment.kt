/*
 * Shows an onboarding screen where the user pages through card color designs in a ViewPager2 and
 * picks one. The fragment reads a Flow and a logout flag from its arguments and sets up the pager,
 * indicator dots, header and buttons in onViewCreated. It then waits for CardDesignViewModel to
 * emit a DisplayDesignStep. Each such state fills ColorCardAdapter, ties each design name to one
 * of three indicator ImageViews, replaces the pager callback and chooses the page shown first. The
 * setup block fills indicatorViews before any state arrives, because LiveData delivers to
 * viewLifecycleOwner only once it is started.
 */
package app.onboarding2

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.dialogs.BaseCoroutineFragment
import app.di2.Flow
import app.extensions.setProgressFraction
import app.ui.text3.setOnSafeClickListener
import app.ui2.viewBinding
import app.views.ColorCardHolder
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.databinding.FragmentOnboardingCustomizecolorBinding
import eu.ralnovik.android.common.ui.view.showIconAction
import app.onboarding2.CardDesignViewModel.DesignStep.DisplayDesignStep
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomizeColorFragment :
    BaseCoroutineFragment(R.layout.fragment_onboarding_customizecolor) {

    /**
     * Scoped to the activity, so progress and back navigation go through a view model shared with
     * the rest of the onboarding flow.
     */
    internal val onboardingViewModel by activityViewModel<OnboardingFlowViewModel>()
    private val customizeColorViewModel by viewModel<CardDesignViewModel>()

    private val binding by viewBinding({ FragmentOnboardingCustomizecolorBinding.bind(it) })

    internal val cardAdapter = ColorCardAdapter()
    /**
     * mutableMapOf keeps insertion order, which follows the order of the step's colors, so entry
     * index i matches adapter position i when the design names are distinct.
     */
    internal val indicatorsByDesign = mutableMapOf<String, ImageView>()
    private val indicatorViews = mutableListOf<ImageView>()
    /**
     * Holds the last registered pager callback so the next state emission can unregister it.
     */
    private var registeredPageListener: PageChangeListener? = null
    private val colorSelectionViewModel by inject<AnalyticsTracker>()

    /**
     * Set in onViewCreated. Any access before that throws.
     */
    internal lateinit var flow: Flow

    companion object {
        /**
         * Stores both values in the arguments so they survive fragment re-creation.
         */
        fun newInstance(flow: Flow, logout: Boolean) = CustomizeColorFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                putParcelable("flow", flow)
                putBoolean("logout", logout)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a flow argument the method returns here, so no observer, adapter or listeners
        // are set up.
        flow = arguments?.getParcelable<Flow>("flow") ?: return
        colorSelectionViewModel.logEvent2(flow.id.analyticsEvent())
        // States whose step is not a DisplayDesignStep are ignored, and so are emissions that
        // arrive while the binding is null.
        customizeColorViewModel.stateLiveData.observe(viewLifecycleOwner, { state ->
            val displayDesignStep = state.step as? DisplayDesignStep ?: return@observe
            val binding = binding ?: return@observe
            binding.ivLoader.isVisible = false
            cardAdapter.submitList(displayDesignStep.colors)

            // Indicator views are slots filled in order, and each gets the dot for its design. For
            // example, with colors [SILVER, PINK], tabCardBlack shows the silver dot,
            // tabCardSilver shows the pink dot, and tabCardPink gets no design.
            displayDesignStep.colors.forEachIndexed { index, it ->
                indicatorsByDesign[it.design] = indicatorViews[index]
                // The lookup equals it.design. Any design name other than SILVER or PINK gets the
                // black dot.
                val imageRes = when (displayDesignStep.colors.map { it.design }[index]) {
                    Card.Design.SILVER.name -> R.drawable.ic_dot_tablayout_card_silver
                    Card.Design.PINK.name -> R.drawable.ic_dot_tablayout_card_pink
                    else -> R.drawable.ic_dot_tablayout_card_black
                }
                indicatorViews[index].setImageResource(imageRes)
            }

            // Hide indicator views if not needed
            indicatorViews.forEach {
                // In the two-color example above, tabCardPink has no entry in the map and is
                // hidden.
                it.isVisible = it in indicatorsByDesign.values
            }

            // Every state emission registers a new callback on the pager in place of the
            // previous one.
            val pageListener =
                PageChangeListener(this@CustomizeColorFragment, binding, displayDesignStep)
            registeredPageListener?.let { binding.cardColorViewPager.unregisterOnPageChangeCallback(it) }
            binding.cardColorViewPager.registerOnPageChangeCallback(pageListener)
            registeredPageListener = pageListener

            // Each dot's click listener receives its position in the map, which by the insertion
            // order is also its pager page.
            indicatorsByDesign.entries.forEachIndexed { i, entry ->
                entry.value.setOnClickListener(ItemClickListener(binding, i))
            }
            with(binding.cardColorViewPager) {
                // The adapter position of the design named by flow.value, or -1 if that design is
                // not in the list.
                val flowCardDesignPosition =
                    cardAdapter.currentList.indexOfFirst { it.design == flow.value }
                val flowCardDesignIsAvailable =
                    displayDesignStep.colors.find { it.design == flow.value }?.isAvailable == true
                // Example: flow.value PINK, available and at position 2, opens page 2 and selects
                // only the third entry's dot.
                if (flowCardDesignPosition != -1 && flowCardDesignIsAvailable) {
                    // Bind according to flow id - i.e. display that card as the selected
                    setCurrentItem(flowCardDesignPosition, false)
                    indicatorsByDesign.values.forEachIndexed { index, imageView ->
                        imageView.isSelected = index == flowCardDesignPosition
                    }
                } else {
                    // Runs once per indicator entry, so the silver case selects only the entry
                    // whose name matches.
                    indicatorsByDesign.entries.forEachIndexed { i, (designName, indicator) ->
                        // Otherwise put silver as default if available or the first one available in the list
                        val silverDesign =
                            displayDesignStep.colors.find { it.design == Card.Design.SILVER.name }
                        // Silver is preferred only when it is both listed and available.
                        if (Card.Design.SILVER.name in indicatorsByDesign && silverDesign?.isAvailable == true) {
                            if (designName == Card.Design.SILVER.name) {
                                indicator.isSelected = true
                                setCurrentItem(i, false)
                            }
                        } else {
                            // If no design is available, find returns null and indexOfFirst gives
                            // -1, so no page or dot is selected.
                            val firstDesignAvailable =
                                displayDesignStep.colors.find { it.isAvailable }?.design
                            val firstCurrentItemAvailable =
                                cardAdapter.currentList.indexOfFirst { it.design == firstDesignAvailable }
                            if (firstCurrentItemAvailable != -1) {
                                // Example: colors [BLACK unavailable, PINK available] give
                                // position 1, so entry 0 is deselected and entry 1 is selected.
                                indicator.isSelected = i == firstCurrentItemAvailable
                                setCurrentItem(firstCurrentItemAvailable, false)
                            }
                        }
                    }
                }
            }
        })

        binding?.let { binding ->
            binding.onboardingProgressBarContainer.onboardingProgressBar.setProgressFraction(
                onboardingViewModel.getProgress(flow.id)
            )
            binding.cardColorViewPager.apply {
                // ViewPager2's first child is its internal RecyclerView. A 150 px side padding
                // with clipToPadding off lets the neighbouring cards show beside the current one,
                // and the limit of 3 keeps them bound.
                offscreenPageLimit = 3
                val pagerChild = (getChildAt(0) as RecyclerView)
                pagerChild.setPadding(150, 0, 150, 0)
                pagerChild.clipToPadding = false
                adapter = cardAdapter
                // Both collections are cleared before refilling, so a re-created view holds no
                // stale ImageViews. Slot order is black, silver, pink.
                indicatorViews.clear()
                indicatorsByDesign.clear()
                indicatorViews.addAll(listOf(binding.tabCardBlack, binding.tabCardSilver, binding.tabCardPink))
                setPageTransformer(ScaleDownPageTransformer())
            }


            // A missing key yields true and missing arguments yield false.
            val logout = arguments?.getBoolean("logout", true) ?: false
            binding.headerView.apply {
                if (logout) {
                    showIconAction()
                }
                // Back navigation is handed to the activity-scoped view model with this flow's id.
                setOnBackClickListener {
                    onboardingViewModel.emitFlowId(flow.id)
                }
            }

            binding.buttonValidate.setOnClickListener(AddressIssueClickListener(binding, this))

            val spannableStringBuilder = SpannableStringBuilder()
            val underlineSpan = UnderlineSpan()
            // Always 0 here because the builder is empty, so the underline covers the whole
            // call-to-action text.
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(getString(R.string.card_missing_cta))
            spannableStringBuilder.setSpan(
                underlineSpan,
                start,
                spannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.btnCardMissing.text = spannableStringBuilder
            binding.btnCardMissing.setOnSafeClickListener {
                // Looks up the Card.Design constant at the pager's current index in enum order.
                val designName =
                    Card.Design.entries[binding.cardColorViewPager.currentItem].name
                // Records the design as a user property, not as an event.
                customizeColorViewModel.analyticsManager.setUserProperty(
                    AnalyticsEventWrapper.CardDesignSelected(
                        designApp = designName
                    )
                )
            }
        }
    }

    class ColorCardAdapter :
        ListAdapter<ColorCardAdapter.ColorCardUiModel, ColorCardViewHolder>(ColorCardAdapter.ColorCardDiffCallback.DIFF_CALLBACK) {
        /**
         * A data class, so equality compares design, scheme and availability together.
         */
        data class ColorCardUiModel(
            val design: String,
            val scheme: String,
            val isAvailable: Boolean
        )

        override fun getItemCount(): Int {
            return currentList.size
        }

        /**
         * Chooses the card image from design and scheme. Unknown designs fall back to black, and
         * any scheme other than MASTERCARD falls back to visa.
         */
        override fun onBindViewHolder(holder: ColorCardViewHolder, position: Int) {
            val design = currentList[position].design
            val scheme = currentList[position].scheme
            val available = currentList[position].isAvailable

            val holderBinding = holder.cardView.binding

            val imageRes = when (design) {
                Card.Design.SILVER.name -> {
                    when (scheme) {
                        Card.Scheme.MASTERCARD.name -> R.drawable.card_silver_mastercard
                        else -> R.drawable.card_silver_visa
                    }
                }
                Card.Design.PINK.name -> {
                    when (scheme) {
                        Card.Scheme.MASTERCARD.name -> R.drawable.card_pink_mastercard
                        else -> R.drawable.card_pink_visa
                    }
                }
                else -> {
                    // Black
                    when (scheme) {
                        Card.Scheme.MASTERCARD.name -> R.drawable.card_black_mastercard
                        else -> R.drawable.card_black_visa
                    }
                }
            }
            holderBinding.image.setImageResource(imageRes)
            // Grey down unavailable card design
            holderBinding.image.alpha = if (available) 1f else 0.3f
            // The group is hidden for available designs and shown only on the greyed-out
            // unavailable ones.
            holderBinding.group.isGone = available
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorCardViewHolder {
            // Inflates a ColorCardHolder into the parent and wraps it, so binding is reached
            // through holder.cardView.
            return ColorCardViewHolder(ColorCardHolder(LayoutInflater.from(parent.context), parent))
        }

        class ColorCardDiffCallback : DiffUtil.ItemCallback<ColorCardUiModel>() {
            companion object {
                val DIFF_CALLBACK = ColorCardDiffCallback()
            }

            override fun areItemsTheSame(
                oldItem: ColorCardUiModel,
                newItem: ColorCardUiModel
            ): Boolean {
                // Identity is full equality, so a change in any field is diffed as a removal plus
                // an insertion rather than an in-place update.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ColorCardUiModel,
                newItem: ColorCardUiModel
            ): Boolean {
                // DiffUtil calls this only after areItemsTheSame returned true, so with this
                // identity it always returns true.
                return oldItem == newItem
            }
        }
    }

    class ColorCardViewHolder(
        colorCardView: ColorCardHolder
    ) : RecyclerView.ViewHolder(colorCardView.rootView) {
        /**
         * Kept so onBindViewHolder can reach the holder's binding. The item view is the holder's
         * rootView.
         */
        val cardView = colorCardView
    }
}

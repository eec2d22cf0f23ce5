/*
 * Shows a share screen for a card by rendering whatever step the view model sends. One observer in
 * onCreate handles every step. A background step tints the card art. A success step fills in the
 * promo code, reward and carousel, then animates the card from a collapsed layout back to the one
 * inflated from XML. An invite-link event builds an AppsFlyer link and passes the result to a
 * sharer. LiveData delivers only once the activity is started, so the collapsed constraints
 * applied at the end of onCreate are in place before any step is drawn.
 */
package eu.ralnovik.android.sharecusto

import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.dialogs.BaseActivity
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ActivityShareCustoBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sharecard.CardBackgroundAdapter
import app.ui.CarouselPageTransformer
import sharecard.InviteLinkListener
import sharecard.ShareLinkLoader
import sharecard.ShareStartLambda
import app.extensions.setSafeOnClickListener
import app.di2.observeEvents

class ShareCardCustoActivity : BaseActivity() {

    lateinit var binding: ActivityShareCustoBinding
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
    /**
     * The four extras are passed by position and must match the order of the view model's first
     * four constructor parameters. A missing colour falls back to BLACK, which the view model maps
     * to black art with white text, and any other missing extra becomes an empty string.
     */
    val viewModel by viewModel<ShareCustoViewModel> {
        parametersOf(
            intent?.getStringExtra("EXTRA_COLOR") ?: Card.Design.BLACK.name,
            intent?.getStringExtra("EXTRA_CUSTO") ?: "",
            intent?.getStringExtra("EXTRA_CARD_ID") ?: "",
            intent?.getStringExtra("EXTRA_CARD_SCHEME") ?: "")
    }
    private val adapter = CardBackgroundAdapter()
    private val constraintSet = ConstraintSet()
    /**
     * Holds the layout as inflated from XML, and the success step applies it to move the card back
     * to its full position.
     */
    private val expandedConstraintSet = ConstraintSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareCustoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each state carries one step and the card's background; the handler reacts to the last step,
        // and the invite link comes once as an event, so a recreated screen doesn't share it again.
        val stepObserver: (ShareCustoViewModel.State) -> Unit = { state ->
            when (val step = state.step) {
                is ShareCustoViewModel.Step.Success -> {
                    with(binding) {
                        adapter.submitList(step.urls)
                        tvRewardAmount.text =
                            getString(R.string.child_cards_share_custo_reward, step.amount)
                        tvCode.text = step.code
                        tvCusto.text = step.cardCusto
                        state.background?.let {
                            ivCard.setImageResource(it.imageRes)
                            tvCusto.setTextColor(ContextCompat.getColor(this@ShareCardCustoActivity, it.colorRes))
                        }

                        val paint = tvCode.paint
                        // Measures the code's drawn width, which only works after tvCode.text is
                        // set above. For example, a code 120 px wide at a 48 px text size gets a
                        // gradient from (0,0) to (120,48), and CLAMP keeps the end colours beyond
                        // that span.
                        val length = paint.measureText(tvCode.text.toString())
                        val textShader = LinearGradient(
                            0f, 0f, length, tvCode.textSize, intArrayOf(
                                Color.parseColor("#5E00F0"),
                                Color.parseColor("#BD3FDD")
                            ), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
                        )
                        tvCode.paint.shader = textShader

                        // Animating the changes
                        val transition = AutoTransition().apply {
                            this.duration = 600
                        }
                        // beginDelayedTransition has to run before the constraint and visibility
                        // changes below, so they animate together over 600 ms instead of snapping
                        // into place.
                        TransitionManager.beginDelayedTransition(root, transition)
                        expandedConstraintSet.applyTo(root)
                        layoutPromoCode.isVisible = true
                        vpBg.isVisible = true
                        tableLayout.isVisible = true
                        // The shown code enables the share button only here, once the referral
                        // data is on screen.
                        btnShare.isEnabled = true
                    }
                }

                is ShareCustoViewModel.Step.Background -> {
                    binding.ivCard.setImageResource(step.imageRes)
                    val color = ContextCompat.getColor(this, step.colorRes)
                    binding.tvCusto.setTextColor(color)
                }

                is ShareCustoViewModel.Step.InviteLink -> {
                    val inviteLinkSharer = ShareLinkLoader(this, step.url, step.referralAmount)
                    // AppsFlyer one link setup
                    AppsFlyerLib.getInstance().setAppInviteOneLink("ONELINK_TEMPLATE_ID")
                    val linkGenerator: LinkGenerator =
                        ShareInviteHelper.generateInviteUrl(this)
                    // deep_link_value names the fields and deep_link_sub1 carries their values in
                    // the same pipe-separated order, so a promo code of ABC12 gives
                    // onboarding|TEEN|ABC12.
                    linkGenerator.addParameter("deep_link_value", "screen|userType|referralCode")
                    val referralValue = ("onboarding" + "|" + "TEEN" + "|" + step.promoCode)
                    linkGenerator.addParameter("deep_link_sub1", referralValue)
                    // Link generation is asynchronous, and the listener later receives the result
                    // and hands it to the sharer built above.
                    linkGenerator.generateLink(this@ShareCardCustoActivity, InviteLinkListener(inviteLinkSharer))
                }
            }
        }
        viewModel.stateLiveData.observe(this, stepObserver)
        // An event is wrapped in a fresh State, and State derives its background only from a
        // Background step. So an InviteLink event carries a null background and never changes the
        // card.
        viewModel.eventLiveData.observeEvents(this) { stepObserver(ShareCustoViewModel.State(it as ShareCustoViewModel.Step)) }

        // Result launchers must be registered before the activity is started, so this happens in
        // onCreate, and the callback ignores any result.
        this.activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = ""
        binding.vpBg.adapter = adapter
        // Keeps five pages on each side of the current one attached, so nearby backgrounds are
        // ready when the carousel transformer draws them.
        binding.vpBg.offscreenPageLimit = 5
        binding.vpBg.setPageTransformer(
            CarouselPageTransformer()
        )
        val tabLayoutMediator = TabLayoutMediator(
            binding.tableLayout, binding.vpBg
        ) { _, _ -> }
        // attach needs vpBg's adapter to be set first, which happens above. The empty
        // configuration creates one tab per page with no text.
        tabLayoutMediator.attach()

        val clickListener = ShareStartLambda(
            binding,
            this
        )
        binding.btnShare.setSafeOnClickListener { clickListener() }

        // Cloned before constraintSet is changed below, so it keeps the XML layout that the
        // success step later restores.
        expandedConstraintSet.clone(binding.root)
        constraintSet.clone(binding.root)

        // Initial layout: the card sits above the bottom edge of the parent until the data is loaded
        constraintSet.apply {
            // Clears one of the card's anchors and links the card to the parent instead, so it
            // starts away from its XML position until the success step animates it back.
            clear(R.id.iv_card, 3)
            connect(R.id.iv_card, 4, 0, 3)
            applyTo(binding.root)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Sends the toolbar's up arrow through the back dispatcher, so registered back
                // callbacks run just as they would for the system back button.
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}

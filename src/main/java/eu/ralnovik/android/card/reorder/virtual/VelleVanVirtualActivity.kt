/*
 * Activity hosting the virtual-card reorder navigation graph. createIntent stores the card and
 * child ids as extras, and onCreate passes those extras to the graph as its start arguments.
 * onCreate also sets the status bar style and the background colour from the theme. It then
 * observes the view model's effects to either finish or open a not-enough-money screen. The view
 * model is created lazily with the child id read from the intent.
 */
package eu.ralnovik.android.card.reorder.virtual

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.BaseActivity
import app.binding.NavHostContainerBinding
import eu.ralnovik.android.R
import app.feedback.bindToActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.theme.ThemeMode
import app.theme.ThemeUseCase
import androidx.navigation.Navigation
import org.koin.android.ext.android.inject
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualCardViewModel.ReorderVirtualCardEffect
import app.ui.text3.StatusBarHelper
import app.ui.text3.resolveAttrResourceId
import app.di2.observeEvents

class VelleVanVirtualActivity : BaseActivity() {

  /**
   * childId may be null; the extra is then stored as null and read back as null.
   */
  companion object IntentFactory {
    fun createIntent(
      context: Context,
      cardId: String,
      childId: String?
    ): Intent {
      return Intent(
        context,
        VelleVanVirtualActivity::class.java
      ).apply {
        // These keys must match the getString call below and the argument names the graph reads
        // from the forwarded extras.
        putExtra("EXTRA_CARD_ID", cardId)
        putExtra("EXTRA_CHILD_ID", childId)
      }
    }
  }

  private lateinit var binding: NavHostContainerBinding

  private val themeHolder: ThemeUseCase by inject()

  /**
   * lazy delays reading the intent until first use, by which point the activity has been given its
   * intent.
   */
  private val childIdLazy = lazy { intent.extras?.getString("EXTRA_CHILD_ID") }

  /**
   * The view model receives only the child id, which may be null; the card id reaches the flow
   * only through the graph arguments.
   */
  private val viewModelLazy = viewModel<ReorderVirtualCardViewModel> {
    parametersOf(childIdLazy.value)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = NavHostContainerBinding.inflate(layoutInflater)
    setContentView(binding.root)

    bindToActivity(this@VelleVanVirtualActivity, binding.root)

    // The light status bar is used only when the saved theme preference is LIGHT; every other mode
    // gets false.
    StatusBarHelper.setLightStatusBar(
      this@VelleVanVirtualActivity,
      themeHolder.getThemePreference() == ThemeMode.LIGHT
    )

    // The theme attribute is resolved to a colour resource id first, then to an actual colour.
    binding.navHostContainer.setBackgroundColor(
      ContextCompat.getColor(
        this@VelleVanVirtualActivity,
        resolveAttrResourceId(R.attr.kColor_backgroundSecondary_1, this@VelleVanVirtualActivity)
      )
    )

    // The layout must contain a NavHostFragment under this id, or the cast throws.
    val navHost = supportFragmentManager
      .findFragmentById(R.id.fragment_container) as NavHostFragment
    val graph =
      navHost.navController.navInflater.inflate(R.navigation.graph_card_reorder_virtual)
    // Passing intent.extras makes the card and child ids the start destination's arguments.
    navHost.navController.setGraph(graph, intent.extras)

    // Reading viewModelLazy.value here is what creates the view model.
    viewModelLazy.value.eventLiveData.observeEvents(this@VelleVanVirtualActivity) { event ->
      // Kind 0 of app.card.ScreenEventObserver (R8 merged it with ProfileFragment's observer):
      // Finish closes the flow, the not-enough-money effects open their screens; others are ignored.
      val navController = Navigation.findNavController(binding.fragmentContainer)
      // Finish closes the whole activity, not only the current destination; the parent variant
      // forwards its childId under the "childId" key.
      when (event) {
        ReorderVirtualCardEffect.Finish -> finish()
        ReorderVirtualCardEffect.NotEnoughMoney -> navController.navigate(R.id.velleVanVirtualNotEnoughTeenFragment)
        ReorderVirtualCardEffect.NotEnoughMoneyAdult -> navController.navigate(R.id.velleVanVirtualNotEnoughAdultFragment)
        is ReorderVirtualCardEffect.NotEnoughMoneyParent -> navController.navigate(
          R.id.velleVanVirtualNotEnoughParentFragment,
          bundleOf("childId" to event.childId)
        )
        else -> {}
      }
    }
  }
}

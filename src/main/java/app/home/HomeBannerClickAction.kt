/*
 * Click handler for a home banner: invoking it launches a coroutine in the view model's scope that
 * runs BannerActionTask for that banner.
 */
package app.home

import eu.ralnovik.android.data.models.BannerEntity
import eu.ralnovik.android.home.HomeViewModel2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class HomeBannerClickAction(
  private val viewModel: HomeViewModel2,
  private val banner: BannerEntity,
) : () -> Unit {

  override fun invoke() {
    viewModel.viewModelScope.launch {
      BannerActionTask(banner, viewModel).invoke()
    }
  }
}

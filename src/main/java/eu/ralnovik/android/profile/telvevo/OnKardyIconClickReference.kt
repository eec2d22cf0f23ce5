/*
 * Bound one-argument callable over a TelveVoViewModel; each call launches a coroutine in the view
 * model's scope that selects the given TelveVo, so invoke returns before selection completes.
 */
package eu.ralnovik.android.profile.telvevo

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/**
 * Callable object for onKardyIconClick taking one TelveVo.
 */
class OnKardyIconClickReference(viewModel: TelveVoViewModel) :
	FunctionReferenceImpl(1, viewModel, TelveVoViewModel::class.java, "onKardyIconClick", "onKardyIconClick(Leu/ralnovik/android/profile/telvevo/TelveVo;)V", 0),
	Function1<TelveVo, Unit> {
	override fun invoke(telveVo: TelveVo) {
		val viewModel = receiver as TelveVoViewModel
		viewModel.viewModelScope.launch { viewModel.selectTelveVo(telveVo) }
	}
}

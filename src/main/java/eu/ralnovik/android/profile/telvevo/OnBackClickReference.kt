/*
 * Callable bound to a TelveVoViewModel; invoking it sends the BackClick event through the view
 * model's navigate method.
 */
package eu.ralnovik.android.profile.telvevo

import kotlin.jvm.internal.FunctionReferenceImpl

class OnBackClickReference(viewModel: TelveVoViewModel) :
	FunctionReferenceImpl(0, viewModel, TelveVoViewModel::class.java, "onBackClick", "onBackClick()V", 0),
	Function0<Unit> {
	override fun invoke() {
		(receiver as TelveVoViewModel).navigate(TelveVoViewModel.Event.BackClick)
	}
}

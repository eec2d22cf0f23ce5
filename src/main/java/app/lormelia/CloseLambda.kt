/*
 * Holds the fragment as component callbacks and resolves a KycStartGate from Koin through it on
 * each call.
 */
package app.lormelia

import android.content.ComponentCallbacks
import app.di2.KycStartGate
import org.koin.android.ext.android.get

class CloseLambda(fragment: BlockMerchantsFragment) : () -> KycStartGate {

  val componentCallbacks: ComponentCallbacks = fragment

  override fun invoke(): KycStartGate = componentCallbacks.get()
}

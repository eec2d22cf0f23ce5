/*
 * Each invoke packs the owning account step into new Koin parameters.
 */
package app.di2

import app.account.AccountAction
import org.koin.core.parameter.parametersOf

class ScopeResolverLambdaThree(val owner: AccountAction.Step) : Function0<Any?> {
  override fun invoke(): Any? {
    return parametersOf(owner)
  }
}

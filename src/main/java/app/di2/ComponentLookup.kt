/*
 * Returns the parameter at `index` from a Koin parameters holder, typed as `returnType`, after
 * failing fast when the scope or holder is null.
 */
package app.di2

import kotlin.jvm.internal.Intrinsics

object ComponentLookup {
  @JvmStatic
  fun resolve(
    scope: org.koin.core.scope.Scope?,
    scopeName: String,
    parameters: org.koin.core.parameter.ParametersHolder?,
    parametersName: String,
    returnType: Class<*>,
    index: Int
  ): Any? {
    Intrinsics.checkNotNullParameter(scope, scopeName)
    Intrinsics.checkNotNullParameter(parameters, parametersName)
    return parameters!!.elementAt(index, returnType.kotlin)
  }
}

package app.di2

import ui.offers.AccountRepository
import vz.a_2
import yz.d_2

/**
 * Returns a new AccountRepository on every call. Neither scope nor params is read.
 */
object NoArgFactoryDefinition : Function2<d_2, a_2, AccountRepository> {
    override fun invoke(scope: d_2, params: a_2): AccountRepository =
        AccountRepository()
}

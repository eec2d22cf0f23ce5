package app.di2

import eu.ralnovik.android.home.NavigationRouter
import eu.ralnovik.android.home.TransactionSectionBuilder
import hz.e_2
import yz.d_2
import vz.a_2

object NavigationControllerDefinition: Function2<d_2, a_2, TransactionSectionBuilder> {
    override fun invoke(p1: d_2, p2: a_2): TransactionSectionBuilder {
        // Needs a NavigationRouter registration, plus whatever e_2.a derives from p1.
        return TransactionSectionBuilder(
            p1.a(null, NavigationRouter::class, null) as NavigationRouter,
    e_2.a(p1))
    }
}

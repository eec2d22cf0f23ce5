package app.di2

import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Each call resolves a context from the scope but reuses the one holder stored on rg.d_2.
 */
object CacheStoreDefinition : Function2<d_2, a_2, rg.b_2> {

    override fun invoke(p1: d_2, p2: a_2): rg.b_2 {
        val context = hz.e_2.a(p1)
        // The shared update component is created only once, under a class-wide lock
        val holder = synchronized(rg.d_2::class.java) {
            if (rg.d_2.a == null) {
                // Falls back to the given context when applicationContext is null, so construction
                // still gets a context.
                rg.d_2.a = rg.v_2(a9.c_2(context.applicationContext ?: context))
            }
            rg.d_2.a
        }
        return holder.a.zza() as rg.b_2
    }

}

/*
 * A function object that looks up a CustomerServiceFacade from Koin through the fragment on every
 * invocation.
 */
package app.fragment

import androidx.fragment.app.Fragment
import customerservice.CustomerServiceFacade
import org.koin.android.ext.android.get

class FragmentViewModelLazy(private val fragment: Fragment) : () -> CustomerServiceFacade {
    override fun invoke(): CustomerServiceFacade {
        return fragment.get<CustomerServiceFacade>()
    }
}

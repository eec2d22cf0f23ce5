/*
 * Each invocation asks Koin, through the fragment's scope, for a CustomerServiceFacade and returns
 * it unchanged.
 */
package app.fragment

import androidx.fragment.app.Fragment
import customerservice.CustomerServiceFacade
import org.koin.android.ext.android.get

class FragmentViewModelProvider(private val fragment: Fragment) : () -> CustomerServiceFacade {
    override fun invoke(): CustomerServiceFacade {
        return fragment.get<CustomerServiceFacade>()
    }
}

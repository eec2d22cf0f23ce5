package app.fragment

import androidx.fragment.app.Fragment
import customerservice.CustomerServiceFacade
import gz.a_2

class FragmentViewModelProvider(private val fragment: Fragment) : () -> CustomerServiceFacade {
    /**
     * Resolves a CustomerServiceFacade on every invocation; callers that want one instance must
     * cache it.
     */
    override fun invoke(): CustomerServiceFacade {
        return a_2.a(fragment).a(null, CustomerServiceFacade::class, null)
    }
}

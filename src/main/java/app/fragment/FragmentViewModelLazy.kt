package app.fragment

import androidx.fragment.app.Fragment
import customerservice.CustomerServiceFacade
import gz.a_2

class FragmentViewModelLazy(private val fragment: Fragment) : () -> CustomerServiceFacade {
    /**
     * Resolves a CustomerServiceFacade from the fragment's scope on each call, with no caching
     * here.
     */
    override fun invoke(): CustomerServiceFacade {
        return a_2.a(fragment).a(null, CustomerServiceFacade::class, null)
    }
}

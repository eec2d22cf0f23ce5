/*
 * Lets the user type an address, fetches matches through the account view model's remote data
 * source and lists them with AddressAdapter. Typing and the keyboard search action both feed
 * searchAddress, which keeps only the latest request running. A tapped row returns through
 * onAddressSelected, which closes the screen and hands the Address to the target or parent
 * fragment.
 */
package app.onboarding.address

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.FragmentSearchAddressBinding
import app.di2.AccountViewModel
import app.dialogs.BaseCoroutineFragment
import app.extensions.DebouncingTextWatcher
import app.ui.text3.showKeyboardDelayed
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddressSearchFragment :
        BaseCoroutineFragment(R.layout.fragment_search_address),
        AddressAdapter.OnAddressSelectedListener {

    private val viewModel: AccountViewModel by activityViewModel()

    private val adapter: AddressAdapter = AddressAdapter()

    /**
     * Holds the running lookup so that a newer query can cancel it before its results overwrite
     * the list.
     */
    private var searchJob: Job? = null

    private val binding: FragmentSearchAddressBinding? by viewBinding(SearchAddressBindingFactory)

    override fun onAddressSelected(address: Address) {
        closeSelf()
        // Falls back to the parent fragment when no target fragment is set, and drops the result
        // if both are null.
        val targetFragment = targetFragment ?: parentFragment
        // Result code 1 signals a selected address to the caller
        targetFragment?.onActivityResult(REQUEST_ADDRESS, 1, Intent().apply {
            putExtra("address", address)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = this.binding ?: return

        // This must come before the adapter is attached, because onCreateViewHolder reads the
        // lateinit listener and would throw while it is still unset.
        adapter.listener = this
        binding.recyclerList.adapter = adapter

        // Search only once at least two characters were typed
        binding.searchEditText.addTextChangedListener(DebouncingTextWatcher(TimeUnit.MILLISECONDS) { text ->
            if ((text?.length ?: 0) < 2) return@DebouncingTextWatcher
            searchAddress(text)
        })

        binding.searchEditText.setOnEditorActionListener(SearchEditorActionListener(this, binding))
        binding.labelText.setOnClickListener { closeSelf() }

        adapter.items.clear()
        adapter.notifyDataSetChanged()

        binding.searchEditText.requestFocus()
        showKeyboardDelayed(requireContext(), binding.searchEditText, 1)
    }

    fun searchAddress(query: String?) {
        searchJob?.cancel()
        // A null query clears the list without making a request, but an empty string is still sent
        // to placeAutocomplete.
        if (query == null) {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            return
        }
        searchJob = launch {
            val response = viewModel.meRepository.remoteDataSource.placeAutocomplete(query, isFront = false)
            response.data?.map { address -> AddressAdapter.SearchItem.AddressItem(address) }?.let {
                adapter.items.clear()
                adapter.items.addAll(it)
                adapter.notifyDataSetChanged()
            } ?: run {
                adapter.items.clear()
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val REQUEST_ADDRESS = 42
    }
}

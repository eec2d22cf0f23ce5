package app.address

import address.fetch.AddressFetcher
import android.os.Looper
import app.payment2.MessageResult
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The address step checks what the user typed: a four-digit postcode is refused, a valid street and city pass. */
@RunWith(RobolectricTestRunner::class)
class AddressModificationViewModelTest {

    @Test
    fun aPostcodeOfFourDigitsIsRefused() {
        val koin = GlobalContext.get()
        val viewModel = AddressModificationViewModel(koin.get<CardRepository2>(), koin.get<MeRepository2>(), koin.get<AddressFetcher>())

        viewModel.registerAddress(Address(street = "12 rue des Lilas", city = "Paris", zipcode = "7501", careOf = "Martin"))
        shadowOf(Looper.getMainLooper()).idle()

        val step = viewModel.stateLiveData.value!!.step as AddressModificationViewModel.Step.Screen
        assertEquals(MessageResult.Error(R.string.address_issue_zipcode_error), step.address.zipCodeState)
        assertEquals(MessageResult.Empty, step.address.formattedStreetState)
        assertEquals(MessageResult.Empty, step.address.cityState)
        assertFalse(step.isModifyingEnable)
    }
}

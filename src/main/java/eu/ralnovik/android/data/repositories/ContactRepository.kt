/*
 * Wraps six GraphQL operations on contacts and beneficiaries behind suspend functions that return
 * a ResponseWrapper with either data or errors. Each public method puts its variables into a
 * QueryContainerBuilder and passes networkService.request a block that creates the ContactApi
 * proxy from networkService.retrofit and calls the matching endpoint. The beneficiary mutations
 * check both top-level errors and the errors inside their payload, and report success as Unit. The
 * fetch and send methods check only top-level errors and return the nested data. networkService is
 * the only state the class holds.
 */
package eu.ralnovik.android.data.repositories

import eu.ralnovik.android.data.models.BeneficiaryPayload
import eu.ralnovik.android.data.models.Contact
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.MeResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.SendContacts
import eu.ralnovik.android.data.models.SendContactsResponse
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import timber.log.Timber
import app.network.RemoteRequestExecutor
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class ContactRepository(private val networkService: RemoteRequestExecutor) {

    interface ContactApi {

        @Headers("Content-Type: application/json")
        @GraphQuery("Contact_ListContacts")
        @POST("graphql")
        suspend fun listContacts(@Body request: QueryContainerBuilder): ResponseWrapper<MeResponse>

        @Headers("Content-Type: application/json")
        @GraphQuery("Contact_SendContacts")
        @POST("graphql")
        suspend fun sendContacts(@Body request: QueryContainerBuilder): ResponseWrapper<SendContactsResponse>

        @Headers("Content-Type: application/json")
        @GraphQuery("Contact_AddBeneficiary")
        @POST("graphql")
        suspend fun addBeneficiary(@Body request: QueryContainerBuilder): ResponseWrapper<BeneficiaryPayload>

        @Headers("Content-Type: application/json")
        @GraphQuery("Contact_UpdateBeneficiary")
        @POST("graphql")
        suspend fun updateBeneficiary(@Body request: QueryContainerBuilder): ResponseWrapper<BeneficiaryPayload>

        @Headers("Content-Type: application/json")
        @GraphQuery("Contact_DeleteBeneficiary")
        @POST("graphql")
        suspend fun deleteBeneficiary(@Body request: QueryContainerBuilder): ResponseWrapper<BeneficiaryPayload>

        /**
         * Returns the same MeResponse type as listContacts and differs from it only by the query
         * name.
         */
        @Headers("Content-Type: application/json")
        @GraphQuery("Contact_ListBeneficiaries")
        @POST("graphql")
        suspend fun listBeneficiaries(@Body request: QueryContainerBuilder): ResponseWrapper<MeResponse>

    }

    suspend fun addBeneficiary(
        iban: String,
        bic: String,
        displayName: String,
        surname: String?
    ): ResponseWrapper<Unit> {
        // surname is put as a variable even when it is null.
        val query = QueryContainerBuilder().putVariable("iban", iban)
            .putVariable("bic", bic)
            .putVariable("displayName", displayName)
            .putVariable("surname", surname)

        val response = networkService.request {
            // The proxy is created inside the request block on every call, not cached on the
            // repository.
            val contactApi: ContactApi = networkService.retrofit.create(ContactApi::class.java)
            contactApi.addBeneficiary(query)
        }
        // Success needs both lists to be null or empty. A null data or payload with no top-level
        // errors also counts as success. Example: an empty top-level list with one payload error
        // takes the else branch and returns that one error. If both lists are non-empty, only the
        // top-level errors are returned.
        return if (response.errors.isNullOrEmpty() && response.data?.addBeneficiary?.errors.isNullOrEmpty()) {
            ResponseWrapper(data = Unit)
        } else {
            // An empty top-level list gives way to the payload errors.
            ResponseWrapper(errors = response.errors?.takeIf { it.isNotEmpty() } ?: (response.data?.addBeneficiary?.errors))
        }
    }

    suspend fun deleteBeneficiary(beneficiaryId: String): ResponseWrapper<Unit> {
        // This key is snake_case while iban and displayName are camelCase, and each key must match
        // a variable declared by the named query.
        val query = QueryContainerBuilder().putVariable("beneficiary_id", beneficiaryId)

        val response = networkService.request {
            val contactApi: ContactApi = networkService.retrofit.create(ContactApi::class.java)
            contactApi.deleteBeneficiary(query)
        }

        return if (response.errors.isNullOrEmpty() && response.data?.deleteBeneficiary?.errors.isNullOrEmpty()) {
            ResponseWrapper(data = Unit)
        } else {
            // Applies the same error precedence as addBeneficiary, this time to the
            // deleteBeneficiary payload.
            ResponseWrapper(errors = response.errors?.takeIf { it.isNotEmpty() } ?: (response.data?.deleteBeneficiary?.errors))
        }
    }

    suspend fun fetchBeneficiaries(): ResponseWrapper<Me> {
        val query = QueryContainerBuilder()

        val response = networkService.request {
            val contactApi: ContactApi = networkService.retrofit.create(ContactApi::class.java)
            contactApi.listBeneficiaries(query)
        }

        // If errors are empty but data or me is null, control falls through, and the result
        // carries no data and only a null or empty error list.
        if (response.errors.isNullOrEmpty()) {
            response.data?.me?.let { return ResponseWrapper(data = it) }
        }

        return ResponseWrapper(errors = response.errors)
    }

    /**
     * Same shape and fall-through as fetchBeneficiaries, using the listContacts query.
     */
    suspend fun fetchContacts(): ResponseWrapper<Me> {
        val query = QueryContainerBuilder()
        val response = networkService.request {
            val contactApi: ContactApi = networkService.retrofit.create(ContactApi::class.java)
            contactApi.listContacts(query)
        }

        if (response.errors.isNullOrEmpty()) {
            response.data?.me?.let { return ResponseWrapper(data = it) }
        }

        return ResponseWrapper(errors = response.errors)
    }

    suspend fun sendContacts(contacts: SendContacts): ResponseWrapper<List<Contact>> {
        // Logs only the number of contacts, not their contents.
        Timber.d("AddressBook send to backend (count: ${contacts.contacts.size})")
        // The whole SendContacts object goes in as the single "input" variable.
        val query = QueryContainerBuilder().putVariable("input", contacts)
        val response = networkService.request {
            val contactApi: ContactApi = networkService.retrofit.create(ContactApi::class.java)
            contactApi.sendContacts(query)
        }
        if (response.errors.isNullOrEmpty()) {
            // Only the contacts list of the payload is returned. A null payload or list falls
            // through to the errors branch.
            response.data?.sendContacts?.contacts?.let { return ResponseWrapper(data = it) }
        }
        return ResponseWrapper(errors = response.errors)
    }

    suspend fun updateBeneficiary(
        beneId: String,
        iban: String,
        bic: String,
        displayName: String,
        surname: String?
    ): ResponseWrapper<Unit> {
        // Same variables as addBeneficiary, plus beneficiary_id to pick the record to change.
        val query = QueryContainerBuilder().putVariable("iban", iban)
            .putVariable("bic", bic)
            .putVariable("displayName", displayName)
            .putVariable("surname", surname)
            .putVariable("beneficiary_id", beneId)

        val response = networkService.request {
            val contactApi: ContactApi = networkService.retrofit.create(ContactApi::class.java)
            contactApi.updateBeneficiary(query)
        }

        // Same success rule and error precedence as addBeneficiary, applied to the
        // updateBeneficiary payload.
        return if (response.errors.isNullOrEmpty() && response.data?.updateBeneficiary?.errors.isNullOrEmpty()) {
            ResponseWrapper(data = Unit)
        } else {
            ResponseWrapper(errors = response.errors?.takeIf { it.isNotEmpty() } ?: (response.data?.updateBeneficiary?.errors))
        }
    }

}

/*
 * Wraps the vault GraphQL operations behind suspend functions that return ResponseWrapper values.
 * Each public method except fetchVaults puts its arguments as variables on a QueryContainerBuilder
 * and runs the matching VaultApi call inside networkService.request. A new Retrofit proxy is
 * created from networkService.retrofit on each call. The mutation methods then let the errors
 * nested in the mutation payload replace the top-level errors. They return either the vault (or
 * true) or only the errors in a new wrapper, so callers never see the raw payload types.
 */
package eu.ralnovik.android.data.repositories.vaults

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.models.AmountInput
import eu.ralnovik.android.data.models.CloseVaultResponse
import eu.ralnovik.android.data.models.CreateVaultResponse
import eu.ralnovik.android.data.models.MeResponse
import eu.ralnovik.android.data.models.RecurringSavingInput
import eu.ralnovik.android.data.models.RemoveRecurringSavingResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.SetupRecurringSavingResponse
import eu.ralnovik.android.data.models.TransferMoneyResponse
import eu.ralnovik.android.data.models.UpdateVaultResponse
import eu.ralnovik.android.data.models.Vault
import eu.ralnovik.android.data.models.VaultResponse
import eu.ralnovik.android.data.repositories.QueryHelper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * networkService supplies both the request executor and the Retrofit instance that the VaultApi
 * proxies are built from, so both must be configured for the same endpoint.
 */
class VaultRepository(val networkService: RemoteRequestExecutor) {

    interface VaultApi {

        @GraphQuery("Vault_CreateVault")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun createVault(@Body request: QueryContainerBuilder): ResponseWrapper<CreateVaultResponse>

        @GraphQuery("Vault_UpdateVault")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun updateVault(@Body request: QueryContainerBuilder): ResponseWrapper<UpdateVaultResponse>

        @GraphQuery("Vault_CloseVault")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun closeVault(@Body request: QueryContainerBuilder): ResponseWrapper<CloseVaultResponse>

        @GraphQuery("Vault_SetupRecurringSavings")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun setupRecurringSavings(@Body request: QueryContainerBuilder): ResponseWrapper<SetupRecurringSavingResponse>

        @GraphQuery("Vault_RemoveRecurringSavings")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun removeRecurringSavings(@Body request: QueryContainerBuilder): ResponseWrapper<RemoveRecurringSavingResponse>

        @GraphQuery("Vault_TransferMoney")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun transferMoney(@Body request: QueryContainerBuilder): ResponseWrapper<TransferMoneyResponse>

        @GraphQuery("Vault_GetVaultTransactions")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun getVaultTransactions(@Body request: QueryContainerBuilder): ResponseWrapper<VaultResponse>

        @GraphQuery("Vault_ListVault")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun listVault(@Body request: QueryContainerBuilder): ResponseWrapper<MeResponse>
    }

    /** The current user's vaults, under me. */
    suspend fun fetchVaults(): ResponseWrapper<MeResponse> = networkService.request { FetchMeLambda(this@VaultRepository)() }

    /**
     * The amount is wrapped in AmountInput before sending, and the source and destination ids
     * travel as separate variables.
     */
    suspend fun transferMoney(amount: Double, sourceId: String, destinationId: String): ResponseWrapper<Vault> {
        val query = QueryHelper.createQuery("sourceId", sourceId)
        query.putVariable("destinationId", destinationId)
        query.putVariable("amount", AmountInput(amount))
        val response = networkService.request {
            networkService.retrofit.create(VaultApi::class.java).transferMoney(query)
        }
        // errors reported by the mutation itself take precedence over the top-level ones
        response.errors = response.data?.transferMoney?.errors ?: response.errors
        // Because the fold replaces rather than merges, an empty mutation error list also clears
        // any top-level errors, and the call then counts as a success.
        if(response.errors.isNullOrEmpty())
            // A success can still carry a null vault when data or the transferMoney payload is
            // absent.
            return ResponseWrapper(response.data?.transferMoney?.vault)
        return ResponseWrapper(errors = response.errors)
    }

    /**
     * A plain builder is used because there is no id to seed it with; a null input is still put as
     * the recurringSavingInformation variable.
     */
    suspend fun createVault(amount: Double, name: String, isRoundUpSaving: Boolean, input: RecurringSavingInput?): ResponseWrapper<Vault> {
        val query = QueryContainerBuilder()
        query.putVariable("goal", AmountInput(amount))
        query.putVariable("name", name)
        query.putVariable("isRoundUpSaving", isRoundUpSaving)
        query.putVariable("recurringSavingInformation", input)
        val response = networkService.request {
            networkService.retrofit.create(VaultApi::class.java).createVault(query)
        }
        response.errors = response.data?.createVault?.errors ?: response.errors
        if(response.errors.isNullOrEmpty())
            // Unlike the other methods, a missing vault falls through to the error return, which
            // then holds null or empty errors, so the caller gets a wrapper with neither data nor
            // errors.
            response.data?.createVault?.vault?.run { return ResponseWrapper(this) }

        return ResponseWrapper(errors = response.errors)
    }

    /**
     * Succeeds only when neither the closeVault payload nor the top-level response reports errors,
     * returning the vault from the payload.
     */
    suspend fun closeVault(vaultId: String): ResponseWrapper<Vault> {
        val query = QueryHelper.createQuery("vaultId", vaultId)
        val response = networkService.request {
            networkService.retrofit.create(VaultApi::class.java).closeVault(query)
        }
        response.errors = response.data?.closeVault?.errors ?: response.errors
        if(response.errors.isNullOrEmpty())
            return ResponseWrapper(response.data?.closeVault?.vault)

        return ResponseWrapper(errors = response.errors)
    }

    /**
     * Fetches transactions in pages of 10 using a cursor: a null after asks for the first page,
     * and a later call passes the cursor taken from the previous result; comments per transaction
     * are requested as 0.
     */
    suspend fun getVaultTransactions(vaultId: String, after: String?): ResponseWrapper<Vault> {
        val query = QueryHelper.createQuery("vaultId", vaultId)
        query.putVariable("first", 10)
        query.putVariable("after", after)
        query.putVariable("numberOfComments", 0)
        val response = networkService.request {
            networkService.retrofit.create(VaultApi::class.java).getVaultTransactions(query)
        }
        // This query has no mutation payload, so only the top-level errors decide success, and the
        // vault is read directly from data.
        if(response.errors.isNullOrEmpty())
            return ResponseWrapper(response.data?.vault)
        return ResponseWrapper(errors = response.errors)
    }

    /**
     * Only the vault id is required; each optional field is put as a variable even when it is
     * null.
     */
    suspend fun updateVault(
        vaultId: String,
        name: String?,
        color: String?,
        emoji: String?,
        isRoundUpSaving: Boolean?
    ): ResponseWrapper<Vault> {
        val query = QueryHelper.createQuery("vaultId", vaultId)
        query.putVariable("name", name)
        query.putVariable("color", color)
        query.putVariable("emoji", emoji)
        query.putVariable("isRoundUpSaving", isRoundUpSaving)
        val response = networkService.request {
            networkService.retrofit.create(VaultApi::class.java).updateVault(query)
        }
        response.errors = response.data?.updateVault?.errors ?: response.errors
        if(response.errors.isNullOrEmpty())
            return ResponseWrapper(response.data?.updateVault?.vault)

        return ResponseWrapper(errors = response.errors)
    }

    /**
     * The recurring saving details go in one input object next to the vault id, and the updated
     * vault from the payload is returned.
     */
    suspend fun setupRecurringSaving(vaultId: String, input: RecurringSavingInput): ResponseWrapper<Vault> {
        val query = QueryHelper.createQuery("vaultId", vaultId)
        query.putVariable("recurringSavingInformation", input)
        val response = networkService.request {
            networkService.retrofit.create(VaultApi::class.java).setupRecurringSavings(query)
        }
        response.errors = response.data?.setupRecurringSaving?.errors ?: response.errors
        if(response.errors.isNullOrEmpty())
            return ResponseWrapper(response.data?.setupRecurringSaving?.vault)
        return ResponseWrapper(errors = response.errors)
    }

    /**
     * Returns true on success instead of a vault; the rest of the payload is discarded once its
     * errors have been checked.
     */
    suspend fun removeRecurringSaving(recurringSavingId: String): ResponseWrapper<Boolean> {
        val query = QueryHelper.createQuery("recurringSavingId", recurringSavingId)
        val response = networkService.request {
            networkService.retrofit.create(VaultApi::class.java).removeRecurringSavings(query)
        }
        response.errors = response.data?.removeRecurringSaving?.errors ?: response.errors
        if(response.errors.isNullOrEmpty())
            return ResponseWrapper(true)
        return ResponseWrapper(errors = response.errors)
    }
}

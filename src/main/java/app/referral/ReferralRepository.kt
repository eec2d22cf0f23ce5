package app.referral

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.referral.teen.data.Referral
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Simple repository to handle referrals and teen referrals
 */
class ReferralRepository(
    private val remoteSource: ReferralService,
    private val localSource: ReferralCache
) {
    /**
     * Both states start as an empty wrapper until the first load.
     */
    private val referralState = MutableStateFlow(ResponseWrapper<Referral>())
    private val teenReferralState = MutableStateFlow(ResponseWrapper<Referral>())

    /** The cached referral, which refreshReferral fills; collectors watch its state. */
    val store get() = localSource.referralCache

    /**
     * Fetch the referral and publish it in [referralState]
     */
    suspend fun loadReferral(format: String?): ResponseWrapper<Referral>? {
        // Errors are logged and swallowed, and only the first emission is taken, so a failed or
        // empty flow yields null here instead of throwing.
        val response = remoteSource.referral(format)
            .flowOn(Dispatchers.Default)
            .onEach { }
            .catch { Timber.e(it) }
            .firstOrNull()
        // A null response still publishes a wrapper with null data and errors, so this method
        // never actually returns null.
        referralState.value = ResponseWrapper(response?.data, response?.errors)

        return referralState.value
    }

    /**
     * Return the cached referral, or reload and store it if forced or expired
     */
    suspend fun refreshReferral(force: Boolean): ResponseWrapper<Referral>? {
        if (!force && !localSource.referralCache.isExpired()) {
            // A valid cache entry with no value still gives callers an empty wrapper instead of
            // null.
            return localSource.referralCache.value ?: ResponseWrapper()
        }

        val value = remoteSource.referralRaw()
            .flowOn(Dispatchers.Default)
            .catch { Timber.e(it) }
            .firstOrNull()
        // A failed call (no answer, or an answer without data) leaves any earlier cached referral
        // in place and returns it.
        if (value?.data == null) return localSource.referralCache.value ?: value ?: ResponseWrapper()
        localSource.referralCache.store(value, false)

        return value
    }

    /**
     * Unlike loadTeenReferral, this does not update teenReferralState, and any errors in the
     * response are dropped.
     */
    suspend fun fetchReferral(): Referral? {
        val response = remoteSource.teenReferral()
            .flowOn(Dispatchers.Default)
            .onEach { }
            .catch { Timber.e(it) }
            .firstOrNull()

        return response?.data
    }

    /**
     * Fetch a teen referral and store it
     */
    suspend fun loadTeenReferral(format: String?): ResponseWrapper<Referral>? {
        val response = remoteSource.teenReferral(format)
            .flowOn(Dispatchers.Default)
            .onEach { }
            .catch { Timber.e(it) }
            .firstOrNull()
        teenReferralState.value = ResponseWrapper(response?.data, response?.errors)

        return teenReferralState.value
    }
}

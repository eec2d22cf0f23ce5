/*
 * Keeps the signed-in user's Me and Family in MeFamilyCaches and publishes them to observers.
 * Reads go straight to the caches. refreshMe and refreshFamily call MeRepository only when forced
 * or when the cache state is empty, and refreshMe fetches me, subscription, profile and family in
 * parallel before merging them. updateMe and updateFamily set the cache state, emit on meEvents or
 * familyEvents, then persist through update in an IO coroutine that is not awaited. Collectors
 * started in init fold subscription and profile changes into the cached Me under a mutex, and
 * clear empties the states and replay caches.
 */
package eu.ralnovik.android.data.repositories.me

import androidx.core.content.edit
import eu.ralnovik.android.data.models.AuthenticationProvider
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.passcode.data.RetryOtpResponseEntity
import app.preferences.PreferencesStore
import profile.ProfileRepository

/**
 * The constructor starts the two init collectors on their own IO scope, so merging begins as soon
 * as an instance exists.
 */
class MeRepository2(
    private val applicationStorage: PreferencesStore,
    private val subscriptionRepository: SubscriptionRepository2,
    topupRepository: TopupRepository2,
    private val profileRepository: ProfileRepository,
    val localDataSource: MeFamilyCaches,
    val remoteDataSource: MeRepository
) {

    fun getMe(): Me? = localDataSource.meCache.getValue()

    /**
     * With no cached family this and the membership reads below return an empty list or null
     * rather than failing.
     */
    fun getParentMemberships(): List<Memberships> = getFamily()?.memberships?.filter { it.type == Me.UserCategory.PARENT } ?: emptyList()

    fun getNonParentMemberships(): List<Memberships> = getFamily()?.memberships?.filter { it.type != Me.UserCategory.PARENT } ?: emptyList()

    fun getPrimaryMembership(): Memberships? = getFamily()?.memberships?.firstOrNull { it.primary }

    fun getMemberships(): List<Memberships> = getFamily()?.memberships ?: emptyList()

    fun hasMember(): Boolean = getPrimaryMembership()?.member != null

    /**
     * Returns the cached family unless forceFromRemote is true or the cache state is null. The
     * fetched family is written to the cache in a detached coroutine, so the write may finish
     * after this returns. A response without data returns the family that was cached before the
     * call.
     */
    suspend fun refreshFamily(forceFromRemote: Boolean): Family? {
        val family = getFamily()

        if (!forceFromRemote && localDataSource.familyCache.state.value != null) {
            return family
        }

        val familyResponse = withContext(Dispatchers.IO) {
            remoteDataSource.getFamily()
        }

        CoroutineScope(Dispatchers.IO).launch {
            familyResponse.data?.let { localDataSource.familyCache.update(it, false) }
        }

        return familyResponse.data?.also(familyEvents::tryEmit) ?: family
    }

    fun getFamily(): Family? = localDataSource.familyCache.getValue()

    /**
     * Runs in the caller's context. When there is a KYC result and a cached Me, it is copied into
     * that Me through updateMe. Without a cached Me, the result is only returned.
     */
    suspend fun refreshKyc(): ResponseWrapper<Kyc> = remoteDataSource.getKyc().apply {
        data?.also { kyc -> getMe()?.also { me -> updateMe(me.copy(kyc = kyc)) } }
    }


    var authenticationProvider: AuthenticationProvider? = null


    /**
     * Replay 1 gives each new subscriber the latest value. tryEmit never suspends, but it returns
     * false and drops the value when a subscriber has not yet taken the two buffered values.
     */
    val meEvents: MutableSharedFlow<Me?> = MutableSharedFlow(1, 1)

    val familyEvents: MutableSharedFlow<Family?> = MutableSharedFlow(1, 1)

    private val subscriptionDateState = MutableStateFlow<RetryOtpResponseEntity?>(null)
    /**
     * Read-only view of the last parsed phone-change time, in epoch milliseconds. It is set by
     * syncSubscriptionDate and reset by clear.
     */
    val subscriptionDateFlow : StateFlow<RetryOtpResponseEntity?> = subscriptionDateState.asStateFlow()


    suspend fun syncSubscriptionDate(otpGuid : String, phone : String, previousPhone : String?) : ResponseWrapper<Boolean?> {
        val subscriptionWrapper =remoteDataSource.changePhoneNumber(otpGuid, phone, previousPhone)
        // The Z is a quoted literal, so it carries no zone. Setting UTC below makes the text read
        // as UTC. A string that does not match makes parse throw ParseException, which leaves this
        // method.
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE)
        parser.timeZone = TimeZone.getTimeZone("UTC")
        val date = subscriptionWrapper.data?.let {
            parser.parse(it)?.time
        }
        if(date!=null){
            subscriptionDateState.value= RetryOtpResponseEntity(date)
        }
        // Succeeds only when a date was parsed. Otherwise it passes on the errors of the remote
        // response.
        return date?.let { _->
            ResponseWrapper<Boolean?>(true)
        } ?: ResponseWrapper<Boolean?>(errors = subscriptionWrapper.errors)
    }





    /**
     * Serialises the two collectors' read-copy-write of Me, so a subscription change and a profile
     * change arriving together do not overwrite each other's copy.
     */
    private val meUpdateLock = Mutex()

    init {
        val scope = CoroutineScope(Dispatchers.IO)
        // Null subscriptions are skipped. A change that arrives before any Me is cached is
        // dropped, not held.
        subscriptionRepository.cache.onEach { newSubscription ->
            newSubscription?.also {
                meUpdateLock.withLock {
                    getMe()?.also { me ->
                        val newMe = me.copy(subscription = it)
                        localDataSource.meCache.state.value = newMe
                        meEvents.tryEmit(newMe)
                        localDataSource.meCache.update(newMe, false)
                    }
                }
            }
        }.launchIn(scope)
        // Same merge as above for each non-null profile from profileRepository.scope.
        profileRepository.scope.onEach { newProfile ->
            newProfile?.also {
                meUpdateLock.withLock {
                    getMe()?.also { me ->
                        val newMe = me.copy(profile = it)
                        localDataSource.meCache.state.value = newMe
                        meEvents.tryEmit(newMe)
                        localDataSource.meCache.update(newMe, false)
                    }
                }
            }
        }.launchIn(scope)
    }


    fun updateFamily(new: Family) {
        // Stored before it is emitted: the collectors read getFamily().
        localDataSource.familyCache.state.value = new
        familyEvents.tryEmit(new)

        CoroutineScope(Dispatchers.IO).launch {
            localDataSource.familyCache.update(new, false)
        }
    }

    /**
     * sortedBy puts memberships with no member first, because a null key sorts before any value.
     * If the ids are strings, they compare as text, so "10" sorts before "9".
     */
    fun getFirstSortedMembership(): Memberships? = getNonParentMemberships().sortedBy { it.member?.id }.firstOrNull()

    /**
     * The four requests run at once on a fresh IO scope. With forceMembers false and a family
     * already cached, refreshFamily returns the cached family without a request. If the me
     * response has no data, the previously cached Me is kept and emitted.
     */
    suspend fun refreshMe(forceUpdate: Boolean = false, forceMembers: Boolean = true): Me? {
        var me = getMe()
        if (forceUpdate || localDataSource.meCache.state.value == null) {
            val scope = CoroutineScope(Dispatchers.IO)
            val meAsync = scope.async { remoteDataSource.getMe() }
            val subscriptionAsync = scope.async { subscriptionRepository.getSubscription(true) }
            val profileAsync = scope.async { profileRepository.getProfile(true) }
            // refreshFamily returns a bare Family?, so it is wrapped to match the other responses'
            // data access.
            val familyAsync = scope.async { ResponseWrapper(refreshFamily(forceMembers)) }


            val meWrapper = meAsync.await()
            val subscriptionResponse = subscriptionAsync.await()
            val profile = profileAsync.await()
            val familyResponse = familyAsync.await()
            val meResponse = meWrapper
                .mapData { it.copy(subscription = subscriptionResponse.data) }
                .mapData { it.copy(family = familyResponse.data) }
                .mapData { it.copy(profile = profile) }


            CoroutineScope(Dispatchers.IO).launch {
                meResponse.data?.let { localDataSource.meCache.update(it, false) }
            }

            meResponse.data?.also {
                me = it
                // Accounts on the internal domain are flagged as developers
                if (it.email?.endsWith("@maker.example") == true) {
                    applicationStorage.setKycRejected(true)
                    applicationStorage.eternalPreferences.edit { putBoolean("isKardDeveloper", true) }
                }
            }
        }

        // Emits on every call with a non-null Me, so subscribers get the current value even when
        // nothing was fetched.
        me?.also(meEvents::tryEmit)

        return me
    }

    fun canManageFamily(): Boolean = isPrimaryMember() || canRemoveMembers()

    /** The offboarding benefits step lists what the family keeps, so it is offered to whoever manages it. */
    fun isBenefitsAvailable(): Boolean = canManageFamily()

    /** True when the signed-in member has the parent role in the family. */
    fun isParent(): Boolean = getMe()?.type == Me.UserCategory.PARENT

    /** For the childhood flow of a member without a bank account: true for a teen (who asks a parent), false for a parent. */
    fun getChildhoodInfo(): Boolean = getMe()?.type == Me.UserCategory.TEEN

    /** A parent or an adult, who get the grown-up wording. */
    fun isParentOrAdult(): Boolean = getMe()?.type == Me.UserCategory.PARENT || getMe()?.type == Me.UserCategory.ADULT

    /**
     * With no memberId and no cached Me, id is null. This also returns true when the family has no
     * primary member id.
     */
    fun isPrimaryMember(memberId: String? = null): Boolean {
        val id = memberId ?: getMe()?.id
        return id == getPrimaryMembership()?.member?.id
    }


    /**
     * Example: a parent who is not primary, in a family with two parent memberships, gets true.
     * The primary member or a sole parent gets false. With isKardDeveloper set, the user counts as
     * a parent whatever their type.
     */
    fun canRemoveMembers(): Boolean {
        val me = getMe()
        val actsAsParent = me != null && (applicationStorage.isKardDeveloper == true || me.type == Me.UserCategory.PARENT)
        return actsAsParent && !isPrimaryMember() && getParentMemberships().size > 1
    }

    fun updateMe(new: Me) {

        // Stored before it is emitted: the collectors read getMe().
        localDataSource.meCache.state.value = new
        meEvents.tryEmit(new)

        CoroutineScope(Dispatchers.IO).launch {
            localDataSource.meCache.update(new, false)
        }
    }

    // The same reads and writes under the names and forms other callers use.

    @get:JvmName("meValue")
    val me: Me? get() = getMe()

    @get:JvmName("nonParentMembershipsValue")
    val nonParentMemberships: List<Memberships> get() = getNonParentMemberships()

    fun getNonParentCards(): List<Memberships> = getNonParentMemberships()

    fun loadStoredNonParentMemberships(): List<Memberships> = getNonParentMemberships()

    @get:JvmName("primaryMembershipValue")
    val primaryMembership: Memberships? get() = getPrimaryMembership()

    @get:JvmName("firstSortedMembershipValue")
    val firstSortedMembership: Memberships? get() = getFirstSortedMembership()

    /** True when the family has a second parent. */
    fun hasSecondaryParent(): Boolean = getParentMemberships().size > 1

    /** True when the family has a parent. */
    fun hasParent(): Boolean = getParentMemberships().isNotEmpty()

    fun currentMe(): Me? = getMe()

    val meFlow: Flow<Me?> get() = meEvents

    val familyFlow: Flow<Family?> get() = familyEvents

    /** The stored Me, as the file cache holds it. */
    val storageFlow: StateFlow<Me?> get() = localDataSource.meCache.state

    /**
     * Alias of updateMe, and the next line of updateFamily. Neither creates a new object.
     */
    fun createUpdatedMe(new: Me) = updateMe(new)

    fun createUpdatedFamily(new: Family) = updateFamily(new)

    /** Drops the signed-in user's cached me/family values on logout. */
    fun clear() {
        localDataSource.meCache.state.value = null
        localDataSource.familyCache.state.value = null
        // Without resetting replay, a later subscriber would still receive the previous user's Me
        // and Family.
        meEvents.resetReplayCache()
        familyEvents.resetReplayCache()
        subscriptionDateState.value = null
    }
}

/*
 * Gathers the account actions of the signed-in user for the screens: reading the cached user,
 * family and memberships, and sending profile, child, card and contact changes to the remote data
 * source. Most update methods take a map keyed by FlowType and pick the first non-null entry from
 * a fixed list of keys. They put the picked values into a QueryContainerBuilder as named variables
 * and return the remote ResponseWrapper. Reads go through meRepository's cache, so their results
 * depend on an earlier refresh through fetchMe or refreshMe. cardsRepository's stored selection
 * feeds both orderCard and updateCardCustomization, and cardDesign carries a value from
 * changeCardDesign to syncCardDesign.
 */
package app.di2

import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.VelleVanReason
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.SetPasscode
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.canManageFamily
import app.extensions2.getPhysicalCard
import app.preferences.PreferencesStore
import app.util.DateUtils
import app.util.InputValidator
import domain.cards.CardCustomizationUseCase
import domain.cards.OrderCardUseCase
import androidx.lifecycle.asLiveData
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class AccountViewModel(
    val meRepository: MeRepository2,
    private val orderCardInteractor: OrderCardUseCase,
    private val setupCardInteractor: CardCustomizationUseCase,
    private val applicationStorage: PreferencesStore,
    private val fieldUtils : InputValidator,
    private val cardsRepository: CardRepository2,
) : ModirumBaseViewModel() {

    /** Refreshes the user and waits until the cached Me holds it, so prefilled values read the new one. */
    suspend fun fetchMe(forceUpdate: Boolean): Me? =
        meRepository.refreshMe(forceUpdate)?.also { meRepository.localDataSource.meCache.update(it, false) }

    /**
     * Searches only the non-parent memberships returned by membership(), so a parent's id finds
     * nothing; returns null when no member's id matches.
     */
    fun findChildMembership(childId : String): Memberships? {
        return membership()
            .firstOrNull {
                it.member?.id == childId
            }
    }

    fun membership(): List<Memberships> {
        return meRepository.getNonParentMemberships()
    }

    fun getCurrentMembership(): Memberships? {
        return meRepository.getFirstSortedMembership()
    }

    /**
     * Sends the child id as the single variable "childId" through the remote acceptChild call and
     * returns that call's response unchanged.
     */
    suspend fun removeChild(childId: String): ResponseWrapper<Boolean> {
        val builder = QueryContainerBuilder()
        builder.putVariable("childId", childId)
        return meRepository.remoteDataSource.acceptChild(builder)
    }

    suspend fun addChild(profileMap: HashMap<FlowType, String?>): ResponseWrapper<Boolean> {
        // Takes the first non-null of the four child-flow keys, in this order; if all are missing,
        // fromJson gets null.
        val infoString = profileMap[FlowType.PARENT_CHILD_PHONE] ?:
               profileMap[FlowType.PARENT_CHILD_NO_PHONE] ?:
               profileMap[FlowType.PARENTHOME_ADDCHILD_PHONE] ?:
               profileMap[FlowType.PARENTHOME_ADDCHILD_NO_PHONE]

        val profile = Profile.fromJson(infoString)

        // When the profile is null, the names and birthday go as empty strings, phone as null and
        // surprise as false. An empty email is sent as null rather than "".
        val builder = QueryContainerBuilder()
        builder.putVariable("firstName", profile?.firstName.orEmpty())
        builder.putVariable("lastName", profile?.lastName.orEmpty())
        builder.putVariable("dateOfBirth", profile?.birthday.orEmpty())
        builder.putVariable("email", if (profile?.email.isNullOrEmpty()) null else profile?.email)
        builder.putVariable("phoneNumber", profile?.phoneNumber)
        builder.putVariable("surprise", profile?.isSurprise ?: false)
        return meRepository.remoteDataSource.addChild(builder)
    }

    suspend fun updateChildPhone(profileMap: HashMap<FlowType, String?>): ResponseWrapper<Boolean> {
        // Unlike addChild, surprise is passed through as is, so a missing profile sends null here,
        // and a missing id sends an empty childId.
        val profile = Profile.fromJson(profileMap[FlowType.PARENTHOME_SET_CHILD_PHONE])

        val builder = QueryContainerBuilder()
        builder.putVariable("childId", profile?.id.orEmpty())
        builder.putVariable("phoneNumber", profile?.phoneNumber)
        builder.putVariable("surprise", profile?.isSurprise)
        return meRepository.remoteDataSource.setChildPhone(builder)
    }

    /**
     * Falls back to the name of VelleVanReason.LOST when cardsRepository holds no selection;
     * updateCardCustomization reads the same stored value as its selected plan.
     */
    suspend fun orderCard(cardType : String?, bAll : Boolean) =
        orderCardInteractor.invoke(
            bAll,
            cardType,
            cardsRepository.localDataSource.selection.get()
                ?: VelleVanReason.LOST.name
        )

    /**
     * Starts the refresh without waiting for it, so the cache may still hold the old user when
     * this returns; use fetchMe to wait.
     */
    fun refreshMe(forceRefresh: Boolean = false) {
        launch {
            delay(0L)
            meRepository.refreshMe(forceRefresh)
        }
    }

    /**
     * Writes the value held in cardDesign, set by an earlier successful changeCardDesign, into the
     * cached user's phoneNumber. It then stores the returned data with setToken; both happen only
     * when the response has data and a user is cached.
     */
    suspend fun syncCardDesign(subscriptionPeriod: String?): ResponseWrapper<String> {
        return meRepository.remoteDataSource.confirmPhoneNumber(
            subscriptionPeriod.orEmpty(),
            null
        ).also {
            val user = meRepository.getMe()
            if(it.data != null && user != null) {
                meRepository.updateMe(
                    user.copy(
                        phoneNumber = cardDesign

                    )
                )
                applicationStorage.setToken(it.data)
            }
        }
    }

    /**
     * The value from validatePhone is used as the design. It is stored in cardDesign only when
     * syncSubscriptionDate returns data, so a failed call leaves the previous value.
     */
    suspend fun changeCardDesign(planId: String?, category: String?): ResponseWrapper<Boolean?> {
        return fieldUtils.validatePhone(planId.orEmpty()).value
            .let { design ->
                meRepository.syncSubscriptionDate(design.orEmpty(), category.orEmpty(), null).also {
                    if (it.data != null) {
                        cardDesign = design
                    }
                }
            }
    }

    /**
     * Wraps the passcode in SetPasscode and sends it as the single "input" variable.
     */
    suspend fun updatePasscode(passcode: String): ResponseWrapper<Boolean> {
        val builder = QueryContainerBuilder()
        builder.putVariable("input", SetPasscode(passcode))
        return meRepository.remoteDataSource.setPasscode(builder)
    }

    /**
     * Card design of the first member owning one when the user manages a family,
     * otherwise the user's own card design
     */
    fun findCardDesign(): String? {
        // For a family manager, the first membership whose member has a physical card design or a
        // card-being-setup design wins; the physical card's design is preferred over the setup
        // design.
        val me = getMe()
        if (me != null && me.canManageFamily()) {
            val memberships = membership().firstOrNull {
                (it.member?.getPhysicalCard()?.design ?: it.member?.cardBeingSetup?.design) != null
            } ?: return null
            return memberships.member?.getPhysicalCard()?.design
                ?: memberships.member?.cardBeingSetup?.design
        }
        return me?.getPhysicalCard()?.design ?: me?.cardBeingSetup?.design
    }


    /**
     * @param profile is a [HashMap] of type [FlowType] containing profile info
     *
     * @return [ResponseWrapper] of Boolean type
     */
    suspend fun updateChildProfile(profile: HashMap<FlowType, String?>): ResponseWrapper<Boolean> {
        // Each field prefers the child key, then parent, then second parent, and finally the
        // cached profile value.
        val userProfile = meRepository.getMe()?.profile
        val firstname = (profile[FlowType.CHILD_FIRSTNAME]
            ?: profile[FlowType.PARENT_FIRSTNAME]
            ?: profile[FlowType.PARENT2_FIRSTNAME]
            ?: userProfile?.firstName)

        val lastname = (profile[FlowType.CHILD_LASTNAME]
            ?: profile[FlowType.PARENT_LASTNAME]
            ?: profile[FlowType.PARENT2_LASTNAME]
            ?: userProfile?.lastName)

        // The birthdate below is only a fallback; any birthday key in the map takes priority.
        val dob = with(userProfile?.birthday) {

            // An empty or null cached birthday and any parse failure both become "", so
            // dateOfBirth is never null when the map lacks a birthday.
            val birthdate = when {
                isNullOrEmpty() -> ""
                else -> {
                    try {
                        // The quoted 'Z' is matched as a literal letter, so the timestamp is read
                        // in the device's default time zone, not as UTC.
                        val sdf = SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss'Z'",
                            Locale.getDefault()
                        )
                        val dateUtils = DateUtils
                        val dateISO = sdf.parse(this)
                        dateUtils.getIsoDateFormat().format(dateISO) ?: ""
                    } catch (e : Exception) {
                        ""
                    }
                }
            }

            profile[FlowType.CHILD_BIRTHDAY]
                ?: profile[FlowType.PARENT_BIRTHDAY]
                ?: profile[FlowType.PARENT2_BIRTHDAY]
                ?: birthdate
        }

        // Parent place of birth comes before the adult-child one, then the cached value; this may
        // stay null, unlike in updatePlaceOfBirth.
        val placeOfBirth = (profile[FlowType.PARENT_PLACEOFBIRTH]
            ?: profile[FlowType.CHILD_ADULT_PLACEOFBIRTH]
            ?: userProfile?.placeOfBirth)

        val builder = QueryContainerBuilder()
        builder.putVariable("firstName", firstname)
        builder.putVariable("lastName", lastname)
        builder.putVariable("dateOfBirth", dob)
        builder.putVariable("placeOfBirth", placeOfBirth)
        return meRepository.remoteDataSource.setProfile(builder)
    }

    /**
     * @param profile is a [HashMap] of type [FlowType] containing profile info
     *
     * @return [ResponseWrapper] of Boolean type
     */
    suspend fun updateReferralCode(profile: HashMap<FlowType, String?>): ResponseWrapper<Boolean> {
        val builder = QueryContainerBuilder()
        // The child referral code wins over the parent-child one; if both are missing, null is
        // sent.
        builder.putVariable("referralCode", (profile[FlowType.CHILD_REFERRAL_CODE]
            ?: profile[FlowType.PARENT_CHILD_REFERRAL_CODE]))
        return meRepository.remoteDataSource.setReferrer(builder)
    }

    /**
     * @param profile is a [HashMap] of type [FlowType] containing profile info
     *
     * @return [ResponseWrapper] of Boolean type
     */
    suspend fun updateUsername(profile: HashMap<FlowType, String?>): ResponseWrapper<Boolean> {
        val builder = QueryContainerBuilder()
        builder.putVariable("username", profile[FlowType.SETTINGS_USERNAME])
        return meRepository.remoteDataSource.updateUsername(builder)
    }

    /**
     * Method used to update the [Me.UserCategory] value of the card holder
     *
     * @param profile is a [HashMap] of type [FlowType] containing profile info
     *
     * @return [ResponseWrapper] of Boolean type
     */
    suspend fun updateUserCategory(profile: HashMap<FlowType, String?>): ResponseWrapper<Boolean> {
        // Only the exact string "parent" selects PARENT; any other value, including null, selects
        // TEEN.
        val value = profile[FlowType.PARENT_OR_TEEN]
        val category =
            if (value == "parent") Me.UserCategory.PARENT else Me.UserCategory.TEEN
        return when {
            // Skips the network and reports success when the cached user already has the chosen
            // category.
            getMe()?.type == category -> {
                ResponseWrapper(true)
            }
            else -> {
                val builder = QueryContainerBuilder()
                builder.putVariable("type", category)
                meRepository.remoteDataSource.setUserCategory(builder)
            }
        }
    }


    /**
     * Method used to update the customization text of the card
     *
     * @return [ResponseWrapper] of Boolean type
     */
    suspend fun updateCardCustomization(
        profile: HashMap<FlowType, String?>,
        oldText:String? = null,
        bCheckOnly: Boolean
    ): ResponseWrapper<Boolean> {

        // Text and colour are each picked from their own key lists in the same flow order, and may
        // be null when no key is present.
        val value = profile[FlowType.CHILD_CARD_CUSTO_TEXT]
            ?: profile[FlowType.PARENT_CARD_CUSTO_TEXT]
            ?: profile[FlowType.ORDER_CARD_TEEN_CUSTO_TEXT]
            ?: profile[FlowType.ORDER_CARD_PARENT_CUSTO_TEXT]
            ?: profile[FlowType.CHILDHOME_PARENT_INVITATION_CARD_CUSTO_TEXT]
            ?: profile[FlowType.CHILDHOME_UPDATE_CARD_CUSTO_TEXT]

        val color = profile[FlowType.CHILD_CARD_CUSTO_COLOR]
            ?: profile[FlowType.PARENT_CARD_CUSTO_COLOR]
            ?: profile[FlowType.PARENT_CARD_CUSTO_COLOR]
            ?: profile[FlowType.ORDER_CARD_TEEN_CUSTO_COLOR]
            ?: profile[FlowType.ORDER_CARD_PARENT_CUSTO_COLOR]
            ?: profile[FlowType.CHILDHOME_PARENT_INVITATION_CARD_CUSTO_COLOR]
            ?: profile[FlowType.CHILDHOME_UPDATE_CARD_CUSTO_COLOR]


        // The stored selection is passed as the plan, or "" when nothing is stored; bCheckOnly and
        // oldText go to the use case as given.
        val selectedPlan = cardsRepository.localDataSource.selection.get().orEmpty()
        return setupCardInteractor.invoke(
            bCheckOnly,
            value,
            color,
            selectedPlan,
            oldText
        )
    }


    /**
     * Method used to update the user's email
     *
     * @return [ResponseWrapper] of Boolean type
     */
    suspend fun updateEmail(profile: HashMap<FlowType, String?>): ResponseWrapper<Boolean> {
        // Child email wins, then parent, then second parent; if none is set, null is sent.
        val value = profile[FlowType.CHILD_EMAIL]
            ?: profile[FlowType.PARENT_EMAIL]
            ?: profile[FlowType.PARENT2_EMAIL]
        val builder = QueryContainerBuilder()
        builder.putVariable("email", value)
        return meRepository.remoteDataSource.updateEmail(builder)
    }

    /**
     * Method used to update the user's nickname
     *
     * @return [ResponseWrapper] of Boolean type
     */
    suspend fun updateNickname(nickname: String?, parentID: String?): ResponseWrapper<Boolean> {
        // Null arguments are sent as empty strings.
        val builder = QueryContainerBuilder()
        builder.putVariable("nickname", nickname.orEmpty())
        builder.putVariable("parentId", parentID.orEmpty())
        return meRepository.remoteDataSource.updateParentNickname(builder)
    }

    /**
     * Method used to update the parent's phone number and email
     *
     * @return [ResponseWrapper] of Boolean type
     */
    suspend fun updateParentContact(profile: HashMap<FlowType, String?>): ResponseWrapper<Boolean> {
        // Child-flow keys are checked before child-home keys for both values.
        val email = profile[FlowType.CHILD_EMAIL_PARENT]
            ?: profile[FlowType.CHILDHOME_EMAIL_PARENT]

        val phone = profile[FlowType.CHILD_PHONE_PARENT]
            ?: profile[FlowType.CHILDHOME_PHONE_PARENT]

        val builder = QueryContainerBuilder()
        builder.putVariable("phoneNumber", phone)
        // Phone is always sent, even when null, while email is omitted entirely when null or
        // empty.
        if (!email.isNullOrEmpty()) {
            builder.putVariable("email", email)
        }
        return meRepository.remoteDataSource.setParent(builder)
    }

    /**
     * Method used to update the user's place of birth
     *
     * @return [ResponseWrapper] of Boolean type
     */
    suspend fun updatePlaceOfBirth(profile: HashMap<FlowType, String?>): ResponseWrapper<Boolean> {
        val user = getMe()
        val profileBO = user?.profile
        // Falls back to the cached place of birth and then to "", so the remote call always gets a
        // non-null string.
        val placeOfBirth = profile[FlowType.PARENT_PLACEOFBIRTH]
            ?: profile[FlowType.CHILD_ADULT_PLACEOFBIRTH]
            ?: profileBO?.placeOfBirth.orEmpty()

        return meRepository.remoteDataSource.setPlaceOfBirth(placeOfBirth)
    }

    /**
     * Method used to update the user's address
     *
     * @return [ResponseWrapper] of Boolean type
     */
    suspend fun updateAddress(address: String): ResponseWrapper<Boolean> {
        // Input that fromJson turns into null is replaced by a default Address, so the request is
        // still sent.
        val formattedAddress = Address.fromJson(address) ?: Address()
        val builder = QueryContainerBuilder()
        builder.putVariable("address", formattedAddress)
        return meRepository.remoteDataSource.updateShippingAddress(builder)
    }


    /**
     * @param plan is an instance of the plan [String]
     *
     * @return [ResponseWrapper] of Boolean type
     */
    suspend fun updatePlan(plan: String): ResponseWrapper<Boolean> {
        // Sends the plan string as "planId" without checking it.
        val builder = QueryContainerBuilder()
        builder.putVariable("planId", plan)
        return meRepository.remoteDataSource.forcePlan(builder)
    }


    /**
     * Holds the design last accepted by changeCardDesign; syncCardDesign reads it, so it stays
     * null until a successful changeCardDesign.
     */
    var cardDesign: String? = null
        set(value) {
            field = value
        }

    /**
     * Delegates the rule to the repository.
     */
    fun canRemoveMembers(): Boolean {
        return meRepository.canRemoveMembers()
    }

    /**
     * Reads false when no user is cached as well as when onboarding is unfinished.
     */
    fun hasCompletedSetup(): Boolean = meRepository.getMe()?.onboardingDone == true

    /**
     * asLiveData builds a new LiveData on every access, so observers should keep the instance they
     * got.
     */
    val storageLiveData
        get() = meRepository.localDataSource.meCache.state.asLiveData()

    /**
     * Method used to return a [Family] data class
     */
    fun getFamily(): Family? {
        return meRepository.getFamily()
    }

    /**
     * Comparing with true turns a missing family or memberships list into false.
     */
    fun hasTeenOrAdultMember() : Boolean{
        return getFamily()?.memberships?.any {
            it.type == Me.UserCategory.TEEN || it.type == Me.UserCategory.ADULT
        } == true
    }

    /**
     * Returns the first PARENT membership whose primary flag is false, or null if there is none.
     */
    fun getPrimaryParentMembership() : Memberships?{
        return getFamily()?.memberships?.firstOrNull {
            it.type == Me.UserCategory.PARENT && !it.primary
        }
    }

    /**
     * Method built to return a cached [Me]
     */
    fun getMe(): Me? {
        return meRepository.getMe()
    }

    /** The cached user, family and memberships, as the screens read them. */
    @get:JvmName("meValue") val me: Me? get() = getMe()
    /**
     * These properties re-read the cache on each access rather than keeping a copy.
     */
    @get:JvmName("familyValue") val family: Family? get() = getFamily()
    val memberships: List<Memberships> get() = membership()
    @get:JvmName("currentMembershipValue") val currentMembership: Memberships? get() = getCurrentMembership()

    /** Refreshes the user without waiting; see [refreshMe]. */
    fun refreshInBackground(forceUpdate: Boolean = false) = refreshMe(forceUpdate)

    /** Whether the user is in the cache yet. */
    val isMeLoaded: Boolean get() = getMe() != null

    /** Each user the repository emits (after a refresh, an upload...). */
    val userLiveData get() = meRepository.meEvents.asLiveData()

    /**
     * Returns a fresh LiveData over meEvents each call, like userLiveData.
     */
    fun meLiveData() = userLiveData

    fun currentMe(): Me? = getMe()

    companion object {
        // Lets callers outside the class check the loaded state of a given instance.
        fun isMeLoaded(viewModel: AccountViewModel): Boolean = viewModel.isMeLoaded
    }
}

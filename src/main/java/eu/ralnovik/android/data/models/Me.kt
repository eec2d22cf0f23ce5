/*
 * Holds one large record of profile, card, transaction, savings and family data that Moshi fills
 * from JSON through a generated adapter and that is flattened into an Android Parcel and rebuilt
 * from one by hand. writeToParcel walks the properties in constructor order, and
 * CREATOR.createFromParcel reads the same values back in the same order and passes them
 * positionally to the constructor. The parameter list and both parcel methods therefore form one
 * layout that must change together. Each nullable value is preceded by an int marker, 0 for null
 * and 1 for present, each list by its size, and nested models write and read themselves.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import eu.ralnovik.android.referral.teen.data.Referral

import java.util.ArrayList

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

import app.card.design.CardDesign
import app.card.design.TeenOnboardingFlow



/**
 * Moshi generates a JSON adapter for this class at build time; each JSON key matches a property
 * name except typedTransactions, which fills transactions. A key absent from the JSON leaves the
 * constructor default: null, false, 0 or an empty list. hasTopupCard defaults to whether
 * topupCards is non-empty, so two top-up cards give true and a null list gives false, but an
 * explicit hasTopupCard in the JSON or in a parcel overrides that default. Most properties are
 * val; those declared var can be reassigned after construction.
 */
@JsonClass(generateAdapter = true)
data class Me(
    val id: String? = null,

    val obviNor: String? = null,

    val type: UserCategory? = null,

    val profile: Profile? = null,

    val intercomHashes: IntercomHashes? = null,

    val email: String? = null,

    val emailConfirmed: Boolean = false,

    val unconfirmedEmail: String? = null,

    val phoneNumber: String? = null,

    val earnings: Money? = null,

    val referralCode: String? = null,

    val referralUrl: String? = null,

    @Json(name = "typedTransactions")
    val transactions: Nodes<Transaction>? = null,

    val canFinishOnboarding: Boolean = false,

    val contacts: List<Contact> = listOf(),

    val beneficiaries: List<BeneficiaryJson> = listOf(),

    val bankAccount: BankAccount? = null,

    val card: Card? = null,

    val cardBeingSetup: Card? = null,

    val cards: Nodes<Card>? = null,

    val onboardingDone: Boolean = false,

    val passcodeSet: Boolean = false,

    val pendingDebts: List<MoneyRequest>? = null,

    val topupCards: List<TopUpCard>? = null,

    val referrals: List<Contact>? = null,

    val kyc: Kyc? = null,

    val banned: Boolean = false,

    val fundsOrigin: String? = null,

    val canOrderCard: Boolean = false,

    val externalAuthenticationProviders: List<AuthenticationProvider>? = null,

    val subscription: Subscription? = null,

    val outgoingRecurringPayments: List<RecurringPayment>? = null,

    var incomingRecurringPayment: RecurringPayment? = null,

    var incomingRecurringPayments: List<RecurringPayment>? = null,

    val claimId: String? = null,

    val cardTransactionsCount: Int? = null,

    val topupRequestsFromChildren: List<TopupRequest> = emptyList(),

    val topupRequestsToParent: List<TopupRequest> = emptyList(),

    val vaults: List<Vault> = emptyList(),

    val savingsAmount: Money? = null,

    val createdAt: String? = null,

    val family: Family? = null,

    val hasTopupCard: Boolean = topupCards?.isNotEmpty() ?: false,

    val cashbackEnabled: Boolean = false,

    var cashbackWallet: CashbackWallet? = null,

    var invitedByOther: Boolean = false,

    var topupIncentiveActivated: Boolean = false,

    var unreadActivityItemsCount: Int = 0,

    val referral: Referral? = null,

    val noPhoneNumber: Boolean = false,

    val allowedToAddChild: Boolean = false,

    var transactionAuthorizations: List<TransactionAuthorization>? = null,

    var legalCalleRo: LegalSpendingLimit? = null,

    var currentSpendings: CurrentSpending? = null,

    var transactionLimits: List<TransactionLimit>? = null,

    var canAlmeFen: Boolean = false,

    var modirumEnabled: Boolean = false,

    val familyRewardAmount: Money? = null,

    val familyRewardActivated: Boolean = false,

    val offboardingReasonValidatedAt: String? = null,

    val wireTransfersMinAmount: Money? = null,

            val teenOnboardingFlow: TeenOnboardingFlow? = null,
    val parentOnboardingFlow: CardDesign? = null,

    val teenPaysForKardEnabled: Boolean? = false,

    val confirmedAdult: Boolean? = null,

    val adultPrivacyEnabled: Boolean = false,

    val canVoteForFeatures: Boolean? = null,

    val lockedMerchantCategories: List<BlockedCategoryJson>? = null,
    val updatableMerchantCategories: List<BlockedCategoryJson>? = null,

    val legacyPlanClosingAt: String? = null,

    val payForSubscriptionUsingKard: Boolean = false,
    val hasReceivedTopupFromParent: Boolean = false,

    val roundUpSavingVault: Vault? = null,
    val pocketMoneyAverage: PocketMoneyAverage? = null,
    val upcomingTransactions: List<Transaction>? = null,

    val accountClosedAt: String? = null,
    val globalBalance: Money? = null,

    val newestTransactions: Nodes<Transaction>? = null,

    val canConvertTopupToRecurring: Boolean = false


) : Parcelable  {

                    // With generateAdapter set to false, Moshi converts this enum through its
                    // built-in enum handling, which matches JSON strings to constant names. In a
                    // parcel a constant is stored by its name and restored with valueOf, so
                    // reordering constants changes nothing there, while renaming one makes valueOf
                    // throw on any parcel that still carries the old name.
                    @JsonClass(generateAdapter = false)
                    enum class UserCategory {
        LEGACY,
        PARENT,
        TEEN,
        ADULT
        }

    // Returns 0 because no property is written as a file descriptor or other special object that
    // the parcel bit mask would need to flag.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every property in constructor order. Inside with(parcel) a bare call such as writeInt
    // goes to the parcel and this is the parcel, so the model's own properties are reached through
    // this@Me. Strings go through writeString, which also carries null; a non-null Boolean becomes
    // 1 or 0; a nullable object or Int gets a marker before its value; a non-null list writes its
    // size then its elements; a nullable list writes 0, or 1, its size and its elements. flags is
    // passed unchanged to every nested writeToParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            writeString(id)
            writeString(obviNor)
            if (this@Me.type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(this@Me.type.name)
            }
            if (this@Me.profile == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Profile writes its own fields; its CREATOR on the read side must consume exactly
                // what is written here, otherwise every later value is read from the wrong
                // position in the parcel.
                this@Me.profile.writeToParcel(this, flags)
            }
            if (this@Me.intercomHashes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.intercomHashes.writeToParcel(this, flags)
            }
            writeString(this@Me.email)
            // A non-null Boolean costs one int and no marker; the reader maps any non-zero int
            // back to true.
            writeInt(if (this@Me.emailConfirmed) 1 else 0)
            writeString(this@Me.unconfirmedEmail)
            writeString(this@Me.phoneNumber)
            if (this@Me.earnings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.earnings.writeToParcel(this, flags)
            }
            writeString(this@Me.referralCode)
            writeString(this@Me.referralUrl)
            if (this@Me.transactions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // transactions is a Nodes container and writes itself as one object; the reader
                // rebuilds it as Nodes<*> and casts it back to Nodes<Transaction>.
                this@Me.transactions.writeToParcel(this, flags)
            }
            writeInt(if (this@Me.canFinishOnboarding) 1 else 0)
            // also writes the list size before the loop starts, so the reader knows how many
            // Contact records follow: two contacts produce 2 followed by two records, and an empty
            // list writes only 0. contacts and beneficiaries are non-null, so unlike the nullable
            // lists further down they carry no presence marker.
            for (contact in this@Me.contacts.also { this.writeInt(it.size) }) {
                contact.writeToParcel(this, flags)
            }
            for (beneficiary in this@Me.beneficiaries.also { this.writeInt(it.size) }) {
                beneficiary.writeToParcel(this, flags)
            }
            if (this@Me.bankAccount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.bankAccount.writeToParcel(this, flags)
            }
            if (this@Me.card == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.card.writeToParcel(this, flags)
            }
            if (this@Me.cardBeingSetup == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.cardBeingSetup.writeToParcel(this, flags)
            }
            if (this@Me.cards == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.cards.writeToParcel(this, flags)
            }
            // onboardingDone and passcodeSet are adjacent plain flags; createFromParcel reads two
            // plain ints at this point in the same order.
            writeInt(if (this@Me.onboardingDone) 1 else 0)
            writeInt(if (this@Me.passcodeSet) 1 else 0)
            if (this@Me.pendingDebts == null) {
                writeInt(0)
            } else {
                // For a nullable list the marker and the size are both written inside also, before
                // the first element: three debts produce 1, 3 and then three MoneyRequest records,
                // while null produces a single 0. An empty but non-null list produces 1, 0 and
                // reads back as an empty list rather than null.
                for (moneyRequest in this@Me.pendingDebts.also { this.writeInt(1); this.writeInt(it.size) }) {
                    moneyRequest.writeToParcel(this, flags)
                }
            }
            if (this@Me.topupCards == null) {
                writeInt(0)
            } else {
                for (topUpCard in this@Me.topupCards.also { this.writeInt(1); this.writeInt(it.size) }) {
                    topUpCard.writeToParcel(this, flags)
                }
            }
            if (this@Me.referrals == null) {
                writeInt(0)
            } else {
                for (contact in this@Me.referrals.also { this.writeInt(1); this.writeInt(it.size) }) {
                    contact.writeToParcel(this, flags)
                }
            }
            if (this@Me.kyc == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.kyc.writeToParcel(this, flags)
            }
            writeInt(if (this@Me.banned) 1 else 0)
            writeString(this@Me.fundsOrigin)
            writeInt(if (this@Me.canOrderCard) 1 else 0)
            if (this@Me.externalAuthenticationProviders == null) {
                writeInt(0)
            } else {
                // Same marker, size and elements pattern; AuthenticationProvider records are read
                // back through AuthenticationProvider.CREATOR.
                for (authenticationProvider in this@Me.externalAuthenticationProviders.also { this.writeInt(1); this.writeInt(it.size) }) {
                    authenticationProvider.writeToParcel(this, flags)
                }
            }
            if (this@Me.subscription == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.subscription.writeToParcel(this, flags)
            }
            if (this@Me.outgoingRecurringPayments == null) {
                writeInt(0)
            } else {
                for (recurringPayment in this@Me.outgoingRecurringPayments.also { this.writeInt(1); this.writeInt(it.size) }) {
                    recurringPayment.writeToParcel(this, flags)
                }
            }
            // incomingRecurringPayment is a var, so the compiler cannot smart-cast the property
            // itself after a null check; copying it into a local gives one stable value for both
            // the check and the write. The other var properties below use the same local copy.
            val incomingRecurringPayment = this@Me.incomingRecurringPayment
            if (incomingRecurringPayment == null) {
                writeInt(0)
            } else {
                writeInt(1)
                incomingRecurringPayment.writeToParcel(this, flags)
            }
            val incomingRecurringPayments = this@Me.incomingRecurringPayments
            if (incomingRecurringPayments == null) {
                writeInt(0)
            } else {
                // The incoming list follows the single incoming payment, and the reader keeps that
                // order: a marker and one RecurringPayment, then a marker, a size and the list.
                for (recurringPayment in incomingRecurringPayments.also { this.writeInt(1); this.writeInt(it.size) }) {
                    recurringPayment.writeToParcel(this, flags)
                }
            }
            writeString(this@Me.claimId)
            // cardTransactionsCount is a nullable Int, so it needs a marker just like an object: 5
            // is written as 1, 5 and null as a single 0. Without the marker the reader could not
            // tell null from a stored 0.
            if (this@Me.cardTransactionsCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(this@Me.cardTransactionsCount)
            }
            // topupRequestsFromChildren, topupRequestsToParent and vaults are non-null lists, so
            // each starts directly with its size.
            for (topupRequest in this@Me.topupRequestsFromChildren.also { this.writeInt(it.size) }) {
                topupRequest.writeToParcel(this, flags)
            }
            for (topupRequest in this@Me.topupRequestsToParent.also { this.writeInt(it.size) }) {
                topupRequest.writeToParcel(this, flags)
            }
            for (vault in this@Me.vaults.also { this.writeInt(it.size) }) {
                vault.writeToParcel(this, flags)
            }
            if (this@Me.savingsAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.savingsAmount.writeToParcel(this, flags)
            }
            writeString(this@Me.createdAt)
            if (this@Me.family == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.family.writeToParcel(this, flags)
            }
            // hasTopupCard is written as stored rather than recomputed, so a value that differs
            // from the emptiness of topupCards survives the round trip.
            writeInt(if (this@Me.hasTopupCard) 1 else 0)
            writeInt(if (this@Me.cashbackEnabled) 1 else 0)
            val cashbackWallet = this@Me.cashbackWallet
            if (cashbackWallet == null) {
                writeInt(0)
            } else {
                writeInt(1)
                cashbackWallet.writeToParcel(this, flags)
            }
            writeInt(if (this@Me.invitedByOther) 1 else 0)
            writeInt(if (this@Me.topupIncentiveActivated) 1 else 0)
            // Written as a bare int with no marker because the property is non-null and defaults
            // to 0.
            writeInt(this@Me.unreadActivityItemsCount)
            if (this@Me.referral == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.referral.writeToParcel(this, flags)
            }
            writeInt(if (this@Me.noPhoneNumber) 1 else 0)
            writeInt(if (this@Me.allowedToAddChild) 1 else 0)
            val transactionAuthorizations = this@Me.transactionAuthorizations
            if (transactionAuthorizations == null) {
                writeInt(0)
            } else {
                for (transactionAuthorization in transactionAuthorizations.also { this.writeInt(1); this.writeInt(it.size) }) {
                    transactionAuthorization.writeToParcel(this, flags)
                }
            }
            val legalCalleRo = this@Me.legalCalleRo
            if (legalCalleRo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                legalCalleRo.writeToParcel(this, flags)
            }
            val currentSpendings = this@Me.currentSpendings
            if (currentSpendings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                currentSpendings.writeToParcel(this, flags)
            }
            val transactionLimits = this@Me.transactionLimits
            if (transactionLimits == null) {
                writeInt(0)
            } else {
                for (transactionLimit in transactionLimits.also { this.writeInt(1); this.writeInt(it.size) }) {
                    transactionLimit.writeToParcel(this, flags)
                }
            }
            // These two are var Booleans; no local copy is needed because no smart cast is
            // involved.
            writeInt(if (this@Me.canAlmeFen) 1 else 0)
            writeInt(if (this@Me.modirumEnabled) 1 else 0)
            if (this@Me.familyRewardAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.familyRewardAmount.writeToParcel(this, flags)
            }
            writeInt(if (this@Me.familyRewardActivated) 1 else 0)
            writeString(this@Me.offboardingReasonValidatedAt)
            if (this@Me.wireTransfersMinAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.wireTransfersMinAmount.writeToParcel(this, flags)
            }
            // teenOnboardingFlow and parentOnboardingFlow are stored like type, a marker followed
            // by the name; createFromParcel reads them back with TeenOnboardingFlow.valueOf and
            // CardDesign.valueOf respectively, so the written name must be one those functions
            // accept.
            if (this@Me.teenOnboardingFlow == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(this@Me.teenOnboardingFlow.name)
            }
            if (this@Me.parentOnboardingFlow == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(this@Me.parentOnboardingFlow.name)
            }
            // A nullable Boolean takes two ints when present, the marker and then 1 or 0: true
            // becomes 1, 1, false becomes 1, 0 and null a single 0. confirmedAdult and
            // canVoteForFeatures below use the same layout.
            if (this@Me.teenPaysForKardEnabled == null) {
                writeInt(0)
            } else {
                this.writeInt(1); this.writeInt(if (this@Me.teenPaysForKardEnabled!!) 1 else 0)
            }
            if (this@Me.confirmedAdult == null) {
                writeInt(0)
            } else {
                this.writeInt(1); this.writeInt(if (this@Me.confirmedAdult!!) 1 else 0)
            }
            // adultPrivacyEnabled is non-null, so it sits between the two nullable Booleans as a
            // single int with no marker.
            writeInt(if (this@Me.adultPrivacyEnabled) 1 else 0)
            if (this@Me.canVoteForFeatures == null) {
                writeInt(0)
            } else {
                this.writeInt(1); this.writeInt(if (this@Me.canVoteForFeatures!!) 1 else 0)
            }
            if (this@Me.lockedMerchantCategories == null) {
                writeInt(0)
            } else {
                // lockedMerchantCategories is written first and updatableMerchantCategories
                // second; both hold BlockedCategoryJson records and the reader fills them in that
                // order.
                for (blockedCategoryJson in this@Me.lockedMerchantCategories.also { this.writeInt(1); this.writeInt(it.size) }) {
                    blockedCategoryJson.writeToParcel(this, flags)
                }
            }
            if (this@Me.updatableMerchantCategories == null) {
                writeInt(0)
            } else {
                for (blockedCategoryJson in this@Me.updatableMerchantCategories.also { this.writeInt(1); this.writeInt(it.size) }) {
                    blockedCategoryJson.writeToParcel(this, flags)
                }
            }
            writeString(this@Me.legacyPlanClosingAt)
            writeInt(if (this@Me.payForSubscriptionUsingKard) 1 else 0)
            writeInt(if (this@Me.hasReceivedTopupFromParent) 1 else 0)
            if (this@Me.roundUpSavingVault == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.roundUpSavingVault.writeToParcel(this, flags)
            }
            if (this@Me.pocketMoneyAverage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.pocketMoneyAverage.writeToParcel(this, flags)
            }
            if (this@Me.upcomingTransactions == null) {
                writeInt(0)
            } else {
                // upcomingTransactions is a plain list and is read back element by element with
                // Transaction.CREATOR, unlike transactions and newestTransactions, which travel as
                // Nodes objects.
                for (transaction in this@Me.upcomingTransactions.also { this.writeInt(1); this.writeInt(it.size) }) {
                    transaction.writeToParcel(this, flags)
                }
            }
            writeString(this@Me.accountClosedAt)
            if (this@Me.globalBalance == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.globalBalance.writeToParcel(this, flags)
            }
            if (this@Me.newestTransactions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Me.newestTransactions.writeToParcel(this, flags)
            }
            // Last value written; the final constructor argument in createFromParcel reads it. A
            // property appended to the class must be written after this line and read after that
            // argument.
            writeInt(if (this@Me.canConvertTopupToRecurring) 1 else 0)
        }
    }

    // Holds the Parcelable.Creator that rebuilds Me instances from a parcel.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Me> = object : Parcelable.Creator<Me> {
            // Reads values in exactly the order writeToParcel wrote them and passes them
            // positionally to the constructor, so each argument must line up with both the write
            // sequence and the parameter list. A marker of 0 yields null without reading further.
            // Nested types come back through their own CREATOR or through parcelableCreator, which
            // finds a Parcelable class's creator from its type argument. Nodes is looked up as
            // Nodes<*> because a type argument is not available at run time, then cast to the
            // element type the property declares.
            override fun createFromParcel(parcel: Parcel): Me {
                // The first two arguments are id and obviNor as nullable strings; enum arguments
                // read a marker and then call valueOf on the stored name, using !! because the
                // writer only stores a name after a 1 marker.
                return Me(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else UserCategory.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else Profile.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else IntercomHashes.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<Nodes<*>>().createFromParcel(
                        parcel
                    ) as Nodes<Transaction>,
                    parcel.readInt() != 0,
                    parcel.readInt().let { count ->
                        ArrayList<Contact>(count).apply {
                            // Builds the list with capacity count and adds one Contact per pass;
                            // the loop ends when i reaches count, so a count of 2 adds at i = 0
                            // and i = 1 and stops at 2, and a count of 0 skips the loop.
                            var i = 0
                            while (i != count) {
                                // also adds the element before the incremented value is assigned
                                // back to i, so each pass reads exactly one record from the
                                // parcel.
                                i = (i + 1).also { this.add(parcelableCreator<Contact>().createFromParcel(parcel)) }
                            }
                        }
                    },
                    parcel.readInt().let { count ->
                        ArrayList<BeneficiaryJson>(count).apply {
                            // Same counted loop for beneficiaries, whose size sits right after the
                            // last contact record.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(parcelableCreator<BeneficiaryJson>().createFromParcel(parcel)) }
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else BankAccount.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else Card.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Card.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<Nodes<*>>().createFromParcel(
                        parcel
                    ) as Nodes<Card>,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<MoneyRequest>(count).apply {
                            // Reached only after a 1 marker; the next int is the debt count, so
                            // null and empty lists each come back as they were written.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(parcelableCreator<MoneyRequest>().createFromParcel(parcel)) }
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<TopUpCard>(count).apply {
                            // TopUpCard is rebuilt through its own CREATOR field rather than
                            // parcelableCreator; either way the creator must read back the record
                            // that TopUpCard.writeToParcel wrote.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(TopUpCard.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<Contact>(count).apply {
                            // Referrals reuse the Contact creator, matching the Contact records
                            // written for the referrals property.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(parcelableCreator<Contact>().createFromParcel(parcel)) }
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcelableCreator<Kyc>().createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<AuthenticationProvider>(count).apply {
                            // Fills externalAuthenticationProviders after the marker and size; the
                            // preceding plain ints are banned and canOrderCard, with fundsOrigin
                            // as a string between them.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(AuthenticationProvider.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else Subscription.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<RecurringPayment>(count).apply {
                            // Outgoing recurring payments; the next argument is the single
                            // incoming payment with a marker and no size, and the incoming list
                            // after it again uses marker and size.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(RecurringPayment.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else RecurringPayment.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<RecurringPayment>(count).apply {
                            // Fills incomingRecurringPayments; claimId and the marked
                            // cardTransactionsCount are read right after it.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(RecurringPayment.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt().let { count ->
                        ArrayList<TopupRequest>(count).apply {
                            // topupRequestsFromChildren comes first and topupRequestsToParent
                            // second; as non-null lists they start with the size and an empty list
                            // reads back as empty, never null.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(TopupRequest.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    parcel.readInt().let { count ->
                        ArrayList<TopupRequest>(count).apply {
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(TopupRequest.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    parcel.readInt().let { count ->
                        ArrayList<Vault>(count).apply {
                            // Vaults are read through Vault.CREATOR, the same creator used later
                            // for roundUpSavingVault.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(Vault.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<Family>().createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else CashbackWallet.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcelableCreator<Referral>().createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<TransactionAuthorization>(count).apply {
                            // Fills transactionAuthorizations; the preceding plain values are
                            // unreadActivityItemsCount, the marked referral, noPhoneNumber and
                            // allowedToAddChild.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(TransactionAuthorization.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcelableCreator<LegalSpendingLimit>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CurrentSpending.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<TransactionLimit>(count).apply {
                            // Fills transactionLimits with TransactionLimit records, after the
                            // marked legalCalleRo and currentSpendings values.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(parcelableCreator<TransactionLimit>().createFromParcel(parcel)) }
                            }
                        }
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readString(),
                                        if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else TeenOnboardingFlow.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else CardDesign.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<BlockedCategoryJson>(count).apply {
                            // Fills lockedMerchantCategories; the next loop fills
                            // updatableMerchantCategories, matching the order in which
                            // writeToParcel stored them.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(parcelableCreator<BlockedCategoryJson>().createFromParcel(parcel)) }
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<BlockedCategoryJson>(count).apply {
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(parcelableCreator<BlockedCategoryJson>().createFromParcel(parcel)) }
                            }
                        }
                    },
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else Vault.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<PocketMoneyAverage>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<Transaction>(count).apply {
                            // Fills upcomingTransactions, followed by accountClosedAt, the marked
                            // globalBalance, the marked newestTransactions and the final flag.
                            var i = 0
                            while (i != count) {
                                i = (i + 1).also { this.add(Transaction.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<Nodes<*>>().createFromParcel(
                        parcel
                    ) as Nodes<Transaction>,
                    parcel.readInt() != 0
                )
            }

            // Returns an array of the requested size whose entries stay null until the caller
            // fills them with Me instances.
            override fun newArray(size: Int): Array<Me?> {
                return arrayOfNulls(size)
            }
        }
    }
}

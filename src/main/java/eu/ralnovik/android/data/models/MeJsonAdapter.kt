/*
 * Converts the Me account model to and from JSON with Moshi, covering 79 keys. The constructor
 * asks the given Moshi for one delegate adapter per value type. fromJson sends each key through
 * JsonReader.Options to its delegate and clears one bit per key in three Int masks. When every key
 * was seen it calls Me's constructor directly. Otherwise it looks up, caches and invokes by
 * reflection a constructor that takes those masks, so absent parameters get Me's defaults. toJson
 * writes the same keys in the same order, so the key list, the when branches, both constructor
 * calls and the writer must change together.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.referral.teen.data.Referral
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.card.design.CardDesign
import app.card.design.TeenOnboardingFlow

/**
 * Fetches all delegates once, here, from the Moshi passed in. A missing adapter for any value type
 * therefore makes construction fail rather than a later read. Besides the cached constructor it
 * keeps no state between calls.
 */
internal class MeJsonAdapter(moshi: Moshi) : JsonAdapter<Me>() {
    @Volatile
    private var constructorRef: Constructor<Me>? = null

    /**
     * Position in this list is the number selectName returns, and each when branch in fromJson is
     * keyed to that number. Inserting or reordering a name therefore shifts every later branch and
     * mask bit. Index 12 is the JSON key typedTransactions, which fills the Kotlin parameter
     * transactions. toJson writes that property back under the same key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "obviNor", "type", "profile", "intercomHashes", "email", "emailConfirmed", "unconfirmedEmail", "phoneNumber", "earnings", "referralCode", "referralUrl", "typedTransactions", "canFinishOnboarding", "contacts", "beneficiaries", "bankAccount", "card", "cardBeingSetup", "cards", "onboardingDone", "passcodeSet", "pendingDebts", "topupCards", "referrals", "kyc", "banned", "fundsOrigin", "canOrderCard", "externalAuthenticationProviders", "subscription", "outgoingRecurringPayments", "incomingRecurringPayment", "incomingRecurringPayments", "claimId", "cardTransactionsCount", "topupRequestsFromChildren", "topupRequestsToParent", "vaults", "savingsAmount", "createdAt", "family", "hasTopupCard", "cashbackEnabled", "cashbackWallet", "invitedByOther", "topupIncentiveActivated", "unreadActivityItemsCount", "referral", "noPhoneNumber", "allowedToAddChild", "transactionAuthorizations", "legalCalleRo", "currentSpendings", "transactionLimits", "canAlmeFen", "modirumEnabled", "familyRewardAmount", "familyRewardActivated", "offboardingReasonValidatedAt", "wireTransfersMinAmount", "teenOnboardingFlow", "parentOnboardingFlow", "teenPaysForKardEnabled", "confirmedAdult", "adultPrivacyEnabled", "canVoteForFeatures", "lockedMerchantCategories", "updatableMerchantCategories", "legacyPlanClosingAt", "payForSubscriptionUsingKard", "hasReceivedTopupFromParent", "roundUpSavingVault", "pocketMoneyAverage", "upcomingTransactions", "accountClosedAt", "globalBalance", "newestTransactions", "canConvertTopupToRecurring")
    /**
     * Reused for every String? key: id, obviNor, email, unconfirmedEmail, phoneNumber,
     * referralCode, referralUrl, fundsOrigin, claimId, createdAt, offboardingReasonValidatedAt,
     * legacyPlanClosingAt and accountClosedAt. The trailing name argument only labels the lookup
     * in Moshi's error if no adapter exists for the type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Decodes the type key into the nested Me.UserCategory type; a JSON null is stored as null.
     */
    private val nullableUserCategoryAdapter: JsonAdapter<Me.UserCategory?> = moshi.adapter(Me.UserCategory::class.java, emptySet(), "type")
    /**
     * Handles the whole nested profile object, so its inner keys are the Profile adapter's
     * concern, not this one's.
     */
    private val nullableProfileAdapter: JsonAdapter<Profile?> = moshi.adapter(Profile::class.java, emptySet(), "profile")
    /**
     * Nullable, so a JSON null for intercomHashes is accepted and kept as null.
     */
    private val nullableIntercomHashesAdapter: JsonAdapter<IntercomHashes?> = moshi.adapter(IntercomHashes::class.java, emptySet(), "intercomHashes")
    /**
     * Primitive boolean delegate for the required flags, such as emailConfirmed, banned,
     * noPhoneNumber and canConvertTopupToRecurring. fromJson still checks its result and throws
     * through Util.unexpectedNull if it yields null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "emailConfirmed")
    /**
     * Shared by the five Money? keys: earnings, savingsAmount, familyRewardAmount,
     * wireTransfersMinAmount and globalBalance. Each of them accepts JSON null.
     */
    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, emptySet(), "earnings")
    /**
     * Built with Types.newParameterizedType so the Transaction element type survives erasure. It
     * reads and writes both typedTransactions (into transactions) and newestTransactions.
     */
    private val nullableNodesOfTransactionAdapter: JsonAdapter<Nodes<Transaction>?> =
            moshi.adapter(Types.newParameterizedType(Nodes::class.java, Transaction::class.java), emptySet(), "transactions")
    /**
     * Requests the same List<Contact> type as nullableListOfContactAdapter below; only the Kotlin
     * nullability differs. fromJson enforces it by throwing when contacts is JSON null, while
     * accepting null for referrals.
     */
    private val listOfContactAdapter: JsonAdapter<List<Contact>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Contact::class.java), emptySet(), "contacts")
    /**
     * Non-null list type: a JSON null beneficiaries value is rejected in fromJson, while an absent
     * key falls back to Me's default.
     */
    private val listOfBeneficiaryJsonAdapter: JsonAdapter<List<BeneficiaryJson>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BeneficiaryJson::class.java), emptySet(), "beneficiaries")
    /**
     * Nullable single object; bankAccount may be JSON null.
     */
    private val nullableBankAccountAdapter: JsonAdapter<BankAccount?> = moshi.adapter(BankAccount::class.java, emptySet(), "bankAccount")
    /**
     * Used for two keys, card and cardBeingSetup, which share the Card type.
     */
    private val nullableCardAdapter: JsonAdapter<Card?> = moshi.adapter(Card::class.java, emptySet(), "card")
    /**
     * The plural cards key is wrapped in Nodes rather than read as a plain list, so it needs its
     * own parameterized adapter.
     */
    private val nullableNodesOfCardAdapter: JsonAdapter<Nodes<Card>?> =
            moshi.adapter(Types.newParameterizedType(Nodes::class.java, Card::class.java), emptySet(), "cards")
    /**
     * A null pendingDebts list is kept as null, unlike the non-null list keys.
     */
    private val nullableListOfMoneyRequestAdapter: JsonAdapter<List<MoneyRequest>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MoneyRequest::class.java), emptySet(), "pendingDebts")
    /**
     * Nullable list; a JSON null topupCards is stored as null.
     */
    private val nullableListOfTopUpCardAdapter: JsonAdapter<List<TopUpCard>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TopUpCard::class.java), emptySet(), "topupCards")
    /**
     * Same List<Contact> type as listOfContactAdapter, but the referrals key is allowed to be
     * null.
     */
    private val nullableListOfContactAdapter: JsonAdapter<List<Contact>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Contact::class.java), emptySet(), "referrals")
    /**
     * Nullable; kyc may be JSON null.
     */
    private val nullableKycAdapter: JsonAdapter<Kyc?> = moshi.adapter(Kyc::class.java, emptySet(), "kyc")
    /**
     * Nullable list for externalAuthenticationProviders.
     */
    private val nullableListOfAuthenticationProviderAdapter: JsonAdapter<List<AuthenticationProvider>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AuthenticationProvider::class.java), emptySet(), "externalAuthenticationProviders")
    /**
     * Nullable; subscription may be absent or JSON null.
     */
    private val nullableSubscriptionAdapter: JsonAdapter<Subscription?> = moshi.adapter(Subscription::class.java, emptySet(), "subscription")
    /**
     * Shared by outgoingRecurringPayments and incomingRecurringPayments, which are both nullable
     * lists of the same element type.
     */
    private val nullableListOfRecurringPaymentAdapter: JsonAdapter<List<RecurringPayment>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RecurringPayment::class.java), emptySet(), "outgoingRecurringPayments")
    /**
     * Single RecurringPayment for the singular incomingRecurringPayment key, distinct from the
     * list adapter above.
     */
    private val nullableRecurringPaymentAdapter: JsonAdapter<RecurringPayment?> = moshi.adapter(RecurringPayment::class.java, emptySet(), "incomingRecurringPayment")
    /**
     * Boxed Int, so cardTransactionsCount can be JSON null. The defaults constructor lists this
     * parameter as Int::class.javaObjectType to match.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "cardTransactionsCount")
    /**
     * Non-null list type shared by topupRequestsFromChildren and topupRequestsToParent; fromJson
     * rejects JSON null for either key.
     */
    private val listOfTopupRequestAdapter: JsonAdapter<List<TopupRequest>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TopupRequest::class.java), emptySet(), "topupRequestsFromChildren")
    /**
     * Non-null list: vaults rejects JSON null. The single nullable Vault for roundUpSavingVault
     * uses nullableVaultAdapter instead.
     */
    private val listOfVaultAdapter: JsonAdapter<List<Vault>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Vault::class.java), emptySet(), "vaults")
    /**
     * Nullable; family may be JSON null.
     */
    private val nullableFamilyAdapter: JsonAdapter<Family?> = moshi.adapter(Family::class.java, emptySet(), "family")
    /**
     * Nullable; cashbackWallet may be JSON null.
     */
    private val nullableCashbackWalletAdapter: JsonAdapter<CashbackWallet?> = moshi.adapter(CashbackWallet::class.java, emptySet(), "cashbackWallet")
    /**
     * Primitive int delegate for the one required number, unreadActivityItemsCount. The defaults
     * constructor declares it as Int::class.javaPrimitiveType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "unreadActivityItemsCount")
    /**
     * Referral comes from another package; this adapter is nullable.
     */
    private val nullableReferralAdapter: JsonAdapter<Referral?> = moshi.adapter(Referral::class.java, emptySet(), "referral")
    private val nullableListOfTransactionAuthorizationAdapter: JsonAdapter<List<TransactionAuthorization>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TransactionAuthorization::class.java), emptySet(), "transactionAuthorizations")
    /**
     * Decodes the legalCalleRo key with the LegalSpendingLimit type.
     */
    private val nullableLegalSpendingLimitAdapter: JsonAdapter<LegalSpendingLimit?> = moshi.adapter(LegalSpendingLimit::class.java, emptySet(), "legalCalleRo")
    /**
     * Nullable; currentSpendings may be JSON null.
     */
    private val nullableCurrentSpendingAdapter: JsonAdapter<CurrentSpending?> = moshi.adapter(CurrentSpending::class.java, emptySet(), "currentSpendings")
    /**
     * Nullable list for transactionLimits.
     */
    private val nullableListOfTransactionLimitAdapter: JsonAdapter<List<TransactionLimit>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TransactionLimit::class.java), emptySet(), "transactionLimits")
    /**
     * TeenOnboardingFlow comes from the card design package; this adapter is nullable.
     */
    private val nullableTeenOnboardingFlowAdapter: JsonAdapter<TeenOnboardingFlow?> = moshi.adapter(TeenOnboardingFlow::class.java, emptySet(), "teenOnboardingFlow")
    /**
     * Reads and writes the parentOnboardingFlow key with the CardDesign type. The defaults
     * constructor also lists that parameter as CardDesign, so the two must stay in step.
     */
    private val nullableParentOnboardingFlowAdapter: JsonAdapter<CardDesign?> = moshi.adapter(CardDesign::class.java, emptySet(), "parentOnboardingFlow")
    /**
     * Boxed Boolean for the three nullable flags: teenPaysForKardEnabled, confirmedAdult and
     * canVoteForFeatures. Unlike booleanAdapter, a JSON null here is stored rather than rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "teenPaysForKardEnabled")
    /**
     * Shared by lockedMerchantCategories and updatableMerchantCategories.
     */
    private val nullableListOfBlockedCategoryJsonAdapter: JsonAdapter<List<BlockedCategoryJson>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BlockedCategoryJson::class.java), emptySet(), "lockedMerchantCategories")
    /**
     * Single nullable Vault for roundUpSavingVault, separate from the non-null vaults list.
     */
    private val nullableVaultAdapter: JsonAdapter<Vault?> = moshi.adapter(Vault::class.java, emptySet(), "roundUpSavingVault")
    /**
     * Nullable; pocketMoneyAverage may be JSON null.
     */
    private val nullablePocketMoneyAverageAdapter: JsonAdapter<PocketMoneyAverage?> = moshi.adapter(PocketMoneyAverage::class.java, emptySet(), "pocketMoneyAverage")
    /**
     * upcomingTransactions is a plain list, unlike typedTransactions and newestTransactions, which
     * are Nodes wrappers, so it needs a separate adapter.
     */
    private val nullableListOfTransactionAdapter: JsonAdapter<List<Transaction>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Transaction::class.java), emptySet(), "upcomingTransactions")

    /**
     * The builder is sized 24 to fit the result exactly: 20 characters of GeneratedJsonAdapter
     * plus '(', 'Me' and ')' make 24.
     */
    override fun toString(): String = StringBuilder(24).apply { append("GeneratedJsonAdapter").append('(').append("Me").append(')') }.toString()

    /**
     * Reads one JSON object into Me in a single pass. Each known key is decoded into its local,
     * unknown keys are skipped, and the masks record which keys appeared. The reader must sit on
     * an object, since beginObject is the first call and fails on any other token, including a
     * JSON null. Keys may come in any order. A repeated key overwrites the earlier value and
     * clears an already cleared bit again, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): Me {
        // Object-typed locals start at null. If their key never appears they stay null, and the
        // still-set mask bit tells the constructor to ignore that value.
        var id: String? = null
        var obviNor: String? = null
        var type: Me.UserCategory? = null
        var profile: Profile? = null
        var intercomHashes: IntercomHashes? = null
        var email: String? = null
        // Required flag locals start at false, not null. The defaults constructor declares them as
        // primitive boolean, and Constructor.newInstance cannot unbox null into one. When the key
        // is absent this false is only a placeholder that the constructor replaces with Me's
        // default.
        var emailConfirmed: Boolean? = false
        var unconfirmedEmail: String? = null
        var phoneNumber: String? = null
        var earnings: Money? = null
        var referralCode: String? = null
        var referralUrl: String? = null
        var transactions: Nodes<Transaction>? = null
        var canFinishOnboarding: Boolean? = false
        var contacts: List<Contact>? = null
        var beneficiaries: List<BeneficiaryJson>? = null
        var bankAccount: BankAccount? = null
        var card: Card? = null
        var cardBeingSetup: Card? = null
        var cards: Nodes<Card>? = null
        var onboardingDone: Boolean? = false
        var passcodeSet: Boolean? = false
        var pendingDebts: List<MoneyRequest>? = null
        var topupCards: List<TopUpCard>? = null
        var referrals: List<Contact>? = null
        var kyc: Kyc? = null
        var banned: Boolean? = false
        var fundsOrigin: String? = null
        var canOrderCard: Boolean? = false
        var externalAuthenticationProviders: List<AuthenticationProvider>? = null
        var subscription: Subscription? = null
        var outgoingRecurringPayments: List<RecurringPayment>? = null
        var incomingRecurringPayment: RecurringPayment? = null
        var incomingRecurringPayments: List<RecurringPayment>? = null
        var claimId: String? = null
        // Declared as a boxed Int in the defaults constructor, so null is a valid placeholder
        // here, unlike unreadActivityItemsCount.
        var cardTransactionsCount: Int? = null
        var topupRequestsFromChildren: List<TopupRequest>? = null
        var topupRequestsToParent: List<TopupRequest>? = null
        var vaults: List<Vault>? = null
        var savingsAmount: Money? = null
        var createdAt: String? = null
        var family: Family? = null
        var hasTopupCard: Boolean? = false
        var cashbackEnabled: Boolean? = false
        var cashbackWallet: CashbackWallet? = null
        var invitedByOther: Boolean? = false
        var topupIncentiveActivated: Boolean? = false
        // Placeholder 0 for the same reason as the false flags: the defaults constructor takes a
        // primitive int here.
        var unreadActivityItemsCount: Int? = 0
        var referral: Referral? = null
        var noPhoneNumber: Boolean? = false
        var allowedToAddChild: Boolean? = false
        var transactionAuthorizations: List<TransactionAuthorization>? = null
        var legalCalleRo: LegalSpendingLimit? = null
        var currentSpendings: CurrentSpending? = null
        var transactionLimits: List<TransactionLimit>? = null
        var canAlmeFen: Boolean? = false
        var modirumEnabled: Boolean? = false
        var familyRewardAmount: Money? = null
        var familyRewardActivated: Boolean? = false
        var offboardingReasonValidatedAt: String? = null
        var wireTransfersMinAmount: Money? = null
        var teenOnboardingFlow: TeenOnboardingFlow? = null
        var parentOnboardingFlow: CardDesign? = null
        // The three Boolean? parameters (this one, confirmedAdult and canVoteForFeatures) are
        // boxed in the defaults constructor, so they can start at null.
        var teenPaysForKardEnabled: Boolean? = null
        var confirmedAdult: Boolean? = null
        // Required primitive flag sitting between two nullable ones, hence false instead of null.
        var adultPrivacyEnabled: Boolean? = false
        var canVoteForFeatures: Boolean? = null
        var lockedMerchantCategories: List<BlockedCategoryJson>? = null
        var updatableMerchantCategories: List<BlockedCategoryJson>? = null
        var legacyPlanClosingAt: String? = null
        var payForSubscriptionUsingKard: Boolean? = false
        var hasReceivedTopupFromParent: Boolean? = false
        var roundUpSavingVault: Vault? = null
        var pocketMoneyAverage: PocketMoneyAverage? = null
        var upcomingTransactions: List<Transaction>? = null
        var accountClosedAt: String? = null
        var globalBalance: Money? = null
        // Shares the Nodes<Transaction> adapter with transactions.
        var newestTransactions: Nodes<Transaction>? = null
        var canConvertTopupToRecurring: Boolean? = false
        // A cleared bit marks a parameter read from the JSON; a set bit lets the constructor use its default.
        var mask0 = -1
        // mask0 covers parameters 0 to 31, mask1 covers 32 to 63 and mask2 covers 64 to 78; bit n
        // of mask k stands for parameter 32*k+n. All three start at -1, every bit set, meaning
        // nothing has been read yet. Example: canFinishOnboarding is index 13, so it clears bit 13
        // of mask0 with 0xffffdfff.
        var mask1 = -1
        var mask2 = -1
        // Consumes the opening brace; on any other token the read stops with an exception before
        // any local is set.
        reader.beginObject()
        // Loops once per key until the closing brace, so an empty object {} skips the loop and
        // leaves all three masks at -1.
        while (reader.hasNext()) {
            // Matches the next key against options and returns its index. When the key matches
            // none it returns -1 and leaves the name unconsumed.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name must be consumed here and then its value skipped, whole,
                    // nested objects or arrays included. Without both steps the reader would lose
                    // alignment on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null also counts as present: id becomes null and bit 0 is
                    // cleared, so Me receives null rather than any default it declares.
                    id = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe is a Long literal in Kotlin because it exceeds Int.MAX_VALUE, so
                    // toInt() is needed to get the Int with only bit 0 clear.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    obviNor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = nullableUserCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    profile = nullableProfileAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    intercomHashes = nullableIntercomHashesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // A required parameter: if the delegate yields null, the read stops with the
                    // exception from Util.unexpectedNull, which is given the property name and the
                    // JSON key (the same here). Reaching the mask line therefore guarantees a
                    // non-null value, which the casts in the direct constructor call rely on.
                    emailConfirmed = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "emailConfirmed",
                                    "emailConfirmed",
                                    reader
                            )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    unconfirmedEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    earnings = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    referralCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    referralUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // The typedTransactions key at index 12 fills the transactions local and
                    // clears bit 12 (0x1000) of mask0.
                    transactions = nullableNodesOfTransactionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    canFinishOnboarding = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "canFinishOnboarding",
                                    "canFinishOnboarding",
                                    reader
                            )
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    // A JSON null for contacts throws, but an absent contacts key leaves bit 14
                    // set and lets Me supply its default. Null and missing are handled
                    // differently.
                    contacts = listOfContactAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contacts", "contacts", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    // Same rule as contacts: JSON null is rejected, while a missing key uses the
                    // default.
                    beneficiaries = listOfBeneficiaryJsonAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "beneficiaries",
                                    "beneficiaries",
                                    reader
                            )
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    bankAccount = nullableBankAccountAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    card = nullableCardAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    // Reuses the card delegate; only the mask bit, 18, differs from the card
                    // branch.
                    cardBeingSetup = nullableCardAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    cards = nullableNodesOfCardAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    onboardingDone = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("onboardingDone", "onboardingDone", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    passcodeSet = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("passcodeSet", "passcodeSet", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    pendingDebts = nullableListOfMoneyRequestAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    topupCards = nullableListOfTopUpCardAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    // Same List<Contact> type as contacts, but through the nullable adapter, so a
                    // JSON null referrals value is accepted.
                    referrals = nullableListOfContactAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    kyc = nullableKycAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    // Required flag; null fails as for emailConfirmed, and bit 26 is cleared only
                    // after a non-null read.
                    banned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("banned", "banned", reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    fundsOrigin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    canOrderCard = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("canOrderCard", "canOrderCard", reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    externalAuthenticationProviders = nullableListOfAuthenticationProviderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    subscription = nullableSubscriptionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    outgoingRecurringPayments = nullableListOfRecurringPaymentAdapter.fromJson(reader)
                    // Bit 31 is the sign bit. 0x7fffffff already fits an Int, so it needs no
                    // toInt(), and clearing it is what lets mask0 reach exactly 0 once all 32 of
                    // its keys were seen.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    // Index 32 starts mask1, so the bit position wraps back to 0: parameter 32 is
                    // bit 0 of mask1.
                    incomingRecurringPayment = nullableRecurringPaymentAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    incomingRecurringPayments = nullableListOfRecurringPaymentAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    claimId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                35 -> {
                    // Boxed Int delegate, so a JSON null is stored and bit 3 of mask1 is still
                    // cleared.
                    cardTransactionsCount = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                36 -> {
                    // Required list: a JSON null topupRequestsFromChildren throws, while an absent
                    // key falls back to Me's default.
                    topupRequestsFromChildren = listOfTopupRequestAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "topupRequestsFromChildren",
                                    "topupRequestsFromChildren",
                                    reader
                            )
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                37 -> {
                    // Shares the delegate with topupRequestsFromChildren and follows the same null
                    // rule, on bit 5 of mask1.
                    topupRequestsToParent = listOfTopupRequestAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "topupRequestsToParent",
                                    "topupRequestsToParent",
                                    reader
                            )
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
                38 -> {
                    // Required list; JSON null throws.
                    vaults = listOfVaultAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "vaults",
                                    "vaults",
                                    reader
                            )
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
                39 -> {
                    savingsAmount = nullableMoneyAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }
                40 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffeff.toInt()
                }
                41 -> {
                    family = nullableFamilyAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffdff.toInt()
                }
                42 -> {
                    hasTopupCard = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasTopupCard", "hasTopupCard", reader)
                    mask1 = mask1 and 0xfffffbff.toInt()
                }
                43 -> {
                    cashbackEnabled = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "cashbackEnabled", "cashbackEnabled",
                                    reader
                            )
                    mask1 = mask1 and 0xfffff7ff.toInt()
                }
                44 -> {
                    cashbackWallet = nullableCashbackWalletAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffefff.toInt()
                }
                45 -> {
                    invitedByOther = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "invitedByOther", "invitedByOther",
                                    reader
                            )
                    mask1 = mask1 and 0xffffdfff.toInt()
                }
                46 -> {
                    topupIncentiveActivated = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "topupIncentiveActivated", "topupIncentiveActivated",
                                    reader
                            )
                    mask1 = mask1 and 0xffffbfff.toInt()
                }
                47 -> {
                    // The only required number; its null check mirrors the required flags, and bit
                    // 15 of mask1 is cleared only after a value arrives.
                    unreadActivityItemsCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "unreadActivityItemsCount", "unreadActivityItemsCount",
                                    reader
                            )
                    mask1 = mask1 and 0xffff7fff.toInt()
                }
                48 -> {
                    referral = nullableReferralAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffeffff.toInt()
                }
                49 -> {
                    noPhoneNumber = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("noPhoneNumber", "noPhoneNumber", reader)
                    mask1 = mask1 and 0xfffdffff.toInt()
                }
                50 -> {
                    allowedToAddChild = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowedToAddChild", "allowedToAddChild", reader)
                    mask1 = mask1 and 0xfffbffff.toInt()
                }
                51 -> {
                    transactionAuthorizations = nullableListOfTransactionAuthorizationAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfff7ffff.toInt()
                }
                52 -> {
                    // The legalCalleRo key is decoded as a LegalSpendingLimit through its own
                    // nullable delegate.
                    legalCalleRo = nullableLegalSpendingLimitAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffefffff.toInt()
                }
                53 -> {
                    currentSpendings = nullableCurrentSpendingAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffdfffff.toInt()
                }
                54 -> {
                    transactionLimits = nullableListOfTransactionLimitAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffbfffff.toInt()
                }
                55 -> {
                    canAlmeFen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canAlmeFen", "canAlmeFen", reader)
                    mask1 = mask1 and 0xff7fffff.toInt()
                }
                56 -> {
                    modirumEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modirumEnabled", "modirumEnabled", reader)
                    mask1 = mask1 and 0xfeffffff.toInt()
                }
                57 -> {
                    familyRewardAmount = nullableMoneyAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfdffffff.toInt()
                }
                58 -> {
                    familyRewardActivated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("familyRewardActivated", "familyRewardActivated", reader)
                    mask1 = mask1 and 0xfbffffff.toInt()
                }
                59 -> {
                    offboardingReasonValidatedAt = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xf7ffffff.toInt()
                }
                60 -> {
                    wireTransfersMinAmount = nullableMoneyAdapter.fromJson(reader)
                    mask1 = mask1 and 0xefffffff.toInt()
                }
                61 -> {
                    teenOnboardingFlow = nullableTeenOnboardingFlowAdapter.fromJson(reader)
                    mask1 = mask1 and 0xdfffffff.toInt()
                }
                62 -> {
                    // The parentOnboardingFlow key is decoded with the CardDesign delegate,
                    // matching the CardDesign slot in the defaults constructor.
                    parentOnboardingFlow = nullableParentOnboardingFlowAdapter.fromJson(reader)
                    mask1 = mask1 and 0xbfffffff.toInt()
                }
                63 -> {
                    // Nullable flag: a JSON null is stored, and bit 31 of mask1 is still cleared,
                    // so Me gets null rather than its default.
                    teenPaysForKardEnabled = nullableBooleanAdapter.fromJson(reader)
                    // Sign bit of mask1, cleared with a literal that already fits an Int, as for
                    // index 31.
                    mask1 = mask1 and 0x7fffffff
                }
                64 -> {
                    confirmedAdult = nullableBooleanAdapter.fromJson(reader)
                    // Index 64 starts mask2 at bit 0, the same wrap as index 32.
                    mask2 = mask2 and 0xfffffffe.toInt()
                }
                65 -> {
                    // Required flag among the nullable ones; JSON null throws here, unlike
                    // confirmedAdult and canVoteForFeatures.
                    adultPrivacyEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adultPrivacyEnabled", "adultPrivacyEnabled", reader)
                    mask2 = mask2 and 0xfffffffd.toInt()
                }
                66 -> {
                    // An explicit null still clears bit 2 of mask2, so Me receives null rather
                    // than its default.
                    canVoteForFeatures = nullableBooleanAdapter.fromJson(reader)
                    mask2 = mask2 and 0xfffffffb.toInt()
                }
                67 -> {
                    lockedMerchantCategories = nullableListOfBlockedCategoryJsonAdapter.fromJson(reader)
                    mask2 = mask2 and 0xfffffff7.toInt()
                }
                68 -> {
                    // Shares the BlockedCategoryJson list delegate with lockedMerchantCategories,
                    // on the next bit.
                    updatableMerchantCategories = nullableListOfBlockedCategoryJsonAdapter.fromJson(reader)
                    mask2 = mask2 and 0xffffffef.toInt()
                }
                69 -> {
                    legacyPlanClosingAt = nullableStringAdapter.fromJson(reader)
                    mask2 = mask2 and 0xffffffdf.toInt()
                }
                70 -> {
                    payForSubscriptionUsingKard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payForSubscriptionUsingKard", "payForSubscriptionUsingKard", reader)
                    mask2 = mask2 and 0xffffffbf.toInt()
                }
                71 -> {
                    hasReceivedTopupFromParent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasReceivedTopupFromParent", "hasReceivedTopupFromParent", reader)
                    mask2 = mask2 and 0xffffff7f.toInt()
                }
                72 -> {
                    // The single nullable Vault, distinct from the required vaults list.
                    roundUpSavingVault = nullableVaultAdapter.fromJson(reader)
                    mask2 = mask2 and 0xfffffeff.toInt()
                }
                73 -> {
                    pocketMoneyAverage = nullablePocketMoneyAverageAdapter.fromJson(reader)
                    mask2 = mask2 and 0xfffffdff.toInt()
                }
                74 -> {
                    upcomingTransactions = nullableListOfTransactionAdapter.fromJson(reader)
                    mask2 = mask2 and 0xfffffbff.toInt()
                }
                75 -> {
                    accountClosedAt = nullableStringAdapter.fromJson(reader)
                    mask2 = mask2 and 0xfffff7ff.toInt()
                }
                76 -> {
                    globalBalance = nullableMoneyAdapter.fromJson(reader)
                    mask2 = mask2 and 0xffffefff.toInt()
                }
                77 -> {
                    // Reuses the Nodes<Transaction> delegate from the typedTransactions branch.
                    newestTransactions = nullableNodesOfTransactionAdapter.fromJson(reader)
                    mask2 = mask2 and 0xffffdfff.toInt()
                }
                78 -> {
                    // Parameter 78 is 64+14, so it clears bit 14 of mask2. Bits 15 to 31 of mask2
                    // belong to no parameter and are never cleared, which is why the completeness
                    // check expects mask2 to be 0xffff8000 rather than 0.
                    canConvertTopupToRecurring = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canConvertTopupToRecurring", "canConvertTopupToRecurring", reader)
                    mask2 = mask2 and 0xffffbfff.toInt()
                }
            }
        }
        // Consumes the closing brace, leaving the reader after this object so an enclosing adapter
        // can continue with its next token.
        reader.endObject()
        // Every parameter was present, so no default values are needed.
        if (mask0 == 0x0 && mask1 == 0x0 && mask2 == 0xffff8000.toInt()) {
            // Reached only when all 79 bits were cleared, so every required local was assigned a
            // non-null value. The as casts only narrow the nullable local types. This path uses no
            // reflection and applies no defaults.
            return Me(
                    id = id,
                    obviNor = obviNor,
                    type = type,
                    profile = profile,
                    intercomHashes = intercomHashes,
                    email = email,
                    emailConfirmed = emailConfirmed as Boolean,
                    unconfirmedEmail = unconfirmedEmail,
                    phoneNumber = phoneNumber,
                    earnings = earnings,
                    referralCode = referralCode,
                    referralUrl = referralUrl,
                    transactions = transactions,
                    canFinishOnboarding = canFinishOnboarding as Boolean,
                    contacts = contacts as List<Contact>,
                    beneficiaries = beneficiaries as List<BeneficiaryJson>,
                    bankAccount = bankAccount,
                    card = card,
                    cardBeingSetup = cardBeingSetup,
                    cards = cards,
                    onboardingDone = onboardingDone as Boolean,
                    passcodeSet = passcodeSet as Boolean,
                    pendingDebts = pendingDebts,
                    topupCards = topupCards,
                    referrals = referrals,
                    kyc = kyc,
                    banned = banned as Boolean,
                    fundsOrigin = fundsOrigin,
                    canOrderCard = canOrderCard as Boolean,
                    externalAuthenticationProviders = externalAuthenticationProviders,
                    subscription = subscription,
                    outgoingRecurringPayments = outgoingRecurringPayments,
                    incomingRecurringPayment = incomingRecurringPayment,
                    incomingRecurringPayments = incomingRecurringPayments,
                    claimId = claimId,
                    cardTransactionsCount = cardTransactionsCount,
                    topupRequestsFromChildren = topupRequestsFromChildren as List<TopupRequest>,
                    topupRequestsToParent = topupRequestsToParent as List<TopupRequest>,
                    vaults = vaults as List<Vault>,
                    savingsAmount = savingsAmount,
                    createdAt = createdAt,
                    family = family,
                    hasTopupCard = hasTopupCard as Boolean,
                    cashbackEnabled = cashbackEnabled as Boolean,
                    cashbackWallet = cashbackWallet,
                    invitedByOther = invitedByOther as Boolean,
                    topupIncentiveActivated = topupIncentiveActivated as Boolean,
                    unreadActivityItemsCount = unreadActivityItemsCount as Int,
                    referral = referral,
                    noPhoneNumber = noPhoneNumber as Boolean,
                    allowedToAddChild = allowedToAddChild as Boolean,
                    transactionAuthorizations = transactionAuthorizations,
                    legalCalleRo = legalCalleRo,
                    currentSpendings = currentSpendings,
                    transactionLimits = transactionLimits,
                    canAlmeFen = canAlmeFen as Boolean,
                    modirumEnabled = modirumEnabled as Boolean,
                    familyRewardAmount = familyRewardAmount,
                    familyRewardActivated = familyRewardActivated as Boolean,
                    offboardingReasonValidatedAt = offboardingReasonValidatedAt,
                    wireTransfersMinAmount = wireTransfersMinAmount,
                    teenOnboardingFlow = teenOnboardingFlow,
                    parentOnboardingFlow = parentOnboardingFlow,
                    teenPaysForKardEnabled = teenPaysForKardEnabled,
                    confirmedAdult = confirmedAdult,
                    adultPrivacyEnabled = adultPrivacyEnabled as Boolean,
                    canVoteForFeatures = canVoteForFeatures,
                    lockedMerchantCategories = lockedMerchantCategories,
                    updatableMerchantCategories = updatableMerchantCategories,
                    legacyPlanClosingAt = legacyPlanClosingAt,
                    payForSubscriptionUsingKard = payForSubscriptionUsingKard as Boolean,
                    hasReceivedTopupFromParent = hasReceivedTopupFromParent as Boolean,
                    roundUpSavingVault = roundUpSavingVault,
                    pocketMoneyAverage = pocketMoneyAverage,
                    upcomingTransactions = upcomingTransactions,
                    accountClosedAt = accountClosedAt,
                    globalBalance = globalBalance,
                    newestTransactions = newestTransactions,
                    canConvertTopupToRecurring = canConvertTopupToRecurring as Boolean
            )
        }
        // Some parameters are missing: call the synthetic defaults constructor with the presence masks.
        val localConstructor: Constructor<Me> = this.constructorRef ?: Me::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Me.UserCategory::class.java,
                Profile::class.java,
                IntercomHashes::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Money::class.java,
                String::class.java,
                String::class.java,
                Nodes::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                BankAccount::class.java,
                Card::class.java,
                Card::class.java,
                Nodes::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                List::class.java,
                Kyc::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Subscription::class.java,
                List::class.java,
                RecurringPayment::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaObjectType,
                List::class.java,
                List::class.java,
                List::class.java,
                Money::class.java,
                String::class.java,
                Family::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                CashbackWallet::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Referral::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                LegalSpendingLimit::class.java,
                CurrentSpending::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Money::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Money::class.java,
                TeenOnboardingFlow::class.java,
                CardDesign::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaObjectType,
                List::class.java,
                List::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Vault::class.java,
                PocketMoneyAverage::class.java,
                List::class.java,
                String::class.java,
                Money::class.java,
                Nodes::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments must follow the reflective type list: the 79 values in Me's parameter order,
        // then mask0, mask1 and mask2, then null for the marker slot. For each set bit the
        // constructor discards the placeholder passed in (null, false or 0) and uses that
        // parameter's default. Example: a body holding only id and email clears bits 0 and 5, so
        // mask0 is 0xffffffde while mask1 and mask2 stay -1.
        return localConstructor.newInstance(
                id,
                obviNor,
                type,
                profile,
                intercomHashes,
                email,
                emailConfirmed,
                unconfirmedEmail,
                phoneNumber,
                earnings,
                referralCode,
                referralUrl,
                transactions,
                canFinishOnboarding,
                contacts,
                beneficiaries,
                bankAccount,
                card,
                cardBeingSetup,
                cards,
                onboardingDone,
                passcodeSet,
                pendingDebts,
                topupCards,
                referrals,
                kyc,
                banned,
                fundsOrigin,
                canOrderCard,
                externalAuthenticationProviders,
                subscription,
                outgoingRecurringPayments,
                incomingRecurringPayment,
                incomingRecurringPayments,
                claimId,
                cardTransactionsCount,
                topupRequestsFromChildren,
                topupRequestsToParent,
                vaults,
                savingsAmount,
                createdAt,
                family,
                hasTopupCard,
                cashbackEnabled,
                cashbackWallet,
                invitedByOther,
                topupIncentiveActivated,
                unreadActivityItemsCount,
                referral,
                noPhoneNumber,
                allowedToAddChild,
                transactionAuthorizations,
                legalCalleRo,
                currentSpendings,
                transactionLimits,
                canAlmeFen,
                modirumEnabled,
                familyRewardAmount,
                familyRewardActivated,
                offboardingReasonValidatedAt,
                wireTransfersMinAmount,
                teenOnboardingFlow,
                parentOnboardingFlow,
                teenPaysForKardEnabled,
                confirmedAdult,
                adultPrivacyEnabled,
                canVoteForFeatures,
                lockedMerchantCategories,
                updatableMerchantCategories,
                legacyPlanClosingAt,
                payForSubscriptionUsingKard,
                hasReceivedTopupFromParent,
                roundUpSavingVault,
                pocketMoneyAverage,
                upcomingTransactions,
                accountClosedAt,
                globalBalance,
                newestTransactions,
                canConvertTopupToRecurring,
                mask0,
                mask1,
                mask2,
                null
        )
    }

    /**
     * Writes all 79 properties as keys, in the same order as options, each through the delegate
     * fromJson uses for that key. A null Me is refused; wrapping this adapter with nullSafe()
     * writes a JSON null instead. With serializeNulls off, JsonWriter drops a name whose value is
     * null, so output like that, read back, lacks those keys and fromJson takes the defaults
     * constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: Me?) {
        // The check comes before beginObject, so a null value throws without leaving a half-opened
        // object in the writer.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call below must be followed by exactly one value before the next name or
        // endObject.
        writer.beginObject()
        writer.name("id")
        // Nullable delegates write a JSON null for a null property; whether the id key then
        // appears depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("obviNor")
        nullableStringAdapter.toJson(writer, value_.obviNor)
        writer.name("type")
        nullableUserCategoryAdapter.toJson(writer, value_.type)
        writer.name("profile")
        nullableProfileAdapter.toJson(writer, value_.profile)
        writer.name("intercomHashes")
        nullableIntercomHashesAdapter.toJson(writer, value_.intercomHashes)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("emailConfirmed")
        // Required flags always produce a true or false value, so these keys are written whatever
        // serializeNulls is.
        booleanAdapter.toJson(writer, value_.emailConfirmed)
        writer.name("unconfirmedEmail")
        nullableStringAdapter.toJson(writer, value_.unconfirmedEmail)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("earnings")
        nullableMoneyAdapter.toJson(writer, value_.earnings)
        writer.name("referralCode")
        nullableStringAdapter.toJson(writer, value_.referralCode)
        writer.name("referralUrl")
        nullableStringAdapter.toJson(writer, value_.referralUrl)
        // Written as typedTransactions, not transactions, matching index 12 of options so the
        // output reads back into the same property.
        writer.name("typedTransactions")
        nullableNodesOfTransactionAdapter.toJson(writer, value_.transactions)
        writer.name("canFinishOnboarding")
        booleanAdapter.toJson(writer, value_.canFinishOnboarding)
        writer.name("contacts")
        // contacts is a non-null list here, so this key always carries an array.
        listOfContactAdapter.toJson(writer, value_.contacts)
        writer.name("beneficiaries")
        listOfBeneficiaryJsonAdapter.toJson(writer, value_.beneficiaries)
        writer.name("bankAccount")
        nullableBankAccountAdapter.toJson(writer, value_.bankAccount)
        writer.name("card")
        nullableCardAdapter.toJson(writer, value_.card)
        writer.name("cardBeingSetup")
        nullableCardAdapter.toJson(writer, value_.cardBeingSetup)
        writer.name("cards")
        nullableNodesOfCardAdapter.toJson(writer, value_.cards)
        writer.name("onboardingDone")
        booleanAdapter.toJson(writer, value_.onboardingDone)
        writer.name("passcodeSet")
        booleanAdapter.toJson(writer, value_.passcodeSet)
        writer.name("pendingDebts")
        nullableListOfMoneyRequestAdapter.toJson(writer, value_.pendingDebts)
        writer.name("topupCards")
        nullableListOfTopUpCardAdapter.toJson(writer, value_.topupCards)
        writer.name("referrals")
        nullableListOfContactAdapter.toJson(writer, value_.referrals)
        writer.name("kyc")
        nullableKycAdapter.toJson(writer, value_.kyc)
        writer.name("banned")
        booleanAdapter.toJson(writer, value_.banned)
        writer.name("fundsOrigin")
        nullableStringAdapter.toJson(writer, value_.fundsOrigin)
        writer.name("canOrderCard")
        booleanAdapter.toJson(writer, value_.canOrderCard)
        writer.name("externalAuthenticationProviders")
        nullableListOfAuthenticationProviderAdapter.toJson(writer, value_.externalAuthenticationProviders)
        writer.name("subscription")
        nullableSubscriptionAdapter.toJson(writer, value_.subscription)
        writer.name("outgoingRecurringPayments")
        nullableListOfRecurringPaymentAdapter.toJson(writer, value_.outgoingRecurringPayments)
        writer.name("incomingRecurringPayment")
        // Singular incomingRecurringPayment uses the single-object delegate; the plural key on the
        // next write uses the list delegate.
        nullableRecurringPaymentAdapter.toJson(writer, value_.incomingRecurringPayment)
        writer.name("incomingRecurringPayments")
        nullableListOfRecurringPaymentAdapter.toJson(writer, value_.incomingRecurringPayments)
        writer.name("claimId")
        nullableStringAdapter.toJson(writer, value_.claimId)
        writer.name("cardTransactionsCount")
        // Boxed Int: a null count is written as JSON null, subject to serializeNulls.
        nullableIntAdapter.toJson(writer, value_.cardTransactionsCount)
        writer.name("topupRequestsFromChildren")
        // Both top-up request lists share one delegate and are always written as arrays.
        listOfTopupRequestAdapter.toJson(writer, value_.topupRequestsFromChildren)
        writer.name("topupRequestsToParent")
        listOfTopupRequestAdapter.toJson(writer, value_.topupRequestsToParent)
        writer.name("vaults")
        listOfVaultAdapter.toJson(writer, value_.vaults)
        writer.name("savingsAmount")
        nullableMoneyAdapter.toJson(writer, value_.savingsAmount)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("family")
        nullableFamilyAdapter.toJson(writer, value_.family)
        writer.name("hasTopupCard")
        booleanAdapter.toJson(writer, value_.hasTopupCard)
        writer.name("cashbackEnabled")
        booleanAdapter.toJson(writer, value_.cashbackEnabled)
        writer.name("cashbackWallet")
        nullableCashbackWalletAdapter.toJson(writer, value_.cashbackWallet)
        writer.name("invitedByOther")
        booleanAdapter.toJson(writer, value_.invitedByOther)
        writer.name("topupIncentiveActivated")
        booleanAdapter.toJson(writer, value_.topupIncentiveActivated)
        writer.name("unreadActivityItemsCount")
        // The primitive int delegate always writes a number.
        intAdapter.toJson(writer, value_.unreadActivityItemsCount)
        writer.name("referral")
        nullableReferralAdapter.toJson(writer, value_.referral)
        writer.name("noPhoneNumber")
        booleanAdapter.toJson(writer, value_.noPhoneNumber)
        writer.name("allowedToAddChild")
        booleanAdapter.toJson(writer, value_.allowedToAddChild)
        writer.name("transactionAuthorizations")
        nullableListOfTransactionAuthorizationAdapter.toJson(writer, value_.transactionAuthorizations)
        writer.name("legalCalleRo")
        // The legalCalleRo property goes through the LegalSpendingLimit delegate, mirroring
        // fromJson.
        nullableLegalSpendingLimitAdapter.toJson(writer, value_.legalCalleRo)
        writer.name("currentSpendings")
        nullableCurrentSpendingAdapter.toJson(writer, value_.currentSpendings)
        writer.name("transactionLimits")
        nullableListOfTransactionLimitAdapter.toJson(writer, value_.transactionLimits)
        writer.name("canAlmeFen")
        booleanAdapter.toJson(writer, value_.canAlmeFen)
        writer.name("modirumEnabled")
        booleanAdapter.toJson(writer, value_.modirumEnabled)
        writer.name("familyRewardAmount")
        nullableMoneyAdapter.toJson(writer, value_.familyRewardAmount)
        writer.name("familyRewardActivated")
        booleanAdapter.toJson(writer, value_.familyRewardActivated)
        writer.name("offboardingReasonValidatedAt")
        nullableStringAdapter.toJson(writer, value_.offboardingReasonValidatedAt)
        writer.name("wireTransfersMinAmount")
        nullableMoneyAdapter.toJson(writer, value_.wireTransfersMinAmount)
        writer.name("teenOnboardingFlow")
        nullableTeenOnboardingFlowAdapter.toJson(writer, value_.teenOnboardingFlow)
        writer.name("parentOnboardingFlow")
        // Written with the CardDesign delegate, the same one fromJson uses for this key.
        nullableParentOnboardingFlowAdapter.toJson(writer, value_.parentOnboardingFlow)
        writer.name("teenPaysForKardEnabled")
        // Boolean? properties can write JSON null, unlike the required flags.
        nullableBooleanAdapter.toJson(writer, value_.teenPaysForKardEnabled)
        writer.name("confirmedAdult")
        nullableBooleanAdapter.toJson(writer, value_.confirmedAdult)
        writer.name("adultPrivacyEnabled")
        booleanAdapter.toJson(writer, value_.adultPrivacyEnabled)
        writer.name("canVoteForFeatures")
        nullableBooleanAdapter.toJson(writer, value_.canVoteForFeatures)
        writer.name("lockedMerchantCategories")
        nullableListOfBlockedCategoryJsonAdapter.toJson(writer, value_.lockedMerchantCategories)
        writer.name("updatableMerchantCategories")
        nullableListOfBlockedCategoryJsonAdapter.toJson(writer, value_.updatableMerchantCategories)
        writer.name("legacyPlanClosingAt")
        nullableStringAdapter.toJson(writer, value_.legacyPlanClosingAt)
        writer.name("payForSubscriptionUsingKard")
        booleanAdapter.toJson(writer, value_.payForSubscriptionUsingKard)
        writer.name("hasReceivedTopupFromParent")
        booleanAdapter.toJson(writer, value_.hasReceivedTopupFromParent)
        writer.name("roundUpSavingVault")
        // roundUpSavingVault uses the single Vault delegate, not the vaults list delegate.
        nullableVaultAdapter.toJson(writer, value_.roundUpSavingVault)
        writer.name("pocketMoneyAverage")
        nullablePocketMoneyAverageAdapter.toJson(writer, value_.pocketMoneyAverage)
        writer.name("upcomingTransactions")
        nullableListOfTransactionAdapter.toJson(writer, value_.upcomingTransactions)
        writer.name("accountClosedAt")
        nullableStringAdapter.toJson(writer, value_.accountClosedAt)
        writer.name("globalBalance")
        nullableMoneyAdapter.toJson(writer, value_.globalBalance)
        writer.name("newestTransactions")
        // Shares the Nodes<Transaction> delegate with typedTransactions.
        nullableNodesOfTransactionAdapter.toJson(writer, value_.newestTransactions)
        writer.name("canConvertTopupToRecurring")
        // canConvertTopupToRecurring is the last key, matching its last position in options.
        booleanAdapter.toJson(writer, value_.canConvertTopupToRecurring)
        // Closes the object opened at the start of toJson.
        writer.endObject()
    }
}

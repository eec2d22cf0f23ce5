/*
 * Converts Transaction objects to and from JSON objects using Moshi, passing each property to an
 * adapter fetched once from the Moshi instance in the constructor. fromJson accepts names in any
 * order and matches them against a fixed options table, whose index picks the branch. It records
 * which defaulted properties appeared in two bit masks. If all of them appeared, it calls the
 * Transaction constructor directly; otherwise it calls, by reflection, the constructor variant
 * that takes those masks and fills in Kotlin defaults, caching that lookup in a volatile field.
 * toJson writes all 39 properties under the same names and in the same order as the options table.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Keeps one adapter per distinct property type, so properties that share a type reuse one
 * instance; the Moshi parameter is not kept and is used only while the fields below are
 * initialised.
 */
class TransactionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Transaction>() {
  /**
   * Positions in this list are the branch numbers in fromJson: selectName returns the index of the
   * matched name, so "status" gives 3, and it returns -1 for any name not listed. Reordering or
   * inserting names here means renumbering every branch and the mask bits that go with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("__typename",
      "id",
      "title",
      "status",
      "amount",
      "visibility",
      "user",
      "image",
      "beneficiaryJson",
      "processedAt",
      "category",
      "reactions",
      "userReactions",
      "reason",
      "triggeredBy",
      "comments",
      "unreadCommentsCount",
      "lastCommentReadAt",
      "card",
      "address",
      "needHelp",
      "moneyAccount",
      "from",
      "message",
      "sender",
      "paymentId",
      "rejectionReason",
      "extraDetailsUrl",
      "extraDetailsLabel",
      "mobilePaymentProvider",
      "cashback",
      "quickAnswers",
      "recurringPayment",
      "trigger",
      "faqItems",
      "roundUpSavingTransaction",
      "globalAmount",
      "vaultName",
      "recurringSaving")

  /**
   * An explicit JSON null read through this adapter is rejected in fromJson, but the property also
   * clears a mask bit, so an absent __typename is left to the constructor default.
   */
  private val typenameAdapter: JsonAdapter<Transaction.Typename> =
      moshi.adapter(Transaction.Typename::class.java, emptySet(), "typename")

  /**
   * Non-null view of the String adapter, used only for id; a JSON null read through it throws
   * instead of being stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by every String? property, such as title, processedAt, reason, address, from and
   * message; the last argument is simply the first property it was requested for.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableStatusAdapter: JsonAdapter<Transaction.Status?> =
      moshi.adapter(Transaction.Status::class.java, emptySet(), "status")

  /**
   * Serves both amount and globalAmount.
   */
  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      emptySet(), "amount")

  private val nullableVisibilityAdapter: JsonAdapter<Transaction.Visibility?> =
      moshi.adapter(Transaction.Visibility::class.java, emptySet(), "visibility")

  private val nullableProfileAdapter: JsonAdapter<Profile?> = moshi.adapter(Profile::class.java,
      emptySet(), "user")

  private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
      emptySet(), "image")

  private val nullableBeneficiaryJsonAdapter: JsonAdapter<BeneficiaryJson?> =
      moshi.adapter(BeneficiaryJson::class.java, emptySet(), "beneficiaryJson")

  private val nullableTransactionCategoryAdapter: JsonAdapter<TransactionCategory?> =
      moshi.adapter(TransactionCategory::class.java, emptySet(), "category")

  /**
   * Serves both reactions and userReactions; both are non-null lists, so an explicit JSON null for
   * either is rejected in fromJson.
   */
  private val listOfReactionsAdapter: JsonAdapter<List<Reactions>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Reactions::class.java), emptySet(),
      "reactions")

  private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(),
      "triggeredBy")

  /**
   * The parameterized type lets Moshi resolve the Comment element type inside Nodes; comments is
   * non-null, so JSON null is rejected when reading.
   */
  private val nodesOfCommentAdapter: JsonAdapter<Nodes<Comment>> =
      moshi.adapter(Types.newParameterizedType(Nodes::class.java, Comment::class.java), emptySet(),
      "comments")

  /**
   * In Kotlin, Int::class.java is the primitive int class, matching the non-null
   * unreadCommentsCount.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "unreadCommentsCount")

  private val nullableCardAdapter: JsonAdapter<Card?> = moshi.adapter(Card::class.java, emptySet(),
      "card")

  /**
   * javaObjectType asks for the boxed Boolean so that needHelp can hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "needHelp")

  private val nullableVaultAdapter: JsonAdapter<Vault?> = moshi.adapter(Vault::class.java,
      emptySet(), "moneyAccount")

  private val nullableMembershipsAdapter: JsonAdapter<Memberships?> =
      moshi.adapter(Memberships::class.java, emptySet(), "sender")

  private val nullableMobilePaymentProviderAdapter: JsonAdapter<Transaction.MobilePaymentProvider?>
      = moshi.adapter(Transaction.MobilePaymentProvider::class.java, emptySet(),
      "mobilePaymentProvider")

  private val nullableCashbackAdapter: JsonAdapter<Cashback?> =
      moshi.adapter(Cashback::class.java, emptySet(), "cashback")

  /**
   * quickAnswers is a non-null list, so a JSON null read through this adapter is rejected in
   * fromJson.
   */
  private val listOfTransactionQuickAnswerAdapter: JsonAdapter<List<TransactionQuickAnswer>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransactionQuickAnswer::class.java),
      emptySet(), "quickAnswers")

  private val nullableRecurringPaymentAdapter: JsonAdapter<RecurringPayment?> =
      moshi.adapter(RecurringPayment::class.java, emptySet(), "recurringPayment")

  private val nullableTriggerAdapter: JsonAdapter<Trigger?> =
      moshi.adapter(Trigger::class.java, emptySet(), "trigger")

  /**
   * Unlike the other list adapters, this one is nullable, and a JSON null for faqItems is kept as
   * null.
   */
  private val nullableListOfFaqItemAdapter: JsonAdapter<List<FaqItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FaqItem::class.java), emptySet(),
      "faqItems")

  /**
   * Adapter for Transaction itself, used for roundUpSavingTransaction, so reading that property
   * nests a full Transaction parse inside the outer one.
   */
  private val nullableTransactionAdapter: JsonAdapter<Transaction?> =
      moshi.adapter(Transaction::class.java, emptySet(), "roundUpSavingTransaction")

  private val nullableRecurringSavingsAdapter: JsonAdapter<RecurringSavings?> =
      moshi.adapter(RecurringSavings::class.java, emptySet(), "recurringSaving")

  @Volatile
  private var constructorRef: Constructor<Transaction>? = null

  /**
   * Capacity 33 is the exact length of the text: 21 characters for the prefix and opening
   * parenthesis, 11 for Transaction and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Transaction").append(')') }

  /**
   * Collects each value into a local variable and builds a single Transaction once the object
   * ends. A name that appears twice overwrites the earlier value. The reader must be positioned at
   * an object, or beginObject throws.
   */
  override fun fromJson(reader: JsonReader): Transaction {
    // Many properties accept an explicit null, so a null local cannot tell absent from present;
    // the masks below record presence instead.
    var typename: Transaction.Typename? = null
    var id: String? = null
    var title: String? = null
    var status: Transaction.Status? = null
    var amount: Money? = null
    var visibility: Transaction.Visibility? = null
    var user: Profile? = null
    var image: Image? = null
    var beneficiaryJson: BeneficiaryJson? = null
    var processedAt: String? = null
    var category: TransactionCategory? = null
    var reactions: List<Reactions>? = null
    var userReactions: List<Reactions>? = null
    var reason: String? = null
    var triggeredBy: User? = null
    var comments: Nodes<Comment>? = null
    // Starts at 0 rather than null because the reflective path passes it into a primitive int
    // parameter; if the name is absent, its mask bit stays set and the constructor uses its own
    // default instead of this 0.
    var unreadCommentsCount: Int? = 0
    var lastCommentReadAt: String? = null
    var card: Card? = null
    var address: String? = null
    var needHelp: Boolean? = null
    var moneyAccount: Vault? = null
    var from: String? = null
    var message: String? = null
    var sender: Memberships? = null
    var paymentId: String? = null
    var rejectionReason: String? = null
    var extraDetailsUrl: String? = null
    var extraDetailsLabel: String? = null
    var mobilePaymentProvider: Transaction.MobilePaymentProvider? = null
    var cashback: Cashback? = null
    var quickAnswers: List<TransactionQuickAnswer>? = null
    var recurringPayment: RecurringPayment? = null
    var trigger: Trigger? = null
    var faqItems: List<FaqItem>? = null
    var roundUpSavingTransaction: Transaction? = null
    var globalAmount: Money? = null
    var vaultName: String? = null
    var recurringSaving: RecurringSavings? = null
    // A set bit means "use the default", and a property that is read clears its bit. mask0 covers
    // constructor positions 0 to 31 and mask1 positions 32 to 38; for example, status is position
    // 3 and is cleared by and-ing with the inverse of 8.
    var mask0 = -1
    // Only the low seven bits of mask1 are tied to properties (recurringPayment to
    // recurringSaving); the higher bits stay set.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes both the name and its whole value, including nested arrays or objects, so the
          // loop resumes at the next name.
          reader.skipValue()
        }
        0 -> {
          typename = typenameAdapter.fromJson(reader)
          if (typename == null) {
              // An explicit null is an error, whereas an absent name leaves typename to its
              // default.
              throw Util.unexpectedNull("typename", "__typename", reader) }
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          // id clears no mask bit because it has no default, so bit 1 of mask0 always stays set;
          // this is why the complete-object check compares mask0 with 2.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4).inv()
        }
        3 -> {
          status = nullableStatusAdapter.fromJson(reader)
          mask0 = mask0 and (8).inv()
        }
        4 -> {
          amount = nullableMoneyAdapter.fromJson(reader)
          mask0 = mask0 and (16).inv()
        }
        5 -> {
          visibility = nullableVisibilityAdapter.fromJson(reader)
          mask0 = mask0 and (32).inv()
        }
        6 -> {
          user = nullableProfileAdapter.fromJson(reader)
          mask0 = mask0 and (64).inv()
        }
        7 -> {
          image = nullableImageAdapter.fromJson(reader)
          mask0 = mask0 and (128).inv()
        }
        8 -> {
          beneficiaryJson = nullableBeneficiaryJsonAdapter.fromJson(reader)
          mask0 = mask0 and (256).inv()
        }
        9 -> {
          processedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (512).inv()
        }
        10 -> {
          category = nullableTransactionCategoryAdapter.fromJson(reader)
          mask0 = mask0 and (1024).inv()
        }
        11 -> {
          // An explicit null throws here, but an absent name only leaves bit 11 set so the
          // constructor supplies its default list.
          reactions = listOfReactionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reactions",
              "reactions", reader)
          mask0 = mask0 and (2048).inv()
        }
        12 -> {
          userReactions = listOfReactionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userReactions",
              "userReactions", reader)
          mask0 = mask0 and (4096).inv()
        }
        13 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8192).inv()
        }
        14 -> {
          triggeredBy = nullableUserAdapter.fromJson(reader)
          mask0 = mask0 and (16384).inv()
        }
        15 -> {
          comments = nodesOfCommentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comments",
              "comments", reader)
          mask0 = mask0 and (32768).inv()
        }
        16 -> {
          // A JSON null throws here instead of replacing the initial 0.
          unreadCommentsCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("unreadCommentsCount", "unreadCommentsCount", reader)
          mask0 = mask0 and (65536).inv()
        }
        17 -> {
          lastCommentReadAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (131072).inv()
        }
        18 -> {
          card = nullableCardAdapter.fromJson(reader)
          mask0 = mask0 and (262144).inv()
        }
        19 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (524288).inv()
        }
        20 -> {
          needHelp = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1048576).inv()
        }
        21 -> {
          moneyAccount = nullableVaultAdapter.fromJson(reader)
          mask0 = mask0 and (2097152).inv()
        }
        22 -> {
          from = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4194304).inv()
        }
        23 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8388608).inv()
        }
        24 -> {
          sender = nullableMembershipsAdapter.fromJson(reader)
          mask0 = mask0 and (16777216).inv()
        }
        25 -> {
          paymentId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (33554432).inv()
        }
        26 -> {
          rejectionReason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (67108864).inv()
        }
        27 -> {
          extraDetailsUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (134217728).inv()
        }
        28 -> {
          extraDetailsLabel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (268435456).inv()
        }
        29 -> {
          mobilePaymentProvider = nullableMobilePaymentProviderAdapter.fromJson(reader)
          mask0 = mask0 and (536870912).inv()
        }
        30 -> {
          cashback = nullableCashbackAdapter.fromJson(reader)
          mask0 = mask0 and (1073741824).inv()
        }
        31 -> {
          quickAnswers = listOfTransactionQuickAnswerAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("quickAnswers", "quickAnswers", reader)
          // Position 31 is the sign bit, so its mask is written as Int.MIN_VALUE rather than a
          // positive literal.
          mask0 = mask0 and (Int.MIN_VALUE).inv()
        }
        32 -> {
          recurringPayment = nullableRecurringPaymentAdapter.fromJson(reader)
          // Positions past 31 continue in mask1, starting again at bit 0.
          mask1 = mask1 and (1).inv()
        }
        33 -> {
          trigger = nullableTriggerAdapter.fromJson(reader)
          mask1 = mask1 and (2).inv()
        }
        34 -> {
          faqItems = nullableListOfFaqItemAdapter.fromJson(reader)
          mask1 = mask1 and (4).inv()
        }
        35 -> {
          roundUpSavingTransaction = nullableTransactionAdapter.fromJson(reader)
          mask1 = mask1 and (8).inv()
        }
        36 -> {
          globalAmount = nullableMoneyAdapter.fromJson(reader)
          mask1 = mask1 and (16).inv()
        }
        37 -> {
          vaultName = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (32).inv()
        }
        38 -> {
          recurringSaving = nullableRecurringSavingsAdapter.fromJson(reader)
          mask1 = mask1 and (64).inv()
        }
      }
    }
    // A missing id is only detected after this point, when the constructor arguments are built.
    reader.endObject()
    // Every defaulted property was present, so the primary constructor can be used directly
    if (mask0 == 2 && mask1 == -128) {
      // In this branch mask0 equals 2, meaning only bit 1 (id) is still set, and mask1 equals
      // -128, which is -1 with its low seven bits cleared. Every cast property was therefore read
      // and null-checked in the loop; id may still be absent and is checked in its own argument.
      @Suppress("UNCHECKED_CAST")
      return Transaction(
        typename = typename as Transaction.Typename,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        status = status,
        amount = amount,
        visibility = visibility,
        user = user,
        image = image,
        beneficiaryJson = beneficiaryJson,
        processedAt = processedAt,
        category = category,
        reactions = reactions as List<Reactions>,
        userReactions = userReactions as List<Reactions>,
        reason = reason,
        triggeredBy = triggeredBy,
        comments = comments as Nodes<Comment>,
        unreadCommentsCount = unreadCommentsCount!!,
        lastCommentReadAt = lastCommentReadAt,
        card = card,
        address = address,
        needHelp = needHelp,
        moneyAccount = moneyAccount,
        from = from,
        message = message,
        sender = sender,
        paymentId = paymentId,
        rejectionReason = rejectionReason,
        extraDetailsUrl = extraDetailsUrl,
        extraDetailsLabel = extraDetailsLabel,
        mobilePaymentProvider = mobilePaymentProvider,
        cashback = cashback,
        quickAnswers = quickAnswers as List<TransactionQuickAnswer>,
        recurringPayment = recurringPayment,
        trigger = trigger,
        faqItems = faqItems,
        roundUpSavingTransaction = roundUpSavingTransaction,
        globalAmount = globalAmount,
        vaultName = vaultName,
        recurringSaving = recurringSaving
        )
    } else {
      // The parameter types must match the constructor exactly: 39 property types, then two
      // primitive int masks, then the marker class. Any mismatch makes getDeclaredConstructor
      // throw NoSuchMethodException. For example, JSON holding only __typename and id gives mask0
      // = -2 and mask1 = -1, which leads here.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Transaction> =
          this.constructorRef ?:
          Transaction::class.java.getDeclaredConstructor(Transaction.Typename::class.java,
          String::class.java, String::class.java, Transaction.Status::class.java, Money::class.java,
          Transaction.Visibility::class.java, Profile::class.java, Image::class.java,
          BeneficiaryJson::class.java, String::class.java, TransactionCategory::class.java,
          List::class.java, List::class.java, String::class.java, User::class.java,
          Nodes::class.java, Int::class.javaPrimitiveType, String::class.java, Card::class.java,
          String::class.java, Boolean::class.javaObjectType, Vault::class.java, String::class.java,
          String::class.java, Memberships::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Transaction.MobilePaymentProvider::class.java,
          Cashback::class.java, List::class.java, RecurringPayment::class.java, Trigger::class.java,
          List::class.java, Transaction::class.java, Money::class.java, String::class.java,
          RecurringSavings::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Stores the lookup so later objects with missing properties skip the reflective
              // search.
              this.constructorRef = it
          }
      // Absent properties are passed as null, or 0 for unreadCommentsCount, together with their
      // set mask bits, so the constructor replaces them with defaults; the final null fills the
      // marker parameter. Exceptions thrown inside the constructor arrive wrapped in
      // InvocationTargetException.
      return localConstructor.newInstance(
          typename,
          id ?: throw Util.missingProperty("id", "id", reader),
          title,
          status,
          amount,
          visibility,
          user,
          image,
          beneficiaryJson,
          processedAt,
          category,
          reactions,
          userReactions,
          reason,
          triggeredBy,
          comments,
          unreadCommentsCount,
          lastCommentReadAt,
          card,
          address,
          needHelp,
          moneyAccount,
          from,
          message,
          sender,
          paymentId,
          rejectionReason,
          extraDetailsUrl,
          extraDetailsLabel,
          mobilePaymentProvider,
          cashback,
          quickAnswers,
          recurringPayment,
          trigger,
          faqItems,
          roundUpSavingTransaction,
          globalAmount,
          vaultName,
          recurringSaving,
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * Writes every property, even when it is null; whether null-valued pairs appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Transaction?) {
    if (value_ == null) {
      // This adapter does not accept a null Transaction; wrapping it with nullSafe() writes JSON
      // null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("__typename")
    // Names are written in options-table order, so reading this output back with fromJson hits
    // branches 0 to 38 in sequence.
    typenameAdapter.toJson(writer, value_.typename)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("status")
    nullableStatusAdapter.toJson(writer, value_.status)
    writer.name("amount")
    nullableMoneyAdapter.toJson(writer, value_.amount)
    writer.name("visibility")
    nullableVisibilityAdapter.toJson(writer, value_.visibility)
    writer.name("user")
    nullableProfileAdapter.toJson(writer, value_.user)
    writer.name("image")
    nullableImageAdapter.toJson(writer, value_.image)
    writer.name("beneficiaryJson")
    nullableBeneficiaryJsonAdapter.toJson(writer, value_.beneficiaryJson)
    writer.name("processedAt")
    nullableStringAdapter.toJson(writer, value_.processedAt)
    writer.name("category")
    nullableTransactionCategoryAdapter.toJson(writer, value_.category)
    writer.name("reactions")
    listOfReactionsAdapter.toJson(writer, value_.reactions)
    writer.name("userReactions")
    listOfReactionsAdapter.toJson(writer, value_.userReactions)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("triggeredBy")
    nullableUserAdapter.toJson(writer, value_.triggeredBy)
    writer.name("comments")
    nodesOfCommentAdapter.toJson(writer, value_.comments)
    writer.name("unreadCommentsCount")
    // Written as a plain number, because the property is a non-null Int.
    intAdapter.toJson(writer, value_.unreadCommentsCount)
    writer.name("lastCommentReadAt")
    nullableStringAdapter.toJson(writer, value_.lastCommentReadAt)
    writer.name("card")
    nullableCardAdapter.toJson(writer, value_.card)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("needHelp")
    nullableBooleanAdapter.toJson(writer, value_.needHelp)
    writer.name("moneyAccount")
    nullableVaultAdapter.toJson(writer, value_.moneyAccount)
    writer.name("from")
    nullableStringAdapter.toJson(writer, value_.from)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("sender")
    nullableMembershipsAdapter.toJson(writer, value_.sender)
    writer.name("paymentId")
    nullableStringAdapter.toJson(writer, value_.paymentId)
    writer.name("rejectionReason")
    nullableStringAdapter.toJson(writer, value_.rejectionReason)
    writer.name("extraDetailsUrl")
    nullableStringAdapter.toJson(writer, value_.extraDetailsUrl)
    writer.name("extraDetailsLabel")
    nullableStringAdapter.toJson(writer, value_.extraDetailsLabel)
    writer.name("mobilePaymentProvider")
    nullableMobilePaymentProviderAdapter.toJson(writer, value_.mobilePaymentProvider)
    writer.name("cashback")
    nullableCashbackAdapter.toJson(writer, value_.cashback)
    writer.name("quickAnswers")
    listOfTransactionQuickAnswerAdapter.toJson(writer, value_.quickAnswers)
    writer.name("recurringPayment")
    nullableRecurringPaymentAdapter.toJson(writer, value_.recurringPayment)
    writer.name("trigger")
    nullableTriggerAdapter.toJson(writer, value_.trigger)
    writer.name("faqItems")
    // A null list is written as JSON null, which fromJson accepts again for this property.
    nullableListOfFaqItemAdapter.toJson(writer, value_.faqItems)
    writer.name("roundUpSavingTransaction")
    // Recurses into the Transaction adapter for the nested transaction; a null value goes out as
    // JSON null.
    nullableTransactionAdapter.toJson(writer, value_.roundUpSavingTransaction)
    writer.name("globalAmount")
    nullableMoneyAdapter.toJson(writer, value_.globalAmount)
    writer.name("vaultName")
    nullableStringAdapter.toJson(writer, value_.vaultName)
    writer.name("recurringSaving")
    nullableRecurringSavingsAdapter.toJson(writer, value_.recurringSaving)
    // Closes the object opened by beginObject above; the writer expects each begin to be matched
    // by an end.
    writer.endObject()
  }
}

/*
 * Models one account transaction that Moshi builds from JSON, picking the kind from the
 * "__typename" key, and that Android passes between components as a Parcel. Most fields are
 * optional and have defaults, so a JSON object may leave them out. writeToParcel flattens the
 * fields in constructor order. Creator.createFromParcel reads them back in that same order and
 * passes them to the constructor by position, so the two methods and the parameter list must
 * change together. The date getter parses processedAt through one formatter shared in the
 * companion, and updateStatus lets a caller mark rejected records.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable


import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass


/**
 * Moshi's code generation builds the adapter for this class, so a missing key keeps the
 * constructor default. For example, an object with no status key starts as SETTLED and one with no
 * visibility key starts as HIDDEN.
 */
@JsonClass(generateAdapter = true)
data class Transaction(
    @Json(name = "__typename")
    var typename: Typename = Typename.BankTransaction,
    val id: String,
    val title: String? = null,
    var status: Status? = Status.SETTLED,
    override val amount: Money? = null,
    val visibility: Visibility? = Visibility.HIDDEN,
    val user: Profile? = null,
    val image: Image? = null,

    val beneficiaryJson: BeneficiaryJson? = null,

    override val processedAt: String? = null,

    val category: TransactionCategory? = null,

    val reactions: List<Reactions> = emptyList(),
    val userReactions: List<Reactions> = emptyList(),

    val reason: String? = null,
    val triggeredBy: User? = null,
    val comments: Nodes<Comment> = Nodes(),
    val unreadCommentsCount: Int = 0,
    val lastCommentReadAt: String? = null,

    val card: Card? = null,
    val address: String? = null,
    val needHelp: Boolean? = false,
    val moneyAccount: Vault? = null,
    val from: String? = null,
    val message: String? = null,

    val sender: Memberships? = null,
    val paymentId: String? = null,
    val rejectionReason: String? = null,
    val extraDetailsUrl: String? = null,
    val extraDetailsLabel: String? = null,
    val mobilePaymentProvider: MobilePaymentProvider? = null,
    val cashback: Cashback? = null,
    val quickAnswers: List<TransactionQuickAnswer> = emptyList(),

    val recurringPayment: RecurringPayment? = null,

    val trigger: Trigger? = null,
    val faqItems: List<FaqItem>? = null,
    val roundUpSavingTransaction: Transaction? = null,

    val globalAmount: Money? = null,

    val vaultName: String? = null,
    val recurringSaving: RecurringSavings? = null

) : Parcelable, BaseTransaction {

    // Computed again on every access, with no caching; it is null when processedAt is null or does
    // not match the formatter's pattern.
    val date: Date?
        get() {
            return processedAt?.let {
                try {
                    // SimpleDateFormat keeps mutable state while parsing and is not thread-safe,
                    // so every reader locks the single companion instance before using it.
                    synchronized(formatFrom) { formatFrom.parse(it) }
                } catch (e: ParseException) {
                    null
                }
            }
        }

    // Only ever sets REJECTED and never resets status, so for any other typename the decoded
    // status stays as it is. Nothing in this class calls it.
    fun updateStatus() {
        if (this.typename == Typename.RejectedTransaction) {
            status = Status.REJECTED
        }
    }

    // With generateAdapter = false, Moshi's built-in enum adapter matches JSON strings to constant
    // names exactly, so renaming a constant changes which "__typename" values decode, and an
    // unlisted name fails the decode.
    @JsonClass(generateAdapter = false)
    enum class Typename {
        P2pTransaction,
        BankTransaction,
        CardTransaction,

        OutgoingWireTransferTransaction,
        OutgoingWireTransferReturnTransaction,

        InternalTransferTransaction,
        ClosingAccountTransaction,
        MoneyLinkTransaction,
        TopupTransaction,
        RejectedTransaction,

        CashbackTransaction,
        GiftTransaction,
        AtmTransaction,

        UpcomingTransaction,
        KardInvoiceTransaction,
        RoundUpSavingTransaction,

        RecurringSavingTransaction
    }

    // Written to a Parcel by name and rebuilt with valueOf, so a constant's name is part of the
    // parcel layout.
    @JsonClass(generateAdapter = false)
    enum class Status { SETTLED, PENDING, CANCELLED, REJECTED, REFUNDED, DANGLING }

    @JsonClass(generateAdapter = false)
    enum class Visibility { SHARED, HIDDEN }

    @JsonClass(generateAdapter = false)
    enum class MobilePaymentProvider { APPLE_PAY, GOOGLE_PAY }

    // Zero tells Android the parcel carries no file descriptors.
    override fun describeContents() = 0

    // Layout rule: a nullable object, enum or Boolean gets an int flag first, 0 for null or 1
    // followed by its value. Plain strings rely on writeString, which encodes null itself.
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        // typename and id are non-null and have no flag, because the reader unwraps them with !!.
        writeString(typename.name)
        writeString(id)
        writeString(title)


        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(status!!.name)
        }

        if (amount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            amount.writeToParcel(dest, flags)
        }

        if (visibility == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(visibility.name)
        }

        if (user == null) {
            writeInt(0)
        } else {
            writeInt(1)
            user.writeToParcel(dest, flags)
        }

        if (image == null) {
            writeInt(0)
        } else {
            writeInt(1)
            image.writeToParcel(dest, flags)
        }

        if (beneficiaryJson == null) {
            writeInt(0)
        } else {
            writeInt(1)
            beneficiaryJson.writeToParcel(dest, flags)
        }

        writeString(processedAt)

        if (category == null) {
            writeInt(0)
        } else {
            writeInt(1)
            category.writeToParcel(dest, flags)
        }

        // Writes the list size and returns an iterator over its items
        val reactionsIterator = reactions.also { dest.writeInt(it.size) }.iterator()
        while (reactionsIterator.hasNext()) {
            (reactionsIterator.next() as Reactions).writeToParcel(dest, flags)
        }
        // Same layout as reactions; an empty list writes only the size 0 and no items.
        val userReactionsIterator = userReactions.also { dest.writeInt(it.size) }.iterator()
        while (userReactionsIterator.hasNext()) {
            (userReactionsIterator.next() as Reactions).writeToParcel(dest, flags)
        }
        writeString(reason)
        // Unlike the flagged fields, this uses writeParcelable, which records null or the object's
        // class before its contents; the reader needs a class loader to resolve that class.
        writeParcelable(triggeredBy, flags)
        // comments is never null, so it is written with no presence flag.
        comments.writeToParcel(dest, flags)
        writeInt(unreadCommentsCount)
        writeString(lastCommentReadAt)

        if (card == null) {
            writeInt(0)
        } else {
            writeInt(1)
            card.writeToParcel(dest, flags)
        }

        writeString(address)

        // needHelp takes two ints when present: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (needHelp == null) {
            writeInt(0)
        } else {
            dest.writeInt(1); dest.writeInt(if (needHelp!!) 1 else 0)
        }

        if (moneyAccount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            moneyAccount.writeToParcel(dest, flags)
        }

        writeString(from)
        writeString(message)

        if (sender == null) {
            writeInt(0)
        } else {
            writeInt(1)
            sender.writeToParcel(dest, flags)
        }

        writeString(paymentId)
        writeString(rejectionReason)
        writeString(extraDetailsUrl)
        writeString(extraDetailsLabel)

        if (mobilePaymentProvider == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(mobilePaymentProvider.name)
        }

        if (cashback == null) {
            writeInt(0)
        } else {
            writeInt(1)
            cashback.writeToParcel(dest, flags)
        }

        val quickAnswersIterator = quickAnswers.also { dest.writeInt(it.size) }.iterator()
        while (quickAnswersIterator.hasNext()) {
            (quickAnswersIterator.next() as TransactionQuickAnswer).writeToParcel(dest, flags)
        }

        if (recurringPayment == null) {
            writeInt(0)
        } else {
            writeInt(1)
            recurringPayment.writeToParcel(dest, flags)
        }

        if (trigger == null) {
            writeInt(0)
        } else {
            writeInt(1)
            trigger.writeToParcel(dest, flags)
        }

        // The flag keeps null apart from empty: null writes 0, while an empty list writes 1 then a
        // size of 0.
        if (faqItems == null) {
            writeInt(0)
        } else {
            // Writes the presence flag and the list size, then returns an iterator over its items
            val faqItemsIterator = faqItems.also { dest.writeInt(1); dest.writeInt(it.size) }.iterator()
            while (faqItemsIterator.hasNext()) {
                (faqItemsIterator.next() as FaqItem).writeToParcel(dest, flags)
            }
        }

        // A nested Transaction writes its own full layout inline here. Its own flags end the
        // recursion once a level has a null roundUpSavingTransaction.
        if (roundUpSavingTransaction == null) {
            writeInt(0)
        } else {
            writeInt(1)
            roundUpSavingTransaction.writeToParcel(dest, flags)
        }

        if (globalAmount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            globalAmount.writeToParcel(dest, flags)
        }

        writeString(vaultName)

        if (recurringSaving == null) {
            writeInt(0)
        } else {
            writeInt(1)
            recurringSaving.writeToParcel(dest, flags)
        }
    }

    companion object {

        /**
         * The quoted 'Z' is a literal character rather than a zone field, so only strings ending
         * in Z match. Setting the zone to UTC makes the digits count as UTC time. The locale
         * affects no field, because the pattern holds only numbers.
         */
        val formatFrom =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE)
                .also { it.timeZone = TimeZone.getTimeZone("UTC") }

        @JvmField
        val CREATOR: Parcelable.Creator<Transaction> = Creator()
    }

    class Creator : Parcelable.Creator<Transaction> {
        /**
         * Each argument reads the parcel in exactly the order writeToParcel wrote it. One field
         * out of order shifts every later read.
         */
        override fun createFromParcel(source: Parcel): Transaction = Transaction(
            Typename.valueOf(source.readString()!!),
            source.readString()!!,
            source.readString(),

            if (source.readInt() == 0) {
                // A flag of 0 means the writer saw null and wrote nothing more for this field.
                null
            } else {
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                Status.valueOf(source.readString()!!)
            },

            if (source.readInt() == 0) {
                null
            } else {
                // parcelableCreator finds Money's CREATOR through its reified type, much as
                // Profile.CREATOR is named directly below.
                parcelableCreator<Money>().createFromParcel(source)
            },

            if (source.readInt() == 0) {
                null
            } else {
                Visibility.valueOf(source.readString()!!)
            },

            if (source.readInt() == 0) {
                null
            } else {
                Profile.CREATOR.createFromParcel(source)
            },

            if (source.readInt() == 0) {
                null
            } else {
                parcelableCreator<Image>().createFromParcel(source)
            },

            if (source.readInt() == 0) {
                null
            } else {
                parcelableCreator<BeneficiaryJson>().createFromParcel(source)
            },

            source.readString(),

            if (source.readInt() == 0) {
                null
            } else {
                parcelableCreator<TransactionCategory>().createFromParcel(source)
            },

            // Each list is its size followed by its items; readInto adds one item and returns the next index
            source.readInt().let { size ->
                ArrayList<Reactions>(size).also { list ->
                    var i = 0
                    // The loop runs exactly size times, so a size of 0 returns an empty list and
                    // consumes no items.
                    while (i != size) {
                        i = (i + 1).also { list.add(Reactions.CREATOR.createFromParcel(source)) }
                    }
                }
            },
            source.readInt().let { size ->
                ArrayList<Reactions>(size).also { list ->
                    var i = 0
                    while (i != size) {
                        i = (i + 1).also { list.add(Reactions.CREATOR.createFromParcel(source)) }
                    }
                }
            },
            source.readString(),
            source.readParcelable<User>(Transaction::class.java.classLoader),
            parcelableCreator<Nodes<*>>().createFromParcel(source) as Nodes<Comment>,
            source.readInt(),
            source.readString(),

            if (source.readInt() == 0) {
                null
            } else {
                Card.CREATOR.createFromParcel(source)
            },

            source.readString(),

            if (source.readInt() == 0) {
                null
            } else {
                // Any nonzero int becomes true, which matches the 1 or 0 the writer stores.
                source.readInt() != 0
            },

            if (source.readInt() == 0) {
                null
            } else {
                Vault.CREATOR.createFromParcel(source)
            },

            source.readString(),
            source.readString(),

            if (source.readInt() == 0) {
                null
            } else {
                Memberships.CREATOR.createFromParcel(source)
            },

            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),

            if (source.readInt() == 0) {
                null
            } else {
                MobilePaymentProvider.valueOf(source.readString()!!)
            },

            if (source.readInt() == 0) {
                null
            } else {
                parcelableCreator<Cashback>().createFromParcel(source)
            },

            source.readInt().let { size ->
                ArrayList<TransactionQuickAnswer>(size).also { list ->
                    var i = 0
                    while (i != size) {
                        i = (i + 1).also { list.add(parcelableCreator<TransactionQuickAnswer>().createFromParcel(source)) }
                    }
                }
            },

            if (source.readInt() == 0) {
                null
            } else {
                RecurringPayment.CREATOR.createFromParcel(source)
            },

            if (source.readInt() == 0) {
                null
            } else {
                parcelableCreator<Trigger>().createFromParcel(source)
            },

            if (source.readInt() == 0) {
                null
            } else {
                // This second int is the list size, and it is present only when the flag before it
                // was 1.
                source.readInt().let { size ->
                    ArrayList<FaqItem>(size).also { list ->
                        var i = 0
                        while (i != size) {
                            i = (i + 1).also { list.add(FaqItem.CREATOR.createFromParcel(source)) }
                        }
                    }
                }
            },

            if (source.readInt() == 0) {
                null
            } else {
                // Rebuilds the nested transaction with this same creator, reading its whole layout
                // before the outer fields resume.
                Transaction.CREATOR.createFromParcel(source)
            },

            if (source.readInt() == 0) {
                null
            } else {
                parcelableCreator<Money>().createFromParcel(source)
            },

            source.readString(),

            if (source.readInt() == 0) {
                null
            } else {
                RecurringSavings.CREATOR.createFromParcel(source)
            },
        )

        /**
         * Android uses this to allocate typed arrays, with every slot starting null.
         */
        override fun newArray(size: Int): Array<Transaction?> = arrayOfNulls(size)
    }
}

/*
 * Converts CashbackWallet objects to and from JSON objects using Moshi. Each value is delegated to
 * a nested adapter obtained from the Moshi instance at construction. fromJson reads the five known
 * keys in any order and skips unknown ones. It records in a bit mask which of the first four keys
 * appeared: if all four did, it calls the constructor directly; otherwise it calls a reflectively
 * found constructor that takes the mask, so parameters whose bits stay set get their Kotlin
 * defaults. toJson writes all five keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CashbackWalletJsonAdapter(moshi: Moshi) : JsonAdapter<CashbackWallet>() {

    /**
     * The index of each name here is what selectName returns in fromJson, so reordering these
     * strings would route values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "balance", "user", "amountEarned", "transactions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "id")

    /**
     * Shared by balance and amountEarned, since both are Money.
     */
    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter<Money?>(Money::class.java,
        emptySet(), "balance")

    private val nullableProfileAdapter: JsonAdapter<Profile?> = moshi.adapter<Profile?>(
        Profile::class.java, emptySet(), "user")

    /**
     * Built as a parameterized type so the Transaction element type reaches Moshi instead of the
     * raw Nodes class.
     */
    private val nullableNodesOfTransactionAdapter: JsonAdapter<Nodes<Transaction>?> =
            moshi.adapter<Nodes<Transaction>?>(Types.newParameterizedType(Nodes::class.java,
        Transaction::class.java), emptySet(), "transactions")

    /**
     * Cache for the defaults constructor; a race between threads can only repeat the lookup, and
     * each lookup stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CashbackWallet>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CashbackWallet").append(')')
    }

    override fun fromJson(reader: JsonReader): CashbackWallet {
        var id: String? = null
        var balance: Money? = null
        var user: Profile? = null
        var amountEarned: Money? = null
        var transactions: Nodes<Transaction>? = null
        // Bits 0 to 3 start set and are cleared as id, balance, user and amountEarned are read;
        // for input holding only "id" and "user", -1 and ~1 and ~4 gives -6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          // selectName returns -1 for any name not in options.
          when (reader.selectName(this.options)) {
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              id = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (1).inv()
            }
            1 -> {
              balance = this.nullableMoneyAdapter.fromJson(reader)
              mask0 = mask0 and (2).inv()
            }
            2 -> {
              user = this.nullableProfileAdapter.fromJson(reader)
              mask0 = mask0 and (4).inv()
            }
            3 -> {
              amountEarned = this.nullableMoneyAdapter.fromJson(reader)
              mask0 = mask0 and (8).inv()
            }
            // Reading transactions clears no bit, so the mask never reflects it.
            4 -> transactions = this.nullableNodesOfTransactionAdapter.fromJson(reader)
          }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, meaning all four keys were present, even if some
        // held explicit nulls.
        if (mask0 == -16) {
            return CashbackWallet(
                id = id,
                balance = balance,
                user = user,
                amountEarned = amountEarned,
                transactions = transactions
            )
        }
        
        // The signature is the five properties, an Int mask and the marker class; the marker
        // argument is passed as null below.
        val localConstructor: Constructor<CashbackWallet> = this.constructorRef ?:
            CashbackWallet::class.java.getDeclaredConstructor(String::class.java,
                Money::class.java, Profile::class.java, Money::class.java,
                Nodes::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
            id,
            balance,
            user,
            amountEarned,
            transactions,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CashbackWallet?) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("balance")
        this.nullableMoneyAdapter.toJson(writer, value.balance)
        writer.name("user")
        this.nullableProfileAdapter.toJson(writer, value.user)
        writer.name("amountEarned")
        this.nullableMoneyAdapter.toJson(writer, value.amountEarned)
        writer.name("transactions")
        this.nullableNodesOfTransactionAdapter.toJson(writer, value.transactions)
        writer.endObject()
    }
}

/*
 * Converts Referral objects to and from JSON with Moshi by mapping seven named keys to the
 * constructor parameters. The member adapters are resolved once from the Moshi instance at
 * construction, and the Nodes and Money adapters each serve two fields. Reading records which keys
 * appeared in a bit mask. When any key is missing, the object is built through a cached reflective
 * constructor so that Kotlin default values fill the gaps. Writing always emits all seven keys in
 * a fixed order.
 */
package eu.ralnovik.android.referral.teen.data

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Nodes
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ReferralJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Referral>() {
  /**
   * The position of each name here is the value selectName returns. That value picks the branch in
   * fromJson and also the mask bit (1 shl index) that the branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "pending", "validated",
      "firstReferrals", "pendingCredit", "totalCredit", "referralsCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val nodesAdapter: JsonAdapter<Nodes<ReferralUser>> =
      moshi.adapter(Types.newParameterizedType(Nodes::class.java, ReferralUser::class.java),
      emptySet(), "pending")

  private val listAdapter: JsonAdapter<List<ReferralUser>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReferralUser::class.java),
      emptySet(), "firstReferrals")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "pendingCredit")

  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "referralsCount")

  /**
   * Caches the reflective defaults constructor after its first lookup. Concurrent first reads may
   * each look it up and store an equivalent value.
   */
  @Volatile
  private var constructorRef: Constructor<Referral>? = null

  override fun fromJson(reader: JsonReader): Referral {
    var code: String? = null
    var pending: Nodes<ReferralUser>? = null
    var validated: Nodes<ReferralUser>? = null
    var firstReferrals: List<ReferralUser>? = null
    var pendingCredit: Money? = null
    var totalCredit: Money? = null
    var referralsCount: Int? = null
    reader.beginObject()
    // Starts with every bit set. Each recognized key clears bit 1 shl its option index, so a key
    // present with an explicit null still counts as supplied. A repeated key only overwrites the
    // variable.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          pending = nodesAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          validated = nodesAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          firstReferrals = listAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          pendingCredit = moneyAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        5 -> {
          totalCredit = moneyAdapter.fromJson(reader)
          mask = mask and (32.inv())
        }
        6 -> {
          referralsCount = integerAdapter.fromJson(reader)
          mask = mask and (64.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -128 is -1 with the low seven bits cleared, which means every key was seen. For example,
    // JSON with only code and pending gives -1 and ~1 and ~2 = -4, so the reflective path runs.
    return if (mask == -128) {
      // Huzzah! All args are present, we can invoke the constructor.
      @Suppress("UNCHECKED_CAST")
      Referral(code, pending, validated, firstReferrals, pendingCredit, totalCredit,
          referralsCount)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor = this.constructorRef ?: Referral::class.java.getDeclaredConstructor(
          String::class.java, Nodes::class.java, Nodes::class.java,
          List::class.java, Money::class.java, Money::class.java, 
          Integer::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is passed as the defaults bitmask. A set bit tells the constructor to use that
      // parameter's default instead of the null passed in its slot. The trailing null fills the
      // marker parameter.
      localConstructor.newInstance(code, pending, validated, firstReferrals, pendingCredit,
          totalCredit, referralsCount, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Referral?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("pending")
    nodesAdapter.toJson(writer, value.pending)
    writer.name("validated")
    nodesAdapter.toJson(writer, value.validated)
    writer.name("firstReferrals")
    listAdapter.toJson(writer, value.firstReferrals)
    writer.name("pendingCredit")
    moneyAdapter.toJson(writer, value.pendingCredit)
    writer.name("totalCredit")
    moneyAdapter.toJson(writer, value.totalCredit)
    writer.name("referralsCount")
    integerAdapter.toJson(writer, value.referralsCount)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(30) {
      append("GeneratedJsonAdapter(").append("Referral").append(')')
    }
  }
}

/*
 * Converts Atm to and from a JSON object whose four keys are each parsed by a nested adapter taken
 * from the Moshi instance. fromJson reads keys in any order, passes each value to the matching
 * adapter and clears that key's bit in mask0. When all four keys are present it calls the plain
 * constructor. Otherwise it calls a cached, reflectively found defaults constructor that fills in
 * the missing keys. toJson writes all four keys, giving nulls to the nested adapters as they are.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AtmJsonAdapter(moshi: Moshi) : JsonAdapter<Atm>() {
  /**
   * selectName returns indexes in this order, so reordering these names means changing the when
   * branches in fromJson as well.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "address", "owner",
      "fees")

  /**
   * These nested adapters are built once, when this adapter is created, and are nullable, so a
   * JSON null for any key is accepted.
   */
  private val nullableCoordinatesAdapter: JsonAdapter<Coordinates?> =
      moshi.adapter(Coordinates::class.java, emptySet(), "coordinates")

  private val nullableAtmAddressAdapter: JsonAdapter<AtmAddress?> =
      moshi.adapter(AtmAddress::class.java, emptySet(), "address")

  private val nullableOwnerAdapter: JsonAdapter<Owner?> = moshi.adapter(Owner::class.java, emptySet(),
      "owner")

  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, emptySet(),
      "fees")

  @Volatile
  private var constructorRef: Constructor<Atm>? = null

  public override fun toString(): String = StringBuilder(25).apply {
      append("GeneratedJsonAdapter(").append("Atm").append(')')
      }.toString()

  public override fun fromJson(reader: JsonReader): Atm {
    var coordinates: Coordinates? = null
    var address: AtmAddress? = null
    var owner: Owner? = null
    var fees: Money? = null
    // Bit 0x1 stands for coordinates, 0x2 for address, 0x4 for owner and 0x8 for fees. An object
    // with only coordinates and fees ends as 0xFFFFFFF6.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          coordinates = nullableCoordinatesAdapter.fromJson(reader)
          mask0 = mask0 and (0x1U.inv().toInt())
        }
        1 -> {
          address = nullableAtmAddressAdapter.fromJson(reader)
          mask0 = mask0 and (0x2U.inv().toInt())
        }
        2 -> {
          owner = nullableOwnerAdapter.fromJson(reader)
          mask0 = mask0 and (0x4U.inv().toInt())
        }
        3 -> {
          fees = nullableMoneyAdapter.fromJson(reader)
          mask0 = mask0 and (0x8U.inv().toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF0 means all four low bits were cleared, so every parameter came from the JSON and
    // no defaults are needed.
    if (mask0 == 0xFFFFFFF0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Atm(
          coordinates = coordinates,
          address = address,
          owner = owner,
          fees = fees)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Atm> = this.constructorRef ?:
          Atm::class.java.getDeclaredConstructor(Coordinates::class.java, AtmAddress::class.java,
          Owner::class.java, Money::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The mask's set bits choose the defaulted arguments; the null at the end fills the
      // constructor's marker parameter.
      return localConstructor.newInstance(
          coordinates,
          address,
          owner,
          fees,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Atm?): Unit {
    // This adapter rejects a null value; a null Atm can only be written through a nullSafe
    // wrapper.
    if (value_ === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    nullableCoordinatesAdapter.toJson(writer, value_.coordinates)
    writer.name("address")
    nullableAtmAddressAdapter.toJson(writer, value_.address)
    writer.name("owner")
    nullableOwnerAdapter.toJson(writer, value_.owner)
    writer.name("fees")
    nullableMoneyAdapter.toJson(writer, value_.fees)
    writer.endObject()
  }
}

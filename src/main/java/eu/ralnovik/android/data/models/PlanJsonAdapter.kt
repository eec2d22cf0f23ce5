/*
 * Converts a Plan to and from a JSON object with sixteen named properties, handing each property's
 * value to a child adapter that is taken from the Moshi instance when the adapter is built.
 * fromJson walks the object once. It stores each recognized property in a local and clears that
 * property's bit in an int mask. It then calls Plan's ordinary constructor if every property
 * appeared, and otherwise calls the synthetic defaults constructor through reflection. That
 * constructor is looked up on first need and kept in constructorRef. toJson writes all sixteen
 * properties back in the same order as the options table, using the same child adapters.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.shared.ColorJson
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlanJsonAdapter(moshi: Moshi) : JsonAdapter<Plan>() {
    /**
     * The order of this list matters: selectName returns a name's position here, the when branches
     * in fromJson switch on that position, and branch i clears bit i of the mask. Inserting or
     * reordering a name means changing all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("__typename", "id", "name",
        "periodUnit", "price", "currentPromotionalOperation", "discount", "trialDuration",
        "providerId", "accentColor", "headerIcon", "upsellReason", "marketingArgument",
        "yearlyDiscount", "features", "shortName")

    /**
     * The third argument only labels the property for Moshi's error messages. typename is the one
     * property that fromJson rejects when the JSON gives an explicit null.
     */
    private val typenameAdapter: JsonAdapter<Plan.Typename> = moshi.adapter<Plan.Typename>(Plan.Typename::class.java,
        emptySet(), "typename")

    /**
     * This one adapter serves every string-valued property, not only id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "id")

    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter<Money?>(Money::class.java,
        emptySet(), "price")

    private val nullableDiscountAdapter: JsonAdapter<Discount?> = moshi.adapter<Discount?>(Discount::class.java,
        emptySet(), "discount")

    /**
     * The boxed Integer type lets a JSON null be held as null instead of a primitive zero.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "trialDuration")

    private val nullableColorJsonAdapter: JsonAdapter<ColorJson?> =
        moshi.adapter<ColorJson?>(ColorJson::class.java, emptySet(), "accentColor")

    /**
     * As with the Int adapter, the boxed Float type lets null be represented.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
        emptySet(), "yearlyDiscount")

    /**
     * Built from the parameterized List<PlanMarketingFeature> type so Moshi can resolve an adapter
     * for the list's elements.
     */
    private val nullableListOfPlanMarketingFeatureAdapter:
        JsonAdapter<List<PlanMarketingFeature>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        PlanMarketingFeature::class.java), emptySet(), "features")

    /**
     * Caches the defaults constructor. Volatile makes a constructor stored by one thread visible
     * to the others; if threads race, the lookup simply runs more than once.
     */
    @Volatile
    private var constructorRef: Constructor<Plan>? = null

    override fun fromJson(reader: JsonReader): Plan {
        // mask0 starts as all ones and each property read clears its bit. After the loop, any set
        // bit among the low sixteen marks a property the JSON never named, so the constructor
        // default applies to it.
        var result: Plan?
        var mask0 = -1
        var typename0: Plan.Typename? = null
        var id: String? = null
        var name: String? = null
        var periodUnit: String? = null
        var price: Money? = null
        var currentPromotionalOperation: String? = null
        var discount: Discount? = null
        var trialDuration: Int? = null
        var providerId: String? = null
        var accentColor: ColorJson? = null
        var headerIcon: String? = null
        var upsellReason: String? = null
        var marketingArgument: String? = null
        var yearlyDiscount: Float? = null
        var features: List<PlanMarketingFeature>? = null
        var shortName: String? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one, and its bit simply stays
        // cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields in the
                    // input do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->{
                    typename0 = typenameAdapter.fromJson(reader)
                    // An explicit null for __typename throws an error that names both the Kotlin
                    // property and the JSON key. An absent __typename does not throw here.
                    if (typename0 == null) {
                        throw Util.unexpectedNull("typename", "__typename", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // For the nullable properties, an explicit JSON null still clears the bit, so
                    // the constructor receives null rather than its default value.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    periodUnit = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    price = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    currentPromotionalOperation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    discount = nullableDiscountAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    trialDuration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    providerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    accentColor = nullableColorJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    headerIcon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    upsellReason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    marketingArgument = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    yearlyDiscount = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    features = nullableListOfPlanMarketingFeatureAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    shortName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }
            }
        }
        reader.endObject()
        // Only the low sixteen bits can be cleared, so 0xFFFF0000 means every property was named.
        // For example, an object holding only __typename and id leaves mask0 at 0xFFFFFFFC, so the
        // reflective branch runs.
        if (mask0 == 0xFFFF0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            result = Plan(
                typename = typename0 as Plan.Typename,
                id = id,
                name = name,
                periodUnit = periodUnit,
                price = price,
                currentPromotionalOperation = currentPromotionalOperation,
                discount = discount,
                trialDuration = trialDuration,
                providerId = providerId,
                accentColor = accentColor,
                headerIcon = headerIcon,
                upsellReason = upsellReason,
                marketingArgument = marketingArgument,
                yearlyDiscount = yearlyDiscount,
                features = features,
                shortName = shortName
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Plan> = this.constructorRef ?:
                Plan::class.java.getDeclaredConstructor(Plan.Typename::class.java, String::class.java,
                    String::class.java, String::class.java, Money::class.java, String::class.java,
                    Discount::class.java, Integer::class.java, String::class.java, ColorJson::class.java,
                    String::class.java, String::class.java, String::class.java, Float::class.javaObjectType,
                    List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments mirror the getDeclaredConstructor signature above: the sixteen values
            // in declaration order, then mask0 (whose set bits select defaults), then null for the
            // DEFAULT_CONSTRUCTOR_MARKER slot. Those parameter types must match Plan's constructor
            // exactly, or the lookup throws.
            return localConstructor.newInstance(typename0, id, name, periodUnit, price, currentPromotionalOperation,
                discount, trialDuration, providerId, accentColor, headerIcon, upsellReason, marketingArgument,
                yearlyDiscount, features, shortName, mask0, null)
        }
        // result is assigned only in the direct-constructor branch, because the reflective branch
        // returns early.
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Plan?) {
        // This adapter accepts only non-null values. Callers that need to write null must wrap it
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, including null ones. A name with a null value is omitted
        // unless serializeNulls is enabled on the writer.
        writer.name("__typename")
        typenameAdapter.toJson(writer, value_.typename)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("periodUnit")
        nullableStringAdapter.toJson(writer, value_.periodUnit)
        writer.name("price")
        nullableMoneyAdapter.toJson(writer, value_.price)
        writer.name("currentPromotionalOperation")
        nullableStringAdapter.toJson(writer,
            value_.currentPromotionalOperation)
        writer.name("discount")
        nullableDiscountAdapter.toJson(writer, value_.discount)
        writer.name("trialDuration")
        nullableIntAdapter.toJson(writer, value_.trialDuration)
        writer.name("providerId")
        nullableStringAdapter.toJson(writer, value_.providerId)
        writer.name("accentColor")
        nullableColorJsonAdapter.toJson(writer, value_.accentColor)
        writer.name("headerIcon")
        nullableStringAdapter.toJson(writer, value_.headerIcon)
        writer.name("upsellReason")
        nullableStringAdapter.toJson(writer, value_.upsellReason)
        writer.name("marketingArgument")
        nullableStringAdapter.toJson(writer, value_.marketingArgument)
        writer.name("yearlyDiscount")
        nullableFloatAdapter.toJson(writer, value_.yearlyDiscount)
        writer.name("features")
        nullableListOfPlanMarketingFeatureAdapter.toJson(writer,
            value_.features)
        writer.name("shortName")
        nullableStringAdapter.toJson(writer, value_.shortName)
        writer.endObject()
    }

    /**
     * The capacity 26 is exactly the length of "GeneratedJsonAdapter(Plan)".
     */
    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter").append('(').append("Plan").append(')') }
}

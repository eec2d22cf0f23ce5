/*
 * Converts SubscriptionFeature to and from a JSON object with Moshi, using one nullable Boolean
 * adapter for all three fields. fromJson matches names against a fixed options table and records
 * which fields appeared in a bit mask. A complete object goes through the plain constructor;
 * otherwise a cached reflective constructor fills in defaults. toJson writes the three fields in a
 * fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionFeatureJsonAdapter(moshi:Moshi):JsonAdapter<SubscriptionFeature>(){
  @Volatile
  private var constructorRef:Constructor<SubscriptionFeature>? = null

  /**
   * selectName returns a position in this list, so its order must match the when branches 0 to 2.
   */
  private val options:JsonReader.Options=JsonReader.Options.of("valbeVanCategory","insurance",
      "roundUpSavings")

  private val nullableBooleanAdapter:JsonAdapter<Boolean?> =moshi.adapter(Boolean::class.javaObjectType,
      emptySet(),"valbeVanCategory")

  override fun toString():String=buildString(41){
    append("GeneratedJsonAdapter").append('(').append("SubscriptionFeature").append(')')
  }

  override fun fromJson(reader:JsonReader):SubscriptionFeature{
    var valbeVanCategory:Boolean?=null
    var insurance:Boolean?=null
    var roundUpSavings:Boolean?=null

    // All bits start set, and reading field n clears bit n even when the JSON value is null, so an
    // explicit null stays null instead of becoming false.
    var mask0 = -1
    reader.beginObject()
    while(reader.hasNext()){
      when(reader.selectName(this.options)){
        0->{
          valbeVanCategory=this.nullableBooleanAdapter.fromJson(reader)
          mask0= mask0 and  1.inv()
        }
        1->{
          insurance=this.nullableBooleanAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 1).inv()
        }
        2->{
          roundUpSavings=this.nullableBooleanAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 2).inv()
        }
        -1->{
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with its low three bits cleared, meaning every field was present. With only
    // insurance present, mask0 is -3, so bits 0 and 2 stay set and the constructor uses false for
    // those two.
    return if(mask0==-8){
      @Suppress("UNCHECKED_CAST")
      SubscriptionFeature(valbeVanCategory, insurance, roundUpSavings)
    }else{
      val localConstructor=this.constructorRef
          ?:SubscriptionFeature::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,Boolean::
          class.javaObjectType,Boolean::class.javaObjectType,Integer.TYPE,Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also{this.constructorRef=it}
      localConstructor.newInstance(valbeVanCategory, insurance, roundUpSavings, mask0, null)
    }
  }

  override fun toJson(writer:JsonWriter,value_:SubscriptionFeature?){
    if(value_==null){
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("valbeVanCategory")
    this.nullableBooleanAdapter.toJson(writer,value_.valbeVanCategory)
    writer.name("insurance")
    this.nullableBooleanAdapter.toJson(writer,value_.insurance)
    writer.name("roundUpSavings")
    this.nullableBooleanAdapter.toJson(writer,value_.roundUpSavings)
    writer.endObject()
  }
}

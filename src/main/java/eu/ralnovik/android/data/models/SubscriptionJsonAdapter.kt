/*
 * Converts Subscription to and from a JSON object with Moshi, passing each of its 17 fields to an
 * adapter obtained once from the Moshi instance; fields of the same type share one adapter.
 * fromJson reads names in any order, skips unknown ones, rejects a null status and tracks present
 * fields in a bit mask. A complete object goes to the primary constructor; otherwise a cached
 * reflective constructor receives the mask so it can apply defaults for absent fields. toJson
 * writes every field in the options order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.Subscription.SubscriptionStatus
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SubscriptionJsonAdapter(moshi:Moshi):JsonAdapter<Subscription>(){
  /**
   * This is the reflective constructor, looked up on the first read that lacks a field and then
   * reused; Volatile makes the stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef:Constructor<Subscription>? = null

  /**
   * selectName returns the index in this list, so the order must line up with when branches 0 to
   * 16 and with the mask bit each branch clears.
   */
  private val options:JsonReader.Options=JsonReader.Options.of("id","plan","status",
      "promotionalCreditBalance","cancelledAt","nextBilling","cancellationReason","maxChildren","maxParents",
      "hasInsurance","features","availableFeatures","upsellPlan","yearlyPlan","downgradePlan","ownerId",
      "cardShortageCouponEndAt")

  /**
   * Shared by id, cancelledAt, cancellationReason, ownerId and cardShortageCouponEndAt.
   */
  private val nullableStringAdapter:JsonAdapter<String?> =moshi.adapter(String::class.java,
      emptySet(),"id")

  /**
   * Reused for plan, upsellPlan, yearlyPlan and downgradePlan.
   */
  private val nullablePlanAdapter:JsonAdapter<Plan?> =moshi.adapter(Plan::class.java,emptySet(),
      "plan")

  /**
   * Typed non-null, so fromJson checks its result itself and toJson passes status straight to it.
   */
  private val subscriptionStatusAdapter:JsonAdapter<SubscriptionStatus> =moshi.adapter(SubscriptionStatus::
      class.java,
      emptySet(),"status")

  private val nullableMoneyAdapter:JsonAdapter<Money?> =moshi.adapter(Money::class.java,emptySet(),
      "promotionalCreditBalance")

  private val nullableNextBillingAdapter:JsonAdapter<NextBilling?> =moshi.adapter(NextBilling::class.java,
      emptySet(),"nextBilling")

  /**
   * Boxed Int adapter shared by maxChildren and maxParents, so a JSON null stays null.
   */
  private val nullableIntAdapter:JsonAdapter<Int?> =moshi.adapter(Int::class.javaObjectType, emptySet(),
      "maxChildren")

  private val nullableBooleanAdapter:JsonAdapter<Boolean?> =moshi.adapter(Boolean::class.javaObjectType,
      emptySet(),"hasInsurance")

  private val nullableSubscriptionFeatureAdapter:JsonAdapter<SubscriptionFeature?> =
      moshi.adapter(SubscriptionFeature::class.java,emptySet(),"features")

  /**
   * Built from a parameterized List<AvailableFeature> type so Moshi resolves the element type of
   * the list.
   */
  private val nullableListOfAvailableFeatureAdapter:JsonAdapter<List<AvailableFeature>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AvailableFeature::class.java),emptySet(),
          "availableFeatures")

  override fun toString():String=buildString(34){
    append("GeneratedJsonAdapter").append('(').append("Subscription").append(')')
  }

  /**
   * Fields may arrive in any order, and a repeated name overwrites the earlier value, so the last
   * one wins.
   */
  override fun fromJson(reader:JsonReader):Subscription{
    var id:String?=null
    var plan:Plan?=null
    var status:SubscriptionStatus?=null
    var promotionalCreditBalance:Money?=null
    var cancelledAt:String?=null
    var nextBilling:NextBilling?=null
    var cancellationReason:String?=null
    var maxChildren:Int?=null
    var maxParents:Int?=null
    var hasInsurance:Boolean?=null
    var features:SubscriptionFeature?=null
    var availableFeatures:List<AvailableFeature>?=null
    var upsellPlan:Plan?=null
    var yearlyPlan:Plan?=null
    var downgradePlan:Plan?=null
    var ownerId:String?=null
    var cardShortageCouponEndAt:String?=null

    // Starts with all bits set; each field read, even as JSON null, clears its own bit, so the
    // bits left set mark fields missing from the input.
    var mask0 = -1
    reader.beginObject()
    while(reader.hasNext()){
      when(reader.selectName(this.options)){
        0->{
          id=this.nullableStringAdapter.fromJson(reader)
          mask0= mask0 and  1.inv()
        }
        1->{
          plan=this.nullablePlanAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 1).inv()
        }
        2->{
          status=this.subscriptionStatusAdapter.fromJson(reader)
          // An explicit JSON null for status throws with the reader's path. A missing status
          // raises nothing here and reaches the reflective branch with bit 2 still set.
          if(status==null){
            throw Util.unexpectedNull("status","status",reader)
          }
          mask0= mask0 and  (1 shl 2).inv()
        }
        3->{
          promotionalCreditBalance=this.nullableMoneyAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 3).inv()
        }
        4->{
          cancelledAt=this.nullableStringAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 4).inv()
        }
        5->{
          nextBilling=this.nullableNextBillingAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 5).inv()
        }
        6->{
          cancellationReason=this.nullableStringAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 6).inv()
        }
        7->{
          maxChildren=this.nullableIntAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 7).inv()
        }
        8->{
          maxParents=this.nullableIntAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 8).inv()
        }
        9->{
          hasInsurance=this.nullableBooleanAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 9).inv()
        }
        10->{
          features=this.nullableSubscriptionFeatureAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 10).inv()
        }
        11->{
          availableFeatures=this.nullableListOfAvailableFeatureAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 11).inv()
        }
        12->{
          upsellPlan=this.nullablePlanAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 12).inv()
        }
        13->{
          yearlyPlan=this.nullablePlanAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 13).inv()
        }
        14->{
          downgradePlan=this.nullablePlanAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 14).inv()
        }
        15->{
          ownerId=this.nullableStringAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 15).inv()
        }
        16->{
          cardShortageCouponEndAt=this.nullableStringAdapter.fromJson(reader)
          mask0= mask0 and  (1 shl 16).inv()
        }
        -1->{
          // Unknown name, skip it.
          reader.skipName()
          // skipValue is needed after skipName so the next hasNext sees a name, not the unknown
          // field's value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -131072 is -1 with its low 17 bits cleared, meaning every field was present. A body with
    // only id and status gives -1 and ~1 and ~4 = -6, which takes the reflective branch.
    return if(mask0==-131072){
      // The cast holds because bit 2 is cleared only after the non-null check on status has
      // passed.
      @Suppress("UNCHECKED_CAST")
      Subscription(id, plan, status as SubscriptionStatus, promotionalCreditBalance, cancelledAt, nextBilling,
          cancellationReason, maxChildren, maxParents, hasInsurance, features, availableFeatures, upsellPlan,
          yearlyPlan, downgradePlan, ownerId, cardShortageCouponEndAt)
    }else{
      // Parameter types must mirror Subscription's constructor order, followed by the Int mask and
      // the default-constructor marker; Integer's object type matches the nullable Int fields.
      val localConstructor=this.constructorRef
          ?:Subscription::class.java.getDeclaredConstructor(String::class.java,Plan::class.java,
              SubscriptionStatus::class.java,Money::class.java,String::class.java,NextBilling::class.java,
              String::class.java,Integer::class.javaObjectType,Integer::class.javaObjectType,Boolean::
              class.javaObjectType,SubscriptionFeature::class.java,List::class.java,Plan::class.java,
              Plan::class.java,Plan::class.java,String::class.java,String::class.java,Integer.TYPE,Util.
              DEFAULT_CONSTRUCTOR_MARKER).also{this.constructorRef=it}
      // The mask's set bits tell the constructor which arguments to replace with defaults; null
      // fills the marker slot.
      localConstructor.newInstance(id, plan, status, promotionalCreditBalance, cancelledAt, nextBilling,
          cancellationReason, maxChildren, maxParents, hasInsurance, features, availableFeatures, upsellPlan,
          yearlyPlan, downgradePlan, ownerId, cardShortageCouponEndAt, mask0, null)
    }
  }

  /**
   * Every field name is written in options order, and a null value still passes through its
   * nullable adapter.
   */
  override fun toJson(writer:JsonWriter,value_:Subscription?){
    if(value_==null){
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.nullableStringAdapter.toJson(writer,value_.id)
    writer.name("plan")
    this.nullablePlanAdapter.toJson(writer,value_.plan)
    writer.name("status")
    // status has no null handling here, because its adapter is typed non-null.
    this.subscriptionStatusAdapter.toJson(writer,value_.status)
    writer.name("promotionalCreditBalance")
    this.nullableMoneyAdapter.toJson(writer,value_.promotionalCreditBalance)
    writer.name("cancelledAt")
    this.nullableStringAdapter.toJson(writer,value_.cancelledAt)
    writer.name("nextBilling")
    this.nullableNextBillingAdapter.toJson(writer,value_.nextBilling)
    writer.name("cancellationReason")
    this.nullableStringAdapter.toJson(writer,value_.cancellationReason)
    writer.name("maxChildren")
    this.nullableIntAdapter.toJson(writer,value_.maxChildren)
    writer.name("maxParents")
    this.nullableIntAdapter.toJson(writer,value_.maxParents)
    writer.name("hasInsurance")
    this.nullableBooleanAdapter.toJson(writer,value_.hasInsurance)
    writer.name("features")
    this.nullableSubscriptionFeatureAdapter.toJson(writer,value_.features)
    writer.name("availableFeatures")
    this.nullableListOfAvailableFeatureAdapter.toJson(writer,value_.availableFeatures)
    writer.name("upsellPlan")
    this.nullablePlanAdapter.toJson(writer,value_.upsellPlan)
    writer.name("yearlyPlan")
    this.nullablePlanAdapter.toJson(writer,value_.yearlyPlan)
    writer.name("downgradePlan")
    this.nullablePlanAdapter.toJson(writer,value_.downgradePlan)
    writer.name("ownerId")
    this.nullableStringAdapter.toJson(writer,value_.ownerId)
    writer.name("cardShortageCouponEndAt")
    this.nullableStringAdapter.toJson(writer,value_.cardShortageCouponEndAt)
    writer.endObject()
  }
}

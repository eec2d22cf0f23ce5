/*
 * Tagged value holding a tag number, an explicit flag and an inner object. Equality uses all
 * three, while hashing uses the tag number and the value. DER and BER forms are built by passing
 * the same fields to DerTaggedObject or BerTaggedObject.
 */
package asn1.encoding;

public abstract class TaggedObject extends GridHeaderBuilder implements CountDownTimer2 {
   public boolean explicit = true;
   public MeRepository value = null;
   public final int tagNo;

   public TaggedObject(boolean explicit, int tagNo, MeRepository obj) {
      // A GridItemBuilder value forces explicit tagging whatever the argument says. The implicit
      // path calls toPrimitive, so it needs a non-null obj.
      if(obj instanceof GridItemBuilder) {
         this.explicit = true;
      } else {
         this.explicit = explicit;
      }

      this.tagNo = tagNo;
      if(this.explicit) {
         this.value = obj;
      } else {
         // the primitive is still resolved, though the result goes unused
         boolean primitiveCheck = obj.toPrimitive() instanceof RecurringTopupViewModel;
         this.value = obj;
      }

   }

   @Override
   public final GridHeaderBuilder loadObject() {
      return this;
   }

   @Override
   public final int hashCode() {
      // The hash is the tag number XOR the value's hash. The explicit flag is not mixed in, so
      // explicit and implicit forms of the same value share a hash.
      int hash = this.tagNo;
      MeRepository current = this.value;
      if(current != null) {
         hash ^= current.hashCode();
      }

      return hash;
   }

   @Override
   public final boolean asn1Equals(GridHeaderBuilder other) {
      if(!(other instanceof TaggedObject)) {
         return false;
      } else {
         TaggedObject tagged = (TaggedObject)other;
         int otherTagNo = tagged.tagNo;
         if(this.tagNo == otherTagNo) {
            if(this.explicit != tagged.explicit) {
               return false;
            }

            MeRepository otherValue = tagged.value;
            MeRepository current = this.value;
            // A null value equals only a null value; otherwise the inner objects are compared as
            // primitives.
            if(current == null) {
               if(otherValue != null) {
                  return false;
               }
            } else if(!current.toPrimitive().equals(otherValue.toPrimitive())) {
               return false;
            }

            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final GridHeaderBuilder toDerPrimitive() {
      return new DerTaggedObject(this.explicit, this.tagNo, this.value);
   }

   @Override
   public final GridHeaderBuilder toBerPrimitive() {
      return new BerTaggedObject(this.explicit, this.tagNo, this.value);
   }

   public final GridHeaderBuilder getBaseObject() {
      MeRepository current = this.value;
      return current != null?current.toPrimitive():null;
   }

   @Override
   public final String toString() {
      // Renders as the tag number in brackets followed by the value, for example [3]null when no
      // value is set.
      StringBuilder builder = new StringBuilder("[");
      builder.append(this.tagNo);
      builder.append("]");
      builder.append(this.value);
      return builder.toString();
   }
}

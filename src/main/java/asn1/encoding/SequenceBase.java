/*
 * Stores a SEQUENCE's elements in order in a Vector. Equality and the hash both walk the elements
 * in that order through their primitive forms, so the same elements in a different order differ.
 */
package asn1.encoding;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import org.spongycastle.asn1.ASN1EncodableVector;

/**
 * An ASN.1 SEQUENCE: its elements in order.
 */
public abstract class SequenceBase extends GridHeaderBuilder {
   protected final Vector<MeRepository> seq = new Vector<>();

   public SequenceBase() {
   }

   public SequenceBase(ASN1EncodableVector vector) {
      for(int i = 0; i != vector.size(); ++i) {
         // Every element must be a MeRepository, or this cast throws ClassCastException.
         this.seq.addElement((MeRepository)vector.get(i));
      }
   }

   public SequenceBase(MeRepository[] elements) {
      Collections.addAll(this.seq, elements);
   }

   public Enumeration getObjects() {
      return this.seq.elements();
   }

   @Override
   public boolean isConstructed() {
      return true;
   }

   @Override
   public boolean asn1Equals(GridHeaderBuilder other) {
      // Checks the sizes first, so the loop never indexes past the other sequence.
      if(!(other instanceof SequenceBase) || ((SequenceBase)other).seq.size() != this.seq.size()) {
         return false;
      }

      for(int i = 0; i != this.seq.size(); ++i) {
         // Compares position by position, because order is part of a SEQUENCE's value.
         if(!this.seq.get(i).toPrimitive().equals(((SequenceBase)other).seq.get(i).toPrimitive())) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // The hash starts from the size and folds in each element as (hash * 17) ^ elementHash,
      // since * binds tighter than ^.
      int hash = this.seq.size();
      for(MeRepository element : this.seq) {
         hash = hash * 17 ^ element.toPrimitive().hashCode();
      }

      return hash;
   }
}

/*
 * Contract for objects that give a String view of their content; PrintableStringObject implements
 * it.
 */
package asn1.encoding;

public interface StringConvertible {
   String asString();
}

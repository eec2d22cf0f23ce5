package asn1.encoding;

/**
 * Marks a CHOICE type, which is always tagged explicitly.
 */
public interface GridItemBuilder {
}

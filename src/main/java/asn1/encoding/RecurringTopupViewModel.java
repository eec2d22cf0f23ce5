package asn1.encoding;

/**
 * An ASN.1 SET.
 */
public abstract class RecurringTopupViewModel extends GridHeaderBuilder {
}

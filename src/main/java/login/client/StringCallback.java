package login.client;

/**
 * Callback for String results.
 *
 */
public interface StringCallback extends Callback2<String> {}

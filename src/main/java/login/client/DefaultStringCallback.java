package login.client;

/** String variant of {@link LoginService.Listener}. */
public final class DefaultStringCallback implements LoginService.Listener<String> {}

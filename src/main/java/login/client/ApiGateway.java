package login.client;

import okhttp3.OkHttpClient;

public final class ApiGateway implements nl.h_2 {

  /**
   * metrics is accepted but not used; only the client is passed to the created object.
   */
  public ApiGateway(sk.a_2 metrics, OkHttpClient okHttpClient) {
    new nl.n_2(okHttpClient);
  }
}

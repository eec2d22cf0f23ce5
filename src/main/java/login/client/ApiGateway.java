/*
 * Gateway whose constructor wraps the supplied OkHttpClient in an nl.HttpHelper.
 */
package login.client;

import app.metrics.MetricsLogger;
import okhttp3.OkHttpClient;

public final class ApiGateway implements nl.Gateway {

  public ApiGateway(MetricsLogger metrics, OkHttpClient okHttpClient) {
    new nl.HttpHelper(okHttpClient);
  }
}

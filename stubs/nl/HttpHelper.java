// Stand-in for the Snap Kit login kit's HTTP helper that ApiGateway builds over the OkHttp client;
// no registry serves the kit.
package nl;

import okhttp3.OkHttpClient;

public class HttpHelper {
   public final OkHttpClient client;

   public HttpHelper(OkHttpClient client) {
      this.client = client;
   }
}

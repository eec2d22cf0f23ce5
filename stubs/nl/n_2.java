// Stand-in for the Snap Kit login kit's HTTP helper that ApiGateway builds over the OkHttp client;
// no registry serves the kit.
package nl;

import okhttp3.OkHttpClient;

public class n_2 {
   public final OkHttpClient client;

   public n_2(OkHttpClient client) {
      this.client = client;
   }
}

// Stand-in for the Snap Kit's Retrofit service builder (the kit ships no public name for it and no
// registry serves the kit): the kit's two HTTP clients and its Gson, and createService.
package network;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ServiceBuilder {
   public final OkHttpClient sharedClient;
   public final OkHttpClient metricsClient;
   public final Gson gson;

   public ServiceBuilder(OkHttpClient sharedClient, OkHttpClient metricsClient, Gson gson) {
      this.sharedClient = sharedClient;
      this.metricsClient = metricsClient;
      this.gson = gson;
   }

   public <T> T createService(OkHttpClient client, String baseUrl, Class<T> service, Converter.Factory converterFactory) {
      return new Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .build()
            .create(service);
   }
}

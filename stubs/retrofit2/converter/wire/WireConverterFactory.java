// Stand-in for Retrofit's converter-wire (com.squareup.retrofit2:converter-wire), which no registry
// serves: converts Wire messages to and from protobuf bodies through each message's ProtoAdapter.
package retrofit2.converter.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class WireConverterFactory extends Converter.Factory {
   private static final MediaType MEDIA_TYPE = MediaType.get("application/x-protobuf");

   public static WireConverterFactory create() {
      return new WireConverterFactory();
   }

   private WireConverterFactory() {
   }

   @Override
   public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      ProtoAdapter<?> adapter = adapterFor(type);
      if (adapter == null) {
         return null;
      }
      return body -> {
         try {
            return adapter.decode(body.source());
         } finally {
            body.close();
         }
      };
   }

   @Override
   public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
      ProtoAdapter<Object> adapter = (ProtoAdapter<Object>) adapterFor(type);
      if (adapter == null) {
         return null;
      }
      return value -> RequestBody.create(adapter.encode(value), MEDIA_TYPE);
   }

   private static ProtoAdapter<?> adapterFor(Type type) {
      if (!(type instanceof Class<?>) || !Message.class.isAssignableFrom((Class<?>) type)) {
         return null;
      }
      return ProtoAdapter.get((Class<?>) type);
   }
}

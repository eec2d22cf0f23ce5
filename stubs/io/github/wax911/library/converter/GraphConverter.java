// Stand-in for io.github.wax911 retrofit-graphql (no registry serves it): only the members the app calls.
package io.github.wax911.library.converter;

import android.content.Context;
import com.google.gson.Gson;
import io.github.wax911.library.annotation.processor.GraphProcessor;
import io.github.wax911.library.converter.request.GraphRequestConverter;
import io.github.wax911.library.converter.response.GraphResponseConverter;
import io.github.wax911.library.model.request.QueryContainerBuilder;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Retrofit converter factory: request bodies are GraphQL query containers, responses JSON. */
public class GraphConverter extends Converter.Factory {
    private final GraphProcessor graphProcessor;
    private Gson gson = new Gson();

    protected GraphConverter(Context context) {
        graphProcessor = new GraphProcessor(context == null ? null : context.getAssets());
    }

    public GraphProcessor getGraphProcessor() { return graphProcessor; }

    public Gson getGson() { return gson; }

    public void setGson(Gson gson) { this.gson = gson; }

    @Override
    public Converter<QueryContainerBuilder, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new GraphRequestConverter(methodAnnotations, graphProcessor, gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GraphResponseConverter<Object>(type, gson);
    }
}

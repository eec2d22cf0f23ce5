/*
 * Holds the token service, token store and metrics for login calls, and defines ResponseHandler2,
 * which turns a Retrofit user-data response into a Callback2 result. The handler reports the
 * avatar string on success. Otherwise it reports a status code: -1 with a transient flag for
 * transport failures, 401 when the first GraphQL error is a ValidationError, and 500 in every
 * other case.
 */
package login.client;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.metrics.MetricsLogger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Holds the services used for Snap Kit login API calls. */
public final class LoginService {

  /**
   * The locale is fixed so that formatting does not depend on the device locale.
   */
  private static final SimpleDateFormat DATE_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH);

  public final hl.TokenService tokenService;
  public final bl.TokenStore tokenStore;
  public final MetricsLogger metrics;


  public interface Listener<T> {}

  public LoginService(hl.TokenService tokenService, bl.TokenStore tokenStore, MetricsLogger metrics) {
    this.tokenService = tokenService;
    this.tokenStore = tokenStore;
    this.metrics = metrics;
  }

  public static final class ResponseHandler2<T>
      implements Callback<com.snapchat.kit.sdk.login.models.UserDataResponse> {

    public final Callback2<T> callback;
    public final Listener<T> listener;

    public ResponseHandler2(
        AvatarRequestCallback callback,
        DefaultStringCallback listener
    ) {
      // Unchecked casts bind the concrete avatar callback and string listener to the generic T.
      this.callback = (Callback2<T>) callback;
      this.listener = (Listener<T>) listener;
    }

    @Override
    public final void onFailure(
        final Call<com.snapchat.kit.sdk.login.models.UserDataResponse> call,
        final Throwable t
    ) {
      // Only I/O exceptions count as transient; -1 means that no HTTP response arrived, as the
      // Callback2 contract describes.
      boolean isTransient = t instanceof IOException;
      callback.onFailure(-1, isTransient);
    }

    @Override
    public final void onResponse(
        final Call<com.snapchat.kit.sdk.login.models.UserDataResponse> call,
        final Response<com.snapchat.kit.sdk.login.models.UserDataResponse> response
    ) {
      // Success needs a 2xx status, an empty GraphQL error list and non-null bitmoji data under
      // me; if any of these is missing, control falls through to the failure path below.
      if (response.isSuccessful()) {
        com.snapchat.kit.sdk.login.models.GraphQLResponse userResponse =
            response.body();
        if (userResponse.getErrors().isEmpty()) {
          com.snapchat.kit.sdk.login.models.UserData data =
              (com.snapchat.kit.sdk.login.models.UserData) userResponse.getData();
          com.snapchat.kit.sdk.login.models.UserBitmojiData result;
          if (data != null && data.getMe() != null) {
            result = data.getMe().getBitmojiData();
          } else {
            result = null;
          }
          if (result != null) {
            ((DefaultStringCallback) listener).getClass();
            // The avatar string is passed on as it is and may be null, which Callback2.onSuccess
            // permits.
            callback.onSuccess(result.getAvatar());
            return;
          }
        }
      }
      // Reached for non-2xx responses, for GraphQL errors and for missing bitmoji data; for a
      // non-2xx response Retrofit's body() is null, which leaves the code at 500.
      com.snapchat.kit.sdk.login.models.GraphQLResponse errorBody =
          (com.snapchat.kit.sdk.login.models.GraphQLResponse) response.body();
      // Default code, used when no error type maps to something more specific.
      int statusCode = 500;
      if (errorBody != null
          && !errorBody.getErrors().isEmpty()
          && errorBody.getErrors() != null
          && !errorBody.getErrors().isEmpty()
      ) {
        // Only the first error is examined; for example, a ValidationError at index 0 gives 401,
        // while one at index 1 still gives 500.
        if ("ValidationError".equals(
            ((com.snapchat.kit.sdk.login.models.UserDataError) errorBody.getErrors().get(0)).getErrorType())) {
          statusCode = 401;
        }
      }
      // isTransient is false on this path because an HTTP response did arrive.
      callback.onFailure(statusCode, false);
    }
  }
}

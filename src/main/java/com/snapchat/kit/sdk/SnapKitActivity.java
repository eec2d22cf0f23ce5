/*
 * Handles a single OAuth redirect and then closes. onCreate gets the shared component holder and
 * pulls a BatchClient from it. It checks that the incoming URI starts with that client's redirect
 * URL, then either passes the URI to handleCallback or reports a failure. handleCallback checks
 * the code and state against the stored OAuthParams. It then exchanges the code by one of two
 * routes: a Firebase token API call, or a form-encoded token request sent with OkHttp. Results
 * arrive through callbacks that hold the BatchClient.
 */
package com.snapchat.kit.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import firebase.FirebaseTokenCallback;
import firebase.FirebaseTokenClient;

import com.snapchat.kit.sdk.core.metrics.model.SnapKitInitType;
import com.snapchat.kit.sdk.core.models.OAuthParams;
import com.snapchat.kit.sdk.core.models.TokenRequest;

import okhttp3.FormBody;
import okhttp3.Request;

import auth.AppComponent;
import auth.BatchClient;
import auth.SnapKitComponentHolder;
import auth.TokenCallback;
import auth.TokenListener;

import analytics.EventLogger;

import oauth.OAuthErrorCode;
import oauth.OAuthEventDispatcher;
import oauth.TaskRunnable;

/**
 * An {@link android.app.Activity} implementation that receives the OAuth 2.0 redirect and
 * exchanges the authorization code for a token.
 */
public class SnapKitActivity extends Activity {
    /**
     * Set in onCreate before handleCallback runs; handleCallback reads it throughout, so calling
     * handleCallback earlier would hit null.
     */
    public BatchClient authHandler;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        SnapKitInitType initType = SnapKitInitType.INIT_TYPE_FEATURE;
        SnapKitComponentHolder holder;
        // Creates the process-wide holder lazily under the class lock, so two activities starting
        // at once still share one instance.
        synchronized (SnapKitComponentHolder.class) {
            if (SnapKitComponentHolder.instance == null) {
                SnapKitComponentHolder.instance = new SnapKitComponentHolder(getApplicationContext(), initType);
            }
            holder = SnapKitComponentHolder.instance;
        }
        AppComponent appComponent = holder.component;
        // Without a component there is no client to report to, so the activity just closes.
        if (appComponent == null) {
            finish();
            return;
        }

        authHandler = appComponent.batchClientProvider.get();

        Uri data = intent.getData();
        // This is a prefix match on the redirect URL; any other data, or no data at all, is
        // treated as a failed response and reported through whichever flow the client is in.
        if (data != null && data.toString().startsWith(authHandler.redirectUrl)) {
            handleCallback(data);
        } else if (authHandler.isFirebaseFlow) {
            authHandler.notifyFirebaseError(OAuthErrorCode.INVALID_OAUTH_RESPONSE);
        } else {
            authHandler.notifyTokenFailure();
        }
        // Reached after every branch; the token exchange carries on in enqueued callbacks after
        // the activity has closed.
        finish();
    }

    private void handleCallback(Uri uri) {
        String code = uri.getQueryParameter("code");
        String state = uri.getQueryParameter("state");
        OAuthParams params = authHandler.oAuthParams;
        // Rejects the redirect if its state differs from the stored value, so a response not tied
        // to the pending request is never exchanged; an empty code, redirect URI or code verifier
        // also fails.
        if (params == null || TextUtils.isEmpty(code) || TextUtils.isEmpty(state)
                || !TextUtils.equals(state, params.getState()) || TextUtils.isEmpty(params.getRedirectUri())
                || TextUtils.isEmpty(params.getCodeVerifier())) {
            if (authHandler.isFirebaseFlow) {
                authHandler.notifyFirebaseError(OAuthErrorCode.INVALID_OAUTH_RESPONSE);
            } else {
                authHandler.notifyTokenFailure();
            }
            return;
        }

        authHandler.grantRetryCount = 0;
        EventLogger eventLogger = authHandler.eventLogger;
        if (authHandler.isFirebaseFlow) {
            // Exchange the code through the Firebase token endpoint
            eventLogger.logEvent(EventLogger.EventType.FIREBASE_TOKEN_GRANT);
            FirebaseTokenClient client = authHandler.firebaseTokenClientProvider.get();
            String redirectUri = params.getRedirectUri();
            String codeVerifier = params.getCodeVerifier();
            TokenListener listener = new TokenListener(authHandler);
            TokenRequest tokenRequest = new TokenRequest(code, redirectUri, codeVerifier);
            client.api.fetchFirebaseToken(tokenRequest).enqueue(new FirebaseTokenCallback(client, listener));
            return;
        }

        // Builds an authorization-code grant that carries the PKCE code verifier, sent as a
        // form-encoded body.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("grant_type", "authorization_code");
        builder.add("code", code);
        builder.add("redirect_uri", params.getRedirectUri());
        builder.add("client_id", authHandler.clientId);
        builder.add("code_verifier", params.getCodeVerifier());
        Request request = BatchClient.buildTokenRequest(builder.build());
        // A null request is reported as a token failure and nothing is sent.
        if (request == null) {
            authHandler.notifyTokenFailure();
            return;
        }

        OAuthEventDispatcher dispatcher = authHandler.eventDispatcher;
        dispatcher.handler.post(new TaskRunnable(dispatcher));
        eventLogger.logEvent(EventLogger.EventType.GRANT);
        authHandler.httpClient.newCall(request).enqueue(new TokenCallback(authHandler));
    }
}

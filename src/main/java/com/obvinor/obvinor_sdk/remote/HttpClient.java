/*
 * Sends one XML payload by HTTP POST with OkHttp and returns the body of a successful reply as an
 * in-memory stream. The constructor picks the TLS setup once per instance. With a pin hash and no
 * client-certificate alias, it pins the server's certificate for serverName. With an alias, it
 * presents a client certificate from X509KeyManagerImpl and checks the server against the
 * platform's default trust store. Otherwise it uses OkHttp's defaults. MessageHandlerImpl builds a
 * new instance for each URL it tries and treats a null result from execute as a reason to move on
 * to the next URL.
 */
package com.obvinor.obvinor_sdk.remote;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.common.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Objects;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class HttpClient {

    private static final Logger log = Logger.getLogger(HttpClient.class);

    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");

    private final OkHttpClient client;

    public HttpClient(@Nullable final String authCertAlias, final String serverName,
                      final String urlHash) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The alias takes precedence: when both an alias and a hash are given, only the client
        // certificate is configured and the hash is not used.
        if (urlHash != null && TextUtils.isEmpty(authCertAlias)) {
            addCertificatePinningtoBuilder(serverName, urlHash, builder);
        } else if (!TextUtils.isEmpty(authCertAlias)) {
            addClientCertificateToBuilder(authCertAlias, builder);
        }
        this.client = builder.build();
    }

    private void addCertificatePinningtoBuilder(final String serverName, final String urlHash,
                                                final OkHttpClient.Builder builder) {
            // OkHttp expects each pin as an algorithm prefix followed by the hash, so a hash value
            // abc becomes sha256/abc, and the pin applies only to connections to serverName.
            final String[] hashes = new String[] {"sha256/" + urlHash};
            final CertificatePinner certificatePinner =
                    new CertificatePinner.Builder().add(serverName, hashes).build();
            builder.certificatePinner(certificatePinner);
    }

    private void addClientCertificateToBuilder(@NonNull final String authCertAlias,
                                               final OkHttpClient.Builder builder) {

        final X509TrustManager trustManager = getTrustManager();
        final SSLSocketFactory sslSocketFactory = getSslSocketFactory(authCertAlias);
        // Both helpers return null on failure; these checks make the constructor throw a
        // NullPointerException instead of building a client without the certificate setup.
        Objects.requireNonNull(sslSocketFactory);
        Objects.requireNonNull(trustManager);
        builder.sslSocketFactory(sslSocketFactory, trustManager);

    }

    private SSLSocketFactory getSslSocketFactory(final String authCertAlias) {
        SSLSocketFactory sslSocketFactory;
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing a null trust-manager array makes the context use the default trust managers,
            // so only the key manager is custom and it supplies the certificate for authCertAlias.
            sslContext.init(
                    new KeyManager[]{new X509KeyManagerImpl(authCertAlias)},
                    null,
                    new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            log.error("Error creating SSL socket factory", e);
            sslSocketFactory = null;
        }
        return sslSocketFactory;
    }

    private X509TrustManager getTrustManager() {
        X509TrustManager x509TrustManager;

        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory overload needs exactly one X509TrustManager, so any other
            // default arrangement is logged and reported as null.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            x509TrustManager = (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            log.error("Error creating trust manager", e);
            x509TrustManager = null;
        }
        return x509TrustManager;
    }

    public ByteArrayInputStream execute(final String url, final String payload) {
        final RequestBody body = RequestBody.create(XML, payload);
        // Masks the text between each <key> and </key> pair before logging, so <key>abc</key>
        // appears as <key>*****</key>; the lazy match keeps separate key elements apart, and (?s)
        // lets a masked value span lines.
        final String logPayLoad = payload.replaceAll("(?<=<key>)(?s)(.*?)(?=</key>)", "*****");
        log.debug("HTTP request body: " + logPayLoad);
        final Request request = new Request.Builder().url(url).post(body).build();
        // try-with-resources closes the response on every path; a non-2xx status, a missing body
        // or an IOException all end in the null return below rather than in an exception.
        try (Response response = this.client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                // The whole body is read into memory before the response is closed, so the
                // returned stream stays usable afterwards.
                final byte[] responseBody = response.body().bytes();
                log.debug("HTTP response body: " + new String(responseBody));
                return new ByteArrayInputStream(responseBody);
            }
        } catch (IOException e) {
            log.error("Error executing HTTP call", e);
        }
        return null;
    }
}

/*
 * Supplies TLS client credentials from the Android Keystore for a single alias fixed at
 * construction. Whatever the handshake asks for, the alias offered is that one. The certificate is
 * then read from the keystore entry named tls_trusted_ plus the alias, and the private key from
 * the entry named tls_ plus the alias. The server-side methods return null, so this manager only
 * acts on the client side. Lookup failures are logged and give an empty chain or a null key
 * instead of an exception.
 */
package com.obvinor.obvinor_sdk.remote;

import com.obvinor.obvinor_sdk.common.Logger;

import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

class X509KeyManagerImpl implements X509KeyManager {

    private static final Logger log = Logger.getLogger(X509KeyManagerImpl.class);

    private final String certificateAlias;

    public X509KeyManagerImpl(final String certificateAlias) {
        this.certificateAlias = certificateAlias;
    }

    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        // Ignores the requested key types and the server's accepted issuers, and offers the
        // configured alias in every case.
        return certificateAlias;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return null;
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        log.debug("getCertificateChain");
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The certificate lives under a different prefix from the private key, which
            // getPrivateKey reads from the tls_ entry.
            X509Certificate certificate = (X509Certificate) keyStore.getCertificate("tls_trusted_" + alias);
            if (certificate != null) {
                return new X509Certificate[]{certificate};
            }
        } catch (Exception e) {
            log.error("HTTPSClient getCertificateChain failed", e);
        }
        return new X509Certificate[0];
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return new String[]{certificateAlias};
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // A missing entry throws a NullPointerException and a non-key entry throws a
            // ClassCastException. Both are caught below, so the method returns null.
            return ((KeyStore.PrivateKeyEntry) keyStore.getEntry("tls_" + alias, null)).getPrivateKey();
        } catch (Exception e) {
            log.error("HTTPSClient getPrivateKey failed", e);
        }
        return null;
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }
}

/*
 * Declares the key storage contract. It covers creating and deleting keystore entries and
 * certificates, and generating a key pair with a certificate signing request. It also covers
 * creating secret keys bound to an AuthMethod, with or without a password, producing one-time
 * codes from a stored key, and exporting or importing a secret key under a password. Being an
 * interface, storage and behaviour come from the implementing class. Most methods declare raw
 * keystore and cipher exceptions rather than wrapping them.
 */
package com.obvinor.obvinor_sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.common.AuthMethod;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.spongycastle.operator.OperatorCreationException;

public interface KeyStoreUtility {
    Certificate create(String alias) throws IOException, GeneralSecurityException;

    /**
     * Declares only ObviNorException.CryptographyException, so implementations must wrap any
     * keystore or cipher error in it.
     */
    String createMessageKeyPair(Context context, String pin) throws ObviNorException.CryptographyException;

    void deleteKeyStore(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException;

    /**
     * Declares no checked exceptions, unlike deleteKeyStore, so callers get no checked signal if
     * removal fails.
     */
    void deleteSecretKey(@NonNull Context context, @NonNull String alias);

    byte[] generateKeyPairAndCSR(Context context, String certSerial) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, OperatorCreationException;

    /**
     * alias and pinOrFingerprint may be null while method may not; pinOrFingerprint is typed
     * Object, so its expected type depends on method.
     */
    String generateOTP(@NonNull Context context, @Nullable String alias, @NonNull String defaultPassword, @NonNull AuthMethod method, @Nullable Object pinOrFingerprint) throws ObviNorException.CryptographyException, IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    String generateSecretKey(@NonNull Context context, @NonNull String alias, @NonNull AuthMethod method) throws ObviNorException.CryptographyException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, NoSuchPaddingException;

    /**
     * Overload that adds a password and also declares padding and block-size errors, which the
     * password-less overload does not.
     */
    String generateSecretKey(@NonNull Context context, @NonNull String alias, @NonNull AuthMethod method, @NonNull String password) throws ObviNorException.CryptographyException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Hands out the KeyStore itself, so callers share whatever entries the implementation keeps
     * there.
     */
    KeyStore getKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException;

    /**
     * Returns the key as bytes, while importPinEncryptedSecretKey takes it as a String, so callers
     * convert between the two forms.
     */
    byte[] getPinEncryptedSecretKey(@NonNull Context context, @NonNull String alias, @NonNull String oldPassword, @NonNull AuthMethod method) throws ObviNorException.CryptographyException, IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    void importPinEncryptedSecretKey(@NonNull Context context, @NonNull String alias, @NonNull String oldPassword, @NonNull String key, @NonNull AuthMethod method) throws ObviNorException.CryptographyException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, NoSuchPaddingException;

    /**
     * Like deleteSecretKey, declares no checked exceptions.
     */
    void importSecretKey(@NonNull Context context, @NonNull String alias, @NonNull String key, @NonNull AuthMethod method);

    void storeCertificate(String alias, String base64PublicKey) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException;
}

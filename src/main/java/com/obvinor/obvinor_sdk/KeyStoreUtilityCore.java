/*
 * Keeps per-issuer OTP secrets on the device: each secret is RSA-encrypted with an Android
 * keystore key pair tied to the issuer and stored as Base64 in the "ObviNor" shared preferences,
 * under a name built from the issuer and auth method. Reads reverse that path by decrypting with
 * the private key, and the PIN variants also AES-encrypt the plain secret under the PIN with an IV
 * stored per issuer and method. generateOTP feeds the recovered bytes to OCRA or TOTP. The class
 * also creates message and TLS key pairs, builds a CSR and stores trusted certificates. An
 * issuer's key pair must exist, made by either generateSecretKey or either import, before its
 * secret can be read.
 */
package com.obvinor.obvinor_sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.common.Util;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.spongycastle.util.io.pem.PemObject;
import org.spongycastle.util.io.pem.PemWriter;

public class KeyStoreUtilityCore implements KeyStoreUtility {
    private final Logger log = Logger.getLogger(KeyStoreUtilityCore.class);
    private final String AndroidKeyStore = "AndroidKeyStore";
    private final String SHARED_PREFERENCE_NAME = "ObviNor";
    /**
     * Issuer uid to true when no PIN IV was found in preferences at construction; filled only in
     * the constructor, so issuers added later have no entry here.
     */
    private Map<String, Boolean> existingKeys;
    private IssuerCacheRepository issuerCacheRepository;

    /**
     * PKCS#1 v1.5 padding with a 2048-bit key limits each encrypted secret to 245 bytes.
     */
    private final String RSA_MODE = "RSA/ECB/PKCS1Padding";

    /**
     * Snapshots, for every issuer already cached, whether a PIN IV is stored;
     * getStoredIVBytesOrRandom reads this map.
     */
    public KeyStoreUtilityCore(@NonNull Context context, @NonNull IssuerCacheRepository issuerCacheRepository) {
        this.issuerCacheRepository = issuerCacheRepository;
        this.existingKeys = new HashMap<>();
        List<MDIssuer> issuerList = this.issuerCacheRepository.getIssuers();
        for (MDIssuer issuer : issuerList) {
            byte[] ivBytes = getIVBytes(context, getIVKey(issuer.getUid(), AuthMethod.PIN));
            // True means no IV is stored, or the stored one decodes to zero bytes.
            boolean flag = ivBytes == null || ivBytes.length == 0;
            existingKeys.put(issuer.getUid(), flag);
        }

        log.debug("issuers: " + issuerList.toString());
    }

    /**
     * Inverse of encryptSecretKey: the caller passes the full key-pair alias, not the issuer id.
     */
    private byte[] decryptSecretKey(byte[] encryptedSecretKey, String keyAlias) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) getKeyStore().getEntry(keyAlias, null);
        Cipher input = Cipher.getInstance(RSA_MODE);
        input.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

        return input.doFinal(encryptedSecretKey);
    }

    /**
     * Encrypts with the public key from the certificate of the "issuer-key-" pair, so that pair
     * must already exist or the cast entry is null.
     */
    private byte[] encryptSecretKey(byte[] secretKey, String issuerId) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, NoSuchPaddingException {
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) getKeyStore().getEntry(this.getKeyPairAlias(issuerId), null);
        Cipher input = Cipher.getInstance(RSA_MODE);
        input.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
        cipherOutputStream.write(secretKey);
        // Closing the stream runs the cipher's final step; without it the output would be empty.
        cipherOutputStream.close();

        return outputStream.toByteArray();
    }

    /**
     * Returns the existing pair when the alias is present, so repeated calls never replace a key
     * that already encrypts stored secrets.
     */
    private KeyPair generateRSAKeyPair(Context context, String alias) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        KeyStore.Entry entry = this.getKeyStore().getEntry(alias, null);
        if (entry != null) {
            PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            Certificate certificate = this.getKeyStore().getCertificate(alias);
            PublicKey publicKey = certificate.getPublicKey();

            return new KeyPair(publicKey, privateKey);
        } else {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The self-signed certificate is valid from now for 100 years.
            end.add(Calendar.YEAR, 100);
            // Legacy keystore spec: 2048-bit RSA, subject "CN=" plus the alias, fixed serial
            // number 10.
            KeyPairGeneratorSpec spec = (
                    new KeyPairGeneratorSpec.Builder(context))
                    .setAlias(alias)
                    .setKeyType(KeyProperties.KEY_ALGORITHM_RSA)
                    .setKeySize(2048)
                    .setSubject(new X500Principal("CN=" + alias))
                    .setSerialNumber(BigInteger.TEN)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, AndroidKeyStore);
            generator.initialize(spec);
            return generator.generateKeyPair();
        }
    }

    /**
     * Reads the Base64 ciphertext stored by storeSecretKey under the given alias.
     */
    private byte[] getEncryptedSecretKey(Context context, String key) {
        String b64 = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).getString
                (key, null);
        return Base64.decode(b64, Base64.DEFAULT);
    }

    private byte[] getIVBytes(Context context, String ivKey) {
        String b64 = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).getString
                (ivKey, null);

        // A missing IV yields null rather than an empty array, which the constructor and
        // getStoredIVBytesOrRandom both test for.
        if (b64 == null) {
            return null;
        }

        return Base64.decode(b64, Base64.DEFAULT);
    }

    /**
     * For issuer "abc" and PIN this gives "abc-PIN-iv-key".
     */
    private String getIVKey(String issuerId, AuthMethod authMethod) {
        return new StringBuilder().append(issuerId).append("-").append(authMethod.name()).append("-iv-key").toString();
    }

    /**
     * For issuer "abc" this gives "issuer-key-abc".
     */
    private String getKeyPairAlias(String issuerId) {
        return "issuer-key-" + issuerId;
    }

    /**
     * Returns the plain secret for non-PIN methods, so generateOTP can use it directly.
     */
    private byte[] getSecretKey(@NonNull Context context,
                                @NonNull String issuerId, @NonNull AuthMethod authMethod) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encryptedSecretKey = this.getEncryptedSecretKey(context, this.getSecretKeyAlias(issuerId, authMethod));
        String keyPairAlias = this.getKeyPairAlias(issuerId);

        return this.decryptSecretKey(encryptedSecretKey, keyPairAlias);
    }

    /**
     * For issuer "abc" and PIN this gives "abc-PIN", the preference key for the RSA-encrypted
     * secret.
     */
    private String getSecretKeyAlias(String issuerId, AuthMethod authMethod) {
        return new StringBuilder().append(issuerId).append("-").append(authMethod.name()).toString();
    }

    /**
     * Returns the stored IV when present; otherwise the result depends on the snapshot in
     * existingKeys.
     */
    private byte[] getStoredIVBytesOrRandom(Context context, String issuerId, AuthMethod authMethod) {
        String ivKey = getIVKey(issuerId, authMethod);
        byte[] ivBytes = getIVBytes(context, ivKey);

        if (ivBytes == null) {
            // An issuer known at construction with no IV gets a 16-byte all-zero IV, and nothing
            // is written back.
            if (existingKeys.containsKey(issuerId) && existingKeys.get(issuerId)) {
                ivBytes = new byte[16];
            } else {
                // Any other case gets a fresh random 16-byte IV, saved so later calls for the same
                // issuer and method reuse it.
                ivBytes = new byte[16];
                SecureRandom secureRandom = new SecureRandom();
                secureRandom.nextBytes(ivBytes);
                this.setIVBytes(context, ivKey, ivBytes);
            }
        }
        return ivBytes;
    }


    private void requirePinAuthMethod(@NonNull AuthMethod authMethod) {
        if (authMethod != AuthMethod.PIN) {
            throw new IllegalArgumentException("Only PIN auth methods are allowed");
        }
    }

    /**
     * Counts UTF-16 chars, so "1234" passes and an empty PIN or one of 33 chars throws.
     */
    private void requirePinLength(String pin) {
        if (pin.length() < 1 || pin.length() > 32) {
            throw new IllegalArgumentException("PIN should be 1-32 characters long");
        }
    }

    /**
     * apply() writes asynchronously; the in-memory preferences see the value at once.
     */
    private void setIVBytes(Context context, String ivKey, byte[] ivBytes) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String b64 = Base64.encodeToString(ivBytes, Base64.DEFAULT);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ivKey, b64);
        editor.apply();
    }

    /**
     * Overwrites any earlier secret under the same alias.
     */
    private void storeSecretKey(Context context, String alias, byte[] secretKey) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);

        String b64 = Base64.encodeToString(secretKey, Base64.DEFAULT);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(alias, b64);
        editor.apply();
    }

    @Override
    public Certificate create(String alias) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(AndroidKeyStore);
        keyStore.load(null);

        Certificate certificate;
        // An unknown alias throws rather than returning null.
        if (!keyStore.containsAlias(alias)) throw new GeneralSecurityException("No such alias " + alias);
        certificate = keyStore.getCertificate(alias);


        return certificate;
    }

    /**
     * Creates or reuses the "msg_" + id pair and returns its public key as PEM text; any failure
     * becomes a CryptographyException carrying only the message.
     */
    @Override
    public String createMessageKeyPair(Context context, String id) throws ObviNorException.CryptographyException {
        try {
            KeyPair keyPair = this.generateRSAKeyPair(context, "msg_" + id);
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            PemWriter pemWrt = new PemWriter(new OutputStreamWriter(bOut));
            pemWrt.writeObject(new PemObject("PUBLIC KEY", keyPair.getPublic().getEncoded()));
            pemWrt.close();

            return new String(bOut.toByteArray());
        } catch (Exception ex) {
            throw new ObviNorException.CryptographyException(ex.getMessage());
        }
    }

    /**
     * A missing alias is a no-op; getKeyStore has already loaded the store before the second load.
     */
    @Override
    public void deleteKeyStore(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = this.getKeyStore();
        keyStore.load(null);
        if (keyStore.containsAlias(alias)) {
            keyStore.deleteEntry(alias);
        }
    }

    /**
     * Removes the secret for every auth method of the issuer; IV entries and the keystore pair
     * stay in place.
     */
    @Override
    public void deleteSecretKey(@NonNull Context context, @NonNull String issuerId) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (AuthMethod authMethod : AuthMethod.values()) {
            String alias = this.getSecretKeyAlias(issuerId, authMethod);
            if (preferences.contains(alias)) {
                editor.remove(alias);
            }
        }

        // commit() writes synchronously, so the removal is on disk when this returns.
        editor.commit();
    }

    /**
     * Creates or reuses the "tls_" + alias pair and returns the DER bytes of a PKCS#10 request
     * signed with SHA256withRSA.
     */
    @Override
    public byte[] generateKeyPairAndCSR(Context context, String alias) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, OperatorCreationException {
        KeyPair keyPair = this.generateRSAKeyPair(context, "tls_" + alias);
        // The subject uses the bare alias, without the "tls_" prefix used for the keystore entry.
        X500Principal x500Principal = new X500Principal("CN=" + alias);
        KeyStore keyStore = KeyStore.getInstance(AndroidKeyStore);
        keyStore.load(null);
        KeyStore.PrivateKeyEntry kp = (KeyStore.PrivateKeyEntry) keyStore.getEntry("tls_" + alias, null);
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivateKey());
        PKCS10CertificationRequest csr = new JcaPKCS10CertificationRequestBuilder(x500Principal, keyPair.getPublic()).build(signer);
        return csr.getEncoded();
    }

    /**
     * For PIN, the key material is the PIN-encrypted form of the secret, so pin must be non-null;
     * PIN then takes the TOTP branch like every method except OCRA.
     */
    @Override
    public String generateOTP(@NonNull Context context, @Nullable String pin, @NonNull String issuerId, @NonNull AuthMethod authMethod, @Nullable Object object) throws ObviNorException.CryptographyException, IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        long timeOrigin = 0L;
        long timeStep = 30L;
        byte[] secret = authMethod == AuthMethod.PIN ? this.getPinEncryptedSecretKey(context, issuerId, pin, AuthMethod.PIN) : this.getSecretKey(context, issuerId, authMethod);

        if (authMethod == AuthMethod.OCRA) {
            String challenge = (String) object;
            // Counts 30-second steps since 0: at 90 seconds the step is 3, padded below to
            // "0000000000000003".
            long timeInSeconds = System.currentTimeMillis() / 1000;
            long timeSinceOrigin = timeInSeconds - timeOrigin;
            long currentStep = timeSinceOrigin / timeStep;
            StringBuilder time = new StringBuilder(Long.toHexString(currentStep).toUpperCase());
            while (time.length() < 16) {
                time.insert(0, "0");
            }

            log.debug("OCRA key: challenge: " + challenge + " time orig " + timeInSeconds + " time: " + time);

            OCRAImpl ocra = new OCRAImpl();
            // The challenge must be a decimal long string; "255" is passed as "FF".
            String otp = ocra.generateOCRA("OCRA-1:HOTP-SHA1-8:QH04-T30S",
                    secret,
                    null,
                    Long.toHexString(Long.parseLong(challenge)).toUpperCase(),
                    null, null,
                    time.toString());
            log.debug("otp generated");
            return otp;
        } else {
            // The TOTP branch gives 8 digits with SHA-1 from the current time in milliseconds.
            long time = System.currentTimeMillis();
            OATHtotpImpl totp = new OATHtotpImpl();
            String otp = totp.generateTOTP(secret, time, 8, HashAlgorithm.SHA1);
            return otp;
        }
    }

    /**
     * PIN-only variant: the secret is stored RSA-encrypted as usual, and the PIN-encrypted form is
     * returned as hex for export.
     */
    @Override
    public String generateSecretKey(@NonNull Context context, @NonNull String issuerId, @NonNull AuthMethod authMethod, @NonNull String pin) throws ObviNorException.CryptographyException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The length check runs before the method check, so a bad PIN fails first even for a
        // non-PIN method.
        this.requirePinLength(pin);
        this.requirePinAuthMethod(authMethod);
        this.generateRSAKeyPair(context, this.getKeyPairAlias(issuerId));
        byte[] secretKey = OATHtotpImpl.generateKey();
        byte[] encryptedSecretKey = this.encryptSecretKey(secretKey, issuerId);
        this.storeSecretKey(context, this.getSecretKeyAlias(issuerId, authMethod), encryptedSecretKey);
        // May create and store a random IV, which importPinEncryptedSecretKey on another device
        // must match.
        byte[] pinEncryptedSecretKey = this.getPinEncryptedSecretKey(context, issuerId, pin, authMethod);

        return Util.bytes2Hex(pinEncryptedSecretKey);
    }

    /**
     * Each call returns a freshly loaded store instance; callers do not share one.
     */
    @Override
    public KeyStore getKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(AndroidKeyStore);
        keyStore.load(null);
        return keyStore;
    }

    /**
     * Decrypts the stored secret and re-encrypts it with an AES key derived from the UTF-8 PIN
     * bytes, using the stored or newly chosen IV.
     */
    @Override
    public byte[] getPinEncryptedSecretKey(@NonNull Context context, @NonNull String issuerId, @NonNull String pin, @NonNull AuthMethod authMethod) throws ObviNorException.CryptographyException, IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        this.requirePinAuthMethod(authMethod);
        byte[] encryptedSecretKey = this.getEncryptedSecretKey(context, this.getSecretKeyAlias(issuerId, authMethod));
        String keyPairAlias = this.getKeyPairAlias(issuerId);
        byte[] secretKey = this.decryptSecretKey(encryptedSecretKey, keyPairAlias);
        AES aes = AES.newInstance(pin.getBytes(StandardCharsets.UTF_8), true);
        byte[] iv = this.getStoredIVBytesOrRandom(context, issuerId, authMethod);

        return aes.encrypt(secretKey, iv);
    }

    /**
     * Inverse of the PIN export: decrypts the hex input with the PIN and the IV found for this
     * issuer and method, then stores it RSA-encrypted.
     */
    @Override
    public void importPinEncryptedSecretKey(@NonNull Context context, @NonNull String issuerId, @NonNull String pinEncryptedSecretKeyHex, @NonNull String pin, @NonNull AuthMethod authMethod) throws ObviNorException.CryptographyException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, NoSuchPaddingException {
        this.requirePinAuthMethod(authMethod);
        this.generateRSAKeyPair(context, this.getKeyPairAlias(issuerId));
        byte[] pinEncryptedSecretKey = Util.hexStr2Bytes(pinEncryptedSecretKeyHex);
        AES aes = AES.newInstance(pin.getBytes(StandardCharsets.UTF_8), true);
        // Recovery works only if this IV matches the one used when the input was encrypted.
        byte[] iv = this.getStoredIVBytesOrRandom(context, issuerId, authMethod);
        byte[] storedEncryptedSecretKey = this.encryptSecretKey(aes.decrypt(pinEncryptedSecretKey, iv), issuerId);
        this.storeSecretKey(context, this.getSecretKeyAlias(issuerId, authMethod), storedEncryptedSecretKey);
    }

    /**
     * Stores a plain hex secret; checked failures come out as IllegalStateException wrapping the
     * cause.
     */
    @Override
    public void importSecretKey(@NonNull Context context, @NonNull String issuerId, @NonNull String secretKeyHex, @NonNull AuthMethod authMethod) {
        byte[] secretKey = Util.hexStr2Bytes(secretKeyHex);
        try {
            this.generateRSAKeyPair(context, this.getKeyPairAlias(issuerId));
            this.storeSecretKey(context, this.getSecretKeyAlias(issuerId, authMethod), this.encryptSecretKey(secretKey, issuerId));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * content is Base64 of an X.509 certificate, stored as a trusted entry that overwrites any
     * earlier one for the issuer.
     */
    @Override
    public void storeCertificate(String issuerId, String content) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(AndroidKeyStore);
        keyStore.load(null);
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        byte[] bytes = org.spongycastle.util.encoders.Base64.decode(content);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        java.security.cert.Certificate certificate = certificateFactory.generateCertificate(bais);

        keyStore.setCertificateEntry("tls_trusted_" + issuerId, certificate);
    }

    /**
     * Non-PIN variant: stores the new secret RSA-encrypted and returns the plain secret as hex.
     */
    @Override
    public String generateSecretKey(@NonNull Context context, @NonNull String issuerId, @NonNull AuthMethod authMethod) throws ObviNorException.CryptographyException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, NoSuchPaddingException {
        this.generateRSAKeyPair(context, this.getKeyPairAlias(issuerId));
        byte[] secretKey = OATHtotpImpl.generateKey();
        byte[] encryptedSecretKey = this.encryptSecretKey(secretKey, issuerId);
        this.storeSecretKey(context, this.getSecretKeyAlias(issuerId, authMethod), encryptedSecretKey);

        return Util.bytes2Hex(secretKey);
    }
}

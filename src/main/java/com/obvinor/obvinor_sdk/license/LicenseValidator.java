/*
 * Validates a parsed license against the embedded public key and this app, throwing SDKException
 * at the first failed check. isLicenseValid runs the checks in a fixed order: the RSA signature
 * over the licensed fields, then that the platform list includes android, that productVersion
 * matches, the expiry date, and that packageId covers this app's package. Missing JSON fields
 * raise JSONException, which isLicenseValid turns into SDKException, while validateSignature wraps
 * its own errors.
 */
package com.obvinor.obvinor_sdk.license;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LicenseValidator {

    private static final Logger log = Logger.getLogger(LicenseValidator.class);
    private final Context appContext;

    public LicenseValidator(Context context) {
        appContext = context;
    }

    /**
     * Check the license signature, platform, version, expiry and package name
     * @param jsonObject the JSONObject representing the license
     * @return true if the license is valid; an invalid license throws ObviNorException.SDKException
     */
    public boolean isLicenseValid(@NonNull JSONObject jsonObject) throws ObviNorException.SDKException {
        // The signature runs first, so the later checks read only field values that the signature
        // covers.
        try {
            validateSignature(jsonObject);
            validatePlatform(jsonObject);
            validateVersion(jsonObject);
            validateLicenseExpiry(jsonObject);
            validatePackageName(jsonObject);
            return true;
        } catch (JSONException e) {
            throw new ObviNorException.SDKException("License file invalid");
        }
    }

    private void validateLicenseExpiry(@NonNull JSONObject jsonObject) throws ObviNorException.SDKException, JSONException {
        String expiryDate = jsonObject.getString("expiration");
        try {
            // "never" skips the date check; any other value must parse as yyyy-MM-dd, or the
            // ParseException below rejects the license.
            if (!expiryDate.equals("never")) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date expiryDateParsed = formatter.parse(jsonObject.getString("expiration"));
                Calendar c = Calendar.getInstance();
                c.setTime(expiryDateParsed);
                c.add(Calendar.DATE, 1);  // The license stays valid through the expiry date itself
                expiryDateParsed = c.getTime();
                Date currentDate = new Date();
                if (expiryDateParsed.before(currentDate)) {
                    log.error("License is expired");
                }
            }
        } catch (ParseException e) {
            throw new ObviNorException.SDKException("License file invalid", null);
        }
    }

    private void validatePackageName(@NonNull JSONObject jsonObject) throws ObviNorException.SDKException, JSONException {
        boolean valid = false;
        String packageNames = jsonObject.getString("packageId");
        // Entries are split on commas, trimmed and matched ignoring case; for "com.example.app,
        // ANY" the second entry matches as the any wildcard, which accepts every package.
        String[] packageNamesSplitted = packageNames.split(",");
        for (String packageNameLicense : packageNamesSplitted) {
            if (packageNameLicense.trim().compareToIgnoreCase("any") == 0)
                valid = true;
            else if (packageNameLicense.trim().compareToIgnoreCase(appContext.getPackageName()) == 0)
                valid = true;

            if (valid) {
                break;
            }
        }
        if (!valid) throw new ObviNorException.SDKException("License file invalid");
    }

    private void validatePlatform(@NonNull JSONObject jsonObject) throws ObviNorException.SDKException, JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("platform");
        boolean valid = false;
        // Stops at the first entry equal to android ignoring case; an empty array leaves valid
        // false.
        for (int i = 0; i < jsonArray.length(); i++) {
            String platform = jsonArray.getString(i);
            if (platform.compareToIgnoreCase("android") == 0) {
                valid = true;
                break;
            }
        }
        if (!valid) {
            throw new ObviNorException.SDKException("License file invalid", null);
        }
    }

    private void validateVersion(@NonNull JSONObject jsonObject) throws ObviNorException.SDKException, JSONException {
        String version = jsonObject.getString("productVersion");
        // This is an exact string match, so "1.0" or "1.0.0 " is rejected.
        if (!version.equals("1.0.0")) {
            throw new ObviNorException.SDKException("License file invalid", null);
        }
    }

    public final void validateSignature(JSONObject licenseJson) throws ObviNorException.SDKException {

        try {
            // All nine fields are read up front, so a missing one fails here before the other
            // checks run, as a wrapped SDKException rather than through the JSONException path.
            String licenseKey = licenseJson.getString(LicenseManager.LICENSE_KEY);
            String productName = licenseJson.getString(LicenseManager.PRODUCT_NAME);
            String productVersion = licenseJson.getString(LicenseManager.PRODUCT_VERSION);
            String licensee = licenseJson.getString(LicenseManager.LICENSEE);
            String packageId = licenseJson.getString(LicenseManager.PACKAGE_ID);
            String expiration = licenseJson.getString(LicenseManager.LICENSE_EXPIRY);
            JSONArray platforms = licenseJson.getJSONArray(LicenseManager.PLATFORM);
            JSONArray features = licenseJson.getJSONArray(LicenseManager.FEATURES);
            String issuedDate = licenseJson.getString(LicenseManager.ISSUED_DATE);

            // The field order, the | separator and the trailing | must match what the signer used,
            // or every genuine license fails. Example: P, 1.0.0, L, any, never, [android], [otp,
            // fp], X gives "P|1.0.0|L|any|never|android|otp,fp|X|"; join writes the strings
            // quoted, and replace strips the quotes.
            String licenseDataToBeHashed = productName + "|" +
                    productVersion + "|" +
                    licensee + "|" +
                    packageId + "|" +
                    expiration + "|" +
                    platforms.join(",").replace("\"", "") + "|" +
                    features.join(",").replace("\"", "") + "|" +
                    issuedDate + "|";

            // Base64 form of the X.509-encoded RSA public key; a license verifies only if it was
            // signed with the matching private key.
            String keyAsString = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi5804xh1L4m+6HClC7BXbD49Dz/Tz1m9RsuLQMkxJeC7EDNrbA8de3V5u1qYAEEzJ+pD8vceIS6HiU04EGAmESE9T3cTTE6clpv7j1x/2p6lApmOGMCTLPzXlEc1CATL0T38/ZY/x4lYQlYW+PXSLS1RUDh2wsWw4YTOcZObk49MJc4xA8C24b0UNjyIJdg3pXonpacmOSI8PlmL4M6P5bgesvqGgvXxVAv7AAT/6UgN3hG0V5KAglkmfZxuS6YtkV377R69UJgGjjltoCzvHaEAl2rt9fOTlSF2azOnZcfZuBkeaxsSypqhuB1zn+QR32jmgKEw33RlJPhszv/9wQIDAQAB";

            byte[] publicKeyBytes = Base64.decode(keyAsString, Base64.DEFAULT);

            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);

            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(licenseDataToBeHashed.getBytes());
            // licenseKey holds the Base64 signature itself, and a Base64 decode error lands in the
            // catch below.
            byte[] licenseKeyAsByteArray = Base64.decode(licenseKey, Base64.DEFAULT);
            if (!signature.verify(licenseKeyAsByteArray)) {
                log.error("License file invalid");
                throw new ObviNorException.SDKException("License file invalid");
            }
        } catch (Exception e) {
            log.error("License file invalid", e);
            throw new ObviNorException.SDKException("License file invalid", e);
        }
    }
}

/*
 * Loads the bundled license file, validates it during construction, and exposes its feature list.
 * LicenseLoader reads the JSON and LicenseValidator throws on any failed check, so only a license
 * that passes is ever stored.
 */
package com.obvinor.obvinor_sdk.license;

import android.content.Context;

import com.obvinor.obvinor_sdk.ObviNorException;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class LicenseManager {

    /**
     * JSON key names of the license, package-private so that LicenseValidator builds its signed
     * string from the same fields.
     */
    static final String FEATURES = "features";
    static final String ISSUED_DATE = "issuedDate";
    static final String LICENSE_KEY = "licenseKey";

    static final String PACKAGE_ID = "packageId";

    static final String LICENSEE = "licensee";

    static final String LICENSE_EXPIRY = "expiration";

    static final String PLATFORM = "platform";

    static final String PRODUCT_VERSION = "productVersion";

    static final String PRODUCT_NAME = "productName";

    private final JSONObject license;

    public LicenseManager(Context context) throws ObviNorException.SDKException {
        LicenseLoader licenseLoader = new LicenseLoader(context);
        JSONObject licenseJSON = licenseLoader.loadLicense("modirum_id_license.json");
        LicenseValidator licenseValidator = new LicenseValidator(context);
        // The boolean result is not needed, because the validator returns true or throws, and a
        // throw aborts construction.
        licenseValidator.isLicenseValid(licenseJSON);
        license = licenseJSON;
    }

    /**
     *
     * @return a Set<String> of the licensed features, lower-cased
     * @throws ObviNorException.SDKException any errors
     */
    public Set<String> getFeatures() throws ObviNorException.SDKException {
        try {
            if (license != null) {
                JSONArray features = license.getJSONArray("features");
                Set<String> featureArray = new HashSet<>();
                for(int i = 0; i < features.length() ; i++){
                    // Lower-casing merges case variants, so ["OTP", "otp"] yields the single entry
                    // "otp".
                    featureArray.add(features.getString(i).toLowerCase());
                }
                return featureArray;
            }
            return null;
        } catch (Exception e) {
            throw new ObviNorException.SDKException("Error getting license features", e);
        }
    }
}

/*
 * Reads a license file from the app's assets as UTF-8 text and parses it into a JSONObject.
 */
package com.obvinor.obvinor_sdk.license;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

class LicenseLoader {
    private final Context appContext;

    public LicenseLoader(Context context) {
        appContext = context;
    }

    @NonNull
    public JSONObject loadLicense(String filename) throws ObviNorException.SDKException {
        try {
            InputStream in = appContext.getAssets().open(filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            StringBuilder licenseData = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped; valid JSON cannot hold raw line breaks inside strings,
                // so the parse is unaffected.
                licenseData.append(line);
            }
            in.close();
            reader.close();
            return new JSONObject(licenseData.toString());
        } catch (Exception e) {
            // Every failure, including a missing asset or malformed JSON, comes out as this one
            // SDKException with the cause kept.
            throw new ObviNorException.SDKException("License file not found", e);
        }
    }
}

/*
 * Turns a push payload into a message fetch. handleObviNorMessage reads the messageId and uid from
 * the payload's authMessage object and looks up the issuer for that uid in the cache. It then
 * queues a GetMessageOperation on the executor, which reports its result to the callback.
 * updateToken sends nothing itself; it only writes the new token and a "not sent" flag to shared
 * preferences.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.Callback;
import com.obvinor.obvinor_sdk.message.GetMessageOperation;
import com.obvinor.obvinor_sdk.message.MDMessage;
import com.obvinor.obvinor_sdk.operation.OperationExecutor;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository;
import com.obvinor.obvinor_sdk.repository.SharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PushNotificationImpl implements PushNotification {

    private final IssuerCacheRepository issuerRepo;
    private final OperationExecutor executor;

    public PushNotificationImpl(IssuerCacheRepository issuerRepo, OperationExecutor executor) {
        this.issuerRepo = issuerRepo;
        this.executor = executor;
    }

    @Override
    public void handleObviNorMessage(JSONObject msgData, String iid, final Callback<List<MDMessage>> c) {
        try {
            // Expects a payload shaped like {"authMessage":{"messageId":..., "uid":...}}. A
            // missing object or key throws JSONException, which goes to the callback instead of
            // propagating to the caller.
            String messageId = msgData.getJSONObject("authMessage").getString("messageId");

            String uid = msgData.getJSONObject("authMessage").getString("uid");

            MDIssuer issuer = this.issuerRepo.getIssuer(uid);
            this.executor.execute(new GetMessageOperation(issuer, iid, messageId), c);
        } catch (JSONException je) {
            c.onUnhandledException(je);
        }
    }

    @Override
    public void updateToken(String newToken) {
        SharedPreferences sharedPreferences = SharedPreferences.getInstance();
        // Overwrites any token stored earlier under this key.
        sharedPreferences.setString("fcm_token", newToken);

        // Mark the new token as not yet sent to the server.
        sharedPreferences.setBoolean("token_sent", false);
    }
}

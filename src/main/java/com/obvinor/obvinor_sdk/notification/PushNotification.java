/*
 * Contract for turning an incoming push payload into results delivered to a callback, and for
 * recording a replaced push token.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.Callback;
import com.obvinor.obvinor_sdk.message.MDMessage;

import java.util.List;

import org.json.JSONObject;

public interface PushNotification {

    void handleObviNorMessage(JSONObject msgData, String iid, final Callback<List<MDMessage>> c);
    void updateToken(String newToken);
}

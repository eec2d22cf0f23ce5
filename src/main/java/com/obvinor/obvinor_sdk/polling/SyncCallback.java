/*
 * Turns the result of a server sync into local broadcasts and cache changes, and queues one
 * message fetch for each UID reported with new messages, whose results the inner callback
 * broadcasts. onSuccess handles the response in a fixed order: new-message UIDs first, then
 * unenrolled UIDs, then the phone registration flag. Errors, unhandled exceptions and
 * server-communication start and end signals each map to their own action, with any exception
 * attached under EXTRA_EXCEPTION. Every broadcast goes through LocalBroadcastManager on the stored
 * context, so only receivers registered in the same app process get them.
 */
package com.obvinor.obvinor_sdk.polling;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvinor.obvinor_sdk.Callback;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.message.GetMessageOperation;
import com.obvinor.obvinor_sdk.message.MDMessage;
import com.obvinor.obvinor_sdk.operation.OperationExecutor;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository;
import com.obvinor.obvinor_sdk.repository.MessageCacheRepository;
import com.obvinor.obvinor_sdk.repository.PhoneNumberRegistrationRepository;

import java.io.Serializable;
import java.util.List;

/**
 * The callback implementation which processes the result of a SyncOperation.
 * It then sends the appropriate broadcasts to interested parties.
 */
class SyncCallback implements Callback {
    /**
     * Action names for local broadcasts. Receivers match on these exact strings. Two
     * unhandled-exception actions use the "com.obvinor.obvinor" prefix rather than
     * "obvinor_sdk", so a receiver filter must copy the value and not rebuild it from the
     * prefix.
     */
    public static final String
            ACTION_NEW_MESSAGES_AVAILABLE = "com.obvinor.obvinor_sdk.action.NEW_MESSAGES_AVAILABLE",
            ACTION_UIDS_UNENROLLED = "com.obvinor.obvinor_sdk.action.UIDS_UNENROLLED",

    // errors
    ACTION_SYNC_OPERATION_ERROR = "com.obvinor.obvinor_sdk.action.SYNC_OPERATION_ERROR",
            ACTION_SYNC_OPERATION_UNHANDLED_EXCEPTION = "com.obvinor.obvinor.action.SYNC_OPERATION_UNHANDLED_EXCEPTION",
            ACTION_GET_MESSAGE_OPERATION_ERROR = "com.obvinor.obvinor_sdk.action.GET_MESSAGE_OPERATION_ERROR",
            ACTION_GET_MESSAGE_OPERATION_UNHANDLED_EXCEPTION = "com.obvinor.obvinor.action.GET_MESSAGE_OPERATION_UNHANDLED_EXCEPTION",

    ACTION_NEW_MESSAGES_FETCHED = "com.obvinor.obvinor_sdk.action.NEW_MESSAGES_FETCHED",
            ACTION_PHONE_REGISTRATION_STATE = "com.obvinor.obvinor_sdk.action.PHONE_REGISTRATION_STATE",
            ACTION_SYNC_OPERATION_SERVER_COMM_STARTING = "com.obvinor.obvinor_sdk.action.SYNC_OPERATION_SERVER_COMM_STARTING",
            ACTION_SYNC_OPERATION_SERVER_COMM_ENDED = "com.obvinor.obvinor_sdk.action.SYNC_OPERATION_SERVER_COMM_ENDED",
            ACTION_GET_MESSAGE_SERVER_COMM_STARTING = "com.obvinor.obvinor_sdk.action.GET_MESSAGE_OPERATION_SERVER_COMM_STARTING",
            ACTION_GET_MESSAGE_SERVER_COMM_ENDED = "com.obvinor.obvinor_sdk.action.GET_MESSAGE_OPERATION_SERVER_COMM_ENDED";

    /**
     * Extra keys for the intents below; the UID and message lists are stored as Serializable
     * extras and the registration state as a boolean extra, so receivers must read them with the
     * matching getter.
     */
    public static final String
            EXTRA_UIDS_WITH_NEW_MESSAGES = "extra_uids_with_new_messages",
            EXTRA_UNENROLLED_UIDS = "extra_unenrolled_uids",
            EXTRA_EXCEPTION = "extra_exception",
            EXTRA_MD_MESSAGES = "extra_md_messages",
            EXTRA_PHONE_REGISTRATION_STATE = "extra_phone_registration_state";

    private static final Logger log = Logger.getLogger(SyncCallback.class);

    private final Context context;
    private final IssuerCacheRepository issuerCacheRepository;
    private final MessageCacheRepository messageCacheRepository;
    private final PhoneNumberRegistrationRepository phoneNumberRegistrationRepository;
    private final OperationExecutor operationExecutor;
    /**
     * Passed unchanged to every GetMessageOperation this callback queues, so all fetched messages
     * use the language of the sync that found them.
     */
    private final String languageCode;

    /**
     * Only stores its collaborators; no broadcast or operation starts until the executor calls one
     * of the callback methods.
     */
    public SyncCallback(Context context, IssuerCacheRepository issuerCacheRepository,
            OperationExecutor operationExecutor, String languageCode,  PhoneNumberRegistrationRepository phoneNumberRegistrationRepository, MessageCacheRepository messageCacheRepository) {
        this.context = context;
        this.issuerCacheRepository = issuerCacheRepository;
        this.operationExecutor = operationExecutor;
        this.languageCode = languageCode;
        this.phoneNumberRegistrationRepository = phoneNumberRegistrationRepository;
        this.messageCacheRepository = messageCacheRepository;
    }

    /**
     * Processes the phone registration status
     * @param phoneRegistrationState Whether the phone registration state is active or not
     */
    private void processPhoneRegistrationState(boolean phoneRegistrationState) {
        // Sent after every successful sync, whether the state is true or false, so listeners get
        // the current value each cycle.
        Intent intent = new Intent(ACTION_PHONE_REGISTRATION_STATE);
        intent.putExtra(EXTRA_PHONE_REGISTRATION_STATE, phoneRegistrationState);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // Only a false state touches the repository; a true state leaves any local registration as
        // it is.
        if(!phoneRegistrationState) {
            phoneNumberRegistrationRepository.unregisterPhoneNumber(true);
        }
    }

    /**
     * Deletes all messages and issuer information for unenrolled UIDs and broadcasts them.
     * @param uids The unenrolled UIDs' list
     */
    private void processUnenrolledUids(List<String> uids) {
        // A null or empty list sends no broadcast and deletes nothing.
        if(uids == null || uids.isEmpty()) {
            return;
        }

        Intent intent = new Intent(ACTION_UIDS_UNENROLLED);
        // The cast only succeeds if the runtime list object implements Serializable; otherwise it
        // throws ClassCastException before anything is sent.
        intent.putExtra(EXTRA_UNENROLLED_UIDS, (Serializable) uids);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // Removes cached messages before the issuer for each UID; for ["a","b"] one broadcast
        // carries both UIDs, then four deletions follow.
        for(String uid : uids) {
            messageCacheRepository.deleteMessages(uid);
            issuerCacheRepository.deleteIssuer(uid);
        }
    }

    /**
     * Broadcasts the UIDs with new messages and fetches the new messages of each known issuer.
     * If the UIDs list is empty, it is ignored.
     * @param uids The UIDs with new messages
     */
    private void processUidsWithNewMessages(List<String> uids) {
        // Null and empty lists are treated alike: logged and skipped, with no broadcast and no
        // fetch.
        if(uids == null || uids.isEmpty()) {
            log.debug("No UIDs with new messages");
            return;
        }

        log.debug("Processing UIDs with new messages");
        // One broadcast carries the whole list and is sent before any fetch is queued, so it also
        // names UIDs whose issuer turns out to be unknown.
        Intent intent = new Intent(ACTION_NEW_MESSAGES_AVAILABLE);
        intent.putExtra(EXTRA_UIDS_WITH_NEW_MESSAGES, (Serializable) uids);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        for(String uid : uids) {
            log.debug("Getting issuer with UID " + uid);
            // The issuer cache decides which UIDs are fetched; a UID in both response lists still
            // gets a fetch here, because onSuccess runs this lookup before the unenrolled UIDs are
            // deleted.
            MDIssuer issuer = issuerCacheRepository.getIssuer(uid);
            if (issuer != null) {
                log.debug("Issuer found for UID " + uid + "; getting new messages for said UID");
                // Each known issuer gets its own operation and its own GetMessageCallback; for
                // three UIDs with one unknown issuer, two operations are queued.
                GetMessageOperation op = new GetMessageOperation(issuer, languageCode, null);
                operationExecutor.execute(op, new GetMessageCallback());
            } else {
                log.debug("No issuer found for UID " + uid + "; most likely it's unenrolled already");
            }
        }
        log.debug("Finished processing UIDs with new messages");
    }

    @Override
    public void onUnhandledException(Exception e) {
        // The exception is attached as a Serializable extra, since every Throwable implements
        // Serializable.
        Intent intent = new Intent();
        intent.setAction(ACTION_SYNC_OPERATION_UNHANDLED_EXCEPTION);
        intent.putExtra(EXTRA_EXCEPTION, e);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onError(ObviNorException e) {
        Intent intent = new Intent();
        intent.setAction(ACTION_SYNC_OPERATION_ERROR);
        intent.putExtra(EXTRA_EXCEPTION, e);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void serverCommStarting() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_SYNC_OPERATION_SERVER_COMM_STARTING));
    }

    @Override
    public void serverCommEnded() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_SYNC_OPERATION_SERVER_COMM_ENDED));
    }

    @Override
    public void onSuccess(Object responseObj) {
        // Expects the object returned by SyncOperation to be a SyncResponse; any other type throws
        // ClassCastException before any step runs.
        SyncResponse response = (SyncResponse)responseObj;
        processUidsWithNewMessages(response.getUidsWithNewMessages());
        processUnenrolledUids(response.getUnenrolledUids());
        processPhoneRegistrationState(response.isPhoneRegistrationStatus());
    }

    /**
     * A non-static inner class, so each instance uses the outer callback's context; the private
     * constructor means only SyncCallback creates them.
     */
    public class GetMessageCallback implements Callback<List<MDMessage>> {
        private GetMessageCallback() {
        }

        @Override
        public void onError(ObviNorException e) {
            Intent intent = new Intent(ACTION_GET_MESSAGE_OPERATION_ERROR);
            intent.putExtra(EXTRA_EXCEPTION, e);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onUnhandledException(Exception e) {
            Intent intent = new Intent(ACTION_GET_MESSAGE_OPERATION_UNHANDLED_EXCEPTION);
            intent.putExtra(EXTRA_EXCEPTION, e);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void serverCommStarting() {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_GET_MESSAGE_SERVER_COMM_STARTING));
        }

        @Override
        public void serverCommEnded() {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_GET_MESSAGE_SERVER_COMM_ENDED));
        }

        @Override
        public void onSuccess(List<MDMessage> messages) {
            // An empty result sends nothing; the list must not be null, because isEmpty is called
            // on it directly.
            if (!messages.isEmpty()) {
                Intent intent = new Intent(ACTION_NEW_MESSAGES_FETCHED);
                intent.putExtra(EXTRA_MD_MESSAGES, (Serializable) messages);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }
}

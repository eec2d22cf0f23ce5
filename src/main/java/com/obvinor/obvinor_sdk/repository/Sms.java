/*
 * Immutable value holding one stored SMS notification: the id, the timestamp and the text fields
 * as strings, plus an int notification id. SmsRepositoryImpl writes each field to its own child
 * element and reads it back from there.
 */
package com.obvinor.obvinor_sdk.repository;

public class Sms {
    private final String smsId;
    private final String timestamp;
    private final String requestor;
    private final String title;
    private final String message;
    /**
     * Stored as decimal text and parsed back with Integer.parseInt.
     */
    private final int notificationId;

    public Sms(String smsId, String timestamp, String requestor, String title, String message, int notificationId) {
        this.smsId = smsId;
        this.timestamp = timestamp;
        this.requestor = requestor;
        this.title = title;
        this.message = message;
        this.notificationId = notificationId;
    }

    public String getMessage() {
        return message;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getRequestor() {
        return requestor;
    }

    public String getSmsId() {
        return smsId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }
}

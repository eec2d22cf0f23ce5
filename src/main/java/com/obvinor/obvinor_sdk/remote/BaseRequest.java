/*
 * Holds the header fields shared by the requests that extend it, which Simple XML writes as child
 * elements of the concrete request's root. MessageHandlerImpl.initBaseRequest fills version,
 * appId, clientDetail, clientTxId, debugMsg, clientName and clientVersion just before sending, so
 * callers set only their message-specific fields.
 */
package com.obvinor.obvinor_sdk.remote;

import com.obvinor.obvinor_sdk.common.Logger;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public abstract class BaseRequest implements Message {
    private static final Logger log = Logger.getLogger(BaseRequest.class);

    @Element(name = "version")
    private String version;

    @Element(name = "appId")
    private String appId;
    /**
     * The server echoes clientTxId back, and MessageHandlerImpl compares the two values to match
     * the reply to this request.
     */
    @Element(name = "clientTxId")
    String clientTxId;
    @Element(name = "clientName")
    String clientName;
    @Element(name = "clientVersion")
    String clientVersion;
    @Element(name = "clientDetail")
    String clientDetail;
    /**
     * debugMsg and txId are optional, so they can stay null without the rest of the request being
     * affected.
     */
    @Element(name = "debugMsg", required = false)
    String debugMsg;
    @Element(name = "txId", required = false)
    String txId;

    public String getAppId() {
        return this.appId;
    }

    public String getClientDetail() {
        return this.clientDetail;
    }

    public String getClientName() {
        return this.clientName;
    }

    public String getClientTxId() {
        return this.clientTxId;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public String getDebugMsg() {
        return this.debugMsg;
    }

    public String getTxId() {
        return this.txId;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public void setClientDetail(final String clientDetail) {
        this.clientDetail = clientDetail;
    }

    public void setClientName(final String clientName) {
        this.clientName = clientName;
    }

    public void setClientTxId(final String clientTxId) {
        this.clientTxId = clientTxId;
    }

    public void setClientVersion(final String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * Appends to any existing text instead of replacing it: if debugMsg holds 12345,
     * setDebugMsg("x") leaves 12345x, and with no earlier text it stores the argument as is.
     */
    public void setDebugMsg(final String msg) {
        if (this.debugMsg != null) {
            this.debugMsg = this.debugMsg + msg;
        } else {
            this.debugMsg = msg;
        }
    }

    public void setTxId(final String txId) {
        this.txId = txId;
    }

    @Override
    public void setVersion(final String version) {
        this.version = version;
    }
}

/*
 * Holds the status header shared by server responses, which Simple XML reads from each concrete
 * response element. MessageHandlerImpl turns a nonzero eCode into an exception built from eCode
 * and subCode, and it compares clientTxId with the request's value. Version is not part of the
 * element and is copied from the enclosing wrapper after parsing.
 */
package com.obvinor.obvinor_sdk.remote;

import com.obvinor.obvinor_sdk.common.Logger;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root
public abstract class BaseResponse implements Message {
    private static final Logger log = Logger.getLogger(BaseResponse.class);

    /**
     * Transient keeps version out of the XML; it holds 1.0 until deserializeResponse copies the
     * wrapper's version into it.
     */
    @Transient
    private String version = "1.0";

    /**
     * eCode and subCode are required integers; checkBaseResponse treats an eCode of zero as
     * success and any other value as an error.
     */
    @Element(name = "eCode")
    int eCode;
    @Element(name = "clientTxId")
    String clientTxId = "";
    /**
     * The optional strings are initialised to empty strings, so if the server leaves them out they
     * keep those initial values.
     */
    @Element(name = "txId", required = false)
    String txId = "";
    @Element(name = "debugMsg", required = false)
    String debugMsg = "";
    @Element(name = "eDescription", required = false)
    String eDescription = "";
    @Element(name = "subCode")
    int subCode;

    public String getClientTxId() {
        return this.clientTxId;
    }

    public String getDebugMsg() {
        return this.debugMsg;
    }

    public int getECode() {
        return this.eCode;
    }

    public String getEDescription() {
        return this.eDescription;
    }

    public int getSubCode() {
        return this.subCode;
    }

    public String getTxId() {
        return this.txId;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    public void setClientTxId(final String clientTxId) {
        this.clientTxId = clientTxId;
    }

    public void setDebugMsg(final String debugMsg) {
        this.debugMsg = debugMsg;
    }

    public void setECode(final int eCode) {
        this.eCode = eCode;
    }

    public void setEDescription(final String eDescription) {
        this.eDescription = eDescription;
    }

    public void setSubCode(final int subCode) {
        this.subCode = subCode;
    }

    public void setTxId(final String txId) {
        this.txId = txId;
    }

    @Override
    public void setVersion(final String version) {
        this.version = version;
    }

}

/*
 * Turns a request object into XML and posts it to a list of server URLs in order until one
 * answers, then turns the reply back into a checked response object. sendAndReceiveMessage fills
 * the request header through initBaseRequest and serializes the request inside a MessageWrapper
 * with sendMessageImpl. It posts the XML through a fresh HttpClient for each URL and parses the
 * first non-null reply with deserializeResponse. It then rejects replies that are not BaseResponse
 * objects, that carry a nonzero eCode, or whose clientTxId differs from the request's. Instances
 * are created only through Builder, and their settings are not changed after build.
 */
package com.obvinor.obvinor_sdk.remote;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.ErrorMessages;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.common.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * MessageHandler is a class for reading and writing
 * XML call objects to HTTP endpoints
 */
class MessageHandlerImpl implements MessageHandler {
    /**
     * Written into each request's version field by initBaseRequest, and through it into the
     * wrapper.
     */
    private static final String MESSAGE_VERSION = "1.0";

    private String appId;
    private String authCertAlias;
    private String clientName;
    private String clientVersion;
    /**
     * urls and urlHashes are read by position, so urlHashes[i] is the pin for urls[i]; a null
     * urlHashes turns off pinning for every URL.
     */
    private String[] urls;
    private String[] urlHashes;

    private static final Logger log = Logger.getLogger(MessageHandlerImpl.class);

    private MessageHandlerImpl() {
    }

    /**
     * Sends BaseRequest and checks that BaseResponse is valid.
     *
     * @param message Message
     * @return Message
     * @throws ObviNorException ObviNorException
     */
    @Override
    public Message sendAndReceiveMessage(final Message message) throws ObviNorException {
        HttpClient httpClient;
        Message resp = null;
        InputStream is;
        // The cast means only BaseRequest subclasses can be sent; any other Message fails here
        // with a ClassCastException.
        final BaseRequest request = (BaseRequest) message;
        // The header, including a new random clientTxId, is set once before the loop, so every URL
        // attempt sends the same transaction id.
        initBaseRequest(request);
        int i = 0;
        if (this.urls != null) {
            for (final String url : this.urls) {
                log.debug("Using URL (" + (i + 1) + "/" + this.urls.length + ") [" + url + "].");
                final ByteArrayOutputStream byteArrayOutputStream =
                        new ByteArrayOutputStream();
                // The request is serialized again for each URL; the bytes are the same each time
                // because the message is not changed inside the loop.
                sendMessageImpl(byteArrayOutputStream, message);
                String serverName = null;

                try {
                    // The host name is used for certificate pinning; if the URL cannot be parsed,
                    // the error is logged and serverName stays null.
                    final URI baseUri = new URI(url);
                    serverName = baseUri.getHost();
                } catch (URISyntaxException e) {
                    log.error("Error getting hostname", e);
                }

                final String urlHash = this.urlHashes != null ? this.urlHashes[i] : null;
                httpClient = new HttpClient(this.authCertAlias, serverName, urlHash);
                is = httpClient.execute(url, new String(byteArrayOutputStream.toByteArray()));
                // i counts attempts, so the log shows (2/3) for the second of three URLs, and it
                // selects the matching hash.
                ++i;
                // Only a null stream from a failed HTTP call moves on to the next URL; a reply
                // that cannot be parsed throws from deserializeResponse and ends the loop.
                if (is != null) {
                    resp = deserializeResponse(is);
                    break;
                }

            }
        }

        // Covers a null or empty URL list and the case where every URL failed: resp is then still
        // null, which is reported as a network error with subcode 0.
        if (!(resp instanceof BaseResponse)) {
            throw ErrorMessages.getErrorMessage(ErrorMessages.ERROR_NETWORK_ERROR, "0");
        }
        final BaseResponse baseResp = (BaseResponse) resp;
        // Errors reported by the server are raised before the transaction id check, so an error
        // reply surfaces its own eCode and subCode.
        checkBaseResponse(baseResp);
        // A reply whose clientTxId differs from the UUID generated for this request is rejected as
        // an invalid message from the server.
        if (!request.getClientTxId().equals(baseResp.getClientTxId())) {
            log.error("Invalid clientTxId");
            throw ErrorMessages.getErrorMessage(ErrorMessages.ERROR_INVALID_MESSAGE_FROM_SERVER,
                    "0");
        }
        return resp;
    }

    /**
     * Validates BaseResponse
     *
     * @param response BaseResponse
     * @throws ObviNorException ObviNorException
     */
    private void checkBaseResponse(final BaseResponse response) throws ObviNorException {
        final int eCode = response.getECode();
        final String eDescription = response.getEDescription();
        final int subCode = response.getSubCode();
        final StringBuilder logMsg = new StringBuilder();
        // Zero is the only success value; for example, eCode 12 with subCode 3 is logged, and the
        // exception that ErrorMessages builds from "12" and "3" is thrown.
        if (eCode == 0) {
            logMsg.append("Response ok.");
            log.info(logMsg.toString());
        } else {
            logMsg.append("Response indicates error");
            logMsg.append(" eCode" + " [" + eCode + "]");
            if (eDescription != null) {
                logMsg.append(" eDescription" + " [" + eDescription + "]");
            }

            logMsg.append(" subCode" + " [" + subCode + "]");
            log.info(logMsg.toString());
            throw ErrorMessages.getErrorMessage(String.valueOf(eCode), String.valueOf(subCode));
        }
    }

    /**
     * Deserializes response XML.
     *
     * @param inputStream  inputStream
     * @return Message
     * @throws SDKException SDKException
     */
    private Message deserializeResponse(final InputStream inputStream)
            throws ObviNorException.SDKException {
        final MessageWrapper messageWrapper;
        final Message msg;
        try {
            Serializer ser = new Persister();
            // The false argument turns off strict parsing, so XML elements with no matching field
            // are ignored instead of failing the read.
            messageWrapper = ser.read(MessageWrapper.class, new InputStreamReader(inputStream),
                    false);
            // Only the first message in the wrapper is used; an empty list throws, which becomes
            // the SDKException below.
            msg = (Message) messageWrapper.getMessages()
                    .get(0);
            // The version comes from the wrapper because BaseResponse marks its own version field
            // as transient.
            msg.setVersion(messageWrapper.getVersion());
        } catch (final Exception e) {
            throw new ObviNorException.SDKException("Deserialize response failed", e);
        }
        return msg;
    }

    /**
     * Wraps the Message and serializes it as XML to the output stream.
     *
     * @param os       OutputStream
     * @param message  Message
     * @throws ObviNorException ObviNorException
     */
    private void sendMessageImpl(final OutputStream os, final Message message)
            throws ObviNorException.SDKException {

        try {

            final MessageWrapper msgWr = new MessageWrapper();

            // The wrapper carries the request's version, which initBaseRequest has already set to
            // MESSAGE_VERSION.
            msgWr.setVersion(message.getVersion());

            msgWr.setMessage(message);
            final Serializer ser = new Persister();
            ser.write(msgWr, os);
        } catch (final Exception e) {
            throw new ObviNorException.SDKException("Message send failed", e);
        }

    }

    /**
     * Sets the initial parameters too a {@link BaseRequest} message.
     *
     * @param baseRequest BaseRequest
     */
    private void initBaseRequest(final BaseRequest baseRequest) {
        // These values overwrite whatever the caller set; debugMsg is assigned directly, bypassing
        // the appending setDebugMsg, so any earlier text is replaced by the current time in
        // milliseconds.
        baseRequest.setVersion(MESSAGE_VERSION);
        baseRequest.setAppId(this.appId);
        baseRequest.clientDetail = Util.getDeviceDetail();
        baseRequest.clientTxId = UUID.randomUUID()
                .toString();
        baseRequest.debugMsg = String.valueOf(System.currentTimeMillis());
        baseRequest.setClientName(this.clientName);
        baseRequest.setClientVersion(this.clientVersion);
    }

    /**
     * Builder | Creates a new MessageHandler object.
     */
    public static class Builder {

        private String appId;

        private String authCertAlias;

        private String clientName;

        private String clientVersion;

        private String[] urls;

        private String[] urlHashes;

        /**
         * Sets appId.
         *
         * @param appId AppId
         * @return Builder
         */
        public Builder appId(final String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Sets authCertAlias.
         *
         * @param authCertAlias authCertAlias
         * @return Builder
         */
        public Builder authCertAlias(final String authCertAlias) {
            this.authCertAlias = authCertAlias;
            return this;
        }

        /**
         * Build MessageHandlerImpl.
         *
         * @return MessageHandler
         */
        public MessageHandler build() {
            // build copies the builder's current settings into a new handler, so later builder
            // calls do not change handlers already built; the url and hash arrays are shared, not
            // copied.
            final MessageHandlerImpl handler = new MessageHandlerImpl();
            handler.appId = this.appId;
            handler.authCertAlias = this.authCertAlias;
            handler.clientName = this.clientName;
            handler.clientVersion = this.clientVersion;
            handler.urls = this.urls;
            handler.urlHashes = this.urlHashes;
            return handler;
        }

        /**
         * Sets clientName.
         *
         * @param clientName clientName
         * @return Builder
         */
        public Builder clientName(final String clientName) {
            this.clientName = clientName;
            return this;
        }

        /**
         * Sets clientVersion.
         *
         * @param clientVersion clientVersion
         * @return Builder
         */
        public Builder clientVersion(final String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        /**
         * Sets urlHashes for cert pinning.
         *
         * @param urlHashes the certificate pinning hashes
         * @return Builder
         */
        public Builder urlHashes(final String[] urlHashes) {
            this.urlHashes = urlHashes;
            return this;
        }

        /**
         * Sets urls.
         *
         * @param url the url strings
         * @return Builder
         */
        public Builder urls(final String[] url) {
            this.urls = url;
            return this;
        }
    }
}

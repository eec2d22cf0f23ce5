/*
 * Serves as the XML envelope for requests and responses, using the Simple XML framework. An
 * instance becomes a root Message element with a version attribute, and its payload objects sit
 * directly beneath it, each under the element name mapped to its class in the union below. To
 * send, a caller creates the wrapper, adds one or more payload objects with setMessage and can
 * change the version. After reading, the framework fills the same list and attribute, and
 * getMessages and getVersion return them.
 */
package com.obvinor.obvinor_sdk.remote;

import com.obvinor.obvinor_sdk.message.ApproveMessageRequest;
import com.obvinor.obvinor_sdk.message.ApproveMessageResponse;
import com.obvinor.obvinor_sdk.message.CheckMessagesRequest;
import com.obvinor.obvinor_sdk.message.CheckMessagesResponse;
import com.obvinor.obvinor_sdk.message.GetMessageRequest;
import com.obvinor.obvinor_sdk.message.GetMessageResponse;
import com.obvinor.obvinor_sdk.message.RejectMessageRequest;
import com.obvinor.obvinor_sdk.message.RejectMessageResponse;
import com.obvinor.obvinor_sdk.notification.ActiveRequest;
import com.obvinor.obvinor_sdk.notification.ActiveResponse;
import com.obvinor.obvinor_sdk.notification.PassiveRequest;
import com.obvinor.obvinor_sdk.notification.PassiveResponse;
import com.obvinor.obvinor_sdk.phone.RequestSmsOtpRequest;
import com.obvinor.obvinor_sdk.phone.RequestSmsOtpResponse;
import com.obvinor.obvinor_sdk.phone.SignOutFromPushNotificationRequest;
import com.obvinor.obvinor_sdk.phone.SignOutFromPushNotificationResponse;
import com.obvinor.obvinor_sdk.phone.VerifySmsOtpRequest;
import com.obvinor.obvinor_sdk.phone.VerifySmsOtpResponse;
import com.obvinor.obvinor_sdk.pin.ChangePINRequest;
import com.obvinor.obvinor_sdk.pin.ChangePINResponse;
import com.obvinor.obvinor_sdk.pin.EnrollVerifyRequest;
import com.obvinor.obvinor_sdk.pin.EnrollVerifyResponse;
import com.obvinor.obvinor_sdk.pin.VerifyPINRequest;
import com.obvinor.obvinor_sdk.pin.VerifyPINResponse;
import com.obvinor.obvinor_sdk.polling.SyncRequest;
import com.obvinor.obvinor_sdk.polling.SyncResponse;
import com.obvinor.obvinor_sdk.registration.change.EnrollCommitChangeRequest;
import com.obvinor.obvinor_sdk.registration.change.EnrollCommitChangeResponse;
import com.obvinor.obvinor_sdk.registration.create.CreateIDRequest;
import com.obvinor.obvinor_sdk.registration.create.CreateIDResponse;
import com.obvinor.obvinor_sdk.registration.create.EnrollCommitRequest;
import com.obvinor.obvinor_sdk.registration.create.EnrollCommitResponse;
import com.obvinor.obvinor_sdk.registration.create.EnrollRequest;
import com.obvinor.obvinor_sdk.registration.create.EnrollResponse;
import com.obvinor.obvinor_sdk.registration.delete.UnenrollRequest;
import com.obvinor.obvinor_sdk.registration.delete.UnenrollResponse;
import com.obvinor.obvinor_sdk.registration.export.GetRegistrationCodeCopyRequest;
import com.obvinor.obvinor_sdk.registration.export.GetRegistrationCodeCopyResponse;

import java.util.List;
import java.util.Vector;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

/**
 * This class is used to wrap ObviNor messages.
 */
@Root(name = "Message")
@SuppressWarnings("WeakerAccess")
class MessageWrapper {

    /**
     * The union maps element names to classes in both directions. When writing, each object in the
     * list is emitted under the entry name whose type matches its class. When reading, each child
     * element of Message becomes an instance of the class listed for its name. Requests and
     * responses share one list, so one wrapper shape serves both directions. A new message kind
     * needs its own entries here, because an object whose class is not listed has no element name
     * to be written under. The backing Vector starts empty rather than null, so setMessage can
     * append straight away.
     */
    @ElementListUnion({
            // Each entry sets inline = true, so payload elements sit directly under Message with
            // no enclosing list element. Each also sets required = false, so a Message with none
            // of this kind, or with no payload at all, still reads. For example, a wrapper holding
            // one SyncRequest is written as a Message element with the version attribute and a
            // single SyncRequest child.
            @ElementList(entry = "ActiveRequest", type = ActiveRequest.class, inline = true, required = false),
            @ElementList(entry = "ActiveResponse", type = ActiveResponse.class, inline = true, required = false),
            @ElementList(entry = "ApproveMessageRequest", type = ApproveMessageRequest.class, inline = true, required = false),
            @ElementList(entry = "ApproveMessageResponse", type = ApproveMessageResponse.class, inline = true, required = false),
            @ElementList(entry = "ChangePINRequest", type = ChangePINRequest.class, inline = true, required = false),
            @ElementList(entry = "ChangePINResponse", type = ChangePINResponse.class, inline = true, required = false),
            @ElementList(entry = "CheckMessagesRequest", type = CheckMessagesRequest.class, inline = true, required = false),
            @ElementList(entry = "CheckMessagesResponse", type = CheckMessagesResponse.class, inline = true, required = false),
            @ElementList(entry = "CreateIDRequest", type = CreateIDRequest.class, inline = true, required = false),
            @ElementList(entry = "CreateIDResponse", type = CreateIDResponse.class, inline = true, required = false),
            @ElementList(entry = "EnrollCommitRequest", type = EnrollCommitRequest.class, inline = true, required = false),
            @ElementList(entry = "EnrollCommitResponse", type = EnrollCommitResponse.class, inline = true, required = false),
            @ElementList(entry = "EnrollCommitChangeRequest", type = EnrollCommitChangeRequest.class, inline = true, required = false),
            @ElementList(entry = "EnrollCommitChangeResponse", type = EnrollCommitChangeResponse.class, inline = true, required = false),
            @ElementList(entry = "EnrollRequest", type = EnrollRequest.class, inline = true, required = false),
            @ElementList(entry = "EnrollResponse", type = EnrollResponse.class, inline = true, required = false),
            @ElementList(entry = "EnrollVerifyRequest", type = EnrollVerifyRequest.class, inline = true, required = false),
            @ElementList(entry = "EnrollVerifyResponse", type = EnrollVerifyResponse.class, inline = true, required = false),
            @ElementList(entry = "GetMessageRequest", type = GetMessageRequest.class, inline = true, required = false),
            @ElementList(entry = "GetMessageResponse", type = GetMessageResponse.class, inline = true, required = false),
            @ElementList(entry = "GetRegistrationCodeCopyRequest", type = GetRegistrationCodeCopyRequest.class, inline = true, required = false),
            @ElementList(entry = "GetRegistrationCodeCopyResponse", type = GetRegistrationCodeCopyResponse.class, inline = true, required = false),
            @ElementList(entry = "PassiveRequest", type = PassiveRequest.class, inline = true, required = false),
            @ElementList(entry = "PassiveResponse", type = PassiveResponse.class, inline = true, required = false),
            @ElementList(entry = "RejectMessageRequest", type = RejectMessageRequest.class, inline = true, required = false),
            @ElementList(entry = "RejectMessageResponse", type = RejectMessageResponse.class, inline = true, required = false),
            @ElementList(entry = "RequestSmsOtpRequest", type = RequestSmsOtpRequest.class, inline = true, required = false),
            @ElementList(entry = "RequestSmsOtpResponse", type = RequestSmsOtpResponse.class, inline = true, required = false),
            @ElementList(entry = "SignOutFromPushNotificationRequest", type = SignOutFromPushNotificationRequest.class, inline = true, required = false),
            @ElementList(entry = "SignOutFromPushNotificationResponse", type = SignOutFromPushNotificationResponse.class, inline = true, required = false),
            @ElementList(entry = "UnenrollRequest", type = UnenrollRequest.class, inline = true, required = false),
            @ElementList(entry = "UnenrollResponse", type = UnenrollResponse.class, inline = true, required = false),
            @ElementList(entry = "VerifyPINRequest", type = VerifyPINRequest.class, inline = true, required = false),
            @ElementList(entry = "VerifyPINResponse", type = VerifyPINResponse.class, inline = true, required = false),
            @ElementList(entry = "VerifySmsOtpRequest", type = VerifySmsOtpRequest.class, inline = true, required = false),
            @ElementList(entry = "VerifySmsOtpResponse", type = VerifySmsOtpResponse.class, inline = true, required = false),
            @ElementList(entry = "SyncRequest", type = SyncRequest.class, inline = true, required = false),
            @ElementList(entry = "SyncResponse", type = SyncResponse.class, inline = true, required = false)
    })

    List<Object> message = new Vector<>();

    /**
     * Written as the version attribute of Message. An outgoing wrapper carries 1.0 unless
     * setVersion changes it, and when reading, the value from the document replaces it. The
     * annotation leaves required at its default, so the framework expects the attribute to be
     * present.
     */
    @Attribute(name = "version")
    private String version = "1.0";


    /**
     * Instantiates a new message wrapper.
     */
    public MessageWrapper() {
    }


    /**
     * Get messages list.
     *
     * @return the list of messages
     */
    public List<Object> getMessages() {
        // Returns the live list rather than a copy, so adding or removing through the result
        // changes what this wrapper will serialize.
        return message;
    }

    /**
     * Get the message version.
     *
     * @return the message version
     */
    public String getVersion() {
        // Returns 1.0 for a new wrapper, or the attribute value once the framework has filled this
        // object from XML.
        return version;
    }


    /**
     * Wraps a message inside this object.
     *
     * @param obj the unwrapped message
     */
    public void setMessage(Object obj) {
        // Appends rather than replaces, so calling it twice puts two payload objects in the same
        // envelope, kept in the order they were added. Nothing here checks that the object's class
        // appears in the union.
        message.add(obj);
    }

    /**
     * Sets the message version.
     *
     * @param version the message version
     */
    public void setVersion(String version) {
        // Replaces the default 1.0, and the string given is what gets written as the version
        // attribute.
        this.version = version;
    }
}

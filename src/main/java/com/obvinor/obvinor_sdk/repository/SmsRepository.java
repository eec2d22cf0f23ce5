/*
 * Contract for storing, looking up and removing SMS records, with listeners that are told the list
 * after each change; the checked exceptions come from XML parsing, XPath and writing.
 */
package com.obvinor.obvinor_sdk.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;

import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

public interface SmsRepository {
    interface Listener {
        /**
         * Receives the full list as it stands after the change.
         */
        void onSmsListChanged(@NonNull List<Sms> sms);
    }

    @NonNull
    List<Sms> getAllSms() throws IOException, XPathExpressionException, SAXException;

    /**
     * Returns null when no record has this id.
     */
    @Nullable
    Sms getSms(@NonNull String smsId) throws IOException, XPathExpressionException, SAXException;

    void registerListener(@NonNull Listener listener);

    void removeSms(@NonNull String smsId) throws IOException, TransformerException, XPathExpressionException, SAXException;

    void saveSms(@NonNull Sms sms) throws IOException, TransformerException, XPathExpressionException, SAXException;

    void unregisterListener(@NonNull Listener listener);
}

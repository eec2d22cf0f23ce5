/*
 * Keeps the SMS list as one XML document in a cache storage. Each read parses the whole file into
 * a DOM and uses XPath to walk each Sms element under the SmsList root. Each save or remove reads
 * the full list, changes it in memory, rebuilds a fresh document and writes it back whole.
 * Mutations, file reads and writes hold this object's lock, and after each mutation the registered
 * listeners get the new list.
 */
package com.obvinor.obvinor_sdk.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SmsRepositoryImpl implements SmsRepository {
    private static final String ROOT_ELEMENT = "SmsList";
    private static final String SMS_ELEMENT = "Sms";

    private final CacheStorage cacheStorage;
    private final String clientVersion;
    private final TransformerFactory transformerFactory;
    private final XPathFactory xPathFactory;
    private final DocumentBuilder documentBuilder;

    /**
     * Listeners are called in registration order; the same listener can be added twice and then
     * gets each change twice, while unregisterListener drops one occurrence.
     */
    private final List<Listener> listeners = new ArrayList<>();

    public SmsRepositoryImpl(
            CacheStorage cacheStorage,
            String clientVersion,
            TransformerFactory transformerFactory,
            XPathFactory xPathFactory,
            DocumentBuilder documentBuilder
    ) {
        this.cacheStorage = cacheStorage;
        this.clientVersion = clientVersion;
        this.transformerFactory = transformerFactory;
        this.xPathFactory = xPathFactory;
        this.documentBuilder = documentBuilder;
    }

    private void addXMLDOMElement(Document document, Element parent, String parameterName, String value) {
        Element element = document.createElement(parameterName);
        element.appendChild(document.createTextNode(value));
        parent.appendChild(element);
    }

    private void appendSmsElementToDocument(Document document, Element root, Sms sms) {
        Element smsElement = document.createElement(SMS_ELEMENT);
        addXMLDOMElement(document, smsElement, "id", sms.getSmsId());
        addXMLDOMElement(document, smsElement, "timestamp", sms.getTimestamp());
        addXMLDOMElement(document, smsElement, "requestor", sms.getRequestor());
        addXMLDOMElement(document, smsElement, "title", sms.getTitle());
        addXMLDOMElement(document, smsElement, "message", sms.getMessage());
        // The int is stored as decimal text, so 42 becomes "42", and loadSms parses it back.
        addXMLDOMElement(document, smsElement, "notificationId", Integer.toString(sms.getNotificationId()));

        root.appendChild(smsElement);
    }

    private NodeList getNodeListByXPath(Node root) throws XPathExpressionException {
        XPath xPath = xPathFactory.newXPath();
        // Builds /SmsList/Sms, an absolute path that is resolved from the document root whatever
        // node is passed, so it matches only Sms elements directly under a root named SmsList.
        String expression = "/" + ROOT_ELEMENT + "/" + SMS_ELEMENT;
        return (NodeList) xPath.evaluate(expression, root, XPathConstants.NODESET);
    }
    private String getNodeValueByXPath(Node node, String expression) throws XPathExpressionException {
        XPath xPath = xPathFactory.newXPath();
        String value = (String) xPath.evaluate(expression, node, XPathConstants.STRING);
        // An absent element and an empty one both evaluate to the empty string and become null
        // here, so an empty title is read back as null.
        if (value.isEmpty()) {
            return null;
        }
        return value;
    }

    synchronized private Element getRootElement() throws IOException, SAXException {
        Document document;
        try {
            // No cache content means no list yet; getAllSms treats the null root as an empty list.
            if (cacheStorage.readCache() == null) {
                return null;
            }
            document = documentBuilder.parse(cacheStorage.readCache());
        } finally {
            // The storage is closed after parsing, also when parsing throws or the method returns
            // early.
            cacheStorage.close();
        }
        return document.getDocumentElement();
    }

    private Sms loadSms(Node node) throws XPathExpressionException {
        String smsId = getNodeValueByXPath(node, "./id/text()");
        String timestamp = getNodeValueByXPath(node, "./timestamp/text()");
        String requestor = getNodeValueByXPath(node, "./requestor/text()");
        String title = getNodeValueByXPath(node, "./title/text()");
        String message = getNodeValueByXPath(node, "./message/text()");
        // A missing or empty notificationId gives null here, and parseInt then throws
        // NumberFormatException, which ends the whole getAllSms call.
        int notificationId = Integer.parseInt(getNodeValueByXPath(node, "./notificationId/text()"));

        return new Sms(smsId, timestamp, requestor, title, message, notificationId);
    }

    private void notifyListeners(List<Sms> smsList) {
        for (Listener listener : listeners) {
            // Listeners run on the calling thread while saveSms or removeSms still holds the lock,
            // and they all receive the same list object.
            listener.onSmsListChanged(smsList);
        }
    }

    synchronized private void saveToStorage(Document document) throws TransformerException {
        Transformer transformer = transformerFactory.newTransformer();
        // With no indentation, no whitespace text nodes are added between elements, which the
        // parser would otherwise keep.
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "no");

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DOMSource domSource = new DOMSource(document);
        StreamResult streamResult = new StreamResult(outputStream);
        transformer.transform(domSource, streamResult);

        cacheStorage.writeCache(outputStream.toByteArray());
    }

    @NonNull
    @Override
    public List<Sms> getAllSms() throws IOException, XPathExpressionException, SAXException {
        List<Sms> sms = new ArrayList<>();

        Element root = getRootElement();
        if (root == null) {
            // Nothing is cached yet, so this returns an empty list that saveSms can add to.
            return sms;
        }

        NodeList smsNodeList = getNodeListByXPath(root);
        for (int i = 0; smsNodeList != null && i < smsNodeList.getLength(); ++i) {
            Node smsNode = smsNodeList.item(i);
            sms.add(loadSms(smsNode));
        }

        return sms;
    }

    @Nullable
    @Override
    public Sms getSms(String smsId) throws IOException, XPathExpressionException, SAXException {
        List<Sms> smsList = getAllSms();
        for (int i = 0; i < smsList.size(); ++i) {
            // With duplicate ids, the first record in file order is returned; each call reads and
            // parses the whole file.
            if (Objects.equals(smsList.get(i).getSmsId(), smsId)) {
                return smsList.get(i);
            }
        }

        return null;
    }

    @Override
    public void registerListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    @Override
    synchronized public void removeSms(@NonNull String smsId) throws IOException, TransformerException, XPathExpressionException, SAXException {
        List<Sms> smsList = getAllSms();
        for (int i = 0; i < smsList.size(); ++i) {
            // Only the first record with this id is removed; if none matches, the unchanged list
            // is still written and listeners are still notified.
            if (Objects.equals(smsList.get(i).getSmsId(), smsId)) {
                smsList.remove(i);
                break;
            }
        }

        saveSms(smsList);
        notifyListeners(smsList);
    }

    @Override
    synchronized public void saveSms(@NonNull Sms sms) throws IOException, TransformerException, XPathExpressionException, SAXException {
        List<Sms> smsList = getAllSms();
        // Appended without checking for an existing id, so saving the same record twice stores two
        // records and getSms returns the earlier one.
        smsList.add(sms);

        saveSms(smsList);
        notifyListeners(smsList);
    }

    @Override
    public void unregisterListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    private void saveSms(@NonNull List<Sms> smsList) throws TransformerException {
        Document document = documentBuilder.newDocument();
        Element root = document.createElement(ROOT_ELEMENT);
        // The version attribute records the client version at write time; reading never looks at
        // it.
        root.setAttribute("version", clientVersion);

        for (Sms sms: smsList) {
            appendSmsElementToDocument(document, root, sms);
        }

        document.appendChild(root);

        saveToStorage(document);
    }
}

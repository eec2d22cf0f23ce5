/*
 * Stores client settings, issuers and pending messages in a single XML document held by a
 * CacheStorage, and serves them through the settings and message repository interfaces. initialize
 * must run first: it builds the shared parser, transformer and XPath factories, and writes an
 * empty root element if the storage holds nothing. Reads parse the stored bytes into a DOM and
 * pull values out with XPath. Every write gathers the version, serial number, issuers and
 * messages, builds a fresh document and serializes it over the old one. Messages and the serial
 * number are memoized in instance fields, and operations that change messages reload the list from
 * storage and notify the registered listeners.
 */
package com.obvinor.obvinor_sdk.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.message.MDMessage;
import com.obvinor.obvinor_sdk.registration.MDIssuer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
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

/**
 * Implements settings and message cache repositories using an XML document stored using the provided
 * {@link CacheStorage} implementation.
 *
 * The cache stores the client version and serial number, the issuers and the messages added into
 * the cache. The whole document is rewritten on every change.
 *
 * The message cache is used to store messages issued to the client waiting authorization.
 */
public class XmlCache implements SettingsCacheRepository, MessageCacheRepository
{
    private static final Logger log = Logger.getLogger(XmlCache.class);

    /**
     * Storage that backs the document, set by initialize; getInstance refuses to run while it is
     * still null.
     */
    private static CacheStorage cacheStorage = null;
    /**
     * Created once in initialize and shared; every parse, serialization and XPath query builds its
     * own builder, transformer or XPath object from these factories.
     */
    private static DocumentBuilderFactory documentBuilderFactory;
    private static TransformerFactory transformerFactory;
    private static XPathFactory xPathFactory;

    // singleton instance
    private static XmlCache instance = null;

    /**
     * Static, so every instance shares it; as a HashSet, registering the same listener twice keeps
     * one entry according to its equals and hashCode, and each listener is notified once per
     * change.
     */
    private static final Set<MessageCacheRepository.Listener> messageCacheListeners = new HashSet<>();

    /**
     * Memoized message list, null until getMessages first loads it; the message-changing
     * operations replace it with a freshly parsed list after each save.
     */
    private List<MDMessage> messages = null;
    /**
     * Memoized serial number; a null or empty value makes getSerialNumber read the document again.
     */
    private String serialNumber = null;

    /**
     * Lazily creates the singleton once storage has been set; calling it before initialize throws
     * IllegalStateException.
     */
    public static XmlCache getInstance()
    {
        if (cacheStorage == null) {
            throw new IllegalStateException("XmlCache not initialized. Call XmlCache.initialize() first");
        }
        if (instance == null) {
            instance = new XmlCache();
        }
        return instance;
    }

    /**
     * Each call replaces the storage and the factories. The parser does not validate, drops
     * comments, leaves entity references unexpanded and merges CDATA into adjacent text, so a
     * text() query returns one string per element.
     */
    public static synchronized void initialize(@NonNull CacheStorage storage,
                                               @NonNull String clientVersion)
    {
        log.debug("Initializing XML Cache");
        cacheStorage = storage;
        documentBuilderFactory = DocumentBuilderFactory.newInstance();
        documentBuilderFactory.setValidating(false);
        documentBuilderFactory.setIgnoringComments(true);
        documentBuilderFactory.setExpandEntityReferences(false);
        documentBuilderFactory.setIgnoringElementContentWhitespace(false);
        documentBuilderFactory.setCoalescing(true);
        documentBuilderFactory.setNamespaceAware(true);

        transformerFactory = TransformerFactory.newInstance();

        xPathFactory = XPathFactory.newInstance();

        // The storage is only probed for null and then closed. An existing document is left as it
        // is and keeps the version it was created with, because later saves copy the stored
        // version attribute rather than clientVersion.
        boolean isEmpty = storage.readCache() == null;
        storage.close();
        if (isEmpty) {
            // create cache
            Document document = newXMLDOMDocument();
            Element rootElement = document.createElement("ObviNorSettings");
            rootElement.setAttribute("version", clientVersion);
            document.appendChild(rootElement);
            saveToStorage(document);
        }
    }

    /**
     * Closing in finally releases the storage even when parsing throws; the exceptions go to the
     * callers, and each of them catches and logs them.
     */
    private synchronized Element getRootElement() throws IOException, ParserConfigurationException,
            SAXException
    {
        try {
            // the stored document is parsed again on every call
            DocumentBuilder docBuilder = documentBuilderFactory.newDocumentBuilder();
            return docBuilder.parse(cacheStorage.readCache()).getDocumentElement();
        }
        finally {
            cacheStorage.close();
        }
    }

    /**
     * Returns null if no builder can be made; in saveCache the null document then causes an
     * exception that its catch logs.
     */
    private static Document newXMLDOMDocument()
    {
        try {
            DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
            return db.newDocument();
        }
        catch (Exception e) {
            log.error("New XML document creation failed", e);
            return null;
        }
    }

    /**
     * A null value writes no element, so getNodeValueByXPath reads it back as null; an empty
     * string writes an empty element, which also reads back as null.
     */
    private void addXMLDOMElement(Document document,
                                  Element parentElement,
                                  String name,
                                  String value)
    {
        if (value != null) {
            // Create new tag node for specified name.
            Element elm = document.createElement(name);
            elm.appendChild(document.createTextNode(value));
            parentElement.appendChild(elm);
        }
    }

    /**
     * id, name, alias and logo are written only when present, and a null uid is dropped by
     * addXMLDOMElement. Only the first two URLs in getUrls order are stored, as url and url2: an
     * issuer with three URLs keeps the first two, and loadIssuer rebuilds its list from those.
     */
    private Element createIssuerElement(Document document, MDIssuer md)
    {
        Element issuerElement = document.createElement("Issuer");
        if (md.getId() != null) {
            addXMLDOMElement(document, issuerElement, "id", md.getId());
        }
        if (md.getName() != null) {
            addXMLDOMElement(document, issuerElement, "name", md.getName());
        }
        if (md.getAlias() != null) {
            addXMLDOMElement(document, issuerElement, "alias", md.getAlias());
        }
        String[] urlArray = md.getUrls().toArray(new String[0]);
        String url1;
        String url2;
        if (urlArray.length >= 2) {
            url1 = urlArray[0];
            url2 = urlArray[1];
        } else {
            url1 = urlArray[0]; // the issuer is expected to have at least one URL
            url2 = null;
        }
        addXMLDOMElement(document, issuerElement, "url", url1);
        if (url2 != null) {
            addXMLDOMElement(document, issuerElement, "url2", url2);
        }
        addXMLDOMElement(document, issuerElement, "mduserid", md.getUid());
        if (md.getLogo() != null) {
            addXMLDOMElement(document, issuerElement, "logo", md.getLogo());
        }
        return issuerElement;
    }

    /**
     * Issuers are written in list order, which is also the order getIssuersFromCache reads them
     * back in.
     */
    private Element createIssuersElement(Document document, List<MDIssuer> allIssuers)
    {
        Element issuers = document.createElement("Issuers");
        for (int idx = 0; idx < allIssuers.size(); idx++) {
            MDIssuer md = allIssuers.get(idx);
            Element issuer = createIssuerElement(document, md);
            issuers.appendChild(issuer);
        }
        return issuers;
    }

    /**
     * Rebuilds the whole document from the four values given, so any part not passed in is lost;
     * callers therefore read the other parts from storage first. An empty issuer or message list
     * omits its container element, and the XPath readers then find no nodes and return empty
     * lists. Any exception is logged and not rethrown.
     */
    private void saveCache(@Nullable String version,
                           @Nullable String serialNumber,
                           @NonNull List<MDIssuer> issuers,
                           @NonNull List<MDMessage> messages)
    {
        try {
            Document document = newXMLDOMDocument();

            Element settingsElement = document.createElement("ObviNorSettings");
            settingsElement.setAttribute("version", version);
            if (serialNumber != null) {
                addXMLDOMElement(document, settingsElement, "serialNumber", serialNumber);
            }

            if (!issuers.isEmpty()) {
                Element issuersElement = createIssuersElement(document, issuers);
                settingsElement.appendChild(issuersElement);
            }

            if (!messages.isEmpty()) {
                Element messagesElement = createMessagesElement(document, messages);
                settingsElement.appendChild(messagesElement);
            }

            // The root is attached only after all children are built, so an exception while
            // building them never reaches saveToStorage.
            document.appendChild(settingsElement);
            saveToStorage(document);
        }
        catch (Exception e) {
            log.error("Saving to cache failed", e);
        }
    }

    /**
     * Serializes into memory first and hands storage the complete byte array in one writeCache
     * call, so transform errors happen before anything is written. It is static because
     * initialize, which is static, calls it.
     */
    private static synchronized void saveToStorage(Document document)
    {
        try {
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "no");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(document), new StreamResult(baos));
            cacheStorage.writeCache(baos.toByteArray());
        } catch (Exception e) {
            log.error("Error saving to storage", e);
        }
    }

    /**
     * Saves messages in to the cache. This will replace any current cached messages
     * @param messages the messages to save.
     */
    @Override
    public void setMessages(@NonNull List<MDMessage> messages)
    {
        // The version, serial number and issuers are read back from storage so the rewrite keeps
        // them. The field is then reloaded from the saved document rather than taken from the
        // argument, so messages whose issuer is not stored are dropped and the rest come back
        // sorted by timestamp.
        saveCache(getClientVersion(),
                  getSerialNumber(),
                  getIssuersFromCache(),
                  messages);
        this.messages = getMessagesFromCache();
        onChangedMessages();
    }

    /**
     * md.getIssuer() must be non-null, since its uid is stored as mdUid, which loadMessage uses to
     * reattach the issuer. notificationId is written as a decimal string, 42 becoming "42", and is
     * parsed back with Integer.parseInt.
     */
    private Element createMessageElement(Document document, MDMessage md)
    {
        Element messageElement = document.createElement("Message");
        addXMLDOMElement(document, messageElement, "mdUid", md.getIssuer().getUid());
        addXMLDOMElement(document, messageElement, "messageId", md.getMessageId());
        addXMLDOMElement(document, messageElement, "issuerId", md.getIssuerId());
        if (md.getMethod() != null) {
            addXMLDOMElement(document, messageElement, "method", md.getMethod());
        }
        addXMLDOMElement(document, messageElement, "signData", md.getSignData());
        addXMLDOMElement(document, messageElement, "requestor", md.getRequestor());
        addXMLDOMElement(document, messageElement, "timestamp", md.getTimestamp());
        addXMLDOMElement(document, messageElement, "notificationId", Integer.toString(md.getNotificationId()));
        addXMLDOMElement(document, messageElement, "contentType", md.getContentType());
        addXMLDOMElement(document, messageElement, "languageCode", md.getLanguageCode());
        addXMLDOMElement(document, messageElement, "threeDSRequestorAppURL", md.getThreeDSRequestorAppURL());
        return messageElement;
    }

    private Element createMessagesElement(Document document, List<MDMessage> md)
    {
        Element messagesElement = document.createElement("Messages");
        for (int idx = 0; idx < md.size(); idx++) {
            Element message = createMessageElement(document, md.get(idx));
            messagesElement.appendChild(message);
        }
        return messagesElement;
    }

    /**
     * Only the stored issuers change: the memoized messages are written back as they are, and no
     * listener is notified.
     */
    public void saveIssuers(List<MDIssuer> issuers)
    {
        saveCache(getClientVersion(),
                  getSerialNumber(),
                  issuers,
                  getMessages());
    }

    /**
     * Parses the stored document, keeps only the messages loadMessage can rebuild, and sorts them
     * by timestamp. On an exception the error is logged and whatever was collected is returned, so
     * the result is never null.
     */
    @NonNull
    private synchronized List<MDMessage> getMessagesFromCache()
    {
        List<MDMessage> messages = new ArrayList<>();
        try {
            NodeList messageNodes = getNodeListByXPath(getRootElement(),
                                                       "/ObviNorSettings/Messages/Message");

            for (int i = 0; messageNodes != null && i < messageNodes.getLength(); ++i) {
                log.debug("Loading message " + (i + 1) + " of " + messageNodes.getLength());
                Node messageNode = messageNodes.item(i);
                MDMessage msg = loadMessage(messageNode);
                if (msg != null) {
                    messages.add(msg);
                }
                else {
                    log.debug("Message " + (i + 1) + " is null and won't be added");
                }
            }

            // Timestamps compare as strings, so the order is lexicographic; for example "10" sorts
            // before "9".
            Collections.sort(messages, new Comparator<MDMessage>() {
                @Override
                public int compare(MDMessage lhs, MDMessage rhs) {
                    return lhs.getTimestamp().compareTo(rhs.getTimestamp());
                }
            });
        }
        catch (Exception e) {
            log.error("Error getting messages", e);
        }
        return messages;
    }

    /**
     * Retrieve all issuers from the storage.
     *
     * @return the cached issuers, or null if reading the cache fails
     */
    public synchronized List<MDIssuer> getIssuersFromCache()
    {
        // Unlike getMessagesFromCache, a failure discards the partial list and returns null, which
        // is why deleteAllMessages checks for null.
        List<MDIssuer> issuers = new ArrayList<>();
        try {
            NodeList issuerNodes = getNodeListByXPath(getRootElement(),
                                                      "/ObviNorSettings/Issuers/Issuer");

            for (int i = 0; issuerNodes != null && i < issuerNodes.getLength(); ++i) {
                Node issuerNode = issuerNodes.item(i);
                MDIssuer issuer = loadIssuer(issuerNode);
                issuers.add(issuer);
            }
        }
        catch (Exception e) {
            log.error("Error getting issuers", e);
            issuers = null;
        }
        return issuers;
    }

    /**
     * The set makes registration idempotent; the listener count is logged on every call.
     */
    @Override
    public void addMessageCacheListener(MessageCacheRepository.Listener messageCacheListener)
    {
        if (messageCacheListeners.add(messageCacheListener)) {
            log.debug("Added message listener " + messageCacheListener.toString());
        }
        log.debug("# of message listeners: " + messageCacheListeners.size());
    }

    @Override
    public void removeMessageCacheListener(MessageCacheRepository.Listener messageCacheListener)
    {
        if (messageCacheListeners.remove(messageCacheListener)) {
            log.debug("Removed message listener " + messageCacheListener.toString());
        }
        log.debug("# of message listeners: " + messageCacheListeners.size());
    }

    /**
     * Passes each listener the field list itself, so it must run after the field has been
     * reloaded; listeners are called in HashSet order, not in registration order.
     */
    private void onChangedMessages()
    {
        log.debug("Notifying " + messageCacheListeners.size() + " message listeners");
        for (MessageCacheRepository.Listener listener : messageCacheListeners) {
            listener.onChangedMessages(messages);
        }
    }


    /**
     * Replaces the cached message with the same message id, or adds the message if there is none.
     *
     * @param newMessage the message to merge into the cache
     */
    @Override
    public void mergeMessage(@NonNull MDMessage newMessage)
    {
        // getMessages returns the memoized list itself, so set and add change it in place before
        // the save. Matching is by message id and only the first match is replaced: with ids a and
        // b cached, a new b replaces index 1, while a new c is appended.
        List<MDMessage> messages = getMessages();
        boolean found = false;
        for (int i = 0; i < messages.size(); i++) {
            if (Objects.equals(messages.get(i).getMessageId(), newMessage.getMessageId())) {
                messages.set(i, newMessage);
                found = true;
                break;
            }
        }
        if (found == false) {
            messages.add(newMessage);
        }

        saveCache(getClientVersion(), getSerialNumber(), getIssuersFromCache(), messages);
        // Reloading re-sorts by timestamp, so the merged message ends up where its timestamp
        // places it, not where it was inserted.
        this.messages = getMessagesFromCache();
        onChangedMessages();
    }

    /**
     * Splits the memoized messages by issuer uid. Only the kept ones are saved, and the removed
     * ones are returned; with three messages, two of them under uid u, passing u saves one and
     * returns two.
     */
    @Override
    @NonNull
    public List<MDMessage> deleteMessages(@NonNull String mdUserId)
    {
        List<MDMessage> messages = getMessages();
        List<MDMessage> updated = new ArrayList<>();
        List<MDMessage> removed = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            if (Objects.equals(messages.get(i).getIssuer().getUid(), mdUserId)) {
                removed.add(messages.get(i));
            }
            else {
                updated.add(messages.get(i));
            }
        }

        saveCache(getClientVersion(), getSerialNumber(), getIssuersFromCache(), updated);
        this.messages = getMessagesFromCache();
        onChangedMessages();
        return removed;
    }

    /**
     * Deletes per issuer, so the document is rewritten and the listeners notified once for each
     * stored issuer. If the issuers cannot be read, an empty list is returned and nothing is
     * deleted.
     */
    @Override
    public List<MDMessage> deleteAllMessages()
    {
        List<MDMessage> removed = new ArrayList<>();
        List<MDIssuer> issuers = getIssuersFromCache();
        if (issuers == null) {
            return removed;
        }
        for (MDIssuer issuer : issuers) {
            removed.addAll(deleteMessages(issuer.getUid()));
        }
        return removed;
    }

    /**
     * Reads the serial number from storage once and then serves the memoized value. When the
     * element is missing the result is null and the next call reads the document again; a read
     * failure returns null and leaves the field unchanged.
     */
    @Override
    public String getSerialNumber()
    {
        if (TextUtils.isEmpty(serialNumber)) {
            try {
                serialNumber = getNodeValueByXPath(getRootElement(),
                                                   "/ObviNorSettings/serialNumber/text()");
            } catch (Exception e) {
                log.error("Error getting serial number", e);
                return null;
            }
        }
        return serialNumber;
    }

    /**
     * Sets the client serial number and saves it into the cache.
     * @param newSerialNumber the serial number of the client
     */
    @Override
    public void setSerialNumber(String newSerialNumber)
    {
        log.info("-> set Serial Number: " + newSerialNumber);
        // Because saveCache does not rethrow, the field is assigned whether or not the write
        // succeeded; passing null leaves the serialNumber element out of the document.
        saveCache(getClientVersion(),
                  newSerialNumber,
                  getIssuersFromCache(),
                  getMessages());
        serialNumber = newSerialNumber;
    }

    /**
     * Returns the root's version attribute, which DOM gives as an empty string when it is absent;
     * returns null only when the document cannot be read.
     */
    private String getClientVersion()
    {
        try {
            return getRootElement().getAttribute("version");
        } catch (Exception e) {
            log.error("Error getting client version", e);
            return null;
        }
    }

    /**
     * Mirrors createIssuerElement: each missing child reads as null, and url2 is added as a second
     * URL only when it holds non-blank text. Any exception makes the result null.
     */
    private MDIssuer loadIssuer(Node root) {
        try {
            String id = getNodeValueByXPath(root, "./id/text()");
            String name = getNodeValueByXPath(root, "./name/text()");
            String alias = getNodeValueByXPath(root, "./alias/text()");
            String url1 = getNodeValueByXPath(root, "./url/text()");
            String url2 = getNodeValueByXPath(root, "./url2/text()");
            String uid = getNodeValueByXPath(root, "./mduserid/text()");
            String logo = getNodeValueByXPath(root, "./logo/text()");
            MDIssuer issuer = new MDIssuer();
            issuer.setId(id);
            issuer.setName(name);
            issuer.setAlias(alias);
            issuer.addUrl(url1);
            log.debug("url2: [" + url2 + "].");
            if (url2 != null && !url2.trim().equals("")) {
                issuer.addUrl(url2);
            }
            issuer.setUid(uid);
            issuer.setLogo(logo);
            return issuer;
        }
        catch (Exception e) {
            log.error("Error loading issuer", e);
            return null;
        }
    }

    /**
     * The issuer is found by matching mdUid against the stored issuers, which are read and parsed
     * again for every message, so loading n messages parses the document n + 1 times.
     */
    private MDMessage loadMessage(Node root)
    {
        try {
            MDMessage md = new MDMessage();

            String uid = getNodeValueByXPath(root, "./mdUid/text()");
            for (MDIssuer issuer : getIssuersFromCache()) {
                if (Objects.equals(issuer.getUid(), uid)) {
                    md.setIssuer(issuer);
                    break;
                }
            }

            // The caller logs a message whose issuer is no longer stored and leaves it out of the
            // list.
            if (md.getIssuer() == null) {
                log.debug("No issuer found for UID " + uid + "; will not load message");
                return null;
            }

            md.setMessageId(getNodeValueByXPath(root, "./messageId/text()"));
            md.setIssuerId(getNodeValueByXPath(root, "./issuerId/text()"));
            md.setMethod(getNodeValueByXPath(root, "./method/text()"));
            md.setSignData(getNodeValueByXPath(root, "./signData/text()"));
            md.setRequestor(getNodeValueByXPath(root, "./requestor/text()"));
            md.setTimestamp(getNodeValueByXPath(root, "./timestamp/text()"));
            // A missing notificationId reads as null, which parseInt rejects with
            // NumberFormatException; the catch then drops the whole message.
            md.setNotificationId(Integer.parseInt(getNodeValueByXPath(root, "./notificationId/text()")));
            md.setContentType(getNodeValueByXPath(root, "./contentType/text()"));
            md.setLanguageCode(getNodeValueByXPath(root, "./languageCode/text()"));
            md.setThreeDSRequestorAppURL(getNodeValueByXPath(root, "./threeDSRequestorAppURL/text()"));

            return md;
        }
        catch (Exception e) {
            log.error("Error loading message", e);
            return null;
        }
    }

    /**
     * Evaluating as STRING gives the empty string both for a missing node and for empty text, and
     * both become null, so this method never returns an empty string.
     */
    private static String getNodeValueByXPath(Node root, String expression)
            throws XPathExpressionException {
        XPath xpath = xPathFactory.newXPath();
        String result = (String) xpath.evaluate(expression, root, XPathConstants.STRING);
        return result.isEmpty() ? null : result;
    }

    /**
     * Absolute expressions such as /ObviNorSettings/Messages/Message resolve from the document
     * root whatever node is passed; no match gives an empty NodeList, not null.
     */
    private NodeList getNodeListByXPath(Node root, String expression)
            throws XPathExpressionException
    {
        XPath xpath = xPathFactory.newXPath();
        NodeList nodeList = (NodeList) xpath.evaluate(expression, root, XPathConstants.NODESET);
        return nodeList;
    }

    /**
     * Loads once, lazily. The memoized list itself is returned, so a caller's changes to it show
     * in later reads until the next reload.
     */
    @NonNull
    @Override
    public List<MDMessage> getMessages()
    {
        if (messages == null) {
            messages = getMessagesFromCache();
        }
        return messages;
    }

    /**
     * Linear search by message id over the memoized list; returns null when no message matches.
     */
    @NonNull
    @Override
    public MDMessage getMessage(@NonNull String messageId) {
        for (MDMessage md : getMessages()) {
            if (Objects.equals(md.getMessageId(), messageId)) {
                return md;
            }
        }
        return null;
    }

    /**
     * Removes only the first message with the given id, in place on the memoized list. When none
     * matches, the document is still rewritten and the listeners are still notified.
     */
    @Override
    public void deleteMessage(@NonNull String messageId)
    {
        List<MDMessage> messages = getMessages();
        for (int i = 0; i < messages.size(); i++) {
            if (Objects.equals(messages.get(i).getMessageId(), messageId)) {
                messages.remove(i);
                break;
            }
        }
        saveCache(getClientVersion(), getSerialNumber(), getIssuersFromCache(), messages);
        this.messages = getMessagesFromCache();
        onChangedMessages();
    }

}

package com.ixlevel.ipaws;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.TransformerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Builds IPAWS CAP SOAP messages whose header carries logonUser and logonCogId in the ns2
 * namespace under SERVICE_URL.
 */
public class SOAPMessageHelper {
   // Private Final String Constants
   private static final String NS = "ns2";
   // static fields for namespace attribute values
   private static final String SERVICE_URL = "http://gov.fema.ipaws.services/IPAWS_CAPService/";
   private static final String LOGON_USER = "logonUser";
   private static final String LOGON_COG = "logonCogId";
   private static final String CAP_HEADER_TYPE_DEF = "CAPHeaderTypeDef";
   private static final String POST_CAP_REQUEST_TYPE_DEF = "postCAPRequestTypeDef";
   private static final String GET_REQUEST_TYPE_DEF = "getRequestTypeDef";
   private static final String ADDITIONAL_NAMESPACES_FOR_GET_REQUEST = "xmlns=\"http://gov.fema.ipaws.services/caprequest\" "
      + "xmlns:ns3=\"urn:oasis:names:tc:emergency:cap:1.2\" " + "xmlns:ns4=\"http://gov.fema.ipaws.services/capresponse\"";
   /**
    * Every createSOAPEnvelope call replaces this field, and the public create methods return it.
    * One instance therefore builds one message at a time.
    */
   private SOAPMessage soapMessage; // to access from another public method
   // Fields that are Injected through the constructor
   private final String userId;
   private final Integer cogId;
   // Instantiate the Logger
   private static final Logger LOGGER = LoggerFactory.getLogger(SOAPMessageHelper.class);

   // Constructor
   public SOAPMessageHelper(String userId, Integer cogId) {
      this.userId = userId;
      this.cogId = cogId;
   }

   /**
    * To create a SOAP Envelope required to call sendCAP and sendCOG
    * 
    * @return Soap Envelope set with namespaces mentioned in IPAWS Doc with Soap header populated with UsedId and COGID
    * @throws UnsupportedOperationException
    *          Throw an exception if an unsupported Soap operation is encountered.
    * @throws SOAPException
    *          Throw an exception for SOAP errors in general.
    */
   private SOAPEnvelope createSOAPEnvelope() // private
      throws UnsupportedOperationException, SOAPException {
      // Build up a SOAPEnvelope object to use within our SOAPMessage
      MessageFactory messageFactory = MessageFactory.newInstance();
      soapMessage = messageFactory.createMessage();
      SOAPPart soapPart = soapMessage.getSOAPPart();
      SOAPEnvelope envelope = soapPart.getEnvelope();

      // Generate and attach headers
      SOAPHeader header = soapMessage.getSOAPHeader();
      // A message may have no header. One is added before any header elements are appended.
      if (header == null) {
         header = envelope.addHeader();
      }

      // add Authorization header containing userId and cogId
      Name capHeaderName = envelope.createName(CAP_HEADER_TYPE_DEF, NS, SERVICE_URL);
      SOAPHeaderElement capHeaderElem = envelope.getHeader().addHeaderElement(capHeaderName);

      // pass logonUser and logonCogId in header
      Name logonUserName = envelope.createName(LOGON_USER, NS, SERVICE_URL);
      SOAPElement logonUserElem = capHeaderElem.addChildElement(logonUserName);
      logonUserElem.addTextNode(this.userId);

      Name logonCogIdName = envelope.createName(LOGON_COG, NS, SERVICE_URL);
      SOAPElement logonCogIdElem = capHeaderElem.addChildElement(logonCogIdName);
      // A null cogId becomes the text "null", because String.valueOf(Object) is chosen for an
      // Integer argument.
      logonCogIdElem.addTextNode(String.valueOf(this.cogId));

      // an envelope is a collection of a header and body
      return envelope;
   }

   /**
    * This is to create a SOAP Message out of the CAP XML Document which has been signed and encrypted already Also, this
    * will require a SOAP header with the user ID and CO ID.
    * 
    * @param xmlDocument
    *          It is the XML document that has been signed and encrypted and formed with the required authentication codes.
    * @return SOAPMessage
    * @throws SOAPException
    * @throws ParserConfigurationException
    * @throws SAXException
    * @throws IOException
    * @throws TransformerException
    */
   public SOAPMessage createSoapMessageForAlert(Document xmlDocument) throws SOAPException,
      ParserConfigurationException, SAXException,
      IOException, TransformerException {

      // envelope is a collection of a header and body
      SOAPEnvelope envelope = createSOAPEnvelope();
      SOAPBody body = envelope.getBody();

      Name postCAPRequestTypeDefName = envelope.createName(POST_CAP_REQUEST_TYPE_DEF, NS, SERVICE_URL);
      SOAPBodyElement bodyElement = body.addBodyElement(postCAPRequestTypeDefName);

      if (xmlDocument != null) {
         // addDocument takes the document's root into the body and invalidates xmlDocument, so
         // callers must not reuse it. The root is then placed under postCAPRequestTypeDef. A null
         // document leaves that element empty.
         SOAPElement element = soapMessage.getSOAPBody().addDocument(xmlDocument);
         bodyElement.addChildElement(element);
      }

      // saveChanges must run before the message is written or sent, so that SAAJ applies the
      // changes made above.
      soapMessage.saveChanges();

      return soapMessage;
   }

   /**
    * The user id and COG id are captured in the SOAP Header. This function is to create SOAP Header from the document XML
    * passed. The body is formed with the document that has requestParameters.
    * 
    * @param xmlDocument
    *          Document that has get request parameters.
    * @return SOAPMessage Public Soap Message.
    * @throws SOAPException
    * @throws ParserConfigurationException
    * @throws SAXException
    * @throws IOException
    * @throws TransformerException
    */
   public SOAPMessage createSoapMessageForRequestParameterList(Document xmlDocument) throws SOAPException,
      ParserConfigurationException, SAXException,
      IOException, TransformerException {
      // soap header
      createSOAPEnvelope();
      if (xmlDocument != null) {
         // the logon* tags go in the soap header
         Node rootNode = xmlDocument.getFirstChild();
         // set the node name to the GET request type, since it depends on the
         // namespace here rather than the operation.
         xmlDocument.renameNode(rootNode, SERVICE_URL, NS + ":" + GET_REQUEST_TYPE_DEF);
         // The document's first child must be an element. renameNode rejects other node types, and
         // this cast fails, e.g. for a leading comment. Whatever its former name, the root becomes
         // ns2:getRequestTypeDef in SERVICE_URL.
         Element rootElement = (Element) rootNode;
         rootElement.setAttribute("xmlns", "http://gov.fema.ipaws.services/caprequest");
         rootElement.setAttribute("xmlns:ns3", "urn:oasis:names:tc:emergency:cap:1.2");
         rootElement.setAttribute("xmlns:ns4", "http://gov.fema.ipaws.services/capresponse");
      }

      // Include request parameter list
      if (xmlDocument != null) {
         // As in createSoapMessageForAlert, xmlDocument is consumed here. Its root ends up
         // directly in the body, with no wrapper element.
         SOAPElement element = soapMessage.getSOAPBody().addDocument(xmlDocument);
         soapMessage.getSOAPBody().addChildElement(element);
      }

      soapMessage.saveChanges();
      return soapMessage;
   }

   /**
    * The SOAP Message is returned from the post to sendCAP. This message has the required CAPIds and other responses sent
    * from IPAWS. The SOAPMessage is converted to XML String here.
    * 
    * @param soapMessageToLog
    *          SOAP Message to be converted to XML string.
    * @return XML String.
    */
   public static String getXMLFromSoapMessage(SOAPMessage soapMessageToLog) {

      // Write failures are logged, not thrown. The result is then whatever was written before the
      // error, possibly an empty string.
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      try {
         soapMessageToLog.writeTo(stream);
      }
      catch (Exception ex) {
         LOGGER.error("Error extracting xml from SOAPMessage: " + ex.getMessage());
      }
      return stream.toString(StandardCharsets.UTF_8);

   }
}

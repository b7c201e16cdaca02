package com.ixlevel.ipaws.util;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import services.ipaws.fema.gov.capresponse.ResponseParameterList;

/**
 * Turns JAXB objects, DOM documents and SOAP reply text into one another.
 */
public class ConversionUtils {

   /**
    * Marshals a JAXB root object (an Alert or a RequestParameterList) into a new DOM document.
    * namespaceAware must be true for the document to be signed or put into a SOAP body.
    */
   public static Document convertObjectToXMLDocument(Object object, boolean namespaceAware) throws Exception {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Without namespace awareness the CAP and request namespaces are lost from the element
      // nodes, which signing and the SOAP body need.
      factory.setNamespaceAware(namespaceAware);
      Document document = factory.newDocumentBuilder().newDocument();
      // Only a class with @XmlRootElement, such as Alert or RequestParameterList, can be
      // marshalled directly. A nested class like Alert.Info cannot.
      JAXBContext.newInstance(object.getClass()).createMarshaller().marshal(object, document);
      return document;
   }

   /**
    * Serializes a document; indent breaks it into indented lines for reading in a log.
    */
   public static String convertDocumentToString(Document document, boolean indent) throws Exception {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      // Indenting adds whitespace text, so indented output is for logs only, never for signed
      // content.
      transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
      StringWriter writer = new StringWriter();
      transformer.transform(new DOMSource(document), new StreamResult(writer));
      return writer.toString();
   }

   /**
    * Reads the first element inside the SOAP body of a reply as a ResponseParameterList, whatever
    * that element's name (getResponseTypeDef or postCAPResponseTypeDef).
    */
   public static ResponseParameterList convertXMLRepsonseStringToResponseParameterList(String response) throws Exception {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(response)));
      // Only a SOAP 1.1 envelope is found here; a SOAP 1.2 reply has no matching Body.
      Node body = document.getElementsByTagNameNS(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE, "Body").item(0);
      Node payload = body.getFirstChild();
      // Skips whitespace text and comments before the payload. The body must hold an element.
      while (!(payload instanceof Element)) {
         payload = payload.getNextSibling();
      }
      return JAXBContext.newInstance(ResponseParameterList.class).createUnmarshaller()
         .unmarshal(payload, ResponseParameterList.class).getValue();
   }

   /**
    * Drops the characters that XML 1.0 forbids. Nothing else is changed, so signatures over the
    * text still hold.
    */
   public static String sanitizeXML(String xml) {
      return xml.replaceAll("[^\\x09\\x0A\\x0D\\x20-\\uD7FF\\uE000-\\uFFFD\\x{10000}-\\x{10FFFF}]", "");
   }
}

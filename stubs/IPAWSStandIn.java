/*
 * A stand-in for FEMA's IPAWS CAP service, so that this library's jobs run on one machine. It is
 * not that service: it checks no signature, decrypts nothing and passes no alert on. It keeps
 * posted alerts in memory and answers each request from what the request holds, as
 * ../shared/WIRE.md says. JDK only; run from the project's root:
 *
 *    java stubs/IPAWSStandIn.java [port]
 *
 * It listens on 127.0.0.1 (port 9080 by default, 0 for any free one) and prints its service URL.
 * GET <url>?WSDL serves stubs/IPAWS.wsdl with that URL as the address.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IPAWSStandIn {
   private static final String PATH = "/IPAWS_CAPService/IPAWS";
   private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
   private static final String SVC = "http://gov.fema.ipaws.services/IPAWS_CAPService/";
   private static final String REQ = "http://gov.fema.ipaws.services/caprequest";
   private static final String RES = "http://gov.fema.ipaws.services/capresponse";
   private static final String CAP = "urn:oasis:names:tc:emergency:cap:1.2";
   private static final String DS = "http://www.w3.org/2000/09/xmldsig#";
   private static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
   private static final String XENC = "http://www.w3.org/2001/04/xmlenc#";

   // the alerts posted so far, in the order they came
   private static final List<Element> ALERTS = new ArrayList<>();

   public static void main(String[] args) throws Exception {
      int port = args.length > 0 ? Integer.parseInt(args[0]) : 9080;
      HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      String url = "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
      String wsdl = Files.readString(Path.of("stubs", "IPAWS.wsdl")).replace("REPLACE_WITH_ACTUAL_URL", url);
      server.createContext(PATH, exchange -> {
         try {
            if ("GET".equals(exchange.getRequestMethod())) {
               boolean asksWsdl = "wsdl".equalsIgnoreCase(exchange.getRequestURI().getQuery());
               send(exchange, asksWsdl ? 200 : 404, asksWsdl ? wsdl : "");
            } else {
               DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
               factory.setNamespaceAware(true);
               send(exchange, 200, answer(factory.newDocumentBuilder().parse(exchange.getRequestBody())));
            }
         } catch (Exception ex) {
            send(exchange, 500, "<soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body><soap:Fault>"
               + "<faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(ex.getMessage()))
               + "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
         }
      });
      server.start();
      System.out.println(url);
   }

   private static String answer(Document request) throws Exception {
      Element header = child(request.getDocumentElement(), SOAP, "Header");
      Element capHeader = child(header, SVC, "CAPHeaderTypeDef");
      Element requestBody = child(request.getDocumentElement(), SOAP, "Body");
      Node node = requestBody == null ? null : requestBody.getFirstChild();
      while (node != null && !(node instanceof Element)) {
         node = node.getNextSibling();
      }
      Element payload = (Element) node;
      if (payload == null || !SVC.equals(payload.getNamespaceURI())) {
         throw new IllegalArgumentException("no IPAWS request in a SOAP 1.1 body");
      }
      Document reply = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element envelope = (Element) reply.appendChild(reply.createElementNS(SOAP, "soap:Envelope"));
      Element body = (Element) envelope.appendChild(reply.createElementNS(SOAP, "soap:Body"));
      if ("getRequestTypeDef".equals(payload.getLocalName())) {
         Element wrapper = element(body, SVC, "svc:getResponseTypeDef");
         String operation = text(payload, REQ, "requestOperation");
         item(wrapper, "requestOperation", operation);
         item(wrapper, "logonUser", text(capHeader, SVC, "logonUser"));
         item(wrapper, "logonCogId", text(capHeader, SVC, "logonCogId"));
         for (Element parameter : children(payload, REQ, "parameters")) {
            String name = text(parameter, REQ, "parameterName");
            Element item = item(wrapper, name == null ? operation : name, String.join(",", values(parameter)));
            if (text(parameter, REQ, "comparisonOp") != null) {
               subItem(item, "comparisonOp", text(parameter, REQ, "comparisonOp"));
            }
         }
         if ("getMessageList".equals(operation)) {
            for (Element alert : ALERTS) {
               Element item = item(wrapper, "identifier", text(alert, CAP, "identifier"));
               subItem(item, "sender", text(alert, CAP, "sender"));
               subItem(item, "status", text(alert, CAP, "status"));
            }
         }
      } else if ("postCAPRequestTypeDef".equals(payload.getLocalName())) {
         Element alert = child(payload, CAP, "alert");
         if (alert == null) {
            throw new IllegalArgumentException("postCAPRequestTypeDef holds no cap:alert");
         }
         ALERTS.add(alert);
         Element wrapper = element(body, SVC, "svc:postCAPResponseTypeDef");
         item(wrapper, "identifier", text(alert, CAP, "identifier"));
         item(wrapper, "sender", text(alert, CAP, "sender"));
         Element status = item(wrapper, "status", text(alert, CAP, "status"));
         subItem(status, "alertSignature", present(alert.getElementsByTagNameNS(DS, "Signature").getLength() > 0));
         Element security = child(header, WSSE, "Security");
         subItem(status, "wsseSecurity",
            present(security != null && security.getElementsByTagNameNS(XENC, "EncryptedData").getLength() > 0));
      } else if ("getMessageTypeDef".equals(payload.getLocalName())) {
         Element wrapper = element(body, SVC, "svc:messageResponseTypeDef");
         List<String> identifiers = new ArrayList<>();
         for (Element parameter : children(payload, REQ, "parameters")) {
            identifiers.addAll(values(parameter));
         }
         for (Element alert : ALERTS) {
            if (identifiers.isEmpty() || identifiers.contains(text(alert, CAP, "identifier"))) {
               wrapper.appendChild(reply.importNode(alert, true));
            }
         }
      } else {
         throw new IllegalArgumentException("unknown request " + payload.getLocalName());
      }
      StringWriter out = new StringWriter();
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(reply), new StreamResult(out));
      return out.toString();
   }

   private static Element item(Element wrapper, String name, String value) {
      Element item = element(wrapper, RES, "res:parameterListItem");
      element(item, RES, "res:parameterName").setTextContent(name);
      if (value != null) {
         element(item, RES, "res:parameterValue").setTextContent(value);
      }
      return item;
   }

   private static void subItem(Element item, String name, String value) {
      Element subItem = element(item, RES, "res:subParaListItem");
      element(subItem, RES, "res:subParameterName").setTextContent(name);
      element(subItem, RES, "res:subParameterValue").setTextContent(value);
   }

   private static String present(boolean present) {
      return present ? "present" : "absent";
   }

   private static Element element(Element parent, String namespace, String qualifiedName) {
      return (Element) parent.appendChild(parent.getOwnerDocument().createElementNS(namespace, qualifiedName));
   }

   private static List<Element> children(Element parent, String namespace, String localName) {
      List<Element> found = new ArrayList<>();
      for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
         if (node instanceof Element && namespace.equals(node.getNamespaceURI()) && localName.equals(node.getLocalName())) {
            found.add((Element) node);
         }
      }
      return found;
   }

   private static Element child(Element parent, String namespace, String localName) {
      List<Element> found = children(parent, namespace, localName);
      return found.isEmpty() ? null : found.get(0);
   }

   private static String text(Element parent, String namespace, String localName) {
      Element child = child(parent, namespace, localName);
      return child == null ? null : child.getTextContent().trim();
   }

   private static List<String> values(Element parameter) {
      List<String> values = new ArrayList<>();
      for (Element value : children(parameter, REQ, "parameterValue")) {
         values.add(value.getTextContent().trim());
      }
      return values;
   }

   private static String escape(String text) {
      return text.replace("&", "&amp;").replace("<", "&lt;");
   }

   private static void send(HttpExchange exchange, int status, String text) throws IOException {
      byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
      exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
         out.write(bytes);
      }
   }
}

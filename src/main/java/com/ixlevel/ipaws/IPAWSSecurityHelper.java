package com.ixlevel.ipaws;

import com.ixlevel.ipaws.util.ConversionUtils;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.apache.ws.security.WSConstants;
import org.apache.ws.security.WSSecurityException;
import org.apache.ws.security.handler.RequestData;
import org.apache.ws.security.handler.WSHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

/**
 * Signs CAP documents with an enveloped XML signature, and applies WS-Security to SOAP messages.
 * Both use the key stored under ipawsUserId in the JKS file at jksFileURL.
 */
public class IPAWSSecurityHelper {
   // Private fields
   private final XMLSignatureFactory xmlSignatureFactory = XMLSignatureFactory.getInstance("DOM");

   // constructor injected
   private final String jksFileURL;
   private final String ipawsUserId;
   /**
    * The password of the keystore and the password of the key entry under ipawsUserId.
    */
   private final String keystorePassword;
   private final String keyPassword;

   /**
    * These are null until initializeCryptographicComponents runs. They are rebuilt on every
    * signDocument call, so the getters return the state of the latest signing.
    */
   private Reference reference;
   private SignedInfo signedInfo;
   private KeyStore.PrivateKeyEntry privateKeyEntry;
   private KeyInfo keyInfo;

   // String Constants
   private static final String REFERENCE_TRANSFORM_METHOD = "http://www.w3.org/2000/09/xmldsig#enveloped-signature";
   private static final String REFERENCE_DIGEST_METHOD = "http://www.w3.org/2001/04/xmlenc#sha256";
   private static final String SIGNATURE_CANONICALIZATION_METHOD = "http://www.w3.org/2001/10/xml-exc-c14n#";
   private static final String SIGNATURE_METHOD = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
   private static final String WSU_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
   // Instantiate the Logger
   private static final Logger LOGGER = LoggerFactory.getLogger(IPAWSSecurityHelper.class);

   public IPAWSSecurityHelper(String jksFileURL, String ipawsUserId, String keystorePassword, String keyPassword) {
      this.jksFileURL = jksFileURL;
      this.ipawsUserId = ipawsUserId;
      this.keystorePassword = keystorePassword;
      this.keyPassword = keyPassword;
   }

   /**
    * To sign a CAP XML message.
    * 
    * @param xmlDocument A valid CAP message.
    * @return A signed CAP document.
    * @throws Exception
    *          Cryptography failures.
    */
   public Document signDocument(Document xmlDocument) throws Exception {

      // The keystore is reloaded from the file on every call, so a replaced key file takes effect
      // on the next signature.
      initializeCryptographicComponents();

      // now we have all the required pieces to sign the XML document; the
      // signature is placed under the document element.
      LOGGER.debug(ConversionUtils.convertDocumentToString(xmlDocument, true));
      // The signature is appended under the document element. This is why the reference applies
      // the enveloped-signature transform.
      DOMSignContext domSignContext = new DOMSignContext(privateKeyEntry.getPrivateKey(),
         xmlDocument.getDocumentElement());

      // Create the XMLSignature (but don't sign it yet)
      XMLSignature signature = xmlSignatureFactory.newXMLSignature(signedInfo, keyInfo);

      // Sign the document
      signature.sign(domSignContext);

      LOGGER.debug(ConversionUtils.convertDocumentToString(xmlDocument, true));

      // The input document is modified in place and returned; no copy is made.
      return xmlDocument;
   }

   /**
    * Initialize the cryptographic components.
    * 
    * @throws Exception
    *          Generic exception that will be thrown if the cryptographic components couldn't be initialized correctly.
    */
   protected void initializeCryptographicComponents() throws Exception {
      // Order matters. createSignedInfo reads the reference built just before it, and
      // createKeyInfo reads the entry loaded by createPrivateKeyEntry.
      createReference();
      createSignedInfo();
      createPrivateKeyEntry();
      createKeyInfo();
   }

   /**
    * The empty URI references the whole document. The enveloped-signature transform removes the
    * Signature element from what is digested; without it the digest would have to cover the
    * signature being written. The digest is SHA-256.
    */
   protected void createReference() throws Exception {

      List<Transform> transforms = new ArrayList<Transform>();

      /* Transform */
      Transform transformObj = xmlSignatureFactory.newTransform(REFERENCE_TRANSFORM_METHOD,
         (TransformParameterSpec) null);

      transforms.add(transformObj);

      /* Creates a new reference */
      reference = xmlSignatureFactory.newReference("", xmlSignatureFactory.newDigestMethod(REFERENCE_DIGEST_METHOD,
         null), transforms,
         null, null);

   }

   protected void createSignedInfo() throws Exception {
      this.signedInfo = xmlSignatureFactory.newSignedInfo(
         xmlSignatureFactory.newCanonicalizationMethod(SIGNATURE_CANONICALIZATION_METHOD,
            (C14NMethodParameterSpec) null),
         xmlSignatureFactory.newSignatureMethod(SIGNATURE_METHOD, null),
         Collections.singletonList(reference));
   }

   /**
    * Throws if the file cannot be opened or the keystore password does not match. If no entry
    * exists under ipawsUserId, getEntry returns null and createKeyInfo then fails with a
    * NullPointerException. An entry that is not a private key entry fails the cast.
    */
   protected void createPrivateKeyEntry() throws Exception {
      KeyStore ks = KeyStore.getInstance("JKS");
      // keystore password
      try (FileInputStream keyStoreStream = new FileInputStream(this.jksFileURL)) {
         ks.load(keyStoreStream, this.keystorePassword.toCharArray());
      }

      // look up installation in keystore
      privateKeyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(this.ipawsUserId,
         new KeyStore.PasswordProtection(this.keyPassword.toCharArray()));
   }

   /**
    * Create the KeyInfo container.
    */
   protected void createKeyInfo() {

      // Get the X509 Certificate
      X509Certificate certificate = (X509Certificate) this.privateKeyEntry.getCertificate();

      KeyInfoFactory kif = xmlSignatureFactory.getKeyInfoFactory();
      List<Object> x509Content = new ArrayList<Object>();
      // The X509Data carries both the subject distinguished name and the certificate itself.
      x509Content.add(certificate.getSubjectX500Principal().getName());
      x509Content.add(certificate);
      X509Data xd = kif.newX509Data(x509Content);
      this.keyInfo = kif.newKeyInfo(Collections.singletonList(xd));

   }

   public void signAndEncryptMessage(SOAPMessage soapMessage) throws WSSecurityException, SOAPException,
      TransformerException {
      LocalWSHandler handler = createWSHandler();
      // timestamp, signature, encrypt
      int doAction = WSConstants.TS | WSConstants.SIGN | WSConstants.ENCR;

      // doAction combines the codes listed here, so change both together. The list follows the
      // same order as the "action" option in createWSHandler.
      ArrayList<Integer> actions = new ArrayList<Integer>();
      actions.add(WSConstants.TS);
      actions.add(WSConstants.SIGN);
      actions.add(WSConstants.ENCR);

      handler.doSenderWrapper(doAction, soapMessage, actions, true);

      // saveChanges makes SAAJ pick up the secured envelope set as the SOAP part's content.
      soapMessage.saveChanges();
   }

   /**
    * @return the reference
    */
   public Reference getReference() {
      return reference;
   }

   /**
    * @return the signedInfo
    */
   public SignedInfo getSignedInfo() {
      return signedInfo;
   }

   /**
    * @return the privateKeyEntry
    */
   public KeyStore.PrivateKeyEntry getPrivateKeyEntry() {
      return privateKeyEntry;
   }

   /**
    * @return the keyInfo
    */
   public KeyInfo getKeyInfo() {
      return keyInfo;
   }

   /**
    * A new handler is built for each message, so options and properties are never shared between
    * calls.
    */
   protected LocalWSHandler createWSHandler() {
      LocalWSHandler handler = new LocalWSHandler();
      handler.setOption("action", "Timestamp Signature Encrypt");
      handler.setOption("signatureC14nAlgorithm", "http://www.w3.org/2001/10/xml-exc-c14n#");
      handler.setOption("useSingleCertificate", "true");
      handler.setOption("encryptionKeyIdentifier", "DirectReference");
      // Only the wsu:Timestamp element is encrypted, and it exists only after the Timestamp action
      // has run. Keep Timestamp ahead of Encrypt.
      handler.setOption("encryptionParts", "{Element}{" + WSU_NS + "}Timestamp;");
      handler.setOption("encryptionPropFile", "clientKeystore.properties");
      handler.setOption("encryptionUser", this.ipawsUserId);
      handler.setOption("passwordCallbackClass", "com.ixlevel.ipaws.ClientKeystorePasswordCallback");
      ClientKeystorePasswordCallback.KEY_PASSWORDS.put(this.ipawsUserId, this.keyPassword);
      handler.setOption("signatureAlgorithm", "http://www.w3.org/2000/09/xmldsig#rsa-sha1");
      handler.setOption("signaturePropFile", "clientKeystore.properties");
      handler.setOption("signatureUser", this.ipawsUserId);
      handler.setOption("user", this.ipawsUserId);
      // crypto properties are stored as a handler property and referenced by id
      Properties encryptionProperties = new Properties();
      encryptionProperties.put("org.apache.ws.security.crypto.provider",
         "org.apache.ws.security.components.crypto.Merlin");
      encryptionProperties.put("org.apache.ws.security.crypto.merlin.keystore.file",
         this.jksFileURL);
      encryptionProperties.put("org.apache.ws.security.crypto.merlin.keystore.password",
         this.keystorePassword);
      encryptionProperties.put("org.apache.ws.security.crypto.merlin.keystore.private.password",
         this.keyPassword);
      encryptionProperties.put("org.apache.ws.security.crypto.merlin.keystore.type", "jks");
      encryptionProperties.put("org.apache.ws.security.crypto.merlin.keystore.alias",
         this.ipawsUserId);
      // The key "encryptionProperties" must match both *PropRefId options below, which name this
      // Properties object as their crypto configuration.
      handler.setProperty(null, "encryptionProperties", encryptionProperties);
      handler.setOption("signaturePropRefId", "encryptionProperties");
      handler.setOption("encryptionPropRefId", "encryptionProperties");

      return handler;
   }

   // for reusing constants for signing and encrypting. supports option map and
   // protected doSenderWrapper.
   protected class LocalWSHandler extends WSHandler
   {
      // private fields
      private final Map<String, Object> options = new HashMap<>();
      private final Map<String, Object> properties = new HashMap<>();

      /**
       * msgContext is ignored; properties are held per handler instance.
       */
      @Override
      public void setProperty(Object msgContext, String key, Object value) {
         properties.put(key, value);
      }

      public void setOption(String key, Object value) {
         options.put(key, value);
      }

      /**
       * Reading or setting a password through the message context always fails here. Passwords
       * come from the callback class and the crypto properties.
       */
      @Override
      public void setPassword(Object msgContext, String password) {
         throw new UnsupportedOperationException();
      }

      @Override
      public Object getProperty(Object msgContext, String key) {
         return properties.get(key);
      }

      @Override
      public String getPassword(Object msgContext) {
         throw new UnsupportedOperationException();
      }

      @Override
      public Object getOption(String key) {
         return options.get(key);
      }

      /**
       * Public method to access the protected doSender
       * 
       * @param doAction
       * @param saaj
       * @param actions
       * @param isRequest
       * @throws WSSecurityException
       */
      public void doSenderWrapper(int doAction, SOAPMessage saaj, List<Integer> actions, boolean isRequest)
         throws WSSecurityException, SOAPException, TransformerException {
         // WSS4J cannot write into a SAAJ 1.5 SOAPPart, so it secures a plain DOM copy of the
         // part, which then becomes the part's content.
         DOMResult copy = new DOMResult();
         TransformerFactory.newInstance().newTransformer().transform(saaj.getSOAPPart().getContent(), copy);
         Document doc = (Document) copy.getNode();
         RequestData reqData = new RequestData();
         reqData.setMsgContext(saaj.getSOAPPart());
         doSenderAction(doAction, doc, reqData, actions, isRequest);
         saaj.getSOAPPart().setContent(new DOMSource(doc));
      }
   } // end subclass
}

/*
 * Builds CAP alerts and IPAWS request parameter lists from plain Java maps and lists, sends them
 * to the IPAWS CAP service, and flattens each reply into a list of maps. Each public call builds a
 * payload and passes it to generateSoapMessage. That method turns the payload into an XML
 * document, signs the document first when it is an Alert, wraps it in a SOAP envelope, then signs
 * and encrypts the whole message. A lazily created delegate posts the message, and the reply
 * string is parsed into a ResponseParameterList and handed to populateList. Credentials, COG id
 * and user id are read from fields afresh on every call, while the delegate keeps the environment
 * it was created with.
 */
package com.ixlevel.ipaws;

import com.ixlevel.ipaws.util.ConversionUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.soap.SOAPMessage;

import oasis.names.tc.emergency.cap._1.Alert;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

import services.ipaws.fema.gov.caprequest.ParameterListItem;
import services.ipaws.fema.gov.caprequest.RequestParameterList;
import services.ipaws.fema.gov.capresponse.ResponseParameterList;
import services.ipaws.fema.gov.capresponse.SubParameterListItem;
import services.ipaws.fema.gov.ipaws_capservice.CAPServiceException;
import services.ipaws.fema.gov.ipaws_capservice.CAPSoapException;

public class IPAWSClient {

	/**
	 * Environment names used by the delegate as a system property suffix; only INTEGRATION, or a
	 * null environment, falls back to a built-in address.
	 */
	public static final String INTEGRATION = "integration";
	public static final String PRODUCTION = "production";
	public static final String DEMO = "demonstration";
	
	/**
	 * Request API and operation names put into each RequestParameterList sent through getRequest;
	 * isCogAuthorized and getNWEMAuxData pass their operation names as literals instead.
	 */
	public static final String REQUEST_API = "REQUEST1";
	public static final String GET_MESSAGE_LIST = "getMessageList";
	public static final String GET_ACK = "getACK";
	public static final String GET_COG = "getCOG";
	public static final String GET_COG_PROFILE = "getCOGProfile";
	public static final String GET_SERVER_INFO = "getServerInfo";
	public static final String GET_VALUE_LIST_URN = "getValueListUrn";
	
	private static final Logger LOGGER = LoggerFactory.getLogger(IPAWSClient.class);

	/**
	 * Together with userId and the two passwords, this is handed to a new IPAWSSecurityHelper for
	 * every message, so a setter change applies from the next call on.
	 */
	private String certficateFile;
	private String certificatePrivatePassword;
	private String certificatePublicPassword;
	/**
	 * Passed with userId to a new SOAPMessageHelper for each message.
	 */
	private Integer cogId;
	private String environment;
	private String userId;

	private IPAWSSOAPDelegate soapDelegate;

	/**
	 * Leaves every field null, so the certificate, passwords, COG id and user id must be set
	 * through the setters before sending; a null environment is sent to the integration address.
	 */
	public IPAWSClient() {

	}

	/**
	 * Uses INTEGRATION as the environment.
	 */
	public IPAWSClient(Integer cogId, String userId, String certficateFile, String certificatePublicPassword, String certificatePrivatePassword) {
		this(cogId, userId, certficateFile, certificatePublicPassword, certificatePrivatePassword,IPAWSClient.INTEGRATION);
	}
	
	public IPAWSClient(Integer cogId, String userId, String certficateFile, String certificatePublicPassword, String certificatePrivatePassword, String environment) {
		this.cogId = cogId;
		this.userId = userId;
		this.environment = environment;
		this.certficateFile = certficateFile;
		this.certificatePublicPassword = certificatePublicPassword;
		this.certificatePrivatePassword = certificatePrivatePassword;
	}

	/*-------------------------- CAP Methods -----------------------------*/

	private SOAPMessage generateSoapMessage(Object payload) throws Exception {
		// The payload is converted to a DOM document before its type is checked, so both branches
		// start from the same XML. An Alert is signed as a document before it is wrapped, so that
		// signature is inside the body that the message-level signing and encryption then cover.
		// Any other payload is wrapped as a request parameter list without that first signature.
		SOAPMessage soapMessage = null;
		SOAPMessageHelper soapMessageHelper = new SOAPMessageHelper(userId, cogId);

		IPAWSSecurityHelper securityHelper = new IPAWSSecurityHelper(certficateFile, userId, certificatePublicPassword, certificatePrivatePassword);
		Document xmlDocument = ConversionUtils.convertObjectToXMLDocument(payload, true);
		LOGGER.trace(payload.getClass().getName());
		LOGGER.trace(ConversionUtils.convertDocumentToString(xmlDocument, true));
		if (payload instanceof Alert) {
			xmlDocument = securityHelper.signDocument(xmlDocument);
			LOGGER.trace("signed alert");
			LOGGER.trace(ConversionUtils.convertDocumentToString(xmlDocument, true));
			soapMessage = soapMessageHelper.createSoapMessageForAlert(xmlDocument);
			LOGGER.trace("soap message");
			LOGGER.trace(SOAPMessageHelper.getXMLFromSoapMessage(soapMessage));
		} else {
			soapMessage = soapMessageHelper.createSoapMessageForRequestParameterList(xmlDocument);
			LOGGER.trace("soap message");
			LOGGER.trace(SOAPMessageHelper.getXMLFromSoapMessage(soapMessage));
		}
		// Must run after the envelope is built, because it works on the finished message; it
		// changes soapMessage in place, as its return value is not used.
		securityHelper.signAndEncryptMessage(soapMessage);
		LOGGER.trace("soap message signed, encrypted");
		LOGGER.trace(SOAPMessageHelper.getXMLFromSoapMessage(soapMessage));
		return soapMessage;
	}

	/**
	 * Posts with the delegate's postCAP action. Any exception from building, signing, posting or
	 * parsing is rethrown as a CAPSoapException. That exception carries a CAPServiceException with
	 * code "9999" and the original message, plus the SOAP message as it stood. The message is
	 * still null if generateSoapMessage itself failed.
	 */
	private ResponseParameterList sendSoapPostCAP(Object payload) throws CAPSoapException {
		ResponseParameterList response = null;
		SOAPMessage soapMessage = null;
		try {
			soapMessage = generateSoapMessage(payload);
			String responseStr = getSoapDelegate().postCAP(soapMessage);
			response = ConversionUtils.convertXMLRepsonseStringToResponseParameterList(responseStr);
		} catch (Exception ex) {
			// Did something else unexpectedly happen? Assemble a SOAP fault to send to the client.
			CAPServiceException cse = new CAPServiceException();
			cse.setErrorCode("9999");
			cse.setMessage(ex.getMessage());
			throw new CAPSoapException("Caught an error in Java: " + ex.getMessage() + "\n" + "soapMessage: \n" + SOAPMessageHelper.getXMLFromSoapMessage(soapMessage), cse);
		}

		return response;
	}

	/**
	 * buildAlert runs before sendSoapPostCAP's try block, so a malformed map surfaces as its own
	 * runtime exception rather than as a CAPSoapException.
	 */
	public List<Map> postCAP(Map<Object, Object> userParameters) throws CAPSoapException {
		Alert alert = buildAlert(userParameters);
		return populateList(sendSoapPostCAP(alert));
	}

	/**
	 * Same wrapping of failures as sendSoapPostCAP, but posts with the getRequest action; every
	 * read operation below goes through here.
	 */
	private ResponseParameterList sendSoapGetRequest(Object payload) throws CAPSoapException {
		ResponseParameterList response = null;
		SOAPMessage soapMessage = null;
		try {
			soapMessage = generateSoapMessage(payload);
			String responseStr = getSoapDelegate().getRequest(soapMessage);
			response = ConversionUtils.convertXMLRepsonseStringToResponseParameterList(responseStr);
		} catch (Exception ex) {
			// Did something else unexpectedly happen? Assemble a SOAP fault to send to the client.
			CAPServiceException cse = new CAPServiceException();
			cse.setErrorCode("9999");
			cse.setMessage(ex.getMessage());
			throw new CAPSoapException("Caught an error in Java: " + ex.getMessage() + "\n" + "soapMessage: \n" + SOAPMessageHelper.getXMLFromSoapMessage(soapMessage), cse);
		}

		return response;
	}

	/**
	 * Sends the operation with no parameter items.
	 */
	public List<Map> getAck() throws CAPSoapException {
		RequestParameterList params = new RequestParameterList();
		params.setRequestAPI(IPAWSClient.REQUEST_API);
		params.setRequestOperation(IPAWSClient.GET_ACK);
		return populateList(sendSoapGetRequest(params));
	}

	/**
	 * Sends one parameter item that has no name and the single value "ALL".
	 */
	public List<Map> getCOG() throws CAPSoapException {
		RequestParameterList params = new RequestParameterList();
		params.setRequestAPI(IPAWSClient.REQUEST_API);
		params.setRequestOperation(IPAWSClient.GET_COG);
		ParameterListItem parameterListItem = new ParameterListItem();
		parameterListItem.getParameterValue().add("ALL");
		params.getParameters().add(parameterListItem);
		return populateList(sendSoapGetRequest(params));
	}

	/**
	 * Same request shape as getCOG: one unnamed item whose only value is "ALL".
	 */
	public List<Map> getCOGProfile() throws CAPSoapException {
		RequestParameterList params = new RequestParameterList();
		params.setRequestAPI(IPAWSClient.REQUEST_API);
		params.setRequestOperation(IPAWSClient.GET_COG_PROFILE);
		ParameterListItem parameterListItem = new ParameterListItem();
		parameterListItem.getParameterValue().add("ALL");
		params.getParameters().add(parameterListItem);
		return populateList(sendSoapGetRequest(params));
	}

	/**
	 * Each list element must be a Map with String values under "parameterName" and "comparisonOp"
	 * and an optional List of Strings under "parameterValue". Each map becomes one
	 * ParameterListItem, in list order. A wrongly typed entry throws ClassCastException before
	 * anything is sent.
	 */
	public List<Map> getMessageList(List<Object> userParameters) throws CAPSoapException {
		RequestParameterList params = new RequestParameterList();

		params.setRequestAPI(IPAWSClient.REQUEST_API);
		params.setRequestOperation(IPAWSClient.GET_MESSAGE_LIST);
		// A null list sends the operation with no filter items, like getServerInfo.
		if (null != userParameters) {
			for (int i = 0; i < userParameters.size(); i++) {
				Map<Object, Object> parameter = (Map) userParameters.get(i);

				ParameterListItem parameterListItem = new ParameterListItem();
				parameterListItem.setParameterName((String) parameter.get("parameterName"));//TODO how do we know if this casting is valid?
				parameterListItem.setComparisonOp((String) parameter.get("comparisonOp"));
				List<String> parameterValueArray = (List) parameter.get("parameterValue");
				// Without "parameterValue" the item is sent with an empty value list.
				if (null != parameterValueArray) {
					for (int j = 0; j < parameterValueArray.size(); j++) {
						parameterListItem.getParameterValue().add(parameterValueArray.get(j));
					}
				}
				params.getParameters().add(parameterListItem);
			}
		}
		return populateList(sendSoapGetRequest(params));
	}

	public List<Map> getServerInfo() throws CAPSoapException {
		RequestParameterList params = new RequestParameterList();
		params.setRequestAPI(IPAWSClient.REQUEST_API);
		params.setRequestOperation(IPAWSClient.GET_SERVER_INFO);
		return populateList(sendSoapGetRequest(params));
	}

	public List<Map> isCogAuthorized() throws CAPSoapException {
		RequestParameterList params = new RequestParameterList();
		params.setRequestAPI(IPAWSClient.REQUEST_API);
		params.setRequestOperation("isCogAuthorized");
		return populateList(sendSoapGetRequest(params));
	}

	public List<Map> getNWEMAuxData() throws CAPSoapException {
		RequestParameterList params = new RequestParameterList();
		params.setRequestAPI(IPAWSClient.REQUEST_API);
		params.setRequestOperation("getNWEMAuxData");
		return populateList(sendSoapGetRequest(params));
	}

	/**
	 * The argument becomes the only value of one unnamed item; a null argument is added as is.
	 */
	public List<Map> getValueListUrn(String parameter) throws CAPSoapException {
		RequestParameterList params = new RequestParameterList();
		params.setRequestAPI(IPAWSClient.REQUEST_API);
		params.setRequestOperation(IPAWSClient.GET_VALUE_LIST_URN);
		ParameterListItem parameterListItem = new ParameterListItem();
		parameterListItem.getParameterValue().add(parameter);
		params.getParameters().add(parameterListItem);
		return populateList(sendSoapGetRequest(params));
	}

	/**
	 * Top-level alert fields are copied as Strings from keys named after them. "code" and "info"
	 * must be lists, and each info map must hold an "area" list. These are iterated without a null
	 * check, while category, responseType, eventCode, parameter and resource lists are optional.
	 * Values of any other type throw ClassCastException.
	 */
	protected Alert buildAlert(Map<Object, Object> userParameters) {
		Alert alert = new Alert();
		alert.setAddresses((String) userParameters.get("addresses"));//TODO make sense of this list
		alert.setIdentifier((String) userParameters.get("identifier"));
		alert.setIncidents((String) userParameters.get("incidents"));
		alert.setMsgType((String) userParameters.get("msgType"));
		alert.setNote((String) userParameters.get("note"));
		alert.setReferences((String) userParameters.get("references"));
		alert.setRestriction((String) userParameters.get("restriction"));
		alert.setScope((String) userParameters.get("scope"));
		alert.setSender((String) userParameters.get("sender"));
		alert.setSent((String) userParameters.get("sent"));
		alert.setSource((String) userParameters.get("source"));
		alert.setStatus((String) userParameters.get("status"));
		// Each element is cast to String as it is added, so a non-String code fails here.
		List<Object> codeList = (List<Object>) userParameters.get("code");
		for (Object code : codeList) {
			alert.getCode().add((String) code);
		}
		List<Object> infoList = (List<Object>) userParameters.get("info");

		// One Alert.Info per map in "info", kept in the given order.
		for (int i = 0; i < infoList.size(); i++) {
			Map<Object, Object> infoParameters = (Map) infoList.get(i);
			Alert.Info info = new Alert.Info();
			info.setAudience((String) infoParameters.get("audience"));
			info.setCertainty((String) infoParameters.get("certainty"));
			info.setContact((String) infoParameters.get("contact"));
			info.setDescription((String) infoParameters.get("description"));
			info.setEffective((String) infoParameters.get("effective"));
			info.setEvent((String) infoParameters.get("event"));
			info.setExpires((String) infoParameters.get("expires"));
			info.setHeadline((String) infoParameters.get("headline"));
			// Read from the key "instructions", plural, unlike the setter name.
			info.setInstruction((String) infoParameters.get("instructions"));
			info.setLanguage((String) infoParameters.get("language"));
			info.setOnset((String) infoParameters.get("onset"));
			info.setSenderName((String) infoParameters.get("senderName"));
			info.setSeverity((String) infoParameters.get("severity"));
			info.setUrgency((String) infoParameters.get("urgency"));
			info.setWeb((String) infoParameters.get("web"));
			List<String> categoryList = (List<String>) infoParameters.get("category");
			if (null != categoryList) {
				for (String category : categoryList) {
					info.getCategory().add(category);
				}
			}
			List<Object> responseTypeList = (List<Object>) infoParameters.get("responseType");
			if (null != responseTypeList) {
				for (Object responseType : responseTypeList) {
					info.getResponseType().add((String) responseType);
				}
			}
			// Each area map yields one Alert.Info.Area.
			List<Object> areaArray = (List<Object>) infoParameters.get("area");

			for (int j = 0; j < areaArray.size(); j++) {
				Map<Object, Object> areaParameters = (Map) areaArray.get(j);
				Alert.Info.Area area = new Alert.Info.Area();
				// Numeric area values arrive as Strings and are parsed by BigDecimal, e.g. "120.5"
				// becomes 120.5. A non-numeric string throws NumberFormatException, and an absent
				// key leaves the field unset.
				if (null != areaParameters.get("altitude")) {
					area.setAltitude(new BigDecimal((String) areaParameters.get("altitude")));
				}
				area.setAreaDesc((String) areaParameters.get("areaDesc"));
				if (null != areaParameters.get("ceiling")) {
					area.setCeiling(new BigDecimal((String) areaParameters.get("ceiling")));
				}
				List<String> circleList = (List<String>) areaParameters.get("circle");
				if (null != circleList) {
					for (String circle : circleList) {
						area.getCircle().add(circle);
					}
				}
				List<String> polygonList = (List<String>) areaParameters.get("polygon");
				if (null != polygonList) {
					for (String polygon : polygonList) {
						area.getPolygon().add(polygon);
					}
				}
				// "geocode" is read as a single map with "value" and "valueName", so at most one
				// Geocode is added per area.
				Map<Object,Object> geocodeHash = (Map<Object,Object>) areaParameters.get("geocode");//TODO there can be multiple. make sure we fix this to support that
				if (null != geocodeHash) {
					Alert.Info.Area.Geocode geocode = new Alert.Info.Area.Geocode();
					geocode.setValue((String) geocodeHash.get("value"));
					geocode.setValueName((String) geocodeHash.get("valueName"));
					area.getGeocode().add(geocode);
				}
				info.getArea().add(area);
			}
			// Event codes and parameters below use the same value/valueName map shape as the
			// geocode.
			List<Object> eventCodeArray = (List<Object>) infoParameters.get("eventCode");
			if (null != eventCodeArray) {
				for (int j = 0; j < eventCodeArray.size(); j++) {
					Map<Object, Object> eventCodeParameters = (Map) eventCodeArray.get(j);
					Alert.Info.EventCode eventCode = new Alert.Info.EventCode();
					eventCode.setValue((String) eventCodeParameters.get("value"));
					eventCode.setValueName((String) eventCodeParameters.get("valueName"));
					info.getEventCode().add(eventCode);
				}
			}
			List<Object> parameterParameterArray = (List<Object>) infoParameters.get("parameter");
			if (null != parameterParameterArray) {
				for (int j = 0; j < parameterParameterArray.size(); j++) {
					Map<Object, Object>parameterParameters = (Map) parameterParameterArray.get(j);
					Alert.Info.Parameter parameter = new Alert.Info.Parameter();
					parameter.setValue((String) parameterParameters.get("value"));
					parameter.setValueName((String) parameterParameters.get("valueName"));
					info.getParameter().add(parameter);
				}
			}
			List<Object> resourceParameterArray = (List<Object>) infoParameters.get("resource");
			if (null != resourceParameterArray) {
				for (int j = 0; j < resourceParameterArray.size(); j++) {
					Map<Object,Object>resourceParameters = (Map) resourceParameterArray.get(j);
					Alert.Info.Resource resource = new Alert.Info.Resource();
					resource.setDerefUri((String) resourceParameters.get("derefUri"));
					resource.setDigest((String) resourceParameters.get("digest"));
					resource.setMimeType((String) resourceParameters.get("mimeType"));
					resource.setResourceDesc((String) resourceParameters.get("resourceDesc"));
					// The size string is parsed by BigInteger, e.g. "2048"; a missing size leaves
					// it unset.
					if (null != resourceParameters.get("size")) {
						resource.setSize(new BigInteger((String) resourceParameters.get("size")));
					}
					resource.setUri((String) resourceParameters.get("uri"));
					info.getResource().add(resource);
				}
			}
			alert.getInfo().add(info);

		}
		return alert;
	}

	/**
	 * Created lazily on first use, for the environment set at that time. A subclass or test can
	 * only replace it by setting the field before the first call.
	 */
	private IPAWSSOAPDelegate getSoapDelegate() {
		if (null == soapDelegate) {
			soapDelegate = new IPAWSSOAPDelegateImpl(environment);
		}
		return soapDelegate;
	}

	/**
	 * Produces one HashMap per response item, in response order. Sub-items become a list of
	 * one-entry maps stored under "subParaListItem". The item's own name maps to its value unless
	 * both are null. For example, name "n", value "v" and sub-items (a,1),(b,2) give
	 * {subParaListItem=[{a=1},{b=2}], n=v}. An item with none of these still adds an empty map, so
	 * list positions match the response.
	 */
	protected static List<Map> populateList(ResponseParameterList response) {
		List<Map> values = new ArrayList<Map>();
		for (services.ipaws.fema.gov.capresponse.ParameterListItem item : response.getParameterListItem()) {
			HashMap<String, Object> hash = new HashMap<String, Object>();
			// Only built when sub-items exist, so the "subParaListItem" key is absent rather than
			// empty otherwise.
			if (item.getSubParaListItem().size() > 0) {
				List<SubParameterListItem> items = item.getSubParaListItem();

				List<HashMap<String, String>> subItems = new ArrayList<HashMap<String, String>>();
				for (SubParameterListItem subParameterListItem : items) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(subParameterListItem.getSubParameterName(), subParameterListItem.getSubParameterValue());
					subItems.add(map);
				}
				hash.put("subParaListItem", subItems);

			}
			// A null name with a non-null value is stored under the null key, which HashMap
			// permits.
			if (null != item.getParameterName() || null != item.getParameterValue()) {
				hash.put(item.getParameterName(), item.getParameterValue());
			}

			values.add(hash);
		}

		return values;
	}

	/*-------------------------- Getters & Setters -----------------------------*/

	public String getCertficateFile() {
		return certficateFile;
	}

	public String getCertificatePrivatePassword() {
		return certificatePrivatePassword;
	}

	public String getCertificatePublicPassword() {
		return certificatePublicPassword;
	}

	public Integer getCogId() {
		return cogId;
	}

	public String getEnvironment() {
		return environment;
	}

	public String getUserId() {
		return userId;
	}

	public void setCertficateFile(String certficateFile) {
		this.certficateFile = certficateFile;
	}

	public void setCertificatePrivatePassword(String certificatePrivatePassword) {
		this.certificatePrivatePassword = certificatePrivatePassword;
	}

	public void setCertificatePublicPassword(String certificatePublicPassword) {
		this.certificatePublicPassword = certificatePublicPassword;
	}

	public void setCogId(Integer cogId) {
		this.cogId = cogId;
	}

	/**
	 * Read only when getSoapDelegate first builds the delegate.
	 */
	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

/*
 * Posts SOAP messages to the IPAWS CAP service through a single HttpSender created on the first
 * send. postCAP and getRequest differ only in the SOAP action they pass to postMessage.
 * postMessage serializes the message, sanitizes and logs the XML, posts it and returns the raw
 * response text. The endpoint is chosen from system properties by environment name, and those
 * properties are read once, at that first send.
 */
package com.ixlevel.ipaws;

import com.ixlevel.ipaws.util.ConversionUtils;
import com.ixlevel.ipaws.util.HttpSender;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.soap.SOAPMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IPAWSSOAPDelegateImpl implements IPAWSSOAPDelegate {

	/**
	 * Created once by initializeHttpSender and reused, so the endpoint stays fixed for this
	 * delegate's lifetime.
	 */
	private HttpSender httpSender;

	private String environment;
	
	/**
	 * Requests go to the address in the system property ipaws.url.<environment>, else to the one in
	 * ipaws.url, else, for the integration environment (also when none is named), to this address.
	 */
	private static final String IPAWS_URL = "https://tdl.integration.fema.gov/IPAWS_CAPService/IPAWS";
	
	/**
	 * SOAP actions sent with each post to select the service operation.
	 */
	private static final String POST_CAP_ACTION = "http://gov.fema.ipaws.services/IPAWS_CAPService/postCAP";
	private static final String GET_REQUEST_ACTION = "http://gov.fema.ipaws.services/IPAWS_CAPService/getRequest";
	
	private static final Logger LOGGER = LoggerFactory.getLogger(IPAWSSOAPDelegateImpl.class);

	/**
	 * Targets the integration environment.
	 */
	public IPAWSSOAPDelegateImpl() {
		this(IPAWSClient.INTEGRATION);
	}

	public IPAWSSOAPDelegateImpl(String environment) {
		this.environment = environment;
	}

	/**
	 * The message is serialized to bytes and decoded to text so sanitizeXML can rewrite it. The
	 * sanitized text, not the original serialization, is what gets logged and posted.
	 */
	protected String postMessage(SOAPMessage soapMessage, String soapAction) throws Exception {
		initializeHttpSender();
		ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
		soapMessage.writeTo(bytesOut);
		String finalXml = ConversionUtils.sanitizeXML(bytesOut.toString(StandardCharsets.UTF_8));
		LOGGER.debug("\n************* SOAP message start\n" + finalXml + "\n************* SOAP message end");
		// The message is written as UTF-8, the charset that HttpSender declares.
		String response = httpSender.postMessage(finalXml.getBytes(StandardCharsets.UTF_8), soapAction);
		LOGGER.debug("\n************* SOAP response start\n" + response + "\n************* SOAP response end");
		return response;		
	}
	
	public String postCAP(SOAPMessage soapMessage) throws Exception {
		return postMessage(soapMessage, POST_CAP_ACTION);
	}

	public String getRequest(SOAPMessage soapMessage) throws Exception {
		return postMessage(soapMessage, GET_REQUEST_ACTION);
	}
	
	public void initializeHttpSender() throws Exception {
		if (null == httpSender) {
			// For example, environment "production" reads ipaws.url.production, then ipaws.url;
			// with neither set, HttpSender receives null as its address.
			httpSender = new HttpSender(System.getProperty("ipaws.url." + environment, System.getProperty("ipaws.url",
				null == environment || IPAWSClient.INTEGRATION.equals(environment) ? IPAWS_URL : null)));
		}
	}
}

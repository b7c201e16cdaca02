/*
 * Posts a prepared SOAP message as a CAP post or a get request, returning the raw response text.
 */
package com.ixlevel.ipaws;

import javax.xml.soap.SOAPMessage;

public interface IPAWSSOAPDelegate {
	
	public String postCAP(SOAPMessage soapMessage) throws Exception;

	public String getRequest(SOAPMessage soapMessage) throws Exception;
}

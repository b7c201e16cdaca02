/*
 * Checked exception that carries a CAPServiceException fault payload along with the usual message
 * and an optional cause.
 */
package services.ipaws.fema.gov.ipaws_capservice;

import javax.xml.ws.WebFault;

/**
 * JAX-WS maps SOAP faults named CAPServiceException in the service namespace to this class.
 */
@WebFault(name = "CAPServiceException", targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/")
public class CAPSoapException extends Exception {
    
    private CAPServiceException faultInfo;

    public CAPSoapException(String message, CAPServiceException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public CAPSoapException(String message, CAPServiceException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public CAPServiceException getFaultInfo() {
        return this.faultInfo;
    }
}

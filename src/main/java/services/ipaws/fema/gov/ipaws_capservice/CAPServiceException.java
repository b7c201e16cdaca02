/*
 * JAXB binding for a service fault detail, written as errorCode then message.
 */
package services.ipaws.fema.gov.ipaws_capservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the CAPServiceException fault detail: an error code and a message.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "errorCode",
    "message"
})
@XmlRootElement(name = "CAPServiceException")
public class CAPServiceException {

    // Unlike the request bindings, both fields have getters as well as setters, so a detail read
    // from a fault can be inspected; the code is text, such as 9999.
    protected String errorCode;
    protected String message;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String value) {
        this.errorCode = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}

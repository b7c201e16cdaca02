package services.ipaws.fema.gov.ipaws_capservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the CAPHeaderTypeDef SOAP header: the logon user and COG id of the caller.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "logonUser",
    "logonCogId"
})
@XmlRootElement(name = "CAPHeaderTypeDef")
public class CAPHeaderTypeDef {

    protected String logonUser;
    // Held as text; the test expects COG id 120082 to be sent as "120082".
    protected String logonCogId;

    public void setLogonUser(String value) {
        this.logonUser = value;
    }

    public void setLogonCogId(String value) {
        this.logonCogId = value;
    }

}

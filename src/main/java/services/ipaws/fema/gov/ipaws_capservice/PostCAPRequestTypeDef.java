package services.ipaws.fema.gov.ipaws_capservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oasis.names.tc.emergency.cap._1.Alert;

/**
 * <p>Java class for the postCAPRequestTypeDef body element: the one alert that is posted.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "alert"
})
@XmlRootElement(name = "postCAPRequestTypeDef")
public class PostCAPRequestTypeDef {

    // As in MessageResponseTypeDef, the alert sits in the CAP 1.2 namespace.
    @XmlElement(namespace = "urn:oasis:names:tc:emergency:cap:1.2", required = true)
    protected Alert alert;

    // The alert is written in the CAP 1.2 namespace, not this element's own, so it is read as a
    // CAP alert element.
    public void setAlert(Alert value) {
        this.alert = value;
    }

}

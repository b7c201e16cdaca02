package services.ipaws.fema.gov.capresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for subParameterListItem complex type: a name and value under a response item.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subParameterListItem", propOrder = {
    "subParameterName",
    "subParameterValue"
})
public class SubParameterListItem {

    // Either field is null when the reply leaves its element out.
    protected String subParameterName;
    protected String subParameterValue;

    public String getSubParameterName() {
        return subParameterName;
    }

    public String getSubParameterValue() {
        return subParameterValue;
    }

}

package services.ipaws.fema.gov.caprequest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for requestParameterList complex type: the API, the operation and its
 * parameters.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="requestParameterList">
 *   &lt;sequence>
 *     &lt;element name="requestAPI" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element name="requestOperation" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element name="parameters" type="{http://gov.fema.ipaws.services/caprequest}parameterListItem" maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestParameterList", propOrder = {
    "requestAPI",
    "requestOperation",
    "parameters"
})
@XmlRootElement(name = "requestParameterList")
public class RequestParameterList {

    // The schema above requires requestAPI and requestOperation, but the setters accept null, and
    // a null writes no element.
    protected String requestAPI;
    protected String requestOperation;
    // Each item becomes one parameters element; an empty list writes none, which minOccurs 0
    // allows.
    protected List<ParameterListItem> parameters;

    public void setRequestAPI(String value) {
        this.requestAPI = value;
    }

    public void setRequestOperation(String value) {
        this.requestOperation = value;
    }

    /**
     * Gets the value of the parameters property, a live list created on first use.
     * 
     */
    public List<ParameterListItem> getParameters() {
        // No setter: callers add filters to the list returned here.
        if (parameters == null) {
            parameters = new ArrayList<ParameterListItem>();
        }
        return this.parameters;
    }

}

package services.ipaws.fema.gov.caprequest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for parameterListItem complex type: one request parameter, its comparison and its
 * values.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parameterListItem", propOrder = {
    "parameterName",
    "comparisonOp",
    "parameterValue"
})
public class ParameterListItem {

    // Written in propOrder. A null comparisonOp writes no element, as with the sender filter in
    // the test.
    protected String parameterName;
    protected String comparisonOp;
    // Each value becomes its own parameterValue element, in list order.
    protected List<String> parameterValue;

    public void setParameterName(String value) {
        this.parameterName = value;
    }

    public void setComparisonOp(String value) {
        this.comparisonOp = value;
    }

    /**
     * Gets the value of the parameterValue property, a live list created on first use.
     * 
     */
    public List<String> getParameterValue() {
        if (parameterValue == null) {
            parameterValue = new ArrayList<String>();
        }
        return this.parameterValue;
    }

}

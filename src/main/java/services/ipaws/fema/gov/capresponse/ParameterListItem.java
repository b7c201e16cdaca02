package services.ipaws.fema.gov.capresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for parameterListItem complex type: a response item with an optional name and
 * value, and its sub items.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parameterListItem", propOrder = {
    "parameterName",
    "parameterValue",
    "subParaListItem"
})
public class ParameterListItem {

    // Name and value are null when the reply leaves their elements out.
    protected String parameterName;
    // A single string: the test expects two filter values to come back joined, as
    // "Actual,Exercise".
    protected String parameterValue;
    protected List<SubParameterListItem> subParaListItem;

    public String getParameterName() {
        return parameterName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    /**
     * Gets the value of the subParaListItem property, a live list created on first use.
     * 
     */
    public List<SubParameterListItem> getSubParaListItem() {
        // Never null: a reply item with no sub items gives an empty list.
        if (subParaListItem == null) {
            subParaListItem = new ArrayList<SubParameterListItem>();
        }
        return this.subParaListItem;
    }

}

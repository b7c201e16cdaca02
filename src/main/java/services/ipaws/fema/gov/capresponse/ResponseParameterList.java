package services.ipaws.fema.gov.capresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for responseParameterList complex type: a list of parameter items. It is read
 * under whichever wrapper element the reply uses (getResponseTypeDef or postCAPResponseTypeDef).
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseParameterList", propOrder = {
    "parameterListItem"
})
public class ResponseParameterList {

    // Read the same way under either reply wrapper, so every operation's reply lands here.
    protected List<ParameterListItem> parameterListItem;

    /**
     * Gets the value of the parameterListItem property, a live list created on first use.
     * 
     */
    public List<ParameterListItem> getParameterListItem() {
        // An empty reply gives an empty list, never null.
        if (parameterListItem == null) {
            parameterListItem = new ArrayList<ParameterListItem>();
        }
        return this.parameterListItem;
    }

}

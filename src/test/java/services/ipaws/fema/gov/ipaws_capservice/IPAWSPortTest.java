/*
 * Drives the service port against the local service from StandIn: it posts an alert, reads it back
 * with getMessage, then sends getServerInfo through getRequest, with one CAPHeaderTypeDef for
 * every call. The order matters, because getMessage only finds alerts that the same service
 * process has already stored.
 */
package services.ipaws.fema.gov.ipaws_capservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlevel.ipaws.StandIn;
import com.ixlevel.ipaws.util.ConversionUtils;

import java.net.URL;

import oasis.names.tc.emergency.cap._1.Alert;

import org.junit.Test;

import services.ipaws.fema.gov.caprequest.ParameterListItem;
import services.ipaws.fema.gov.caprequest.RequestParameterList;
import services.ipaws.fema.gov.capresponse.ResponseParameterList;

public class IPAWSPortTest {

    @Test
    public void portPostsAnAlertReadsItBackAndAnswersGetRequest() throws Exception {
        // Appending "?WSDL" makes the client load the service description from the running service
        // itself.
        CAPserviceInterface port = new IPAWS(new URL(StandIn.url() + "?WSDL")).getIPAWS();
        CAPHeaderTypeDef header = new CAPHeaderTypeDef();
        header.setLogonUser("portUser");
        header.setLogonCogId("120082");

        Alert alert = new Alert();
        alert.setIdentifier("PORT-1");
        alert.setSender("sender@example.org");
        alert.setStatus("Exercise");
        PostCAPRequestTypeDef post = new PostCAPRequestTypeDef();
        post.setAlert(alert);
        // The first item of the post reply is expected to carry the posted identifier.
        assertEquals("PORT-1", port.postCAP(post, header).getParameterListItem().get(0).getParameterValue());

        RequestParameterList request = new RequestParameterList();
        request.setRequestAPI("REQUEST1");
        request.setRequestOperation("getMessage");
        ParameterListItem identifier = new ParameterListItem();
        // The parameter has a value but no name, and alerts are matched by that value, so only
        // PORT-1 comes back even if other tests have posted alerts.
        identifier.getParameterValue().add("PORT-1");
        request.getParameters().add(identifier);
        MessageResponseTypeDef message = port.getMessage(request, header);
        assertEquals(1, message.getAlert().size());
        // The returned alert is turned back into XML to check that identifier, sender and status
        // come back unchanged and in that element order.
        String xml = ConversionUtils.convertDocumentToString(ConversionUtils.convertObjectToXMLDocument(message.getAlert().get(0), true), false);
        assertTrue(xml, xml.contains("<identifier>PORT-1</identifier><sender>sender@example.org</sender><status>Exercise</status>"));

        // The same request object is reused, so the PORT-1 parameter is sent again and only the
        // operation changes; items 0 and 1 come before any parameter items.
        request.setRequestOperation("getServerInfo");
        ResponseParameterList reply = port.getRequest(request, header);
        assertEquals("getServerInfo", reply.getParameterListItem().get(0).getParameterValue());
        assertEquals("logonUser", reply.getParameterListItem().get(1).getParameterName());
        assertEquals("portUser", reply.getParameterListItem().get(1).getParameterValue());
    }
}

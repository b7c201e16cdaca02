/*
 * JAX-WS client service for the CAP endpoint. A static block resolves a default WSDL URL once, and
 * the constructors pass either that URL or a caller-supplied one to Service. getIPAWS then returns
 * a CAPserviceInterface proxy for the IPAWS port. A malformed default URL does not fail class
 * loading; its error is stored and rethrown only by the constructors that use the default.
 */
package services.ipaws.fema.gov.ipaws_capservice;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "IPAWS", 
                  wsdlLocation = "https://tdl.integration.fema.gov/IPAWS_CAPService/IPAWS?WSDL",
                  targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/") 
public class IPAWS extends Service {

    private final static URL IPAWS_WSDL_LOCATION;
    private final static WebServiceException IPAWS_EXCEPTION;
    /**
     * Service name shared by the constructors that take no explicit QName.
     */
    private final static QName IPAWS_QNAME = new QName("http://gov.fema.ipaws.services/IPAWS_CAPService/", "IPAWS");

    static {
        // The URL is built inside try so a MalformedURLException is wrapped as an unchecked
        // WebServiceException instead of aborting static initialization.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("https://tdl.integration.fema.gov/IPAWS_CAPService/IPAWS?WSDL");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }        
        // Exactly one of these two finals ends up non-null.
        IPAWS_WSDL_LOCATION = url;
        IPAWS_EXCEPTION = e;
    }

    /**
     * Uses the default WSDL, so it throws the stored WebServiceException if that URL failed to
     * parse.
     */
    public IPAWS() {
        super(__getWsdlLocation(), IPAWS_QNAME);
    }
    
    public IPAWS(WebServiceFeature ... features) {
        super(__getWsdlLocation(), IPAWS_QNAME, features);
    }

    /**
     * This and the constructors below never consult the default URL, so they still work when it
     * failed to parse.
     */
    public IPAWS(URL wsdlLocation) {
        super(wsdlLocation, IPAWS_QNAME);
    }

    public IPAWS(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, IPAWS_QNAME, features);
    }

    public IPAWS(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public IPAWS(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns CAPserviceInterface
     */
    @WebEndpoint(name = "IPAWS")
    public CAPserviceInterface getIPAWS() {
        return super.getPort(new QName("http://gov.fema.ipaws.services/IPAWS_CAPService/", "IPAWS"), CAPserviceInterface.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CAPserviceInterface
     */
    @WebEndpoint(name = "IPAWS")
    public CAPserviceInterface getIPAWS(WebServiceFeature... features) {
        return super.getPort(new QName("http://gov.fema.ipaws.services/IPAWS_CAPService/", "IPAWS"), CAPserviceInterface.class, features);
    }

    // Rethrows the failure from building the default WSDL URL, if any
    private static URL __getWsdlLocation() {
        if (IPAWS_EXCEPTION != null) {
            throw IPAWS_EXCEPTION;
        }
        return IPAWS_WSDL_LOCATION;
    }

}

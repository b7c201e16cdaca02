/*
 * Declares the SOAP operations of the CAP service as a JAX-WS endpoint interface, which callers
 * use through a port proxy. Each of the three operations takes a body part plus a CAPHeaderTypeDef
 * sent as a SOAP header, and reports service faults as CAPSoapException. Request and response
 * bodies are JAXB types from the caprequest, capresponse, CAP alert and local packages.
 */
package services.ipaws.fema.gov.ipaws_capservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import services.ipaws.fema.gov.caprequest.RequestParameterList;
import services.ipaws.fema.gov.capresponse.ResponseParameterList;

/**
 * XmlSeeAlso registers all four ObjectFactory classes so the JAXB context can bind the CAP alert,
 * request, response and local types; BARE style makes each body part the whole message element
 * rather than a wrapper.
 */
@WebService(targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/", name = "CAPserviceInterface")
@XmlSeeAlso({oasis.names.tc.emergency.cap._1.ObjectFactory.class, services.ipaws.fema.gov.caprequest.ObjectFactory.class, services.ipaws.fema.gov.capresponse.ObjectFactory.class, ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface CAPserviceInterface {

    // getRequest and getMessage both take a RequestParameterList and differ only in element name
    // and result; this one returns a parameter list.
    @WebMethod(action = "http://gov.fema.ipaws.services/IPAWS_CAPService/getRequest")
    @WebResult(name = "getResponseTypeDef", targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/", partName = "parameters")
    public ResponseParameterList getRequest(
        @WebParam(partName = "parameters", name = "getRequestTypeDef", targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/")
        RequestParameterList parameters,
        @WebParam(partName = "request_Header", name = "CAPHeaderTypeDef", targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/", header = true)
        CAPHeaderTypeDef requestHeader
    ) throws CAPSoapException;

    // postCAP takes its own PostCAPRequestTypeDef body but returns the same ResponseParameterList
    // type as getRequest.
    @WebMethod(action = "http://gov.fema.ipaws.services/IPAWS_CAPService/postCAP")
    @WebResult(name = "postCAPResponseTypeDef", targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/", partName = "parameters")
    public ResponseParameterList postCAP(
        @WebParam(partName = "parameters", name = "postCAPRequestTypeDef", targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/")
        PostCAPRequestTypeDef parameters,
        @WebParam(partName = "request_Header", name = "CAPHeaderTypeDef", targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/", header = true)
        CAPHeaderTypeDef requestHeader
    ) throws CAPSoapException;

    // Returns CAP alerts wrapped in a MessageResponseTypeDef rather than a parameter list.
    @WebMethod(action = "http://gov.fema.ipaws.services/IPAWS_CAPService/getMessage")
    @WebResult(name = "messageResponseTypeDef", targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/", partName = "parameters")
    public MessageResponseTypeDef getMessage(
        @WebParam(partName = "parameters", name = "getMessageTypeDef", targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/")
        RequestParameterList parameters,
        @WebParam(partName = "request_Header", name = "CAPHeaderTypeDef", targetNamespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/", header = true)
        CAPHeaderTypeDef requestHeader
    ) throws CAPSoapException;
}

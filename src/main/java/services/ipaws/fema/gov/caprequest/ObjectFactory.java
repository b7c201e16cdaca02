package services.ipaws.fema.gov.caprequest;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the services.ipaws.fema.gov.caprequest package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.
 * Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Create a new ObjectFactory that can be used to create new instances of schema
   * derived classes for package: services.ipaws.fema.gov.caprequest
   * 
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link RequestParameterList }
   * 
   */
  public RequestParameterList createRequestParameterList() {
    // Each call returns a new, empty list. Nothing is shared between calls, so callers can fill
    // the result freely.
    return new RequestParameterList();
  }

  /**
   * Create an instance of {@link ParameterListItem }
   * 
   */
  public ParameterListItem createParameterListItem() {
    // This is a request-side item, separate from the class of the same name in the capresponse
    // package. Keep imports aimed at the right one.
    return new ParameterListItem();
  }

}

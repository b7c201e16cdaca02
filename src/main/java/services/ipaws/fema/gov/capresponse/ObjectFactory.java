package services.ipaws.fema.gov.capresponse;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the services.ipaws.fema.gov.capresponse package.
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
   * derived classes for package: services.ipaws.fema.gov.capresponse
   * 
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link ParameterListItem }
   * 
   */
  public ParameterListItem createParameterListItem() {
    // This item belongs to the response schema. Mixing it up with the request-side class of the
    // same simple name gives XML in the wrong namespace.
    return new ParameterListItem();
  }

  /**
   * Create an instance of {@link SubParameterListItem }
   * 
   */
  public SubParameterListItem createSubParameterListItem() {
    // This is a fresh instance with every field unset. The caller fills in whatever the response
    // shape needs.
    return new SubParameterListItem();
  }

  /**
   * Create an instance of {@link ResponseParameterList }
   * 
   */
  public ResponseParameterList createResponseParameterList() {
    // The return type of getRequest and postCAP, built empty here for tests or manual assembly.
    return new ResponseParameterList();
  }

}

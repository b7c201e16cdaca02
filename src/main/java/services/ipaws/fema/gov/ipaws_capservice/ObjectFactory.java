package services.ipaws.fema.gov.ipaws_capservice;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The JAXB registry of the services.ipaws.fema.gov.ipaws_capservice package, named by @XmlSeeAlso in
 * CAPserviceInterface. Its classes are created with their own constructors.
 * 
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Create a new ObjectFactory that can be used to create new instances of schema
   * derived classes for package: services.ipaws.fema.gov.ipaws_capservice
   * 
   */
  public ObjectFactory() {
  }

}

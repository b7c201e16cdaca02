package oasis.names.tc.emergency.cap._1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The JAXB registry of the oasis.names.tc.emergency.cap._1 package, named by @XmlSeeAlso in
 * CAPserviceInterface. Its classes are created with their own constructors.
 * 
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Create a new ObjectFactory that can be used to create new instances of schema
   * derived classes for package: oasis.names.tc.emergency.cap._1
   * 
   */
  public ObjectFactory() {
  }

}

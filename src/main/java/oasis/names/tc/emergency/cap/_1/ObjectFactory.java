package oasis.names.tc.emergency.cap._1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the oasis.names.tc.emergency.cap._1 package.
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

  /**
   * Create an instance of {@link Alert }
   * 
   */
  public Alert createAlert() {
    return new Alert();
  }

}

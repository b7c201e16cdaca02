package services.ipaws.fema.gov.ipaws_capservice;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the services.ipaws.fema.gov.ipaws_capservice package.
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

  /**
   * Create an instance of {@link CAPHeaderTypeDef }
   * 
   */
  public CAPHeaderTypeDef createCAPHeaderTypeDef() {
    return new CAPHeaderTypeDef();
  }

  /**
   * Create an instance of {@link PostCAPRequestTypeDef }
   * 
   */
  public PostCAPRequestTypeDef createPostCAPRequestTypeDef() {
    return new PostCAPRequestTypeDef();
  }

  /**
   * Create an instance of {@link MessageResponseTypeDef }
   * 
   */
  public MessageResponseTypeDef createMessageResponseTypeDef() {
    return new MessageResponseTypeDef();
  }

  /**
   * Create an instance of {@link CAPServiceException }
   * 
   */
  public CAPServiceException createCAPServiceException() {
    return new CAPServiceException();
  }

}

/**
 * Puts this package's JAXB elements in the service's own namespace, namespace-qualified.
 */
@XmlSchema(namespace = "http://gov.fema.ipaws.services/IPAWS_CAPService/", elementFormDefault = XmlNsForm.QUALIFIED)
package services.ipaws.fema.gov.ipaws_capservice;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

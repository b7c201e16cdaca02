/**
 * Puts this package's JAXB elements in the capresponse namespace, namespace-qualified.
 */
@XmlSchema(namespace = "http://gov.fema.ipaws.services/capresponse", elementFormDefault = XmlNsForm.QUALIFIED)
package services.ipaws.fema.gov.capresponse;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

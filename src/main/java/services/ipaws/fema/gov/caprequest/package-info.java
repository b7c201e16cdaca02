/**
 * Puts this package's JAXB elements in the caprequest namespace, namespace-qualified.
 */
@XmlSchema(namespace = "http://gov.fema.ipaws.services/caprequest", elementFormDefault = XmlNsForm.QUALIFIED)
package services.ipaws.fema.gov.caprequest;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

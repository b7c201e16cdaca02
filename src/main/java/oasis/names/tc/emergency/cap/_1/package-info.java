/**
 * CAP 1.2 alerts: every element of the alert, its infos, areas and resources is qualified in this
 * namespace.
 */
@XmlSchema(namespace = "urn:oasis:names:tc:emergency:cap:1.2", elementFormDefault = XmlNsForm.QUALIFIED)
package oasis.names.tc.emergency.cap._1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

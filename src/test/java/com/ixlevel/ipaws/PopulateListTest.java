/*
 * Checks that a SOAP postCAP reply string, parsed by ConversionUtils and passed to
 * IPAWSClient.populateList, gives one map per parameterListItem, in the order of the reply.
 */
package com.ixlevel.ipaws;

import static org.junit.Assert.assertEquals;

import com.ixlevel.ipaws.util.ConversionUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PopulateListTest {

	@Test
	public void replyItemsBecomeMapsWithSubItemListsAndEmptyItemsStay() throws Exception {
		// The reply holds three items: a name and value with two sub-items that share the name
		// "note", a plain name and value pair, and an empty element.
		String reply = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>\n"
			+ "<svc:postCAPResponseTypeDef xmlns:svc=\"http://gov.fema.ipaws.services/IPAWS_CAPService/\""
			+ " xmlns:res=\"http://gov.fema.ipaws.services/capresponse\">"
			+ "<res:parameterListItem><res:parameterName>status</res:parameterName><res:parameterValue>Actual</res:parameterValue>"
			+ "<res:subParaListItem><res:subParameterName>note</res:subParameterName><res:subParameterValue>a</res:subParameterValue></res:subParaListItem>"
			+ "<res:subParaListItem><res:subParameterName>note</res:subParameterName><res:subParameterValue>b</res:subParameterValue></res:subParaListItem>"
			+ "</res:parameterListItem>"
			+ "<res:parameterListItem><res:parameterName>identifier</res:parameterName><res:parameterValue>ID-1</res:parameterValue></res:parameterListItem>"
			+ "<res:parameterListItem/>"
			+ "</svc:postCAPResponseTypeDef></soap:Body></soap:Envelope>";

		List<Map> maps = IPAWSClient.populateList(ConversionUtils.convertXMLRepsonseStringToResponseParameterList(reply));

		assertEquals(3, maps.size());
		assertEquals("Actual", maps.get(0).get("status"));
		// Sub-items are expected under the key "subParaListItem" as a list of one-entry maps in
		// document order, so both "note" entries survive and neither replaces the other.
		assertEquals(Arrays.asList(Collections.singletonMap("note", "a"), Collections.singletonMap("note", "b")),
			maps.get(0).get("subParaListItem"));
		assertEquals(Collections.singletonMap("identifier", "ID-1"), maps.get(1));
		// The empty element still gives an entry, an empty map, so the list keeps one position per
		// item of the reply.
		assertEquals(Collections.emptyMap(), maps.get(2));
	}
}

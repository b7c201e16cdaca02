/*
 * JUnit tests that run IPAWSClient against the address from StandIn and check what each call
 * returns. Setup runs once per class, and its keystore path is shared by every test through
 * client(). Each test inspects either the reply list by position or the CAPSoapException thrown,
 * so the order of reply items is part of what is tested.
 */
package com.ixlevel.ipaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixlevel.ipaws.util.ConversionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import services.ipaws.fema.gov.ipaws_capservice.CAPSoapException;

public class IPAWSClientTest {

	private static String keystore;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// url() runs before the keystore is made; its return value is not used here.
		StandIn.url();
		keystore = StandIn.keystore("user1", "storepass", "keypass");
	}

	/**
	 * User user1 and COG id 120082 are fixed because the message list test expects both echoed
	 * back.
	 */
	private static IPAWSClient client(String keyPassword) {
		return new IPAWSClient(120082, "user1", keystore, "storepass", keyPassword);
	}

	/**
	 * geocode is a single map rather than a list, and altitude is a string; the last test checks
	 * that buildAlert accepts both forms.
	 */
	static Map<Object, Object> alertMap(String identifier) {
		Map<Object, Object> geocode = new HashMap<Object, Object>();
		geocode.put("valueName", "SAME");
		geocode.put("value", "006113");
		Map<Object, Object> area = new HashMap<Object, Object>();
		area.put("areaDesc", "Yolo County");
		area.put("altitude", "12.5");
		area.put("geocode", geocode);
		Map<Object, Object> info = new HashMap<Object, Object>();
		info.put("event", "Flood");
		// The key is instructions, plural, while the XML element is instruction.
		info.put("instructions", "Move to higher ground");
		info.put("area", new ArrayList<Object>(Arrays.asList(area)));
		Map<Object, Object> alert = new HashMap<Object, Object>();
		alert.put("identifier", identifier);
		alert.put("sender", "sender@example.org");
		alert.put("sent", "2026-12-12T10:00:00-00:00");
		alert.put("status", "Actual");
		alert.put("code", new ArrayList<Object>(Arrays.asList("IPAWSv1.0")));
		alert.put("info", new ArrayList<Object>(Arrays.asList(info)));
		return alert;
	}

	@Test
	public void postCAPSendsTheSignedAlertUnderAnEncryptedSecurityHeader() throws Exception {
		Map<Object, Object> alert = alertMap("ALERT-1");
		// A sender with a non-ASCII letter checks that it comes back unchanged.
		alert.put("sender", "québec@example.org");
		List<Map> reply = client("keypass").postCAP(alert);

		// Items are read by position: identifier, sender, then status, whose sub items report the
		// signature and the security header.
		assertEquals(Collections.singletonMap("identifier", "ALERT-1"), reply.get(0));
		assertEquals(Collections.singletonMap("sender", "québec@example.org"), reply.get(1));
		assertEquals("Actual", reply.get(2).get("status"));
		assertEquals(Arrays.asList(Collections.singletonMap("alertSignature", "present"), Collections.singletonMap("wsseSecurity", "present")),
			reply.get(2).get("subParaListItem"));
	}

	@Test
	public void getMessageListSendsEachFilterAndTheLogonHeader() throws Exception {
		Map<Object, Object> status = new HashMap<Object, Object>();
		status.put("parameterName", "status");
		status.put("comparisonOp", "equalto");
		status.put("parameterValue", Arrays.asList("Actual", "Exercise"));
		Map<Object, Object> sender = new HashMap<Object, Object>();
		sender.put("parameterName", "sender");
		sender.put("parameterValue", Arrays.asList("sender@example.org"));

		List<Map> reply = client("keypass").getMessageList(new ArrayList<Object>(Arrays.asList(status, sender)));

		assertEquals(Collections.singletonMap("requestOperation", "getMessageList"), reply.get(0));
		assertEquals(Collections.singletonMap("logonUser", "user1"), reply.get(1));
		assertEquals(Collections.singletonMap("logonCogId", "120082"), reply.get(2));
		// Two values for one filter come back joined by a comma; the sender filter has no
		// comparisonOp, so its item has no sub item.
		assertEquals("Actual,Exercise", reply.get(3).get("status"));
		assertEquals(Arrays.asList(Collections.singletonMap("comparisonOp", "equalto")), reply.get(3).get("subParaListItem"));
		assertEquals(Collections.singletonMap("sender", "sender@example.org"), reply.get(4));
	}

	@Test
	public void aWrongKeyPasswordGivesFaultCode9999() throws Exception {
		try {
			client("wrong").getServerInfo();
			fail("a wrong key password must not sign");
		} catch (CAPSoapException ex) {
			// Signing with the wrong key password is expected to surface as a fault with code
			// 9999, not as another exception type.
			assertEquals("9999", ex.getFaultInfo().getErrorCode());
		}
	}

	@Test
	public void theChosenEnvironmentIsWhereRequestsGo() throws Exception {
		// Nothing listens on port 1 of the loopback, so a refused connection shows the demo
		// address was used; clearing the property in finally keeps later tests unaffected.
		System.setProperty("ipaws.url.demonstration", "http://127.0.0.1:1/IPAWS_CAPService/IPAWS");
		try {
			new IPAWSClient(120082, "user1", keystore, "storepass", "keypass", IPAWSClient.DEMO).getServerInfo();
			fail("nothing listens at the demonstration address set here");
		} catch (CAPSoapException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("Connection refused"));
		} finally {
			System.clearProperty("ipaws.url.demonstration");
		}
	}

	@Test
	public void buildAlertReadsInstructionsParsesAltitudeAndKeepsOneGeocode() throws Exception {
		// The no-argument client builds the alert without a keystore; unindented output lets the
		// asserts match exact runs of elements.
		String xml = ConversionUtils.convertDocumentToString(
			ConversionUtils.convertObjectToXMLDocument(new IPAWSClient().buildAlert(alertMap("ALERT-3")), true), false);

		assertTrue(xml, xml.contains("<instruction>Move to higher ground</instruction>"));
		assertTrue(xml, xml.contains("<geocode><valueName>SAME</valueName><value>006113</value></geocode><altitude>12.5</altitude>"));
	}
}

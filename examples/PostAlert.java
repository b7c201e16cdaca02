import com.ixlevel.ipaws.IPAWSClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Example: posts an alert with one info and two areas, then asks for the server info and the
 * message list, and prints each reply. Arguments: keystore file, user id (the key's alias),
 * keystore password, key password, COG id. The service URL comes from -Dipaws.url.
 */
public class PostAlert {

	/**
	 * Reads the arguments by index; fewer than five throws ArrayIndexOutOfBoundsException before
	 * anything is sent.
	 */
	public static void main(String[] args) throws Exception {
		// The constructor takes the COG id first, then the alias, keystore file and both
		// passwords, an order unlike the command line. A non-numeric COG id throws
		// NumberFormatException.
		IPAWSClient client = new IPAWSClient(Integer.valueOf(args[4]), args[1], args[0], args[2], args[3]);

		Map<Object, Object> county = new HashMap<Object, Object>();
		county.put("areaDesc", "Yolo County");
		county.put("geocode", Map.of("valueName", "SAME", "value", "006113"));
		Map<Object, Object> city = new HashMap<Object, Object>();
		city.put("areaDesc", "Davis");
		// A CAP circle is a point, a space, then a radius: here 38.54,-121.74 with radius 5.
		city.put("circle", List.of("38.54,-121.74 5"));
		Map<Object, Object> info = new HashMap<Object, Object>();
		info.put("event", "Flood Warning");
		info.put("urgency", "Immediate");
		info.put("severity", "Severe");
		info.put("certainty", "Likely");
		info.put("instructions", "Move to higher ground.");
		info.put("area", List.of(county, city));
		Map<Object, Object> alert = new HashMap<Object, Object>();
		// The time suffix gives each run a new identifier, so reruns never repeat one.
		alert.put("identifier", "EXAMPLE-" + System.currentTimeMillis());
		alert.put("sender", "alerts@example.org");
		alert.put("sent", "2026-12-12T10:00:00-00:00");
		alert.put("status", "Actual");
		alert.put("msgType", "Alert");
		alert.put("scope", "Public");
		alert.put("code", List.of("IPAWSv1.0"));
		alert.put("info", List.of(info));

		System.out.println("postCAP:        " + client.postCAP(alert));
		System.out.println("getServerInfo:  " + client.getServerInfo());
		// Map.of takes no null keys or values, so every filter field must be given.
		Map<Object, Object> filter = Map.of("parameterName", "status", "comparisonOp", "equalto", "parameterValue", List.of("Actual"));
		System.out.println("getMessageList: " + client.getMessageList(Arrays.asList(filter)));
	}
}

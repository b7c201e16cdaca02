/*
 * Both helpers run programs from the JDK that runs the tests, found through java.home, so no tool
 * has to be on the PATH.
 */
package com.ixlevel.ipaws;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Paths;

/**
 * Test helper: starts the stand-in service from stubs/ once per test run, as the README starts
 * it, points the client at it through ipaws.url, and makes keystores with keytool.
 */
public class StandIn {

	/**
	 * Null until the first url() call succeeds; after that every test in this JVM shares the same
	 * service and its stored alerts.
	 */
	private static String url;

	/**
	 * Synchronized so that two first calls at the same time start only one process.
	 */
	public static synchronized String url() throws Exception {
		if (null == url) {
			// Port 0 lets the service choose a free port, so the URL is read from its first line
			// of output; merging stderr puts a startup error into the exception.
			Process process = new ProcessBuilder(tool("java"), "stubs/IPAWSStandIn.java", "0").redirectErrorStream(true).start();
			// Stops the service process when the test JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
			String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
			if (null == line || !line.startsWith("http://")) {
				throw new IllegalStateException("the stand-in did not start: " + line);
			}
			url = line;
			System.setProperty("ipaws.url", url);
		}
		return url;
	}

	public static String keystore(String alias, String storePassword, String keyPassword) throws Exception {
		File file = File.createTempFile("ipaws", ".jks");
		// createTempFile only reserves a unique name; the empty file is removed because keytool
		// refuses a keystore file that exists but is empty.
		file.delete();
		file.deleteOnExit();
		Process process = new ProcessBuilder(tool("keytool"), "-genkeypair", "-storetype", "JKS", "-keystore", file.getPath(),
			"-alias", alias, "-storepass", storePassword, "-keypass", keyPassword, "-keyalg", "RSA", "-dname", "CN=" + alias)
			.inheritIO().start();
		if (process.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		return file.getPath();
	}

	private static String tool(String name) {
		return Paths.get(System.getProperty("java.home"), "bin", name).toString();
	}
}

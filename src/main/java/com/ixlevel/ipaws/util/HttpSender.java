package com.ixlevel.ipaws.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts SOAP envelopes to one service URL over HTTP.
 */
public class HttpSender {

   private final String url;

   public HttpSender(String url) {
      this.url = url;
   }

   /**
    * Returns the reply body. A reply whose status is not 2xx throws an IOException holding the
    * status and the reply's text (a SOAP fault, as a rule).
    */
   public String postMessage(byte[] body, String soapAction) throws IOException {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      // text/xml with a quoted SOAPAction is the SOAP 1.1 form, matching the 1.1 envelope the
      // replies are read with.
      connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
      connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
      // The stream must be closed before the status is read, or the request is not complete.
      try (OutputStream out = connection.getOutputStream()) {
         out.write(body);
      }
      int status = connection.getResponseCode();
      // Integer division puts 200 to 299 in the 2xx class; for example 500 / 100 is 5.
      InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
      ByteArrayOutputStream reply = new ByteArrayOutputStream();
      // getErrorStream can be null when the reply has no body. The text is then empty.
      if (in != null) {
         try (in) {
            in.transferTo(reply);
         }
      }
      String text = reply.toString(StandardCharsets.UTF_8);
      if (status / 100 != 2) {
         throw new IOException("HTTP " + status + " from " + url + ": " + text);
      }
      return text;
   }
}

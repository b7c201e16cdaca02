package com.ixlevel.ipaws;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.ws.security.WSPasswordCallback;

/**
 * Gives WSS4J the key-entry password for a key alias. WSS4J creates this class by name, so the
 * passwords are handed on by IPAWSSecurityHelper through the static map, keyed by alias.
 */
public class ClientKeystorePasswordCallback implements CallbackHandler {

   /**
    * Filled by IPAWSSecurityHelper, alias to key password. ConcurrentHashMap takes no null key or
    * value, so a null alias or password cannot be stored.
    */
   static final Map<String, String> KEY_PASSWORDS = new ConcurrentHashMap<String, String>();

   public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
      for (Callback callback : callbacks) {
         // Any other callback type throws and ends the loop, leaving later callbacks unanswered.
         if (!(callback instanceof WSPasswordCallback)) {
            throw new UnsupportedCallbackException(callback);
         }
         WSPasswordCallback passwordCallback = (WSPasswordCallback) callback;
         // An alias with no entry gets a null password.
         passwordCallback.setPassword(KEY_PASSWORDS.get(passwordCallback.getIdentifier()));
      }
   }
}

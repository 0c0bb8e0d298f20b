/*
 * Sends a JSON POST, or a GET, to a URL through a Jersey client that is created for each call and
 * destroyed afterwards, and returns the response body as a string.
 */
package com.cyvolio.stream.util;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestfulUtil {

  private static final Logger log = LoggerFactory.getLogger(RestfulUtil.class);

  public static String post(String url, String param) {
    Client client = null;
    WebResource resource = null;
    String res = "";

    try {
      client = Client.create();
      resource = client.resource(url);
      res = resource.type("application/json").post(String.class, param);
    } catch (Exception e) {
      log.error(e.getMessage(), e);
    } finally {
      // The client is destroyed in finally so that its resources are released even when the
      // request throws; a failure during destroy is only logged as a warning.
      try {
        if (client != null) {
          client.destroy();
        }
      } catch (Exception e) {
        log.warn(e.getMessage(), e);
      }
    }
    return res;
  }

  public static String get(String url) {
    Client client = null;
    WebResource resource = null;
    String res = "";

    try {
      client = Client.create();
      resource = client.resource(url);
      // The JSON content type is set here too, although a GET sends no body.
      res = resource.type("application/json").get(String.class);
    } catch (Exception e) {
      log.error(e.getMessage(), e);
    } finally {
      try {
        if (client != null) {
          client.destroy();
        }
      } catch (Exception e) {
        log.warn(e.getMessage(), e);
      }
    }
    return res;
  }
}

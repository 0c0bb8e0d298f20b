package com.cyvolio.stream.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a properties file from the classpath; a missing or unreadable file is logged and leaves
 * every property null.
 */
public class PropertiesUtil {

  private static final Logger log = LoggerFactory.getLogger(PropertiesUtil.class);

  private final Properties properties = new Properties();

  public PropertiesUtil(String fileName) {
    try (InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(fileName)) {
      if (in == null) {
        throw new IOException(fileName + " not found on the classpath");
      }
      properties.load(in);
    } catch (IOException e) {
      log.error(e.getMessage(), e);
    }
  }

  public String getProperty(String key) {
    return properties.getProperty(key);
  }
}

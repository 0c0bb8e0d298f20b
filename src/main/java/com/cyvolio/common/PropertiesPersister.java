package com.cyvolio.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * SPI类，用于持久化属性的load/store方法。
 */
public interface PropertiesPersister {

  /**
   * Load properties from the given {@code InputStream} into the
   * given {@code Properties} instance.
   * 
   * @param props the Properties instance to load into
   * @param is the InputStream to load from
   * @throws IOException in case of I/O errors
   */
  void load(Properties props, InputStream is) throws IOException;

  /**
   * Load properties from the given {@code Reader} into the
   * given {@code Properties} instance.
   * 
   * @param props the Properties instance to load into
   * @param reader the Reader to load from
   * @throws IOException in case of I/O errors
   */
  void load(Properties props, Reader reader) throws IOException;

  /**
   * Write the contents of the given {@code Properties} object to
   * the given {@code OutputStream}.
   * 
   * @param props the Properties instance to serialize
   * @param os the OutputStream to write to
   * @param header the description of the property list
   * @throws IOException in case of I/O errors
   */
  void store(Properties props, OutputStream os, String header) throws IOException;

  /**
   * Write the contents of the given {@code Properties} object to
   * the given {@code Writer}.
   * 
   * @param props the Properties instance to serialize
   * @param writer the Writer to write to
   * @param header the description of the property list
   * @throws IOException in case of I/O errors
   */
  void store(Properties props, Writer writer, String header) throws IOException;

  /**
   * Load properties from the given XML {@code InputStream} into
   * the given {@code Properties} instance.
   * The given stream is supposed to be in the XML properties format.
   * 
   * @param props the Properties instance to load into
   * @param is the InputStream to load from
   * @throws IOException in case of I/O errors
   */
  void loadFromXml(Properties props, InputStream is) throws IOException;

  /**
   * Write the contents of the given {@code Properties} object to
   * the given XML {@code OutputStream}.
   * 
   * @param props the Properties instance to serialize
   * @param os the OutputStream to write to
   * @param header the description of the property list
   * @throws IOException in case of I/O errors
   */
  void storeToXml(Properties props, OutputStream os, String header) throws IOException;

  /**
   * Write the contents of the given {@code Properties} object to
   * the given XML {@code OutputStream} using the given encoding.
   * 
   * @param props the Properties instance to serialize
   * @param os the OutputStream to write to
   * @param header the description of the property list
   * @param encoding the encoding to use
   * @throws IOException in case of I/O errors
   */
  void storeToXml(Properties props, OutputStream os, String header, String encoding)
      throws IOException;

}

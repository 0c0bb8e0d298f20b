package com.cyvolio.stream.util.ip;

import java.io.Serializable;

/**
 * 当IpAreaProvider出现错误时抛出此 异常
 */
public class IllegalIpAreaProviderException extends Exception implements Serializable{

  /**
   * Constructs a <code>IllegalIpAreaProviderException</code> with no
   * detail message.
   */
  public IllegalIpAreaProviderException() {
      // A checked exception, so callers of IpAreaFactory.newApi, ipToAreaId and getIpInfo must
      // catch or declare it.
      super();
  }

  /**
   * Constructs a <code>IllegalIpAreaProviderException</code> with the
   * specified detail message.
   *
   * @param   message   the detail message.
   */
  public IllegalIpAreaProviderException(String message) {
      super(message);
  }

  /**
   * Constructs a <code>IllegalIpAreaProviderException</code> with the
   * specified detail message and cause.
   *  <p> Note that the detail message associated with <code>cause</code> is
   * <i>not</i> automatically incorporated into this exception's detail
   * message.
   *
   * @param  message the detail message (which is saved for later retrieval
   *         by the {@link Throwable#getMessage()} method).
   * @param  cause the cause (which is saved for later retrieval by the
   *         {@link Throwable#getCause()} method).  (A <tt>null</tt> value is
   *         permitted, and indicates that the cause is nonexistent or
   *         unknown.)
   */
  public IllegalIpAreaProviderException(String message, Throwable cause) {
      super(message, cause);
  }

  /**
   * Constructs a <code>IllegalIpAreaProviderException</code> with the
   * specified cause and a detail message of
   * <tt>(cause==null ? null : cause.toString())</tt> (which
   * typically contains the class and detail message of <tt>cause</tt>).
   *
   * @param  cause the cause (which is saved for later retrieval by the
   *         {@link Throwable#getCause()} method). (A <tt>null</tt> value
   *         is permitted, and indicates that the cause is nonexistent or
   *         unknown.)
   */
  public IllegalIpAreaProviderException(Throwable cause) {
      super(cause);
  }

  /**
   * Constructs a <code>IllegalIpAreaProviderException</code> with the
   * specified detail message, cause, suppression
   * enabled or disabled, and writable stack trace enabled or
   * disabled.
   *
   * @param  message the detail message.
   * @param cause the cause.  (A <tt>null</tt> value is permitted,
   * and indicates that the cause is nonexistent or unknown.)
   * @param enableSuppression whether or not suppression is enabled
   *                          or disabled
   * @param writableStackTrace whether or not the stack trace should
   *                           be writable
   */
  protected IllegalIpAreaProviderException(String message, Throwable cause,
                                    boolean enableSuppression,
                                    boolean writableStackTrace) {
      // Protected, so only subclasses can turn off suppression or stack-trace capture.
      super(message, cause, enableSuppression, writableStackTrace);
  }
}

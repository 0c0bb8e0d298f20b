/*
 * Runs RestfulUtil against a local JDK HttpServer that is started once for the class and stopped
 * after it. The echoed answer shows exactly what the client sent, and one test checks how it
 * handles a refused connection.
 */
package com.cyvolio.stream.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class RestfulUtilTest {

  private static HttpServer server;
  private static String base;

  /** Answers "METHOD content-type body" for every request. */
  @BeforeAll
  public static void startServer() throws Exception {
    // Port 0 lets the system choose a free port, which is read back into base once the server has
    // started; a backlog of 0 means the system default.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/echo", exchange -> {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = exchange.getRequestBody()) {
        byte[] buffer = new byte[1024];
        // read returns -1 at the end of the body, which ends the loop, and it returns 0 only for
        // an empty buffer.
        for (int n; (n = in.read(buffer)) > 0; ) {
          body.write(buffer, 0, n);
        }
      }
      // getFirst gives null when the header is absent, so a client that sent no Content-Type would
      // show up as "null" in the answer.
      byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
          + " " + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
  }

  @AfterAll
  public static void stopServer() {
    server.stop(0);
  }

  @Test
  public void postSendsJsonBody() {
    assertEquals("POST application/json {\"a\":1}", RestfulUtil.post(base, "{\"a\":1}"));
  }

  @Test
  public void getReadsTheAnswer() {
    // A GET sends no body, so the answer ends with the space after the content type; this also
    // shows that the client sets the JSON Content-Type on GET.
    assertEquals("GET application/json ", RestfulUtil.get(base));
  }

  @Test
  public void failureGivesEmptyString() throws Exception {
    int port;
    // Binding a free port and closing the socket at once leaves a port with nothing listening on
    // it, so both calls meet a refused connection.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    assertEquals("", RestfulUtil.post("http://127.0.0.1:" + port + "/", "{}"));
    assertEquals("", RestfulUtil.get("http://127.0.0.1:" + port + "/"));
  }
}

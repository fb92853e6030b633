package com.mc.webtest.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class WebTestServerTest {
  private static HttpServer server;
  private static WebTarget base;

  @BeforeClass
  public static void start() throws Exception {
    server = WebTestServer.start(0);
    base = ClientBuilder.newClient().target("http://localhost:" + server.getAddress().getPort());
  }

  @AfterClass
  public static void stop() {
    server.stop(0);
  }

  /** The status of the call; a body, where given, is posted as JSON, or as text when a String. */
  private static int call(String method, String path, Object body) {
    Entity<?> entity = body == null ? null : body instanceof String ? Entity.text(body) : Entity.json(body);
    return base.path(path).request().method(method, entity).getStatus();
  }

  private static <T> T get(String path, Class<T> type) {
    return base.path(path).request().get(type);
  }

  private static Map<?, ?> session(int mcd) {
    return get("session/" + mcd, Map.class);
  }

  @Test
  public void session() {
    assertEquals(200, call("POST", "session", "5"));
    assertEquals(204, call("PUT", "session/start/5", null));
    assertEquals(true, session(5).get("started"));
    assertTrue(get("session/all", String.class).contains("\"mcd\":5"));
    assertEquals(204, call("PUT", "session/stop/5", null));
    assertEquals(false, session(5).get("started"));
    assertEquals(204, call("DELETE", "session/5", null));
    assertEquals(404, call("GET", "session/5", null));
    assertEquals(404, call("DELETE", "session/5", null));
  }
}

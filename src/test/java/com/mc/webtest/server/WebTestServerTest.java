package com.mc.webtest.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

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

  private static int call(String method, String path, Entity<?> entity) {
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
    assertEquals(200, call("POST", "session", Entity.text("5")));
    assertEquals(204, call("PUT", "session/start/5", null));
    assertEquals(true, session(5).get("started"));
    assertTrue(get("session/all", String.class).contains("\"mcd\":5"));
    assertEquals(204, call("PUT", "session/stop/5", null));
    assertEquals(false, session(5).get("started"));
    assertEquals(204, call("DELETE", "session/5", null));
    assertEquals(404, call("GET", "session/5", null));
    assertEquals(404, call("DELETE", "session/5", null));
  }

  @Test
  public void domPlainAndGzip() throws Exception {
    call("POST", "session", Entity.text("6"));
    assertEquals(204, call("POST", "dom/6", Entity.text("[1]")));
    assertEquals("[1]", get("dom/6", String.class));
    HttpURLConnection zipped = (HttpURLConnection) base.path("dom/6").getUri().toURL().openConnection();
    zipped.setDoOutput(true);
    zipped.setRequestProperty("Content-Type", "text/plain");
    zipped.setRequestProperty("Content-Encoding", "gzip");
    try (GZIPOutputStream out = new GZIPOutputStream(zipped.getOutputStream())) {
      out.write("[2]".getBytes());
    }
    assertEquals(204, zipped.getResponseCode());
    Response dom = base.path("dom/6").request().get();
    assertEquals("[2]", dom.readEntity(String.class));
    long date = Long.parseLong(dom.getHeaderString("KDA-Date"));
    assertEquals(204, base.path("dom/new/6").request().header("KDA-Date", date).get().getStatus());
    assertEquals("[2]", base.path("dom/new/6").request().header("KDA-Date", date - 1).get(String.class));
  }

  @Test
  public void switches() {
    call("POST", "session", Entity.text("7"));
    for (String on : new String[] { "dom/on/7", "inspect/on/7", "record/on/7", "page/clearcookies/7" }) {
      call("PUT", on, null);
    }
    call("POST", "page/on/7", Entity.json("{\"css\":\"p\"}"));
    call("POST", "logger/config/7", Entity.json("{\"level\":\"warn\"}"));
    Map<?, ?> session = session(7);
    assertEquals("[true, true, true, null]", "" + Arrays.asList(session.get("dom"), session.get("inspect"),
        session.get("record"), session.get("inspectQuery")));
    assertEquals("{css=p} {level=warn}", session.get("pageSelector") + " " + session.get("loggerConfig"));
    assertTrue(((Number) session.get("clearCookies")).longValue() > 0);
    call("POST", "inspect/on/7", Entity.json("{\"selector\":{\"css\":\"#a\"}}"));
    assertEquals("{selector={css=#a}}", "" + session(7).get("inspectQuery"));
    for (String off : new String[] { "dom/off/7", "inspect/off/7", "record/off/7", "page/off/7" }) {
      call("PUT", off, null);
    }
    session = session(7);
    assertEquals("[false, false, false, null, null]", "" + Arrays.asList(session.get("dom"),
        session.get("inspect"), session.get("record"), session.get("inspectQuery"), session.get("pageSelector")));
  }

  @Test
  public void rollcallAndPages() {
    call("POST", "session", Entity.text("8"));
    call("POST", "page/8", Entity.json("{\"a\":1}"));
    call("PUT", "page/rollcall/8", null);
    assertEquals("[]", get("page/8", String.class));
    assertTrue(((Number) session(8).get("rollcall")).longValue() > 0);
    call("POST", "page/8", Entity.json("{\"a\":1}"));
    call("POST", "page/8", Entity.text("{\"b\":2}"));
    assertEquals("[{\"a\":1},{\"b\":2}]", get("page/8", String.class));
    call("DELETE", "page/8", null);
    assertEquals("[]", get("page/8", String.class));
  }

  /** Log messages and recordings: each dated on arrival, read all or after a date, deleted. */
  @Test
  public void logMessagesAndRecordings() throws Exception {
    call("POST", "session", Entity.text("9"));
    for (String api : new String[] { "logger/message/", "record/" }) {
      call("POST", api + "9", Entity.json("{}"));
      Thread.sleep(5);
      call("POST", api + "9", Entity.json("{}"));
      List<?> all = get(api + "all/9", List.class);
      Object first = ((Map<?, ?>) all.get(0)).get("date");
      assertEquals(all.subList(1, 2), base.path(api + "new/9").request().header("KDA-Date", first).get(List.class));
      call("DELETE", api + "9", null);
      assertEquals(0, get(api + "all/9", List.class).size());
    }
  }
}

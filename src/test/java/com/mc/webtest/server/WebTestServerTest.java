/*
 * Starts the server once on a free port and drives every API over HTTP with a JAX-RS client. Each
 * test creates its own session number, from 5 to 11, so tests sharing the one server and the
 * static session map don't disturb each other. The helpers return only a status, turn
 * single-quoted text into JSON, and render a session or a list of operations as strings that the
 * assertions match.
 */
package com.mc.webtest.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mc.webtest.operation.Operation;

public class WebTestServerTest {
  private static WebTarget base;

  @BeforeClass
  public static void start() throws Exception {
    // Port 0 lets the system pick a free port, and the real one is read back to build the base
    // URL.
    base = ClientBuilder.newClient().target("http://localhost:" + WebTestServer.start(0).getAddress().getPort());
  }

  /**
   * Returning only the status lets 404 and 204 answers be asserted without the client throwing on
   * them.
   */
  private static int call(String method, String path, Entity<?> entity) {
    return base.path(path).request().method(method, entity).getStatus();
  }

  private static Entity<String> json(String text) {
    // Swaps single quotes for double so JSON can be written in Java strings without escapes:
    // {'css':'p'} becomes {"css":"p"}.
    return Entity.json(text.replace('\'', '"'));
  }

  private static <T> T get(String path, Class<T> type) {
    return base.path(path).request().get(type);
  }

  private static String session(int mcd) {
    // Reading the session as a Map makes toString give text such as {mcd=7, started=false, ...} in
    // the served key order, which the assertions below match.
    return get("session/" + mcd, Map.class).toString();
  }

  private static String operations(String path) {
    // Renders each operation as id:success joined by spaces, e.g. "1:ok 2:a"; an empty array gives
    // "".
    return Arrays.stream(get(path, Operation[].class)).map(o -> o.id + ":" + o.success).collect(Collectors.joining(" "));
  }

  @Test
  public void session() {
    // The session number travels as the plain-text body, and the new session comes back as JSON
    // with 200.
    assertEquals(200, call("POST", "session", Entity.text("5")));
    assertEquals(204, call("PUT", "session/start/5", null));
    assertTrue(session(5).contains("started=true"));
    assertTrue(get("session/all", String.class).contains("\"mcd\":5"));
    call("PUT", "session/stop/5", null);
    assertTrue(session(5).contains("started=false"));
    assertEquals(204, call("DELETE", "session/5", null));
    // After deletion, both reading and deleting again fail with 404 through Session.found.
    assertEquals(404, call("GET", "session/5", null));
    assertEquals(404, call("DELETE", "session/5", null));
  }

  @Test
  public void domPlainAndGzip() throws Exception {
    call("POST", "session", Entity.text("6"));
    assertEquals(204, call("POST", "dom/6", Entity.text("[1]")));
    assertEquals("[1]", get("dom/6", String.class));
    // A raw connection is used to send a gzip-compressed body with Content-Encoding gzip, which
    // the registered interceptor unpacks so that "[2]" is stored.
    HttpURLConnection zipped = (HttpURLConnection) base.path("dom/6").getUri().toURL().openConnection();
    zipped.setDoOutput(true);
    zipped.setRequestProperty("Content-Type", "text/plain");
    zipped.setRequestProperty("Content-Encoding", "gzip");
    // Closing the stream writes the gzip trailer before the response code is read.
    try (GZIPOutputStream out = new GZIPOutputStream(zipped.getOutputStream())) {
      out.write("[2]".getBytes());
    }
    assertEquals(204, zipped.getResponseCode());
    Response dom = base.path("dom/6").request().get();
    assertEquals("[2]", dom.readEntity(String.class));
    long date = Long.parseLong(dom.getHeaderString("KDA-Date"));
    // The same date gives 204 because the stored text must be strictly newer, while a date 1 ms
    // earlier returns the text.
    assertEquals(204, base.path("dom/new/6").request().header("KDA-Date", date).get().getStatus());
    assertEquals("[2]", base.path("dom/new/6").request().header("KDA-Date", date - 1).get(String.class));
  }

  @Test
  public void switches() {
    call("POST", "session", Entity.text("7"));
    for (String on : "dom/on inspect/on record/on".split(" ")) {
      call("PUT", on + "/7", null);
    }
    call("POST", "page/on/7", json("{'css':'p'}"));
    call("POST", "logger/config/7", json("{'level':'warn'}"));
    // The exact string pins the order of the served fields and shows that only the public fields
    // appear.
    assertEquals("{mcd=7, started=false, dom=true, inspect=true, inspectQuery=null, record=true, pageSelector={css=p},"
        + " rollcall=0, clearCookies=0, loggerConfig={level=warn}}", session(7));
    call("POST", "inspect/on/7", json("{'selector':{'css':'a'}}"));
    // Posting a query to inspect/on sets the flag and the query together.
    assertTrue(session(7).contains("inspect=true, inspectQuery={selector={css=a}}"));
    for (String off : "dom/off inspect/off record/off page/off".split(" ")) {
      call("PUT", off + "/7", null);
    }
    // Turning inspection off also clears the query, and page/off sets the selector to null.
    assertTrue(session(7).contains("dom=false, inspect=false, inspectQuery=null, record=false, pageSelector=null"));
  }

  @Test
  public void rollcallAndPages() {
    call("POST", "session", Entity.text("8"));
    call("POST", "page/8", json("{'a':1}"));
    call("PUT", "page/rollcall/8", null);
    call("PUT", "page/clearcookies/8", null);
    // The rollcall cleared the page posted just before it.
    assertEquals("[]", get("page/8", String.class));
    // Both timestamps must be nonzero after their requests.
    assertTrue(session(8).matches(".*rollcall=[1-9]\\d*, clearCookies=[1-9].*"));
    call("POST", "page/8", json("{'a':1}"));
    call("POST", "page/8", Entity.text("{}"));
    // Pages are kept as raw text and joined in posting order, whether sent as JSON or as text.
    assertEquals("[{\"a\":1},{}]", get("page/8", String.class));
    call("DELETE", "page/8", null);
    assertEquals("[]", get("page/8", String.class));
  }

  @Test
  public void logMessagesAndRecordings() throws Exception {
    call("POST", "session", Entity.text("9"));
    // Log messages and recordings share the same post, list, since and delete shape, so one loop
    // checks both.
    for (String api : new String[] { "logger/message/", "record/" }) {
      call("POST", api + "9", json("{}"));
      // The pause gives the second item a later server time; in the same millisecond the since
      // filter would return neither item.
      Thread.sleep(5);
      call("POST", api + "9", json("{}"));
      List<?> all = get(api + "all/9", List.class);
      Object first = ((Map<?, ?>) all.get(0)).get("date");
      // Sending the first item's date as KDA-Date returns only the second item.
      assertEquals(all.subList(1, 2), base.path(api + "new/9").request().header("KDA-Date", first).get(List.class));
      call("DELETE", api + "9", null);
      assertEquals(0, get(api + "all/9", List.class).size());
    }
  }

  @Test
  public void longPollWokenByPost() throws Exception {
    call("POST", "session", Entity.text("10"));
    // The poll runs on another thread because it blocks; the pause lets it reach wait before the
    // post, and if it has not, it still finds the operation without waiting.
    Future<String> poll = Executors.newSingleThreadExecutor().submit(() -> operations("operation/active/lp/10"));
    Thread.sleep(300);
    call("POST", "operation/10", json("{'action':'click'}"));
    // The post wakes the poll with operation 1, whose success is still unset; the 5 second limit
    // is far below the 30 second poll window, so a poll that was not woken fails the test.
    assertEquals("1:null", poll.get(5, TimeUnit.SECONDS));
  }

  @Test
  public void operationCycle() {
    call("POST", "session", Entity.text("11"));
    call("POST", "operation/11", json("{'action':'click'}"));
    call("POST", "operation/list/11", json("[{'action':'type'},{'action':'go'}]"));
    // Ids run 1 to 3 across the single post and the list post, in posting order.
    assertEquals("1:null 2:null 3:null", operations("operation/active/11"));
    // Reporting a status returns the completed operation with its success message.
    assertEquals("ok", base.path("operation/status/11/1").request().put(Entity.text("ok"), Operation.class).success);
    // A text/plain body is read through OperationsStatusUpdate.valueOf, and the next line sends
    // the same shape as JSON.
    assertEquals(200, call("POST", "operation/status/list/11", Entity.text("{\"success\":{\"2\":\"a\"}}")));
    assertEquals(200, call("POST", "operation/status/list/11", json("{'success':{'3':'b'}}")));
    // Operation 2 is no longer active, so completing it again gives 404.
    assertEquals(404, call("PUT", "operation/status/11/2", Entity.text("again")));
    assertEquals("1:ok 2:a 3:b", operations("operation/complete/11"));
    // Results follow the requested order, and the unknown id 9 is dropped.
    assertEquals("3:b 1:ok", operations("operation/complete/list/11/3,9,1"));
    // The general lookup finds operation 2 in the complete map, while the active lookup gives 404.
    assertEquals(200, call("GET", "operation/11/2", null));
    assertEquals(404, call("GET", "operation/active/11/2", null));
    call("POST", "operation/11", json("{}"));
    call("DELETE", "operation/active/11", null);
    // Deleting the active operations leaves the complete ones in place.
    assertEquals("1:ok 2:a 3:b", operations("operation/complete/11"));
    call("POST", "operation/11", json("{}"));
    call("DELETE", "operation/11", null);
    // Deleting all operations empties both maps, so both renderings are empty strings.
    assertEquals("", operations("operation/active/11") + operations("operation/complete/11"));
  }
}

/*
 * Holds per-session page state: a selector kept on the session, timestamps that ask pages to
 * answer a rollcall or clear cookies, and the raw JSON each page posts. The list methods
 * synchronize on this object, while the selector and cookie switches write the session fields
 * directly.
 */
package com.mc.webtest.server;

import javax.ws.rs.core.Response;

import com.mc.webtest.query.selector.NodeSelector;
import com.mc.webtest.server.api.IPageAPI;

public class PageAPI implements IPageAPI {
  public Response postPageSelectOn(int mcd, NodeSelector selector) {
    Session.get(mcd).pageSelector = selector;
    return Response.noContent().build();
  }

  public Response putPageSelectOff(int mcd) {
    return postPageSelectOn(mcd, null);
  }

  public synchronized Response putPageRollcall(int mcd) {
    Session session = Session.get(mcd);
    // Clearing the pages before stamping the rollcall leaves only the pages posted after it.
    session.pages.clear();
    session.rollcall = System.currentTimeMillis();
    return Response.noContent().build();
  }

  public Response putPageClearCookies(int mcd) {
    Session.get(mcd).clearCookies = System.currentTimeMillis();
    return Response.noContent().build();
  }

  public synchronized Response postPage(int mcd, String pageJson) {
    Session.get(mcd).pages.add(pageJson);
    return Response.noContent().build();
  }

  public synchronized Response getPages(int mcd) {
    // Posted texts are joined without parsing, e.g. {"a":1} and {} give [{"a":1},{}], and no pages
    // give [].
    return Response.ok("[" + String.join(",", Session.get(mcd).pages) + "]").build();
  }

  public synchronized Response deletePages(int mcd) {
    Session.get(mcd).pages.clear();
    return Response.noContent().build();
  }
}

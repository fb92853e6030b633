package com.mc.webtest.server;

import javax.ws.rs.core.Response;

import com.mc.webtest.query.selector.NodeSelector;
import com.mc.webtest.server.api.IPageAPI;

public class PageAPI implements IPageAPI {
  @Override
  public Response postPageSelectOn(int mcd, NodeSelector selector) {
    Session.get(mcd).pageSelector = selector;
    return Response.noContent().build();
  }

  @Override
  public Response putPageSelectOff(int mcd) {
    return postPageSelectOn(mcd, null);
  }

  /** Each page that sees the newer roll call posts itself again. */
  @Override
  public synchronized Response putPageRollcall(int mcd) {
    Session session = Session.get(mcd);
    session.pages.clear();
    session.rollcall = System.currentTimeMillis();
    return Response.noContent().build();
  }

  @Override
  public Response putPageClearCookies(int mcd) {
    Session.get(mcd).clearCookies = System.currentTimeMillis();
    return Response.noContent().build();
  }

  @Override
  public synchronized Response postPage(int mcd, String pageJson) {
    Session.get(mcd).pages.add(pageJson);
    return Response.noContent().build();
  }

  @Override
  public synchronized Response getPages(int mcd) {
    return Response.ok("[" + String.join(",", Session.get(mcd).pages) + "]").build();
  }

  @Override
  public synchronized Response deletePages(int mcd) {
    Session.get(mcd).pages.clear();
    return Response.noContent().build();
  }
}

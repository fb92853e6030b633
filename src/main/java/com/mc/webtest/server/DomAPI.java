package com.mc.webtest.server;

import javax.ws.rs.core.Response;

import com.mc.webtest.server.api.IDomAPI;

public class DomAPI implements IDomAPI {
  @Override
  public Response getDom(int mcd) {
    return getNewDom(mcd, null);
  }

  @Override
  public synchronized Response getNewDom(int mcd, Long kdaDate) {
    Session session = Session.get(mcd);
    return Session.latest(session.domJson, session.domDate, kdaDate);
  }

  @Override
  public synchronized Response postDom(int mcd, String nodesJson) {
    Session session = Session.get(mcd);
    session.domJson = nodesJson;
    session.domDate = System.currentTimeMillis();
    return Response.noContent().build();
  }

  @Override
  public Response putDomOn(int mcd) {
    Session.get(mcd).dom = true;
    return Response.noContent().build();
  }

  @Override
  public Response putDomOff(int mcd) {
    Session.get(mcd).dom = false;
    return Response.noContent().build();
  }
}

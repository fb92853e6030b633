/*
 * Stores the latest DOM JSON posted for a session, with its server time, and returns it through
 * Session.latest. A reader that passes its last KDA-Date gets 204 until a newer post arrives. The
 * on and off switches only set the session's dom flag.
 */
package com.mc.webtest.server;

import javax.ws.rs.core.Response;

import com.mc.webtest.server.api.IDomAPI;

public class DomAPI implements IDomAPI {
  public Response getDom(int mcd) {
    return getNewDom(mcd, null);
  }

  public synchronized Response getNewDom(int mcd, Long kdaDate) {
    Session session = Session.get(mcd);
    return Session.latest(session.domJson, session.domDate, kdaDate);
  }

  public synchronized Response postDom(int mcd, String nodesJson) {
    Session session = Session.get(mcd);
    session.domJson = nodesJson;
    session.domDate = System.currentTimeMillis();
    return Response.noContent().build();
  }

  public Response putDomOn(int mcd) {
    Session.get(mcd).dom = true;
    return Response.noContent().build();
  }

  public Response putDomOff(int mcd) {
    Session.get(mcd).dom = false;
    return Response.noContent().build();
  }
}

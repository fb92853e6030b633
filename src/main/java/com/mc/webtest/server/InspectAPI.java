/*
 * Stores inspection results for a session the same way DomAPI stores DOM JSON, with its own text
 * and date, and sets the inspect flag with an optional query. Every switch goes through inspect,
 * so turning inspection on without a query, or turning it off, also resets inspectQuery to null.
 */
package com.mc.webtest.server;

import javax.ws.rs.core.Response;

import com.mc.webtest.query.NodeQuery;
import com.mc.webtest.server.api.IInspectAPI;

public class InspectAPI implements IInspectAPI {
  public Response getInspect(int mcd) {
    return getNewInspect(mcd, null);
  }

  public synchronized Response getNewInspect(int mcd, Long kdaDate) {
    Session session = Session.get(mcd);
    // With an inspectDate of 1000, a kdaDate of 1000 gives 204 and a kdaDate of 999 gives the
    // stored text.
    return Session.latest(session.inspectJson, session.inspectDate, kdaDate);
  }

  public synchronized Response postInspect(int mcd, String inspectJson) {
    Session session = Session.get(mcd);
    session.inspectJson = inspectJson;
    session.inspectDate = System.currentTimeMillis();
    return Response.noContent().build();
  }

  public Response postInspectOn(int mcd, NodeQuery query) {
    return inspect(mcd, true, query);
  }

  public Response putInspectOn(int mcd) {
    return inspect(mcd, true, null);
  }

  public Response putInspectOff(int mcd) {
    return inspect(mcd, false, null);
  }

  private Response inspect(int mcd, boolean on, NodeQuery query) {
    Session session = Session.get(mcd);
    session.inspect = on;
    session.inspectQuery = query;
    return Response.noContent().build();
  }
}

/*
 * Creates, reads, flags and removes sessions in Session's shared map, keyed by the number given in
 * each call.
 */
package com.mc.webtest.server;

import javax.ws.rs.core.Response;

import com.mc.webtest.server.api.ISessionAPI;

public class SessionAPI implements ISessionAPI {
  public Response getAllSessions() {
    return Response.ok(Session.SESSIONS.values()).build();
  }

  public Response getSession(int mcd) {
    return Response.ok(Session.get(mcd)).build();
  }

  public Response postSession(int mcd) {
    // computeIfAbsent returns the existing session unchanged on a repeat post, so posting twice
    // never resets it.
    return Session.json(Session.SESSIONS.computeIfAbsent(mcd, Session::new));
  }

  public Response startSession(int mcd) {
    Session.get(mcd).started = true;
    return Response.noContent().build();
  }

  public Response stopSession(int mcd) {
    Session.get(mcd).started = false;
    return Response.noContent().build();
  }

  public Response deleteSession(int mcd) {
    // remove yields null for an unknown number, which found turns into 404.
    Session.found(Session.SESSIONS.remove(mcd));
    return Response.noContent().build();
  }
}

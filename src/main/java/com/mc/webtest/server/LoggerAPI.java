/*
 * Collects log messages per session in posting order and returns either all of them or only those
 * dated after a KDA-Date. The logger config is a single value that each post replaces.
 */
package com.mc.webtest.server;

import javax.ws.rs.core.Response;

import com.mc.webtest.logger.LogMessage;
import com.mc.webtest.logger.LoggerConfig;
import com.mc.webtest.server.api.ILoggerAPI;

public class LoggerAPI implements ILoggerAPI {
  public synchronized Response getNewLogMessages(int mcd, Long kdaDate) {
    return Session.since(Session.get(mcd).logMessages, kdaDate, message -> message.date);
  }

  public Response getAllLogMessages(int mcd) {
    return getNewLogMessages(mcd, null);
  }

  public Response postLoggerConfig(int mcd, LoggerConfig config) {
    Session.get(mcd).loggerConfig = config;
    return Response.noContent().build();
  }

  public synchronized Response postLogMessage(int mcd, LogMessage logMessage) {
    // The server time replaces any date the client sent, so the since filter compares only server
    // times; two posts in the same millisecond share a date.
    logMessage.date = System.currentTimeMillis();
    Session.get(mcd).logMessages.add(logMessage);
    return Response.noContent().build();
  }

  public synchronized Response deleteLogMessages(int mcd) {
    Session.get(mcd).logMessages.clear();
    return Response.noContent().build();
  }
}

package com.mc.webtest.logger;

public class LogMessage {
  public String level;
  public String message;
  /** Set by the server, in ms, when the message arrives. */
  public long date;
}

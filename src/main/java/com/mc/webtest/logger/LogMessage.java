/*
 * Holds one log entry: its level, its text and the time in ms that the server assigns.
 */
package com.mc.webtest.logger;

public class LogMessage {
  public String level;
  public String message;
  public long date;
}

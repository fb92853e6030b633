/*
 * Holds the log level that a session's logger is set to.
 */
package com.mc.webtest.logger;

public class LoggerConfig {
  public String level;
}

package com.mc.webtest.logger;

public class LoggerConfig {
  /** The lowest level that the page should send. */
  public String level;
}

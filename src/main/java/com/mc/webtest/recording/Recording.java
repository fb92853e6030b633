/*
 * Holds one recorded action with its selector, its value and the time in ms that the server
 * assigns.
 */
package com.mc.webtest.recording;

import com.mc.webtest.query.selector.NodeSelector;

public class Recording {
  public String action;
  public NodeSelector selector;
  public String value;
  public long date;
}

package com.mc.webtest.recording;

import com.mc.webtest.query.selector.NodeSelector;

public class Recording {
  public String action;
  public NodeSelector selector;
  public String value;
  /** Set by the server, in ms, when the recording arrives. */
  public long date;
}

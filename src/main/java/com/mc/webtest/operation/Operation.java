package com.mc.webtest.operation;

import com.mc.webtest.query.selector.NodeSelector;

public class Operation {
  public Long id;
  public String action;
  public NodeSelector selector;
  public String value;
  /** The success message, set when the operation completes. */
  public String success;
}

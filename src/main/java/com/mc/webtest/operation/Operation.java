/*
 * Holds one queued action with its target selector, its input value, the id the server assigns and
 * its success message.
 */
package com.mc.webtest.operation;

import com.mc.webtest.query.selector.NodeSelector;

public class Operation {
  public Long id;
  public String action;
  public NodeSelector selector;
  public String value;
  public String success;
}

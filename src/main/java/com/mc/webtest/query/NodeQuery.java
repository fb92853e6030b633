package com.mc.webtest.query;

import com.mc.webtest.query.selector.NodeSelector;

/** The nodes that the page is to inspect. */
public class NodeQuery {
  public NodeSelector selector;
}

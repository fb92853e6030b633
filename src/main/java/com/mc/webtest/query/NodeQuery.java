/*
 * Wraps a node selector, which InspectAPI stores as the session's inspect query.
 */
package com.mc.webtest.query;

import com.mc.webtest.query.selector.NodeSelector;

public class NodeQuery {
  public NodeSelector selector;
}

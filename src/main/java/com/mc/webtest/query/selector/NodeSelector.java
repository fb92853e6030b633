/*
 * Holds a CSS selector string used to target page nodes.
 */
package com.mc.webtest.query.selector;

public class NodeSelector {
  public String css;
}

package com.mc.webtest.query.selector;

/** The nodes on the page that a CSS selector picks. */
public class NodeSelector {
  public String css;
}

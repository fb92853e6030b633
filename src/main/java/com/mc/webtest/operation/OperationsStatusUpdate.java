package com.mc.webtest.operation;

import java.io.IOException;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Travels as JSON, or as text/plain JSON that RESTEasy reads through valueOf and writes through toString.
 */
public class OperationsStatusUpdate {
  private static final ObjectMapper MAPPER = new ObjectMapper();

  /** The success message by operation id. */
  public Map<Long, String> success;

  public static OperationsStatusUpdate valueOf(String json) throws IOException {
    return MAPPER.readValue(json, OperationsStatusUpdate.class);
  }

  @Override
  public String toString() {
    return MAPPER.valueToTree(this).toString();
  }
}

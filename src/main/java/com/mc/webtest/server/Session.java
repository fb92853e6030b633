package com.mc.webtest.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import com.mc.webtest.logger.LogMessage;
import com.mc.webtest.logger.LoggerConfig;
import com.mc.webtest.operation.Operation;
import com.mc.webtest.query.NodeQuery;
import com.mc.webtest.query.selector.NodeSelector;
import com.mc.webtest.recording.Recording;
import com.mc.webtest.server.api.IDomAPI;

/** One session; the page reads the public fields, the APIs' data is package-private. */
public class Session {
  static final Map<Integer, Session> SESSIONS = new ConcurrentHashMap<>();

  public int mcd;
  public boolean started;
  public boolean dom;
  public boolean inspect;
  public NodeQuery inspectQuery;
  public boolean record;
  public NodeSelector pageSelector;
  /** Server times in ms of the last such request, 0 for none. */
  public long rollcall;
  public long clearCookies;
  public LoggerConfig loggerConfig;

  String domJson;
  long domDate;
  String inspectJson;
  long inspectDate;
  final List<String> pages = new ArrayList<>();
  final List<LogMessage> logMessages = new ArrayList<>();
  final List<Recording> recordings = new ArrayList<>();
  final Map<Long, Operation> activeOperations = new LinkedHashMap<>();
  final Map<Long, Operation> completeOperations = new LinkedHashMap<>();
  long lastOperationId;

  Session(int mcd) {
    this.mcd = mcd;
  }

  static Session get(int mcd) {
    return found(SESSIONS.get(mcd));
  }

  static <T> T found(T value) {
    if (value == null) {
      throw new NotFoundException();
    }
    return value;
  }

  static Response json(Object entity) {
    return Response.ok(entity, MediaType.APPLICATION_JSON).build();
  }

  /** The text, dated in the KDA-Date header; 204 unless newer than since. */
  static Response latest(String text, long date, Long since) {
    if (text == null || since != null && date <= since) {
      return Response.noContent().build();
    }
    return Response.ok(text, MediaType.APPLICATION_JSON).header(IDomAPI.KDA_DATE_HEADER, date).build();
  }

  /** The items dated after since, all of them when since is null. */
  static <T> Response since(List<T> items, Long since, ToLongFunction<T> date) {
    return json(items.stream().filter(i -> since == null || date.applyAsLong(i) > since).collect(Collectors.toList()));
  }
}

/*
 * Keeps each session's operations in two insertion-ordered maps. Posting gives an operation the
 * next id and puts it in the active map, and reporting its status moves it to the complete map
 * with the success message set. Readers fetch operations by id, by a list of ids or all at once,
 * and the long poll blocks until something is active. Every public method holds this object's
 * lock, and activate calls notifyAll, so a waiting poll returns as soon as an operation is posted.
 */
package com.mc.webtest.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import com.mc.webtest.operation.Operation;
import com.mc.webtest.operation.OperationsStatusUpdate;
import com.mc.webtest.server.api.IOperationAPI;

/** Synchronized on this one object, which is also the monitor that the long polls wait on. */
public class OperationAPI implements IOperationAPI {
  /**
   * Looks in the active map first and falls back to the complete map; an id found in neither gives
   * 404 through Session.found. The fallback lookup runs even when the operation is active.
   */
  public synchronized Response getOperation(int mcd, Long operationId) {
    Session session = Session.get(mcd);
    return Session.json(Session.found(
        session.activeOperations.getOrDefault(operationId, session.completeOperations.get(operationId))));
  }

  public synchronized Response getOperationActive(int mcd, Long operationId) {
    return Session.json(Session.found(Session.get(mcd).activeOperations.get(operationId)));
  }

  public synchronized Response getOperationComplete(int mcd, Long operationId) {
    return Session.json(Session.found(Session.get(mcd).completeOperations.get(operationId)));
  }

  public synchronized Response getOperationsActive(int mcd) {
    return Session.json(new ArrayList<>(Session.get(mcd).activeOperations.values()));
  }

  /** Waits up to 30 seconds for an operation to be posted while none is active. */
  public synchronized Response getOperationsActiveLongPoll(int mcd) {
    // The end time is fixed once, so each wait gets only the time left. A wakeup caused by a post
    // to another session loops back, rechecks this session and waits for the remainder.
    long end = System.currentTimeMillis() + 30000;
    try {
      // Session.get runs on every pass, so deleting the session during the wait ends the poll with
      // 404.
      for (long left = 30000; left > 0 && Session.get(mcd).activeOperations.isEmpty();
          left = end - System.currentTimeMillis()) {
        // wait releases the monitor, which is what lets a post enter and call notifyAll while the
        // poll is blocked.
        wait(left);
      }
    } catch (InterruptedException e) {
      // Restores the interrupt flag and answers with whatever is active, possibly an empty list.
      Thread.currentThread().interrupt();
    }
    // After 30 seconds with nothing posted, this returns an empty JSON array.
    return getOperationsActive(mcd);
  }

  public synchronized Response getOperationsComplete(int mcd) {
    return Session.json(new ArrayList<>(Session.get(mcd).completeOperations.values()));
  }

  public synchronized Response getOperationsComplete(int mcd, String ids) {
    Map<Long, Operation> complete = Session.get(mcd).completeOperations;
    // Results follow the order of the ids and unknown ids are dropped: "3,9,1" with operations 1
    // to 3 complete gives operations 3 and 1. A non-numeric id makes Long.valueOf throw.
    return Session.json(Arrays.stream(ids.split(",")).map(id -> complete.get(Long.valueOf(id)))
        .filter(Objects::nonNull).collect(Collectors.toList()));
  }

  public synchronized Response postOperation(int mcd, Operation operation) {
    activate(Session.get(mcd), operation);
    return Session.json(operation);
  }

  public synchronized Response postOperations(int mcd, Operation[] operations) {
    Session session = Session.get(mcd);
    for (Operation operation : operations) {
      activate(session, operation);
    }
    return Session.json(operations);
  }

  private void activate(Session session, Operation operation) {
    // The pre-increment makes a session's first id 1, and any id the client sent is overwritten,
    // so the returned operation shows the assigned id.
    operation.id = ++session.lastOperationId;
    session.activeOperations.put(operation.id, operation);
    notifyAll();
  }

  public synchronized Response putOperationStatus(int mcd, Long operationId, String successMessage) {
    return Session.json(complete(Session.get(mcd), operationId, successMessage));
  }

  public synchronized Response postOperationsStatus(int mcd, OperationsStatusUpdate statusUpdate) {
    Session session = Session.get(mcd);
    List<Operation> completed = new ArrayList<>();
    // Entries are completed one at a time; if an id is not active, found throws 404 after the
    // earlier entries have already moved to the complete map.
    statusUpdate.success.forEach((id, message) -> completed.add(complete(session, id, message)));
    return Session.json(completed);
  }

  private Operation complete(Session session, Long operationId, String successMessage) {
    // Removing and checking for 404 in one step means completing the same id twice fails the
    // second time, and nothing moves back from the complete map.
    Operation operation = Session.found(session.activeOperations.remove(operationId));
    operation.success = successMessage;
    session.completeOperations.put(operationId, operation);
    return operation;
  }

  public synchronized Response deleteOperationsComplete(int mcd) {
    Session.get(mcd).completeOperations.clear();
    return Response.noContent().build();
  }

  public synchronized Response deleteOperationsActive(int mcd) {
    Session.get(mcd).activeOperations.clear();
    return Response.noContent().build();
  }

  public synchronized Response deleteOperations(int mcd) {
    // Both calls re-enter the monitor this method already holds, and the 204 from the second one
    // is returned.
    deleteOperationsActive(mcd);
    return deleteOperationsComplete(mcd);
  }
}

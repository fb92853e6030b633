/*
 * Collects recorded actions per session in posting order and returns either all of them or only
 * those dated after a KDA-Date. The on and off switches only set the session's record flag.
 */
package com.mc.webtest.server;

import javax.ws.rs.core.Response;

import com.mc.webtest.recording.Recording;
import com.mc.webtest.server.api.IRecordingAPI;

public class RecordingAPI implements IRecordingAPI {
  public synchronized Response getNewRecordings(int mcd, Long kdaDate) {
    return Session.since(Session.get(mcd).recordings, kdaDate, recording -> recording.date);
  }

  public Response getAllRecordings(int mcd) {
    return getNewRecordings(mcd, null);
  }

  public synchronized Response deleteRecordings(int mcd) {
    Session.get(mcd).recordings.clear();
    return Response.noContent().build();
  }

  public synchronized Response postRecording(int mcd, Recording recording) {
    // The server time replaces any date the client sent; since keeps only items dated strictly
    // after the given value, so an item dated exactly at KDA-Date is not returned.
    recording.date = System.currentTimeMillis();
    Session.get(mcd).recordings.add(recording);
    return Response.noContent().build();
  }

  public Response putRecordOn(int mcd) {
    Session.get(mcd).record = true;
    return Response.noContent().build();
  }

  public Response putRecordOff(int mcd) {
    Session.get(mcd).record = false;
    return Response.noContent().build();
  }
}

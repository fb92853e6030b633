/*
 * Declares the JAX-RS contract under /record for per-mcd recordings. Clients post Recording
 * objects as JSON, fetch all of them or only those newer than the KDA-Date header, delete them,
 * and toggle recording with bodiless PUTs.
 */
package com.mc.webtest.server.api;

import com.mc.webtest.recording.Recording;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.ClientResponseType;
import org.jboss.resteasy.annotations.cache.NoCache;

@Path("/record")
@NoCache
public interface IRecordingAPI {
  final String KDA_DATE_HEADER = "KDA-Date";

  @GET
  @Path("/new/{mcd}")
  @Produces(MediaType.APPLICATION_JSON)
  @ClientResponseType(entityType = Recording.class)
  Response getNewRecordings(@PathParam("mcd") int mcd, @HeaderParam(KDA_DATE_HEADER) Long kdaDate);

  @GET
  @Path("/all/{mcd}")
  @Produces(MediaType.APPLICATION_JSON)
  @ClientResponseType(entityType = Recording.class)
  Response getAllRecordings(@PathParam("mcd") int mcd);

  /**
   * DELETE and POST share /{mcd}; the HTTP method decides which one runs.
   */
  @DELETE
  @Path("/{mcd}")
  @Consumes(MediaType.WILDCARD)
  Response deleteRecordings(@PathParam("mcd") int mcd);

  @POST
  @Path("/{mcd}")
  @Consumes(MediaType.APPLICATION_JSON)
  Response postRecording(@PathParam("mcd") int mcd, Recording recording);

  @PUT
  @Path("/on/{mcd}")
  @Consumes(MediaType.WILDCARD)
  Response putRecordOn(@PathParam("mcd") int mcd);

  @PUT
  @Path("/off/{mcd}")
  @Consumes(MediaType.WILDCARD)
  Response putRecordOff(@PathParam("mcd") int mcd);
}

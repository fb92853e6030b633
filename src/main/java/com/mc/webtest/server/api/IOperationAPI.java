/*
 * Declares the JAX-RS contract under /operation for queuing operations per mcd and tracking them
 * from active to complete. Clients post one Operation or an array, and read single operations or
 * lists by state, including a long-poll variant for active ones. They report status per id as
 * plain text or in bulk as an OperationsStatusUpdate, and clear complete, active or all
 * operations.
 */
package com.mc.webtest.server.api;

import com.mc.webtest.operation.Operation;
import com.mc.webtest.operation.OperationsStatusUpdate;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.cache.NoCache;

@Path("/operation")
@NoCache
public interface IOperationAPI {

  @Path("/{mcd}/{id}")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  Response getOperation(@PathParam("mcd") int mcd, @PathParam("id") Long operationId);

  @Path("/active/{mcd}/{id}")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  Response getOperationActive(@PathParam("mcd") int mcd, @PathParam("id") Long operationId);

  @Path("/complete/{mcd}/{id}")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  Response getOperationComplete(@PathParam("mcd") int mcd, @PathParam("id") Long operationId);

  /**
   * GET /operation/active/3 also fits /{mcd}/{id} with mcd "active". JAX-RS ranks templates with
   * more literal characters first, so this method wins, and the same holds for /complete/{mcd}.
   */
  @Path("/active/{mcd}")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  Response getOperationsActive(@PathParam("mcd") int mcd);

  @Path("/active/lp/{mcd}")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  Response getOperationsActiveLongPoll(@PathParam("mcd") int mcd);

  @Path("/complete/{mcd}")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  Response getOperationsComplete(@PathParam("mcd") int mcd);

  /**
   * Overloads the complete-list query: all requested ids travel as one path-segment string, and
   * parsing it is left to the implementation.
   */
  @Path("/complete/list/{mcd}/{ids}")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  Response getOperationsComplete(@PathParam("mcd") int mcd, @PathParam("ids") String ids);

  @Path("/{mcd}")
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  Response postOperation(@PathParam("mcd") int mcd, Operation operation);

  @Path("/list/{mcd}")
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  Response postOperations(@PathParam("mcd") int mcd, Operation[] operations);

  /**
   * This is a PUT whose text/plain body is bound whole to successMessage; the bulk form below uses
   * POST instead.
   */
  @Path("/status/{mcd}/{id}")
  @PUT
  @Consumes(MediaType.TEXT_PLAIN)
  @Produces(MediaType.APPLICATION_JSON)
  Response putOperationStatus(@PathParam("mcd") int mcd, @PathParam("id") Long operationId, String successMessage);

  @Path("/status/list/{mcd}")
  @POST
  @Consumes({ MediaType.TEXT_PLAIN, MediaType.APPLICATION_JSON })
  @Produces(MediaType.APPLICATION_JSON)
  Response postOperationsStatus(@PathParam("mcd") int mcd, OperationsStatusUpdate statusUpdate);

  @Path("/complete/{mcd}")
  @DELETE
  @Consumes(MediaType.WILDCARD)
  Response deleteOperationsComplete(@PathParam("mcd") int mcd);

  @Path("/active/{mcd}")
  @DELETE
  @Consumes(MediaType.WILDCARD)
  Response deleteOperationsActive(@PathParam("mcd") int mcd);

  @Path("/{mcd}")
  @DELETE
  @Consumes(MediaType.WILDCARD)
  Response deleteOperations(@PathParam("mcd") int mcd);
}

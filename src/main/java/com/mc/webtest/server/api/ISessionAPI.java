/*
 * Declares the JAX-RS contract under /session for listing all sessions and for reading, creating,
 * starting, stopping and deleting one by mcd.
 */
package com.mc.webtest.server.api;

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

@Path("/session")
@NoCache
public interface ISessionAPI
{
  final String KDA_DATE_HEADER = "KDA-Date";

  /**
   * /session/all would also fit /{mcd}, but the literal template ranks first, so the request
   * reaches this method.
   */
  @GET
  @Path("/all")
  @Produces(MediaType.APPLICATION_JSON)
  Response getAllSessions();

  @GET
  @Path("/{mcd}")
  @Produces(MediaType.APPLICATION_JSON)
  Response getSession(@PathParam("mcd") int mcd);

  /**
   * Unlike the other calls, creation takes mcd from the plain-text request body, not from the
   * path.
   */
  @POST
  @Path("/")
  @Consumes(MediaType.TEXT_PLAIN)
  Response postSession(int mcd);

  @PUT
  @Path("/start/{mcd}")
  @Consumes(MediaType.WILDCARD)
  Response startSession(@PathParam("mcd") int mcd);

  @PUT
  @Path("/stop/{mcd}")
  @Consumes(MediaType.WILDCARD)
  Response stopSession(@PathParam("mcd") int mcd);

  @DELETE
  @Path("/{mcd}")
  @Consumes(MediaType.WILDCARD)
  Response deleteSession(@PathParam("mcd") int mcd);
}

/*
 * Declares the JAX-RS contract under /dom for one integer mcd at a time: fetch the DOM, fetch only
 * newer DOM data against a timestamp header, post node JSON, and switch it on or off with bodiless
 * PUTs. @NoCache has RESTEasy send no-cache headers on every response.
 */
package com.mc.webtest.server.api;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;
import org.jboss.resteasy.annotations.cache.NoCache;

@Path("/dom")
@NoCache
public interface IDomAPI
{
  final String KDA_DATE_HEADER = "KDA-Date";

  @Path("/{mcd}")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  Response getDom(@PathParam("mcd") int mcd);

  /**
   * The literal "new" segment outranks /{mcd} in JAX-RS matching. A missing KDA-Date header leaves
   * kdaDate null, since it is a boxed Long.
   */
  @Path("/new/{mcd}")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  Response getNewDom(@PathParam("mcd") int mcd, @HeaderParam(KDA_DATE_HEADER) Long kdaDate);

  @Path("/{mcd}")
  @POST
  @Consumes({ MediaType.TEXT_PLAIN, MediaType.APPLICATION_JSON })
  Response postDom(@PathParam("mcd") int mcd, @GZIP String nodesJson);

  @Path("/on/{mcd}")
  @PUT
  @Consumes(MediaType.WILDCARD)
  Response putDomOn(@PathParam("mcd") int mcd);

  @Path("/off/{mcd}")
  @PUT
  @Consumes(MediaType.WILDCARD)
  Response putDomOff(@PathParam("mcd") int mcd);
}

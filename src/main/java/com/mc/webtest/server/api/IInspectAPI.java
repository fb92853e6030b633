/*
 * Declares the JAX-RS contract under /inspect, shaped like the DOM one: read inspection data for
 * an mcd, read only what is newer than the KDA-Date header, post gzip-marked inspection JSON, and
 * toggle inspection on or off.
 */
package com.mc.webtest.server.api;

import com.mc.webtest.query.NodeQuery;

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

@Path("/inspect")
@NoCache
public interface IInspectAPI {
  final String KDA_DATE_HEADER = "KDA-Date";

  @GET
  @Path("/{mcd}")
  @Produces(MediaType.APPLICATION_JSON)
  Response getInspect(@PathParam("mcd") int mcd);

  @GET
  @Path("/new/{mcd}")
  @Produces(MediaType.APPLICATION_JSON)
  Response getNewInspect(@PathParam("mcd") int mcd, @HeaderParam(KDA_DATE_HEADER) Long kdaDate);

  @POST
  @Path("/{mcd}")
  @Consumes(MediaType.APPLICATION_JSON)
  Response postInspect(@PathParam("mcd") int mcd, @GZIP String inspectJson);

  /**
   * POST and PUT share /on/{mcd}. The POST form carries a NodeQuery deserialized from JSON, while
   * the PUT form takes no body and accepts any content type.
   */
  @POST
  @Path("/on/{mcd}")
  @Consumes(MediaType.APPLICATION_JSON)
  Response postInspectOn(@PathParam("mcd") int mcd, NodeQuery query);

  @PUT
  @Path("/on/{mcd}")
  @Consumes(MediaType.WILDCARD)
  Response putInspectOn(@PathParam("mcd") int mcd);

  @PUT
  @Path("/off/{mcd}")
  @Consumes(MediaType.WILDCARD)
  Response putInspectOff(@PathParam("mcd") int mcd);
}

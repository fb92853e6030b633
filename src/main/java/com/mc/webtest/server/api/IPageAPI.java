/*
 * Declares the JAX-RS contract under /page for one mcd. It turns page selection on with a JSON
 * NodeSelector and off with a bodiless PUT, requests a rollcall or a cookie clear, posts page
 * JSON, and lists or deletes stored pages.
 */
package com.mc.webtest.server.api;

import com.mc.webtest.query.selector.NodeSelector;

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

import org.jboss.resteasy.annotations.GZIP;
import org.jboss.resteasy.annotations.cache.NoCache;

@Path("/page")
@NoCache
public interface IPageAPI
{

  /**
   * Selection starts with POST because it carries a NodeSelector body, while its counterpart at
   * /off/{mcd} is a PUT with no body.
   */
  @Path("/on/{mcd}")
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  Response postPageSelectOn(
      @PathParam("mcd") int mcd,
      NodeSelector selector);

  @Path("/off/{mcd}")
  @PUT
  @Consumes(MediaType.WILDCARD)
  Response putPageSelectOff(@PathParam("mcd") int mcd);

  @Path("/rollcall/{mcd}")
  @PUT
  @Consumes(MediaType.WILDCARD)
  Response putPageRollcall(@PathParam("mcd") int mcd);

  @Path("/clearcookies/{mcd}")
  @PUT
  @Consumes(MediaType.WILDCARD)
  Response putPageClearCookies(@PathParam("mcd") int mcd);

  /**
   * GET, POST and DELETE share /{mcd}; the HTTP method alone picks the handler.
   */
  @Path("/{mcd}")
  @POST
  @Consumes({ MediaType.TEXT_PLAIN, MediaType.APPLICATION_JSON })
  Response postPage(@PathParam("mcd") int mcd, @GZIP String pageJson);

  @Path("/{mcd}")
  @GET
  @Consumes(MediaType.WILDCARD)
  @Produces(MediaType.APPLICATION_JSON)
  Response getPages(@PathParam("mcd") int mcd);

  @Path("/{mcd}")
  @DELETE
  @Consumes(MediaType.WILDCARD)
  Response deletePages(@PathParam("mcd") int mcd);
}

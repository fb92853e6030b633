/*
 * Declares the JAX-RS contract under /logger for per-mcd log messages and logger settings. Clients
 * post single LogMessage objects and a LoggerConfig as JSON, read all messages or only those newer
 * than the KDA-Date header, and delete the stored messages.
 */
package com.mc.webtest.server.api;

import com.mc.webtest.logger.LogMessage;
import com.mc.webtest.logger.LoggerConfig;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.cache.NoCache;

@Path("/logger")
@NoCache
public interface ILoggerAPI {
  final String KDA_DATE_HEADER = "KDA-Date";

  /**
   * kdaDate is a boxed Long, so a request without the KDA-Date header reaches the implementation
   * as null, not 0.
   */
  @GET
  @Path("/message/new/{mcd}")
  @Consumes({ MediaType.WILDCARD })
  Response getNewLogMessages(@PathParam("mcd") int mcd, @HeaderParam(KDA_DATE_HEADER) Long kdaDate);

  @GET
  @Path("/message/all/{mcd}")
  @Consumes({ MediaType.WILDCARD })
  Response getAllLogMessages(@PathParam("mcd") int mcd);

  @POST
  @Path("/config/{mcd}")
  @Consumes(MediaType.APPLICATION_JSON)
  Response postLoggerConfig(@PathParam("mcd") int mcd, LoggerConfig config);

  @POST
  @Path("/message/{mcd}")
  @Consumes(MediaType.APPLICATION_JSON)
  Response postLogMessage(@PathParam("mcd") int mcd, LogMessage logMessage);

  @DELETE
  @Path("/message/{mcd}")
  @Consumes(MediaType.WILDCARD)
  Response deleteLogMessages(@PathParam("mcd") int mcd);
}

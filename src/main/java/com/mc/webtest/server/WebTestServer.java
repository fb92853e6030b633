/*
 * Starts a JDK HTTP server on the given port, with RESTEasy serving a single instance of each API
 * class; main runs it from the command line and prints the port it bound.
 */
package com.mc.webtest.server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.Executors;

import org.jboss.resteasy.plugins.interceptors.encoding.GZIPDecodingInterceptor;
import org.jboss.resteasy.plugins.server.sun.http.HttpContextBuilder;

import com.sun.net.httpserver.HttpServer;

public class WebTestServer {
  public static HttpServer start(int port) throws IOException {
    // Port 0 picks a free port; a backlog of 0 uses the system default.
    HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
    // A long poll holds its thread, so each request gets one of its own.
    server.setExecutor(Executors.newCachedThreadPool());
    HttpContextBuilder builder = new HttpContextBuilder();
    // With a single instance per API, every request to that API shares one object, so its
    // synchronized methods, and the monitor that OperationAPI waits on, cover all sessions
    // together.
    Collections.addAll(builder.getDeployment().getResources(), new SessionAPI(), new DomAPI(),
        new InspectAPI(), new LoggerAPI(), new OperationAPI(), new PageAPI(), new RecordingAPI());
    // Lets clients send request bodies with Content-Encoding gzip.
    builder.getDeployment().getActualProviderClasses().add(GZIPDecodingInterceptor.class);
    builder.bind(server);
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    // With no argument the port is 8080; getPort reports the port actually bound, which matters
    // when 0 is given.
    int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getAddress().getPort();
    System.out.println("Web test server listening on port " + port);
  }
}

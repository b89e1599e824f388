/*
 * Before each test, starts AppServer with port 0, reads the bound port back and sets
 * phonepe.server to the server's base URL. After each test, it closes NetClient, stops the server
 * and clears the property so that later tests start clean.
 */
package com.belvelor.phonepe.server;

import com.belvelor.phonepe.core.NetClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

/** Runs the server stand-in on a free loopback port and points the app at it. */
public class ServerRule extends ExternalResource {
  public HttpServer server;

  @Override
  protected void before() throws Exception {
    server = AppServer.start(0);
    System.setProperty("phonepe.server",
        "http://127.0.0.1:" + server.getAddress().getPort() + "/DeliverProductInfo/");
  }

  @Override
  protected void after() {
    NetClient.getInstance().close();
    server.stop(0);
    System.clearProperty("phonepe.server");
  }
}

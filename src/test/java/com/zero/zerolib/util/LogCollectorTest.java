/*
 * Tests LogCollector's upload and HttpHelper.post against a local HttpServer that puts every
 * request body on a queue. next waits up to ten seconds for an entry, so a lost request fails as
 * null instead of hanging. HttpHelper's result callbacks land on the same queue.
 */
package com.zero.zerolib.util;

import com.lidroid.xutils.http.RequestParams;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LogCollectorTest {
  BlockingQueue<Object> got = new LinkedBlockingQueue<>();
  HttpServer s;
  String url;

  @Before public void start() throws Exception {
    s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s.createContext("/", x -> {
      got.add(new String(x.getRequestBody().readAllBytes()));
      x.sendResponseHeaders(200, -1);
      x.close();
    });
    s.start();
    url = "http://127.0.0.1:" + s.getAddress().getPort();
  }

  @After public void stop() { s.stop(0); }

  Object next() throws Exception { return got.poll(10, TimeUnit.SECONDS); }

  @Test public void flushUploadsLoggedLines() throws Exception {
    var l = LogCollector.getInstance();
    l.setUploadUrl(url);
    l.append2("e-a b/c d ü");
    l.append2("two");
    l.flush();
    var body = "" + next();
    // Lines are joined with newlines and sent as the multipart field file; only the part after the
    // last slash of each line is percent-encoded.
    assertTrue(body, body.contains("name=\"file\"") && body.contains("e-a b/c%20d%20%C3%BC\ntwo\n"));
  }

  @Test public void postReportsFailureOrSuccess() throws Exception {
    var p = new RequestParams();
    p.addBodyParameter("file", File.createTempFile("log", ""));
    // Binding and then closing a socket yields a port nothing listens on, so the first post fails
    // and reports false.
    var free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    free.close();
    HttpHelper.post("http://127.0.0.1:" + free.getLocalPort(), p, got::add);
    assertEquals(false, next());
    HttpHelper.post(url, p, got::add);
    // With a live server, the request body reaches the queue before the callback's true.
    next();
    assertEquals(true, next());
  }
}

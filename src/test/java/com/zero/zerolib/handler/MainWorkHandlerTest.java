/*
 * Checks MainWorkHandler's delayed posting to the main thread and to its work thread, and that
 * removed work never runs. ran waits until the work thread reaches a marker task, then returns the
 * log sorted, so entries from both threads compare in a fixed order. Robolectric's clock, advanced
 * by idleMainLooper, governs both delays: 499 ms runs nothing, and one more millisecond runs both
 * tasks.
 */
package com.zero.zerolib.handler;

import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainWorkHandlerTest {
  MainWorkHandler h = MainWorkHandler.getInstance();
  /**
   * Both the work thread and the main thread append, so the list must allow concurrent writes.
   */
  List<String> log = new CopyOnWriteArrayList<>();

  List<String> ran() throws Exception {
    var l = new CountDownLatch(1);
    h.postToWorkDelayed(l::countDown, 0);
    assertTrue(l.await(5, SECONDS));
    return log.stream().sorted().toList();
  }

  @Test public void postsWithDelayAndDropsRemovedWork() throws Exception {
    Runnable dropped = () -> log.add("dropped");
    h.postToMainDelayed(() -> log.add("main"), 500);
    // Logs the name of the thread it runs on, which must be SlowHandlerThread.
    h.postToWorkDelayed(() -> log.add(Thread.currentThread().getName()), 500);
    h.postToWorkDelayed(dropped, 500);
    h.removeWorkCallbacks(dropped);
    idleMainLooper(499, MILLISECONDS);
    assertEquals(List.of(), ran());
    idleMainLooper(1, MILLISECONDS);
    assertEquals(List.of("SlowHandlerThread", "main"), ran());
  }
}

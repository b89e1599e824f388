/*
 * Sends each request type through NetClient's queue to the local server from ServerRule and parses
 * what comes back. send picks the request class from the path, queues it and idles the main looper
 * until the callback fires; appraise puts the device and model pairs in front of the specs. The
 * tests cover appraisal scoring, the stored last appraisal, repair lookups by device or by model,
 * a forum post and a stopped server.
 */
package com.belvelor.phonepe.net.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.belvelor.phonepe.core.NetClient;
import com.belvelor.phonepe.net.response.hal.GenuineAppraisalResponse;
import com.belvelor.phonepe.net.response.hal.RepairResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.ZoneOffset;
import com.belvelor.phonepe.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four server requests through the real client against the stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {
  @Rule
  public final ServerRule server = new ServerRule();
  private byte[] body;
  private boolean done;


  /**
   * A null path means a genuine check, with pairs[0] and pairs[1] as its two values; mobile.do
   * goes to the forum request, and any other path becomes a keyed request with key.
   */
  private byte[] send(String path, byte[] key, String... pairs) throws Exception {
    done = false;
    NetRequest r = path == null ? GenuineRequestFactory.create(this::got, pairs[0], pairs[1])
        : path.equals("mobile.do") ? new ForumDetailRequest(this::got, path, pairs)
        : new KeyedRequest(this::got, key, path, pairs);
    NetClient.getInstance().getRequestQueue().add(r);
    // Waits up to 10 s, idling the main looper so that the response posted there is delivered; if
    // done is still false at the end, the test fails.
    for (long end = System.currentTimeMillis() + 10000; !done && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
    assertTrue(done);
    return body;
  }

  private void got(byte[] data) {
    // If the response arrives on any other thread, this assertion throws before done is set, so
    // send times out and fails.
    assertSame(Looper.getMainLooper(), Looper.myLooper());
    body = data;
    done = true;
  }

  private GenuineAppraisalResponse appraise(String device, String type, String... specs)
      throws Exception {
    // Four fixed slots hold DeviceID and machineType, and the flat spec list follows; three spec
    // pairs, six strings, make the array 10 long.
    String[] pairs = new String[4 + specs.length];
    pairs[0] = "DeviceID";
    pairs[1] = device;
    pairs[2] = "machineType";
    pairs[3] = type;
    System.arraycopy(specs, 0, pairs, 4, specs.length);
    GenuineAppraisalResponse r = new GenuineAppraisalResponse();
    r.parse(send("genuineAppraisal.action", "k".getBytes(), pairs));
    return r;
  }

  @Test
  public void appraisalComparesSpecsWithTheModelsReference() throws Exception {
    // The same model is appraised three ways, so the percent is seen to fall as the specs move
    // away from its reference.
    GenuineAppraisalResponse r = appraise("d1", "robolectric", "screen_pixel_w", "320",
        "screen_pixel_h", "470", "screen_ppi", "160");
    assertTrue(r.isSuccess());
    assertEquals(1, r.getAppraisal().getIsGenuine());
    assertEquals(100, r.getAppraisal().getGenuinePercent());
    r = appraise("d2", "robolectric", "screen_pixel_w", "320", "screen_pixel_h", "800");
    assertEquals(0, r.getAppraisal().getIsGenuine());
    assertEquals(33, r.getAppraisal().getGenuinePercent());
    assertEquals(-2, appraise("d3", "NoSuchPhone").getAppraisal().getIsGenuine());
  }

  @Test
  public void genuineCheckGivesTheDevicesLastAppraisal() throws Exception {
    GenuineAppraisalResponse r = new GenuineAppraisalResponse();
    // A device with no appraisal yet gets a failed response with a message; once appraised, the
    // check returns that appraisal's 33.
    r.parse(send(null, null, "robolectric", "d4"));
    assertFalse(r.isSuccess());
    assertTrue(r.getMessage().length() > 0);
    appraise("d4", "robolectric", "screen_pixel_w", "320", "screen_pixel_h", "800");
    r = new GenuineAppraisalResponse();
    r.parse(send(null, null, "robolectric", "d4"));
    assertTrue(r.isSuccess());
    assertEquals(33, r.getAppraisal().getGenuinePercent());
  }

  @Test
  public void repairDataByDeviceOrModelWithWarrantyEnd() throws Exception {
    RepairResponse r = new RepairResponse();
    // The key is passed as raw bytes; this lookup goes by a known device ID.
    r.parse(send("getRepairData.action", "10.0.0.2".getBytes(), "DeviceID", "860311020000017",
        "machineType", "robolectric", "root_flag", "0"));
    assertTrue(r.isSuccess());
    assertEquals("Beijing", r.getRepair().getMake_in());
    assertEquals(LocalDate.of(2014, 5, 20).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
        r.getRepair().getRepairs_service_date());
    r = new RepairResponse();
    // With no key and an unknown device ID, the model alone must still find data.
    r.parse(send("getRepairData.action", null, "DeviceID", "x", "machineType", "robolectric"));
    assertEquals("Guangzhou", r.getRepair().getSale_in());
    r = new RepairResponse();
    r.parse(send("getRepairData.action", null, "DeviceID", "x", "machineType", "NoSuchPhone"));
    assertFalse(r.isSuccess());
    assertNull(r.getRepair());
    assertEquals("No repair data for this device", r.getMessage());
  }

  @Test
  public void forumDetailBringsTitleAndTaggedContent() throws Exception {
    JsonObject o = JsonParser.parseString(new String(send("mobile.do", null, "action", "details",
        "tid", "1", "DeviceID", "d", "authId", ""), "UTF-8")).getAsJsonObject();
    assertTrue(o.get("success").getAsBoolean());
    JsonObject data = o.getAsJsonObject("data");
    assertEquals("How to clean the speaker grille", data.get("title").getAsString());
    assertTrue(data.get("content").getAsString().contains("<img src=\"http://127.0.0.1:"));
    o = JsonParser.parseString(new String(send("mobile.do", null, "action", "details", "tid", "0"),
        "UTF-8")).getAsJsonObject();
    assertFalse(o.get("success").getAsBoolean());
  }

  @Test
  public void unreachableServerGivesNullAndAFailedResponse() throws Exception {
    // With the server stopped the connection fails, so got receives null, and parsing null gives a
    // failed response with no message.
    server.server.stop(0);
    RepairResponse r = new RepairResponse();
    r.parse(send("getRepairData.action", null, "DeviceID", "860311020000017"));
    assertNull(body);
    assertFalse(r.isSuccess());
    assertNull(r.getMessage());
  }
}

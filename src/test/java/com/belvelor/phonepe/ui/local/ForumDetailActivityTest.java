package com.belvelor.phonepe.ui.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.core.NetClient;
import com.belvelor.phonepe.server.AppServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Threads from the server stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class ForumDetailActivityTest {
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = AppServer.start(0);
		System.setProperty("phonepe.server",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/DeliverProductInfo/");
	}

	@After
	public void stopServer() {
		NetClient.getInstance().close();
		server.stop(0);
		System.clearProperty("phonepe.server");
	}

	private static ForumDetailActivity open(int tid) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class)
				.putExtra("tid", tid);
		ForumDetailActivity a = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
		View loading = a.findViewById(R.id.loading_view);
		for (long end = System.currentTimeMillis() + 10000; loading.getVisibility() == View.VISIBLE
				&& System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals(View.GONE, loading.getVisibility());
		return a;
	}

	@Test
	public void threadShowsTitleTextSpansAndImageSpans() throws Exception {
		ForumDetailActivity a = open(1);
		assertEquals("How to clean the speaker grille",
				((TextView) a.findViewById(R.id.title_text)).getText().toString());
		ViewGroup list = (ViewGroup) a.findViewById(R.id.list_panel);
		assertEquals(3, list.getChildCount());
		assertEquals("Switch the phone off first.", ((TextView) list.getChildAt(0)).getText().toString());
		assertTrue(list.getChildAt(1) instanceof ImageView);
		assertEquals("Brush the grille gently, then run the dust clean.",
				((TextView) list.getChildAt(2)).getText().toString());
	}

	@Test
	public void unknownThreadShowsTheFailure() throws Exception {
		ForumDetailActivity a = open(99);
		assertEquals("No such thread", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.list_panel)).getChildCount());
	}
}

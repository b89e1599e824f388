/*
 * Opens the forum thread screen for a thread id against the ServerRule server and checks how the
 * thread renders: a title, then a list of text and image parts in order. For an unknown id it
 * expects an empty list and a toast. open polls the loading view and returns the page that holds
 * the title.
 */
package com.belvelor.phonepe.ui.local;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.belvelor.phonepe.R;
import com.belvelor.phonepe.server.ServerRule;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Threads from the server stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class ForumDetailActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	private static ViewGroup open(int tid) throws InterruptedException {
		ForumDetailActivity a = Robolectric.buildActivity(ForumDetailActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("tid", tid)).setup().get();
		View loading = a.findViewById(R.id.loading_view);
		// Up to 2000 rounds of idling the main looper and sleeping 5 ms let the response thread
		// finish.
		for (int i = 0; i < 2000 && loading.getVisibility() == View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals(View.GONE, loading.getVisibility());
		// The title's parent is the page: child 0 is the title and child 1 is the list of parts.
		return (ViewGroup) a.findViewById(R.id.title_text).getParent();
	}

	private static String text(ViewGroup g, int i) {
		return ((TextView) g.getChildAt(i)).getText().toString();
	}

	@Test
	public void threadShowsTitleTextSpansAndImageSpans() throws Exception {
		ViewGroup page = open(1);
		assertEquals("How to clean the speaker grille", text(page, 0));
		ViewGroup list = (ViewGroup) page.getChildAt(1);
		assertEquals(3, list.getChildCount());
		assertEquals("Switch the phone off first.", text(list, 0));
		assertTrue(list.getChildAt(1) instanceof ImageView);
		assertEquals("Brush the grille gently, then run the dust clean.", text(list, 2));
	}

	@Test
	public void unknownThreadShowsTheFailure() throws Exception {
		assertEquals(0, ((ViewGroup) open(99).getChildAt(1)).getChildCount());
		// The failure text from the server is shown as a toast while the list stays empty.
		assertEquals("No such thread", ShadowToast.getTextOfLatestToast());
	}
}

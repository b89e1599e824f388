package com.belvelor.phonepe.ui.local;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.provider.*;
import android.webkit.*;
import com.belvelor.phonepe.R;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {
	@Test
	public void loadsRankingWithThisDevicesId() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "dev42");
		ActivityController<RankingActivity> c = Robolectric.buildActivity(RankingActivity.class).setup();
		RankingActivity a = c.get();
		WebView web = (WebView) a.findViewById(R.id.ranking_wv);
		assertEquals("https://ranking.example:8090/DeliverProductInfo/rankingList.action?obj=xn&DeviceId=dev42",
				shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// away and back: still one push-finish receiver
		c.pause().stop().restart().resume(); // restart runs onRestart, then onStart
		assertEquals(1, shadowOf(a.getApplication()).getReceiversForIntent(new Intent("push.finish.Action")).size());
		a.findViewById(R.id.main_back_btn).performClick();
		assertTrue(a.isFinishing());
	}
}

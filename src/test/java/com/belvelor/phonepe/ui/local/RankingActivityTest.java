package com.belvelor.phonepe.ui.local;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.provider.*;
import android.webkit.*;
import com.belvelor.phonepe.R;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {
	@Test
	public void loadsRankingWithThisDevicesId() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "dev42");
		RankingActivity a = Robolectric.buildActivity(RankingActivity.class).setup().get();
		WebView web = (WebView) a.findViewById(R.id.ranking_wv);
		assertEquals("http://ranking.example:8090/DeliverProductInfo/rankingList.action?obj=xn&DeviceId=dev42",
				shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		a.findViewById(R.id.main_back_btn).performClick();
		assertTrue(a.isFinishing());
	}
}

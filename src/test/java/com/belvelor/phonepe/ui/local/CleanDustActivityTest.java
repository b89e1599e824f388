/*
 * Runs one dust clean through the popup and checks three things: sound plays at full volume while
 * progress climbs, the clean ends by itself after its last step or on a second tap, and the music
 * volume is restored to 3 either way. start opens the popup from the clean button and confirms it
 * with the start button.
 */
package com.belvelor.phonepe.ui.local;

import static android.media.AudioManager.STREAM_MUSIC;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import android.content.*;
import android.media.*;
import com.belvelor.phonepe.R;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CleanDustActivityTest {
	private static void start(CleanDustActivity a) {
		a.cleanButton.performClick();
		assertTrue(a.popup.isShowing());
		a.popup.findView(R.id.start_button).performClick();
		assertFalse(a.popup.isShowing());
	}

	@Test
	public void cleansAtFullVolumeUntilHundredOrSecondTap() {
		// A 60 s media length keeps playback running through the whole 30 s clean.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(STREAM_MUSIC, 3, 0);
		CleanDustActivity a = Robolectric.buildActivity(CleanDustActivity.class).setup().get();
		start(a);
		assertEquals(audio.getStreamMaxVolume(STREAM_MUSIC), audio.getStreamVolume(STREAM_MUSIC));
		assertTrue(a.player.isPlaying());
		ShadowLooper.idleMainLooper(3, SECONDS);
		// A progress of 11 after 3 s and the end at the 101st step at 30 s fit one step every 300
		// ms, with the first step at once.
		assertEquals(11, a.progress);
		ShadowLooper.idleMainLooper(28, SECONDS); // the 101st step, at 30 s, ends it
		assertFalse(a.cleaning);
		assertEquals(0, a.progress);
		assertEquals(3, audio.getStreamVolume(STREAM_MUSIC));

		start(a);
		ShadowLooper.idleMainLooper(1, SECONDS);
		a.cleanButton.performClick();
		assertFalse(a.cleaning);
		assertFalse(a.popup.isShowing());
		assertEquals(3, audio.getStreamVolume(STREAM_MUSIC));
	}
}

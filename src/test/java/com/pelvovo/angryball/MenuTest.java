/*
 * Checks the start menu. The Continue image and action depend on whether a level is saved, and the
 * sound toggle is shared by the menu and the board and kept in the store. The activity closes only
 * through the exit item. Screens are started from the launcher intent, and each menu tap waits out
 * its animation.
 */
package com.pelvovo.angryball;

import static com.pelvovo.angryball.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void startShowsMenuWithContinueOnlyForASavedLevel() throws Exception {
		Main_Index menu = start();
		assertEquals(R.drawable.menu21, image((ImageView) menu.findViewById(R.id.menu3)));
		SoundPool pool = ReflectionHelpers.getField(menu, "soundPool");
		// Reporting the sound as loaded runs the pool's load listener, and the menu must play the
		// sound from there.
		shadowOf(pool).notifyResourceLoaded(R.raw.sound, true);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound));

		menu.findViewById(R.id.menu3).performClick();
		idle(400);
		// No level is saved, so Continue starts no screen.
		assertNull(shadowOf(menu).getNextStartedActivity());

		store().MNoteLeave(2);
		assertEquals(R.drawable.menu2, image((ImageView) start().findViewById(R.id.menu3)));
	}

	@Test
	public void soundTogglesOnMenuAndBoardAndIsStored() throws Exception {
		((AudioManager) context().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		Main_Index menu = start();
		ImageView loud = (ImageView) menu.findViewById(R.id.loud);
		loud.performClick();
		assertEquals(R.drawable.no_loud, image(loud));
		assertEquals(0f, menu.volumnRatio, 0f);
		assertFalse(store().MGetHaveSound());

		Main main = open(menu, R.id.menu2, Main.class);
		ImageView boardLoud = (ImageView) main.findViewById(R.id.loud);
		assertEquals(R.drawable.no_loud, image(boardLoud));
		boardLoud.performClick();
		assertEquals(R.drawable.loud, image(boardLoud));
		assertTrue(store().MGetHaveSound());
		// Turning sound on from the board also reaches the menu's volume.
		assertTrue(menu.volumnRatio > 0);

		loud.performClick();
		assertEquals(R.drawable.no_loud, image(loud));
		assertFalse(store().MGetHaveSound());
	}

	@Test
	public void exitClosesOnlyFromTheExitItem() throws Exception {
		Main_Index menu = start();
		// A plain finish() is refused; only the exit item closes the menu.
		menu.finish();
		assertFalse(menu.isFinishing());
		menu.findViewById(R.id.menu11).performClick();
		idle(400);
		assertTrue(menu.isFinishing());
	}
}

package com.pelvovo.angryball;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static Main_Index startApp() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return (Main_Index) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch)
				.setup().get();
	}

	static int image(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsMenu() throws Exception {
		Main_Index menu = startApp();
		assertEquals(R.drawable.menu21, image((ImageView) menu.findViewById(R.id.menu3)));
		menu.findViewById(R.id.menu2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		Intent next = shadowOf(menu).getNextStartedActivity();
		System.out.println("NEXT " + next);
	}
}

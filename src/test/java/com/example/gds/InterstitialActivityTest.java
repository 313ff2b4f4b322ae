/*
 * Robolectric tests for the launch screen: it shows a title, requests ads, and after 2000 ms opens
 * MainActivity and finishes, unless back was pressed first. idleFor advances the main looper clock
 * by hand, so each timing step is checked exactly.
 */
package com.example.gds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.sketcheffct.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {
	@Test
	public void launchShowsScreenAsksForAdsThenStartsMainActivityAfter2000ms() {
		InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals("Pencil Sketch", ((TextView) content.getChildAt(0)).getText().toString());
		// The Vserv stub only logs, so a log under its tag proves an ad was requested.
		assertFalse(ShadowLog.getLogsForTag("VservManager").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// The ad stubs answer through posted runnables, so this toast needs the looper to run.
		assertEquals("Ad loaded", ShadowToast.getTextOfLatestToast());
		// Halfway through the delay nothing has started yet.
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithin2000msStartsNothing() {
		ActivityController<InterstitialActivity> controller = Robolectric.buildActivity(InterstitialActivity.class).setup();
		controller.get().onBackPressed();
		// Even after back and destroy, the full 2000 ms passes below and must start nothing.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void failedAdToastsItsErrorCode() {
		// Called directly; no ad request is involved.
		new ToastAdListener(RuntimeEnvironment.getApplication()).onAdFailedToLoad(3);
		assertEquals("Ad failed to load: 3", ShadowToast.getTextOfLatestToast());
	}
}

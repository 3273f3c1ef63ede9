/*
 * Tests JmgoCommonManager against the in-memory HolatekOSService, which is registered through
 * Robolectric's ShadowServiceManager. setUp gives every test a fresh service with empty storage
 * and no cached manager. The tests cover four things: connecting only when the service is
 * available, relaying lock and unlock events, keeping values apart by mark, and resetting a
 * module.
 */
package com.solreren.android.projector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.HolatekOSService;
import android.os.IHolatekOSService;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JmgoCommonManagerTest {

	private final HolatekOSService mService = new HolatekOSService();
	private final ArrayList<String> mEvents = new ArrayList<String>();
	private final JmgoCommonManager.OnSignalEventListener mListener = (event, arg1, arg2) -> mEvents
			.add(event + ":" + arg1 + ":" + arg2);

	@Before
	public void setUp() {
		// Nulls the cached singleton so that getInstance connects again to this test's service
		// instead of returning a manager from an earlier test.
		ReflectionHelpers.setStaticField(JmgoCommonManager.class, "mInstance", null);
		ShadowServiceManager.addBinderService("holatekos_mananger", IHolatekOSService.class, mService);
	}

	@Test
	public void connectsOnlyOnceTheServiceIsThere() {
		// While the service is unavailable, the test expects null rather than an exception. A
		// later call must still succeed once the service is back.
		ShadowServiceManager.setServiceAvailability("holatekos_mananger", false);
		assertNull(JmgoCommonManager.getInstance("app"));
		ShadowServiceManager.setServiceAvailability("holatekos_mananger", true);
		assertNotNull(JmgoCommonManager.getInstance("app"));
	}

	@Test
	public void relaysLockAndUnlockToRegisteredListeners() throws Exception {
		JmgoCommonManager manager = JmgoCommonManager.getInstance("app");
		// This listener removes itself while an event is being dispatched. Because add returns
		// true, its return value is whatever unregister returns.
		manager.registerOnSignalEventListener(new JmgoCommonManager.OnSignalEventListener() {
			public boolean onSignalEvent(int event, int arg1, int arg2) {
				return mEvents.add("once") && manager.unregisterOnSignalEventListener(this);
			}
		});
		manager.registerOnSignalEventListener(mListener);
		mService.sendEvent(JmgoCommonManager.EVENT_SIGNAL_LOCK, 3, 4);
		mService.sendEvent(JmgoCommonManager.EVENT_SIGNAL_UNLOCK, 5, 6);
		mService.sendEvent(7, 8, 9);
		// Idling the main looper runs the queued dispatches before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		// The expected list shows that lock arrives as event 1 and unlock as 0, each with its
		// arguments. Event 7 is never relayed, and the self-removing listener fires only once.
		assertEquals(Arrays.asList("once", "1:3:4", "0:5:6"), mEvents);

		manager.unregisterOnSignalEventListener(mListener);
		mService.sendEvent(JmgoCommonManager.EVENT_SIGNAL_LOCK, 3, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, mEvents.size());
	}

	@Test
	public void valuesComeBackUnderTheMarkTheyWereSetWith() {
		JmgoCommonManager manager = JmgoCommonManager.getInstance("app");
		assertEquals(0, manager.set(1, 2, 42));
		assertEquals(42, manager.get(1, 2));
		assertEquals(0, manager.setString(1, 3, "hdmi"));
		assertEquals("hdmi", manager.getString(1, 3));
		assertEquals(0, manager.setArray(1, 4, new int[] { 5, 6 }));
		assertArrayEquals(new int[] { 5, 6 }, manager.getArray(1, 4));

		// Calling getInstance with another mark is expected to affect the existing manager too.
		// Nothing is stored at 1/2 under "other", so the stub's -1 comes back until "app" is
		// selected again.
		JmgoCommonManager.getInstance("other");
		assertEquals(-1, manager.get(1, 2));
		JmgoCommonManager.getInstance("app");
		assertEquals(42, manager.get(1, 2));
	}

	@Test
	public void resetClearsTheModulesValuesAndState() {
		JmgoCommonManager manager = JmgoCommonManager.getInstance("app");
		manager.set(1, 2, 42);
		assertEquals(0, manager.setEnable(1, true));
		assertEquals(1, manager.getState(1));
		assertEquals(0, manager.reset(1));
		assertEquals(0, manager.getState(1));
		assertEquals(-1, manager.get(1, 2));
	}
}

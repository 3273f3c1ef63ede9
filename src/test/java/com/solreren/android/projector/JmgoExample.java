/*
 * Drives the manager through every call once against the in-memory service and prints each result
 * instead of asserting. It shows how the calls are used rather than checking them.
 */
package com.solreren.android.projector;

import static org.robolectric.Shadows.shadowOf;

import android.os.HolatekOSService;
import android.os.IHolatekOSService;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;

/**
 * The library's example: mvn -q test -Dtest=JmgoExample. Robolectric hosts it, and the OS's part is
 * the stand-in service from stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class JmgoExample {

	@Test
	public void run() throws Exception {
		// the OS's part: start the service and register it
		HolatekOSService os = new HolatekOSService();
		ShadowServiceManager.addBinderService("holatekos_mananger", IHolatekOSService.class, os);

		// the app's part
		JmgoCommonManager manager = JmgoCommonManager.getInstance("example");
		// The listener accepts every event by returning true and only prints it.
		manager.registerOnSignalEventListener((event, arg1, arg2) -> {
			System.out.println("signal event " + event + " (" + arg1 + ", " + arg2 + ")");
			return true;
		});
		// Each setter prints the stub's status code, which is always 0, and each getter echoes the
		// value just stored.
		System.out.println("set 1/2 = 42: " + manager.set(1, 2, 42));
		System.out.println("get 1/2: " + manager.get(1, 2));
		System.out.println("setString 1/3 = hdmi: " + manager.setString(1, 3, "hdmi"));
		System.out.println("getString 1/3: " + manager.getString(1, 3));
		System.out.println("setArray 1/4 = [5, 6]: " + manager.setArray(1, 4, new int[] { 5, 6 }));
		System.out.println("getArray 1/4: " + Arrays.toString(manager.getArray(1, 4)));
		System.out.println("setEnable 1: " + manager.setEnable(1, true));
		System.out.println("getState 1: " + manager.getState(1));
		// The second getState prints 0 again, because reset drops both the module's values and its
		// enabled state.
		System.out.println("reset 1: " + manager.reset(1));
		System.out.println("getState 1: " + manager.getState(1));

		os.sendEvent(JmgoCommonManager.EVENT_SIGNAL_LOCK, 1, 0);
		// Idling the main looper runs the queued event dispatch, so the listener prints before run
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

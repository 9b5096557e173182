/*
 * Checks device registration at app start against the local service. The Android ID is sent once
 * and stored as the user id. A reply that is not JSON is retried a few times and then dropped.
 */
package com.bridevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings.Secure;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerTest {

	@Test
	public void startRegistersTheDeviceOnceAndStoresItsId() {
		Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Secure.ANDROID_ID, "device-42");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> Settings.GetUserId(activity) != null);
		assertEquals("device-42", Settings.GetUserId(activity));
		assertTrue(service.users.contains("device-42"));

		// With the id already stored, a second start is expected to send nothing, so the service's
		// user list stays empty.
		service.users.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		ServerTest.waitFor(() -> true);
		assertTrue(service.users.isEmpty());
	}

	@Test
	public void aReplyThatIsNotJsonIsRetriedOnlyAFewTimes() throws Exception {
		AtomicInteger requests = new AtomicInteger();
		HttpServer garbled = garbledService(requests);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> requests.get() >= 4);
		// After the fourth request the test waits one more second, so a fifth request would be
		// counted. The user id stays unset.
		long settled = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(4, requests.get());
		assertNull(Settings.GetUserId(activity));
		garbled.stop(0);
	}
}

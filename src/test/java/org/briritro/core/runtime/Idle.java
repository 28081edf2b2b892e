package org.briritro.core.runtime;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.briritro.core.metamodel.CoordinatedStage;
import org.briritro.core.types.EventType;

/**
 * Test helper: publishes through GummyJ and waits for the runtime to go idle.
 */
public class Idle
{
	public interface Publishing
	{
		void run() throws Exception;
	}

	public static void after(Publishing publishing) throws Exception
	{
		CountDownLatch idle = new CountDownLatch(1);
		CoordinatedStage.on_idle = idle::countDown;
		publishing.run();
		assertTrue("runtime did not go idle", idle.await(20, TimeUnit.SECONDS));
	}

	/**
	 * One event at a time, idle after each.
	 */
	public static void publish(EventType... events) throws Exception
	{
		for (EventType event : events)
			after(() -> GummyJ.publish(event, GummyJ.PublishingMode.SYNCHRONOUS));
	}
}

/*
 * Without a handler set here, outgoing events are published back in, so Echo's Pong returns to it
 * and trips its latch.
 */
package org.briritro.core.runtime;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LoopBackTest
{
	@Test
	public void defaultHandlerPublishesOutgoingEventsBackIn() throws Exception
	{
		GummyJ.introduce(Echo.class, "echo", false);

		GummyJ.publish(new Echo.Ping());
		assertTrue(Echo.pongHeard.await(20, TimeUnit.SECONDS));
	}
}

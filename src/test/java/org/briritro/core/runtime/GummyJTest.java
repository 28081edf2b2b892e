/*
 * Checks GummyJ's registry of module instances: introduce builds an instance by matching the given
 * arguments to a constructor, both publishing modes reach registered instances and the handler,
 * and remove stops an instance from reacting. Each test gets a fresh list as handler and removes
 * what it introduced.
 */
package org.briritro.core.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Messages;
import org.briritro.core.types.EventType;
import org.junit.Before;
import org.junit.Test;

public class GummyJTest
{
	private final List<EventType> out = new CopyOnWriteArrayList<EventType>();

	/**
	 * Runs before every test, so each test collects into its own list.
	 */
	@Before
	public void handler()
	{
		GummyJ.setHandler(out::add);
	}

	@Test
	public void introduceMatchesTheConstructorOrRegistersNothing() throws Exception
	{
		GummyJ.introduce(Echo.class, "echo_3", false);
		try
		{
			// A String where Echo expects a Boolean matches no constructor; the failure must leave
			// nothing registered.
			GummyJ.introduce(Echo.class, "echo_bad", "no such constructor");
			fail();
		}
		catch (GummyException e)
		{
			assertEquals(Messages.INSTANTIATION_EXCEPTION, e.getMessage());
		}

		Idle.publish(new Echo.Ping());
		// One Pong shows only echo_3 answered; a registered echo_bad would add a second.
		assertEquals(1, out.size());
		GummyJ.remove("echo_3");
	}

	@Test
	public void bothPublishingModesReachTheInstancesAndTheHandler() throws Exception
	{
		GummyJ.introduce(Echo.class, "echo_4", false);

		// Two Pings in synchronous mode give two Pongs; Idle.after waits until both are out.
		Idle.after(() -> GummyJ.publishAll(List.of(new Echo.Ping(), new Echo.Ping()), GummyJ.PublishingMode.SYNCHRONOUS));
		assertEquals(2, out.size());
		Idle.after(() -> GummyJ.publishAll(List.of(new Echo.Ping()), GummyJ.PublishingMode.ASYNCHRONOUS));
		// One more Pong in asynchronous mode, three in total.
		assertEquals(3, out.size());
		assertTrue(out.stream().allMatch(e -> e instanceof Echo.Pong));
		GummyJ.remove("echo_4");
	}

	@Test
	public void removedInstanceNoLongerReacts() throws Exception
	{
		GummyJ.introduce(Echo.class, "echo_5", false);
		GummyJ.introduce(Echo.class, "echo_6", false);
		// With echo_5 removed, the Ping reaches only echo_6.
		GummyJ.remove("echo_5");

		Idle.publish(new Echo.Ping());
		// One Pong, not two.
		assertEquals(1, out.size());
		GummyJ.remove("echo_6");
	}
}

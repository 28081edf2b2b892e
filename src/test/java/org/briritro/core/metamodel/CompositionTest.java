/*
 * Exercises composite Echo modules through the GummyJ runtime, the failure path of
 * EmergentGummyModule, and Instantiator's handling of modules, plain event classes and unknown
 * classes. Outgoing events collect in one list through GummyJ.setHandler. Idle.publish waits for
 * the idle signal after each event, so asserts can follow each call directly.
 */
package org.briritro.core.metamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Instantiator;
import org.briritro.core.runtime.Echo;
import org.briritro.core.runtime.GummyJ;
import org.briritro.core.runtime.Idle;
import org.briritro.core.types.AppearanceTerminated;
import org.briritro.core.types.EventType;
import org.junit.Test;

public class CompositionTest
{
	/**
	 * Thread-safe list, since the handler may be called off the test thread while the test reads.
	 */
	private final List<EventType> out = new CopyOnWriteArrayList<EventType>();

	@Test
	public void compositeAlsoSendsSelectorOutputToItsTypedPublishers() throws Exception
	{
		GummyJ.setHandler(out::add);
		GummyJ.introduce(Echo.class, "compound", false);

		// a Pong reaches "out" only straight from the selector
		Idle.publish(new Echo.Pong());
		// Not composite: the Pong reaches the program, which publishes nothing for a Pong, so
		// "out" gets nothing.
		assertTrue(out.isEmpty());
		// Removed first, so only the composite instance sees the following events.
		GummyJ.remove("compound");

		GummyJ.introduce(Echo.class, "composite", true);
		EventType pong = new Echo.Pong();
		AppearanceTerminated terminated = new AppearanceTerminated();
		// Expected out are the Pong and the AppearanceTerminated, but not the plain EventType.
		Idle.publish(pong, new EventType(), terminated);
		assertEquals(List.of(pong, terminated), out);

		// the Ping is dropped by "out" and only its answer leaves
		Idle.publish(new Echo.Ping());
		// The two earlier events plus the one answer make three.
		assertEquals(3, out.size());
		assertTrue(out.get(2) instanceof Echo.Pong);
		GummyJ.remove("composite");
	}

	@Test
	public void emergentRunsTheCallbackWhenItsCoreFails() throws Exception
	{
		// core throws on every event, so both emergent wrappers hit the failure path.
		GummyModule core = new GummyModule("core", "", true)
		{
			@Override
			public void process(EventType event, Runnable callback) throws GummyException
			{
				throw new GummyException();
			}
		};
		// Two counts: each wrapper's callback must run once despite the failure.
		CountDownLatch done = new CountDownLatch(2);
		// alone gets null for the disappearance module; watched gets an empty anonymous one, so
		// both cases are covered.
		EmergentGummyModule alone = new EmergentGummyModule("alone", "", null, null, core);
		EmergentGummyModule watched = new EmergentGummyModule("watched", "", null, new DisappearanceGummyModule("gone", "") {}, core);
		// Idle.after waits for the runtime's idle signal, so the count is checked only once both
		// takes have settled.
		Idle.after(() ->
		{
			alone.take(new EventType(), done::countDown);
			watched.take(new EventType(), done::countDown);
		});
		assertEquals(0, done.getCount());
		alone.terminate();
		watched.terminate();
	}

	@Test
	public void instantiatorBuildsModulesWrapsOtherClassesAndNamesTheFailingModule() throws Exception
	{
		assertTrue(Instantiator.instantiateRequired(Echo.class.getName(), "echo") instanceof Echo);
		// A class that is not a module, given as provided, comes back wrapped in an
		// AtomicVariable.
		assertTrue(Instantiator.instantiateProvided(EventType.class.getName(), "event") instanceof AtomicVariable);
		try
		{
			Instantiator.instantiateRequired("org.briritro.NoSuchClass", "missing");
			fail();
		}
		catch (GummyException e)
		{
			// The message names the requested module, "missing", not the class name.
			assertEquals("Exception in instantiating gummy module missing", e.getMessage());
		}
	}
}

/*
 * Drives PremiumUsersEPAs and a bare FilterUsers through GummyJ with file events that carry
 * publisher, userrole and fileID attributes. The helper fills these in, defaulting to publisher
 * foo with role premium. Idle.publish sends events one at a time and waits for idle after each, so
 * the collected output can be asserted in order.
 */
package org.briritro.generated.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.briritro.core.runtime.GummyJ;
import org.briritro.core.runtime.Idle;
import org.briritro.core.types.EventType;
import org.junit.Before;
import org.junit.Test;

public class PremiumUsersEPAsTest
{
	private final List<EventType> out = new CopyOnWriteArrayList<EventType>();

	@Before
	public void handler()
	{
		GummyJ.setHandler(out::add);
	}

	/**
	 * Sets the attributes on the given event and returns it, so calls can nest inside publish
	 * argument lists.
	 */
	private static EventType event(EventType event, String publisher, String role, String file)
	{
		event.set("publisher", publisher);
		event.set("userrole", role);
		event.set("fileID", file);
		return event;
	}

	private static EventType event(EventType event, String file)
	{
		return event(event, "foo", "premium", file);
	}

	@Test
	public void writeAfterCloseGivesOneOutofOrderEvent() throws Exception
	{
		// Same user, two files: each instance filters on its own fileID.
		GummyJ.introduce(PremiumUsersEPAs.class, "epa_0", "foo", "bar_0");
		GummyJ.introduce(PremiumUsersEPAs.class, "epa_1", "foo", "bar_1");

		// the Open of bar_1 makes both filters appear again, so the Write of bar_0 reaches epa_0
		Idle.publish(event(new OpenEvent(), "bar_0"), event(new CloseEvent(), "bar_0"),
				event(new OpenEvent(), "bar_1"), event(new WriteEvent(), "foo", "basic", "bar_0"));
		// Nothing yet: the only Write of bar_0 after its Close came from a basic user, so the
		// filter dropped it.
		assertTrue(out.isEmpty());

		Idle.publish(event(new WriteEvent(), "bar_0"));
		// A premium Write after the Close: one OutofOrderEvent.
		assertEquals(1, out.size());
		assertTrue(out.get(0) instanceof OutofOrderEvent);

		Idle.publish(event(new OpenEvent(), "bar_0"), event(new WriteEvent(), "bar_0"));
		assertEquals("an Open clears the Close", 1, out.size());

		GummyJ.remove("epa_0");
		GummyJ.remove("epa_1");
	}

	@Test
	public void filterPassesOnlyItsUsersPremiumFileEventsWhileAppeared() throws Exception
	{
		GummyJ.introduce(FilterUsers.class, "filter", "foo", "bar_0");

		Idle.publish(event(new WriteEvent(), "bar_0"));
		assertTrue("not appeared yet", out.isEmpty());

		EventType write = event(new WriteEvent(), "bar_0");
		// Only write is expected out: baz is another publisher, the next Read has role basic, the
		// last Read names bar_1, and the Open itself is not passed on.
		Idle.publish(event(new OpenEvent(), "bar_0"), event(new ReadEvent(), "baz", "premium", "bar_0"),
				event(new ReadEvent(), "foo", "basic", "bar_0"), event(new ReadEvent(), "bar_1"), write);
		assertEquals(List.of(write), out);

		EventType close = event(new CloseEvent(), "bar_0");
		// The Close itself is expected out; the Write after it is not.
		Idle.publish(close, event(new WriteEvent(), "bar_0"));
		assertEquals("disappeared on the Close", List.of(write, close), out);

		GummyJ.remove("filter");
	}
}

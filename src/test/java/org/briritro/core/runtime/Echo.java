package org.briritro.core.runtime;

import java.util.concurrent.CountDownLatch;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Instantiator;
import org.briritro.core.metamodel.AtomicProgram;
import org.briritro.core.metamodel.CompoundGummyModule;
import org.briritro.core.types.EventType;

/**
 * Test module: "in" takes any event, "program" answers a Ping with a Pong, and "out" passes only
 * Pongs. When composite, selector output also goes straight to "out".
 */
public class Echo extends CompoundGummyModule
{
	public static class Ping extends EventType {}
	public static class Pong extends EventType {}

	public static final CountDownLatch pongHeard = new CountDownLatch(1);

	public Echo(String name, Boolean composite) throws GummyException
	{
		super(name, name, composite);
		addRequiredInterface(Instantiator.instantiateRequired(EventType.class.getName(), "in"));
		addPrograms(new AtomicProgram("program")
		{
			@Override
			public void execute(EventType event) throws GummyException
			{
				if (event instanceof Ping)
					publish(new Pong());
				if (event instanceof Pong)
					pongHeard.countDown();
			}
		});
		addProvidedInterface(Instantiator.instantiateProvided(Pong.class.getName(), "out"));
	}

	public Echo(String name) throws GummyException
	{
		this(name, true);
	}
}

/*
 * Wraps a single module as the stage above it; events the module gives climb to this coordinator,
 * while take and terminate pass straight down.
 */
package org.briritro.core.runtime;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Logging;
import org.briritro.core.metamodel.GummyModule;
import org.briritro.core.metamodel.Stage;
import org.briritro.core.types.EventType;

public class GummyCoordinator extends Stage
{
	private GummyModule module;
	
	public GummyCoordinator(GummyModule module)
	{
		super();
		this.setModule(module);
	}
	
	private void setModule(GummyModule module)
	{
		this.module = module;
		// A null module fails here with a NullPointerException.
		this.module.setEnclosing(this);
	}
	
	@Override
	public String toString()
	{
		return "[" + this.getClass().getSimpleName() + "]";
	}
	
	// delegate event-handling down to bottom-module
	@Override
	public void take(EventType event, Runnable callback) throws GummyException
	{
		Logging.log_process(1, this, event);
		// The callback is passed through unchanged; this stage never runs it itself.
		module.take(event, callback);
	}

	@Override
	public void terminate()
	{
		super.terminate();
		this.module.terminate();
	}
}

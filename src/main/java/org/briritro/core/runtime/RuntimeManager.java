package org.briritro.core.runtime;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.metamodel.Stage;
import org.briritro.core.types.EventType;

/**
 * Root of the runtime hierarchy: it encloses the single RuntimeBinder, and events reaching it
 * leave the runtime.
 */
public class RuntimeManager extends Stage
{
	private RuntimeBinder runtimeBinder;
	
	public RuntimeManager()
	{
		// Passing this as the binder's enclosing stage is what lets events rising from instances
		// reach give below.
		this.runtimeBinder = new RuntimeBinder(this);
	}
	
	public void addBinderInstance(String name, GummyCoordinator coordinator)
	{
		this.runtimeBinder.addInstance(name, coordinator);
	}
	
	public void remove(String instanceName)
	{
		this.runtimeBinder.remove(instanceName);
	}
	
	// process event by taking appropriate action; during processing, events must NOT be given further
	// at the end, when the stage has fully processed the event, call the callback; this will in return give events
	// cascade the callback down the hierarchy
	@Override
	public void take(EventType event, Runnable callback) throws GummyException
	{
		this.runtimeBinder.take(event, callback);
	}
	
	// indicate handled event upwards
	@Override
	public void give(EventType event)
	{
		// send out to environment - NOTE that we must NOT call "super.give(event)" because there is no upper level enclosing the manager
		GummyJ.react(event);
	}

	@Override
	public void terminate()
	{
		super.terminate();
		this.runtimeBinder.terminate();
	}
}

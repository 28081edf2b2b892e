package org.briritro.core.runtime;

import java.util.HashMap;
import java.util.Map;

import org.briritro.core.helpers.Action;
import org.briritro.core.helpers.GummyException;
import org.briritro.core.metamodel.CoordinatedStage;
import org.briritro.core.types.EventType;

/**
 * Holds the coordinators of all introduced instances, keyed by instance name.
 */
public class RuntimeBinder extends CoordinatedStage
{
	private Map<String, GummyCoordinator> coordinators;

	public RuntimeBinder(RuntimeManager runtimeManager)
	{
		super(false, runtimeManager);
		this.coordinators = new HashMap<String, GummyCoordinator>();
	}
	
	public RuntimeBinder()
	{
		this(null);
	}
	
	public void addInstance(String name, GummyCoordinator coordinator)
	{
		// Makes this binder the enclosing stage, so events given by the instance come up through
		// here.
		coordinator.setEnclosing(this);
		this.coordinators.put(name, coordinator);
	}
	
	public void remove(String instanceName)
	{
		// An unknown name is ignored. A known one is terminated before its entry is removed.
		GummyCoordinator coordinator = this.coordinators.get(instanceName);
		if (coordinator != null)
			coordinator.terminate();
		
		this.coordinators.remove(instanceName);
	}

	// process event by taking appropriate action; during processing, events must NOT be given further
	// at the end, when the stage has fully processed the event, call the callback; this will in return give events
	// cascade the callback down the hierarchy
	@Override
	public void process(EventType event, Runnable callback) throws GummyException
	{
		for (GummyCoordinator coordinator : this.coordinators.values())
			coordinator.take(event, Action.nothing());
		
		callback.run();
	}
	
	@Override
	public void terminate()
	{
		super.terminate();
		
		for (GummyCoordinator coordinator : coordinators.values())
			coordinator.terminate();
	}
}

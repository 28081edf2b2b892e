package org.briritro.core.metamodel;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Logging;
import org.briritro.core.types.EventType;

/**
 * Base of the stage hierarchy: events travel down through take and come back up through give along
 * the enclosing links.
 */
public abstract class Stage
{
	// the entity in which this stage is enclosed (if any)
	//  - binders are enclosed in components => enclosing in a component
	//  - managers are enclosed in binders => enclosing is a binder
	//  - components/modules are enclosed in a binder => enclosing is a binder
	protected Stage enclosing;
	
	// TODO: set the enclosing during initialization contextually 
	public Stage(Stage enclosing)
	{
		this.enclosing = enclosing;
	}
	
	public Stage()
	{
		this(null);
	}
	
	public void setEnclosing(Stage enclosing)
	{
		this.enclosing = enclosing;
	}
	
	public Stage getEnclosing()
	{
		return enclosing;
	}
	
	// process event by taking appropriate action; during processing, events must NOT be given further
	// at the end, when the stage has fully processed the event, call the callback; this will in return give events
	// cascade the callback down the hierarchy
	public abstract void take(EventType event, Runnable callback) throws GummyException;
	
	// indicate handled event upwards
	public void give(EventType event) throws GummyException
	{
		Logging.log_give(0, this, event);
		// A stage with no enclosing stage ends propagation here. RuntimeManager overrides give so
		// that the top of the runtime does not end up here.
		if (this.enclosing != null)
			this.enclosing.give(event);
		else
			System.err.println("stage '" + this.toString() + "' has no enclosing entity; breaking event-propagation");
	}
	
	public void terminate()
	{
		// nothing here by default
	}
	
	/**
	 * Counts enclosing links up to the root: a root gives 0, and a stage enclosed by a root gives
	 * 1.
	 */
	public int guessDepth()
	{
		return (this.enclosing == null) ? 0 : this.enclosing.guessDepth()+1;	
	}
	
	@Override
	public String toString()
	{
		return "[" + this.getClass().getSimpleName() + "]";
	}
}

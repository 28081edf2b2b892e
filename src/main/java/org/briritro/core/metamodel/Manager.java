package org.briritro.core.metamodel;

import java.util.ArrayList;
import java.util.List;

import org.briritro.core.helpers.Action;
import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Logging;
import org.briritro.core.types.EventType;

/**
 * Sits between a Binder and the modules of one event category. Events go down through take; events
 * from a module come up through give and go on to the binder tagged with the category.
 */
public class Manager extends Stage
{
	private boolean inrow;
	private EventType.Category category;
	private List<GummyModule> modules;

	public Manager(Binder binder, EventType.Category category, boolean inrow)
	{
		super(binder);
		this.category = category;
		this.modules = new ArrayList<GummyModule>();
		this.inrow = inrow;
	}
	
	public Manager(Binder binder, EventType.Category category)
	{
		this(binder, category, false);
	}
	
	/**
	 * Add modules.
	 * This in fact adds modules and sets the enclosing stage (the manager) to listen to a category of the modules.
	 * 
	 * @param module A GUMMY module to be added for management.
	 */
	public void addModule(GummyModule module)
	{
		// Makes this manager the enclosing stage, so the module's give goes through this manager's
		// category-tagging give.
		this.modules.add(module);
		module.setEnclosing(this);
	}
	
	/**
	 * Each module is terminated before the list is emptied.
	 */
	public void clearModules()
	{
		for (GummyModule module : this.modules)
			module.terminate();
		this.modules.clear();
	}
	
	public List<GummyModule> getModules()
	{
		return this.modules;
	}
	
	@Override
	public String toString()
	{
		return "[" + this.getClass().getSimpleName() + ":" + this.category.toString() + "]";
	}
	
	// processes events by passing it on to the managed modules
	// most times there will only be one module here but if multiple categories are managed in the binder, this will be invoked several times
	@Override
	public void take(EventType event, Runnable callback) throws GummyException
	{
		Logging.log_process(4, this, event);

		// give input all children and let them handle it
		for (GummyModule module : this.modules)
			module.take(event, Action.nothing());

		// handled
		callback.run();
	}
	
	/**
	 * Take input from enclosed modules and pass it to the binder (this.enclosing),
	 * tagging it with its category so the binder can forward it accordingly.
	 * 
	 * This allows to disambiguate which kind of input the Binder can receive and
	 * route accordingly.
	 */
	@Override
	public void give(EventType event) throws GummyException
	{
		// The enclosing stage must be a Binder, as set through the constructor.
		Logging.log_give(4, this, event);
		((Binder)this.enclosing).giveSpecial(event, this.category);
	}

	@Override
	public void terminate()
	{
		super.terminate();
		
		for (GummyModule module : this.modules)
			module.terminate();
	}
	
}

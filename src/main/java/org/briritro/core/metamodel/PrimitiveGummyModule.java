/*
 * Builds a module that starts with a dummy variable in each of its three binder roles; the first
 * real selector, reactor or publisher added clears that role's entries in the binder before adding
 * it.
 */
package org.briritro.core.metamodel;

import org.briritro.core.helpers.GummyException;

public class PrimitiveGummyModule extends CompoundGummyModule
{
	private boolean dummy_selectors = true;
	private boolean dummy_reactors = true;
	private boolean dummy_publishers = true;
	
	public PrimitiveGummyModule(String name, String prefix)
	{
		super(name, prefix, false);
		
		try
		{
			this.addSelector(new AtomicVariable("dummy", null));
			this.addReactor(new AtomicVariable("dummy", null));
			this.addPublisher(new AtomicVariable("dummy", null));
		} catch (GummyException e)
		{
			// The failure is only printed, so construction still returns a module.
			e.printStackTrace();
		}
	}
	
	public PrimitiveGummyModule()
	{
		this(null, null);
	}

	@Override
	public void addRequiredInterface(GummyModule selector)
	{
		// Only the first call clears the binder's selectors; later calls skip straight to the
		// superclass add, so earlier real selectors stay.
		if (dummy_selectors)
		{
			this.dummy_selectors = false;
			this.binder.clearSelectors();
		}
		super.addRequiredInterface(selector);
	}

	@Override
	public void addPrograms(GummyModule reactor)
	{
		if (dummy_reactors)
		{
			this.dummy_reactors = false;
			this.binder.clearReactors();
		}
		super.addPrograms(reactor);
	}

	@Override
	public void addProvidedInterface(GummyModule publisher)
	{
		if (dummy_publishers)
		{
			this.dummy_publishers = false;
			this.binder.clearPublishers();
		}
		super.addProvidedInterface(publisher);
	}
}

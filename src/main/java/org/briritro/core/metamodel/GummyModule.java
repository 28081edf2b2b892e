package org.briritro.core.metamodel;

import java.util.HashMap;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Messages;

/**
 * Composite module: required, provided and program submodules are kept by name, and their entry
 * points, exit points, binding sources and binding targets are collected under keys qualified with
 * the child's name.
 */
public abstract class GummyModule extends CoordinatedStage
{
	protected String name;
	protected String prefix;
	protected HashMap<String,GummyModule> requireds;
	protected HashMap<String,GummyModule> provideds;
	protected HashMap<String,GummyModule> programs;

	protected HashMap<String,GummyModule> entrypoints;
	protected HashMap<String,GummyModule> exitpoints;
	protected HashMap<String,Stage> bindingsources;
	protected HashMap<String,Stage> bindingtargets;
	
	public boolean constructing;
	public boolean constructed;
	public boolean destructing;
	public boolean destructed;
	
	protected boolean active;
	
	protected GummyModule parent;
	
	/**
	 * Constructor for BririTro.
	 * 
	 * @param name The name of this Gummy Module.
	 */
	public GummyModule(String name, String prefix, boolean sequential)
	{
		super(sequential);
		
		this.name = name;
		this.prefix = prefix;
		
		this.requireds = new HashMap<String,GummyModule>(); 
		this.provideds = new HashMap<String,GummyModule>();
		this.programs = new HashMap<String,GummyModule>(); 
		
		this.entrypoints = new HashMap<String,GummyModule>(); 
		this.exitpoints = new HashMap<String,GummyModule>(); 
		this.bindingsources = new HashMap<String,Stage>();
		this.bindingtargets = new HashMap<String,Stage>();
		
		// Modules start active; changeActivation is the only place shown that changes the flag.
		this.active = true;
		
		parent = null;
	}
	
	/**
	 * Defaults: null name and prefix, sequential true.
	 */
	public GummyModule()
	{
		this(null, null, true);
	}
	
	/**
	 * Get parent.
	 * 
	 * @return The parent.
	 */
	protected GummyModule getParent()
	{
		return parent;
	}
	
	/**
	 * Set parent.
	 * 
	 * @param parent The parent to set.
	 */
	protected void setParent(GummyModule parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Walks up the parent chain, never checking this module itself. getField only finds public
	 * fields, inherited ones included, so a non-public field is skipped and the walk goes on. The
	 * nearest ancestor with the field wins; reaching the root without a match throws
	 * GummyException.
	 */
	private GummyModule findParent(String variable_name) throws GummyException
	{
		if (parent != null)
		{
			try
			{
				// is there a field with the given name?
				this.parent.getClass().getField(variable_name);
			}
			catch (Exception e)
			{
				// no matching field in current parent; go up recursively
				return this.parent.findParent(variable_name);
			}
			// field found
			return this.parent;
		}
		else
		{
			// no parent found
			throw new GummyException(Messages.GUMMY_NO_MATCHING_PARENT);
		}
	}
	
	/**
	 * Returns null if the field cannot be looked up. A GummyException from findParent (no ancestor
	 * has the field) is not caught and propagates.
	 */
	public Object getExternalVariable(String variable_name) throws GummyException
	{
		try
		{
			// try to find a parent with that variable
			GummyModule extended_state_holder = findParent(variable_name);
			return extended_state_holder.getClass().getField(variable_name).get(extended_state_holder);
		}
		catch (NoSuchFieldException e)
		{
			// no matching field found; invalid
			return null;
		}
		catch (SecurityException e)
		{
			// no matching field found; invalid
			return null;
		}
		catch (IllegalAccessException e)
		{
			// we can access the variable but can't get its content
			throw new GummyException("can't get external variable", e);
		}
		catch (IllegalArgumentException e)
		{
			// we can access the variable but can't get its content
			throw new GummyException("can't get external variable", e);
		}
	}
	
	/**
	 * A field that cannot be found or looked up is ignored silently, so the value is dropped
	 * without notice.
	 */
	public void setExternalVariable(String variable_name, Object value) throws GummyException
	{
		try
		{
			// try to find a parent with that variable
			GummyModule extended_state_holder = findParent(variable_name);
			extended_state_holder.getClass().getField(variable_name).set(extended_state_holder, value);
		}
		catch (NoSuchFieldException e)
		{
			// no matching field found; invalid
		}
		catch (SecurityException e)
		{
			// no matching field found; invalid
		}
		catch (IllegalAccessException e)
		{
			// we can access the variable but can't set its content
			throw new GummyException("can't et external variable", e);
		}
		catch (IllegalArgumentException e)
		{
			// we can access the variable but can't set its content
			throw new GummyException("can't set external variable", e);
		}
	}
	
	/**
	 * (Re)Create all atomic modules from scratch.
	 * 
	 */
	public void initialize()
	{

	}

	public void changeActivation(boolean state)
	{
		this.active = state;	
	}
	
	/**
	 * Atomic variables give their entry points with the keys unchanged. Compound children are
	 * extracted first, and their keys get the child name as prefix: child "a" with entry point "x"
	 * gives "a.x", and one level higher "b.a.x". An equal key from a later child overwrites the
	 * earlier one.
	 */
	private void extractEntryPoints()
	{
		// get entry points
		for (String key : requireds.keySet())
		{
			GummyModule fb = requireds.get(key);
			if (fb instanceof AtomicVariable)
			{
				// add atomic function blocks
				this.entrypoints.putAll(fb.entrypoints);
			}
			else
			{
				// recursively find atomic function blocks
				fb.extractEntryPoints();
				
				// add atomic function blocks
				for (String eps : fb.entrypoints.keySet())
				{
					this.entrypoints.put(fb.name+"."+eps, fb.entrypoints.get(eps));
				}
			}
		}
	}
	
	/**
	 * No recursion here: a compound child's exitpoints map is read as it is, so it must already
	 * have been filled by that child's own metadata computation. Atomic programs are bound under
	 * their plain name.
	 */
	private void extractBindingSources()
	{
		for (String key : this.requireds.keySet())
		{
			GummyModule rfb = requireds.get(key);

			if (rfb instanceof AtomicVariable)
			{
				this.bindingsources.putAll(rfb.bindingsources);
			}
			else
			{
				for (String ks : rfb.exitpoints.keySet())
					this.bindingsources.put(rfb.name+"."+ks,rfb.exitpoints.get(ks));
			}
		}
		
		for (String key : this.programs.keySet())
		{
			GummyModule pfb = programs.get(key);
			
			if (pfb instanceof AtomicProgram)
			{
				this.bindingsources.put(pfb.name,pfb);
			}
			else
			{
				for (String ks : pfb.exitpoints.keySet())
					this.bindingsources.put(pfb.name+"."+ks,pfb.exitpoints.get(ks));
			}
		}
	}

	/**
	 * As with the sources, compound children are read and not recomputed. For a compound provided
	 * module, its entrypoints map must already be filled.
	 */
	private void extractBindingTargets()
	{
		for (String key : this.programs.keySet())
		{
			GummyModule pfb = programs.get(key);
			
			if (pfb instanceof AtomicProgram)
			{
				this.bindingtargets.put(pfb.name,pfb);
			}
			else
			{
				for (String ks : pfb.entrypoints.keySet())
					this.bindingtargets.put(pfb.name+"."+ks,pfb.entrypoints.get(ks));
			}
		}
		
		for (String key : this.provideds.keySet())
		{
			GummyModule pr = provideds.get(key);
			
			if (pr instanceof AtomicVariable)
			{
				this.bindingtargets.putAll(pr.bindingtargets);
			}
			else
			{
				for (String ks : pr.entrypoints.keySet())
					this.bindingtargets.put(pr.name+"."+ks,pr.entrypoints.get(ks));
			}
		}
	}

	private void extractExitPoints()
	{
		// get exit points
		for (String key : provideds.keySet())
		{
			GummyModule fb = provideds.get(key);
			if (fb instanceof AtomicVariable)
			{
				// add atomic function blocks
				this.exitpoints.putAll(fb.exitpoints);
			}
			else
			{
				// recursively find atomic function blocks
				fb.extractExitPoints();
				
				// add atomic function blocks
				for (String eps : fb.exitpoints.keySet())
				{
					this.exitpoints.put(fb.name+"."+eps, fb.exitpoints.get(eps));
				}
			}
		}		
	}
	
	/**
	 * The extract steps only add to their maps and never clear them. Calling this again merges new
	 * entries into the old ones, and keys that no longer exist stay.
	 */
	protected void computeMetaData()
	{
		this.extractEntryPoints();
		this.extractBindingSources();
		this.extractBindingTargets();
		this.extractExitPoints();
	}
	
	/**
	 * Values of bindingsources and bindingtargets are cast to GummyModule. Every stored Stage must
	 * be one, or printing throws ClassCastException.
	 */
	public void printMetaData()
	{
	   System.out.println("***************** entry points *****************");
        for (String ep : entrypoints.keySet())
            System.out.println(ep+"---"+entrypoints.get(ep).name);
        System.out.println("***************** exit points *****************");
        for (String ep : exitpoints.keySet())
            System.out.println(ep+"---"+exitpoints.get(ep).name);
        System.out.println("***************** binding sources *****************");
        for (String bs : bindingsources.keySet())
            System.out.println(bs+"---"+((GummyModule)bindingsources.get(bs)).name);
        System.out.println("***************** binding targets *****************");
        for (String bs : bindingtargets.keySet())
            System.out.println(bs+"---"+((GummyModule)bindingtargets.get(bs)).name);
	}
	
	@Override
	public String toString()
	{
		return "[" + this.getClass().getSimpleName() + ":" + name + "]";
	}

}

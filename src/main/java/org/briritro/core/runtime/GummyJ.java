package org.briritro.core.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.briritro.core.helpers.Action;
import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Messages;
import org.briritro.core.metamodel.GummyModule;
import org.briritro.core.types.EventType;

public class GummyJ
{
	//---------- enums ----------//
	
	public static enum PublishingMode
	{
		SYNCHRONOUS, ASYNCHRONOUS
	}
	
	//---------- handler classes ----------//
	
	public static interface Handler
	{
		void handle(EventType event);
	}
	
	private static class Logger implements Handler
	{
		@Override
		public void handle(EventType event)
		{
			System.err.println(">>> GummyJ is supposed to handle the following outgoing event: "+ event.toString());
		}
	}
	
	//---------- fields ----------//
	
	private static RuntimeManager runtimeManager;
	// default handler is a loop-back to runtime-manager
	private static Handler handler;
	
	/**
	 * The default handler feeds each outgoing event back in through publish, which is
	 * asynchronous. So a loop-back runs on a new thread and not inside the caller's stack.
	 */
	static
	{
		runtimeManager = new RuntimeManager();
		handler = new Handler()
		{
			@Override
			public void handle(EventType event)
			{
				try
				{
					GummyJ.publish(event);
				}
				catch (Exception ex)
				{
					System.err.println("couldn't loop outgoing event back to environment");
					ex.printStackTrace();
				}
			}
		};
	}
	
	//---------- methods ----------//
	
	// replaces the handler that receives all outgoing events
	public static void setHandler(Handler handler)
	{
		GummyJ.handler = handler;
	}
	
	/**
	 * Method to introduce new instances of Gummy modules to the Java GUMMY runtime.
	 * 
	 * @param moduletype
	 *            The class of the module to instantiate.
	 * @param name
	 *            The instance name of the module to create.
	 * @param parameters
	 *            Parameters for the module's constructor.
	 * @throws GummyException
	 */
	public static void introduce(Class<? extends GummyModule> moduletype, String name, Object...parameters) throws GummyException
	{
		// The constructor is looked up from the runtime classes of the arguments, so types must
		// match exactly. introduce(M.class, "m", 3) looks for M(String, Integer), not M(String,
		// int). A null name or parameter throws NullPointerException before the lookup, outside
		// the wrapping below.
		class Arguments
		{
			private List<Class> types = new ArrayList<Class>();
			private List<Object> values = new ArrayList<Object>();

			public void add(Object argument)
			{
				types.add(argument.getClass());
				values.add(argument);
			}

			public Class[] getTypes()
			{
				return types.toArray(new Class[types.size()]);
			}

			public Object[] getValues()
			{
				return values.toArray(new Object[values.size()]);
			}
		}
		
		// Arguments for the constructor of the gummy module
		//  - the name as first argument
		//  - the parameters
		Arguments arguments = new Arguments();
		arguments.add(name);
		for (Object parameter : parameters)
			arguments.add(parameter);
		
		// Instantiation of the module reflectively and then wrapping in coordinator for runtime-use
		GummyModule instance;
		try
		{
			// Any lookup or construction failure becomes a GummyException, and nothing is
			// registered.
			instance = moduletype.getConstructor(arguments.getTypes()).newInstance(arguments.getValues());
		}
		catch (Exception e)
		{
			throw new GummyException(Messages.INSTANTIATION_EXCEPTION, e);
		}
		
		// initializes inner fields with reflective information
		instance.initialize();
		
		// this adds the new instance to the runtimeManager and sets the binder of the coordinator
		GummyJ.runtimeManager.addBinderInstance(name, new GummyCoordinator(instance));
	}
	
	public static void remove(String instanceName)
	{
		GummyJ.runtimeManager.remove(instanceName);
	}
	
	public static void publishAll(final List<EventType> events, PublishingMode mode) throws GummyException
	{
		// SYNCHRONOUS handles the events in order on the caller's thread, and an exception stops
		// the rest. ASYNCHRONOUS returns at once and starts one new thread per call; there an
		// exception is only printed and the remaining events are dropped. The list is read later
		// on that thread.
		switch (mode)
		{
			case SYNCHRONOUS:
				for (EventType event : events)
					GummyJ.runtimeManager.take(event, Action.nothing());
			break;
			case ASYNCHRONOUS:
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							for (EventType event : events)
								GummyJ.runtimeManager.take(event, Action.nothing());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}, "async_publisher").start();
			break;
			// Reached by no enum constant; a null mode makes the switch throw NullPointerException
			// first.
			default:
				throw new GummyException(Messages.INVALID_PUBLISHINGMODE);
		}
	}
	
	public static void publishAll(List<EventType> events) throws GummyException
	{
		publishAll(events, PublishingMode.SYNCHRONOUS);
	}
	
	public static void publish(EventType event, PublishingMode mode) throws GummyException
	{
		// use convenient method
		publishAll(Arrays.asList(event), mode);
	}
	
	/**
	 * A single publish defaults to ASYNCHRONOUS, whereas publishAll defaults to SYNCHRONOUS.
	 */
	public static void publish(EventType event) throws GummyException
	{
		publish(event, PublishingMode.ASYNCHRONOUS);
	}
	
	// this method is handed to the components e.g. for publishing select/publish events
	//  - these are then processed by this Java class which can in return send them to the environment
	public static void react(EventType event)
	{
		// ask user for what to do with this event (probably pass it back into runtime again?)
		GummyJ.handler.handle(event);
	}
	
	public static void terminate()
	{
		GummyJ.runtimeManager.terminate();
	}
}

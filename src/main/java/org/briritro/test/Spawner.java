package org.briritro.test;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.briritro.core.helpers.Action;
import org.briritro.core.helpers.Logging;
import org.briritro.core.metamodel.CoordinatedStage;
import org.briritro.core.runtime.GummyJ;
import org.briritro.core.types.EventType;
import org.briritro.generated.file.CloseEvent;
import org.briritro.generated.file.OpenEvent;
import org.briritro.generated.file.OutofOrderEvent;
import org.briritro.generated.file.PremiumUsersEPAs;
import org.briritro.generated.file.ReadEvent;
import org.briritro.generated.file.WriteEvent;

class Spawner extends Action
{
	private List<String> names;
	private int instances;
	
	private abstract static class Callback
	{
		public abstract void run(long time);
	}
	
	public static void measure_time(Action action, final Callback callback)
	{
		final long time_begin = System.currentTimeMillis();
		
		action.execute(new Runnable()
		{
			@Override
			public void run()
			{
				long time_end = System.currentTimeMillis();
				long time_difference = time_end - time_begin;
				callback.run(time_difference);
			}
		});
		
		return;
	}
	
	/**
	 * This merges two lists at random while keeping the relative order within each list. Each step
	 * takes the head of xs with chance prob, otherwise the head of ys, and it stops once one list
	 * is empty. The recursion goes one level deeper per element taken.
	 */
	public static <T> List<T> mix_stable_(List<T> xs, List<T> ys, double prob)
	{
		boolean x_null = xs.isEmpty();
		boolean y_null = ys.isEmpty();
		
		ArrayList<T> z = new ArrayList<T>();
		
		if (!x_null && !y_null)
		{
			if (new Random().nextDouble() <= prob)
			{
				z.add(xs.get(0));
				z.addAll(mix_stable_(xs.subList(1, xs.size()), ys, prob));
			}
			else
			{
				z.add(ys.get(0));
				z.addAll(mix_stable_(xs, ys.subList(1, ys.size()), prob));
			}
		}
		else if (!x_null && y_null)
		{
			z.addAll(xs);
		}
		else if (x_null && !y_null)
		{
			z.addAll(ys);
		}
		
		return z;
	}
	
	public static <T> List<T> mix_stable(List<T> xs, List<T> ys)
	{
		if (xs.isEmpty() && ys.isEmpty())
		{
			return new ArrayList<T>();
		}
		
		// This is the share of elements coming from xs, e.g. 8 accumulated events plus 4 new ones
		// gives 8/12 ≈ 0.67. The value stays fixed for the whole merge.
		double prob = (double) xs.size() / (xs.size() + ys.size());
		return mix_stable_(xs, ys, prob);
	}
	
	public Spawner(int instances)
	{
		this.instances = instances;
		names = new ArrayList<String>();
		
		initialize();
		
		count = 0;
		
		return;
	}
	
	private void introduce(String index, String user, String file)
	{
		try
		{
			String name = "index" + index;
			// The name is recorded before introduce is attempted, so terminate also calls remove
			// for a name whose introduce threw.
			names.add(name);
			
			GummyJ.introduce
			(
				PremiumUsersEPAs.class,
				name,
				"foo" + user,
				"bar" + file
			);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return;
	}
	
	private void initialize()
	{
		for (int i = 0; i < instances; i++)
		{
			String index = "_" + i;
			
			// Passing "" and "_i" makes the module arguments "foo" and "bar_i", e.g. "bar_0".
			// These are the same strings create puts on the events for that index.
			introduce(index, "", index);
		}
		
		final Spawner that = this;
		GummyJ.setHandler(new GummyJ.Handler()
		{
			@Override
			public void handle(EventType event)
			{
				// This is true when the event's class is OutofOrderEvent or one of its supertypes.
				if (event.getClass().isAssignableFrom(OutofOrderEvent.class))
				{
					that.count++;
				}
				
				return;
			}
		});
		
		Logging.verbosity = 0;
		
		return;
	}
	
	private void terminate()
	{
		for (String name : names)
		{
			GummyJ.remove(name);
		}
		
		return;
	}
	
	private EventType create(EventType base, String user, String file)
	{
		// The publisher and userID are both "foo" plus user, the fileID is "bar" plus file, and
		// the role is always "premium".
		base.set("publisher", "foo" + user);
		base.set("userID", "foo" + user);
		base.set("fileID", "bar" + file);
		base.set("userrole", "premium");
		
		return base;
	}
	
	private int count;
	
	@Override
	public void execute(final Runnable finish)
	{
		final Spawner that = this;
		
		measure_time(new Action()
		{
			@Override
			public void execute(Runnable callback)
			{
				
				// This is set before any event is published. The timer stops only when on_idle is
				// run, not when the publish loop returns.
				CoordinatedStage.on_idle = callback;
				
				// statically generated list of events
				List<EventType> events = new ArrayList<EventType>();
								
				for (int i = 0; i < that.instances; i++)
				{
					// test case for one instance
					List<EventType> instance_events = new ArrayList<EventType>();
					
					String instance = "_" + i;
					
					instance_events.add(that.create(new OpenEvent(), "", instance)); 
					instance_events.add(that.create(new ReadEvent(), "", instance));
					instance_events.add(that.create(new CloseEvent(), "", instance));
					instance_events.add(that.create(new WriteEvent(), "", instance));
					
					// Each instance's Open, Read, Close, Write keep their order, but events of
					// different instances interleave randomly.
					events = Spawner.mix_stable(events, instance_events);
				}
				
				// publishing the content for processing
				for (EventType event : events)
				{
					try
					{
						// A failed publish is reported and the loop continues with the next event.
						GummyJ.publish(event, GummyJ.PublishingMode.SYNCHRONOUS);
					}
					catch (Exception e)
					{
						System.err.println("error publishing event");
						e.printStackTrace();
					}
				}
				
				return;
			}
		}, new Callback()
		{
			@Override
			public void run(long time)
			{
				String string = "";
				
				string += "{";
				
				string += "\"instances\": " + that.instances + ", ";
				string += "\"reactions\": " + that.count + ", ";
				string += "\"duration_ms\": " + time;
				
				string += "}";
				
				System.err.println(string);
				
				finish.run();
				
				return;
			}
		});
		
		return;
	}
	
	public static void main(String[] arguments)
	{
		int instances = 4;
		final Spawner spawner = new Spawner(instances);
		spawner.execute(new Runnable()
		{
			@Override
			public void run()
			{
				spawner.terminate();
				
				GummyJ.terminate();
				
				System.out.println("done");
				
				return;
			}
		});
		
	}
}

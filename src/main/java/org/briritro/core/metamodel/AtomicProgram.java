/*
 * Leaf module registered under its own name in every interface map, so it serves as its own
 * required, provided, entry, exit and binding endpoint. process handles each event synchronously
 * through the subclass's execute. It prints any Exception instead of rethrowing it, then runs the
 * callback. publish hands an event on through give.
 */
package org.briritro.core.metamodel;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Logging;
import org.briritro.core.types.EventType;

public abstract class AtomicProgram extends GummyModule
{
    public AtomicProgram (String name)
    {
        super (name, "", false);

        this.requireds.put (name, this);
        this.provideds.put (name, this);
        this.entrypoints.put (name, this);
        this.exitpoints.put (name, this);
        this.bindingsources.put (name, this);
        this.bindingtargets.put (name, this);

        thread.setName (toString ());
    }

    abstract public void execute (EventType event) throws GummyException;

    public void publish (EventType event) throws GummyException
    {
        give (event);
    }

    @Override
    public void process (EventType event, Runnable callback)
    {
        Logging.log_process (5, this, event);

        try
        {
            execute (event);
        }
        catch (Exception exception)
        {
            System.err.println ("error processing event " + event.toString () + " in atomic program " + toString ());
            exception.printStackTrace ();
        }

        callback.run ();
    }
}

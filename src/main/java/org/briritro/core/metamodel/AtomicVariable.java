/*
 * Atomic program that passes events through only when they match a configured event class.
 */
package org.briritro.core.metamodel;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Messages;
import org.briritro.core.types.AppearanceTerminated;
import org.briritro.core.types.DisappearanceTerminated;
import org.briritro.core.types.EventType;

public class AtomicVariable extends AtomicProgram
{
    private Class type;

    public AtomicVariable (String name, String typename) throws GummyException
    {
        super (name);

        // A null typename leaves type null, which lets every event through.
        if (typename == null)

            type = null;
        else
        try
        {
            type = Class.forName (typename);
        }
        catch (Exception exception)
        {
            // An unloadable class name becomes a GummyException carrying the variable's name and
            // the cause.
            throw new GummyException (Messages.GUMMY_INSTANTIATION_EXCEPTION + " " + name, exception);
        }
    }

    public AtomicVariable (String name) throws GummyException
    {
        this (name, null);
    }

    private boolean emergent (EventType event)
    {
        // These two lifecycle events pass whatever the configured type; isAssignableFrom also
        // admits subclasses.
        return AppearanceTerminated.class.isAssignableFrom (event.getClass ()) ||
            DisappearanceTerminated.class.isAssignableFrom (event.getClass ());
    }

    @Override
    public void execute (EventType event) throws GummyException
    {
        // With type Foo, a Foo or subclass instance is published and anything else is silently
        // dropped.
        if (type == null ||
            type.isAssignableFrom (event.getClass ()) ||
            emergent (event))

            publish (event);
    }

    @Override
    public void publish (EventType event) throws GummyException
    {
        give (event);
    }
}

package org.briritro.core.types;

import java.util.HashMap;
import java.util.Map;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Messages;

/**
 * Base of every event: attributes are kept by name.
 */
public class EventType
{
    /**
     * The stage of a Binder that an event leaves.
     */
    public enum Category { SELECTOR, REACTOR, PUBLISHER }

    private Map<String, Object> attributes = new HashMap<String, Object> ();

    public void set (String name, Object value)
    {
        attributes.put (name, value);
    }

    public Object get (String name) throws GummyException
    {
        if (! attributes.containsKey (name))

            throw new GummyException (Messages.UNDEFINED_EVENTTYPE_ATTRIBUTE + name);

        return attributes.get (name);
    }

    @Override
    public String toString ()
    {
        return "[" + getClass ().getSimpleName () + "]";
    }
}

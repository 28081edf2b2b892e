/*
 * Checks that EventType.get returns a value set before and throws, naming the attribute, for one
 * never set.
 */
package org.briritro.core.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Messages;
import org.junit.Test;

public class EventTypeTest
{
    @Test
    public void getReturnsWhatWasSetAndThrowsForANameNeverSet () throws Exception
    {
        EventType event = new EventType ();
        event.set ("fileID", "bar_0");
        assertEquals ("bar_0", event.get ("fileID"));
        try
        {
            // publisher was never set, so get throws instead of returning anything.
            event.get ("publisher");
            fail ();
        }
        catch (GummyException exception)
        {
            assertEquals (Messages.UNDEFINED_EVENTTYPE_ATTRIBUTE + "publisher", exception.getMessage ());
        }
    }
}

/*
 * Checked exception for this framework; built without arguments, its message is "(unknown)".
 */
package org.briritro.core.helpers;

public class GummyException extends Exception
{
    public GummyException (String message, Exception inner)
    {
        super (message, inner);
    }

    public GummyException (String message)
    {
        super (message);
    }

    public GummyException ()
    {
        super ("(unknown)");
    }
}

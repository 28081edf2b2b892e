/*
 * Asynchronous step whose execute calls finish when done; nothing() gives a no-op callback.
 */
package org.briritro.core.helpers;

public abstract class Action
{
    public abstract void execute (Runnable finish);

    public static Runnable nothing ()
    {
        return new Runnable ()
        {
            @Override
            public void run () {}
        };
    }
}

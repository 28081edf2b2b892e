package org.briritro.core.helpers;

import java.util.List;

/**
 * Starts every element on its own thread and calls finish once all of them have reported
 * completion.
 */
public class ActionGroupConcurrent extends ActionGroup
{
    private int count;

    public ActionGroupConcurrent (List<Action> elements)
    {
        super (elements);
    }

    /**
     * Counts completions down from the list size, set anew on each execute. Finish runs when the
     * count reaches zero, or at once for an empty list.
     */
    private synchronized void check (Runnable finish)
    {
        count--;

        if (count == 0)
            finish.run ();
    }

    @Override
    public void execute (final Runnable finish)
    {
        final ActionGroupConcurrent that = this;

        count = elements.size ();

        if (count == 0)

            finish.run ();

        for (final Action element : elements)
            new Thread (new Runnable ()
                {
                    @Override
                    public void run ()
                    {
                        element.execute (new Runnable ()
                            {
                                @Override
                                public void run ()
                                {
                                    that.check (finish);
                                }
                            });
                    }
                }, "concurrent_actiongroup").start ();
    }
}

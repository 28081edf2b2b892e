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

        count = elements.size ();
    }

    /**
     * Counts completions down from the list size. Finish runs when the count reaches zero.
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

/*
 * Runs its actions in list order: each finish callback starts the next action, and the group's
 * finish runs after the last, or at once if the list is empty.
 */
package org.briritro.core.helpers;

import java.util.List;

public class ActionGroupSequential extends ActionGroup
{
    public ActionGroupSequential (List<Action> elements)
    {
        super (elements);
    }

    private void iterate (final List<Action> actions, final Runnable finish)
    {
        if (! actions.isEmpty ())

            actions.get (0).execute (new Runnable ()
                {
                    @Override
                    public void run ()
                    {
                        // subList is a view of the original list, so that list must not change
                        // during a run.
                        iterate (actions.subList (1, actions.size ()), finish);
                    }
                });
        else
            finish.run ();
    }

    @Override
    public void execute (Runnable finish)
    {
        iterate (elements, finish);
    }
}

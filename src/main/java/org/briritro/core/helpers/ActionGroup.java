/*
 * Action over a list of child actions, shared by reference, not copied.
 */
package org.briritro.core.helpers;

import java.util.List;

public abstract class ActionGroup extends Action
{
    protected List<Action> elements;

    protected ActionGroup (List<Action> elements)
    {
        this.elements = elements;
    }
}

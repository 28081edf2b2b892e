/*
 * Routes events between a compound module's three layers of children, each held by its own
 * Manager. take hands incoming events and the caller's callback to the selectors. giveSpecial
 * forwards an event by the category of the layer that produced it: selector output goes to
 * reactors, and also to publishers when the enclosing module's sendToBoth is set. Reactor output
 * goes to publishers, and publisher output leaves through the enclosing stage's give. Plain give
 * is rejected, so events move on only through giveSpecial.
 */
package org.briritro.core.metamodel;

import java.util.ArrayList;
import java.util.List;

import org.briritro.core.helpers.Action;
import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Logging;
import org.briritro.core.types.EventType;

public class Binder extends Stage
{
    private Manager selectorsManager = new Manager (this, EventType.Category.SELECTOR);
    private Manager reactorsManager = new Manager (this, EventType.Category.REACTOR);
    private Manager publishersManager = new Manager (this, EventType.Category.PUBLISHER);

    private List<BindingInfo> bindings = new ArrayList<BindingInfo> ();

    public Binder (CompoundGummyModule module)
    {
        super (module);
    }

    public Binder ()
    {
        this (null);
    }

    public void addSelector (GummyModule selector)
    {
        selectorsManager.addModule (selector);
    }

    public void clearSelectors ()
    {
        selectorsManager.clearModules ();
    }

    public void addReactor (GummyModule reactor)
    {
        reactorsManager.addModule (reactor);
    }

    public void clearReactors ()
    {
        reactorsManager.clearModules ();
    }

    public void addPublisher (GummyModule publisher)
    {
        publishersManager.addModule (publisher);
    }

    public void clearPublishers ()
    {
        publishersManager.clearModules ();
    }

    /**
     * Builds a new list in selector, reactor, publisher order on each call.
     */
    public List<GummyModule> getModules ()
    {
        List<GummyModule> modules = new ArrayList<GummyModule> ();

        modules.addAll (selectorsManager.getModules ());
        modules.addAll (reactorsManager.getModules ());
        modules.addAll (publishersManager.getModules ());

        return modules;
    }

    @Override
    public String toString ()
    {
        return "[" + getClass ().getSimpleName () + "]";
    }

    public List<BindingInfo> getBindings ()
    {
        return bindings;
    }

    public void giveSpecial (EventType event, EventType.Category category) throws GummyException
    {
        Logging.log_give (3, this, event, category.toString ());

        switch (category)
        {
            case SELECTOR:

                // Needs enclosing to be a CompoundGummyModule, such as the one passed to the
                // constructor; otherwise the cast fails on selector output.
                if (((CompoundGummyModule) enclosing).getSendToBoth ())
                {
                    // Forwarded events get a no-op callback, so the original caller's callback
                    // does not wait for reactors or publishers.
                    reactorsManager.take (event, Action.nothing ());

                    publishersManager.take (event, Action.nothing ());
                }
                else
                    reactorsManager.take (event, Action.nothing ());
                
                break;

            case REACTOR:

                publishersManager.take (event, Action.nothing ());

                break;

            case PUBLISHER:

                enclosing.give (event);

                break;
        }
    }

    @Override
    public void take (EventType event, Runnable callback) throws GummyException
    {
        Logging.log_take (3, this, event);
        
        selectorsManager.take (event, callback);
    }

    @Override
    public void give (EventType event) throws GummyException
    {
        // Output must go through giveSpecial, which says which layer produced the event.
        throw new GummyException ("forbidden");
    }

    @Override
    public void terminate ()
    {
        super.terminate ();

        selectorsManager.terminate ();
        reactorsManager.terminate ();
        publishersManager.terminate ();
    }
}

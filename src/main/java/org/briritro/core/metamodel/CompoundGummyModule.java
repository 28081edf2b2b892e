/*
 * Module assembled from child modules in three roles, with a Binder doing the routing between
 * them. Each add method sets this module as the child's parent, initializes the child, registers
 * it with the binder and records it by name in requireds, programs or provideds. process passes
 * each event and the caller's callback straight to the binder's take. terminate ends this stage
 * and then the binder's managers.
 */
package org.briritro.core.metamodel;

import java.util.List;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Logging;
import org.briritro.core.types.EventType;

public class CompoundGummyModule extends GummyModule
{
    protected Binder binder = new Binder (this);
    /**
     * When true, the binder sends selector output to publishers as well as reactors.
     */
    protected boolean sendToBoth;

    public CompoundGummyModule (String name, String prefix, boolean sendToBoth)
    {
        super (name, prefix, true);

        this.sendToBoth = sendToBoth;
    }

    public void addSelector (GummyModule selector)
    {
        selector.setParent (this);
        selector.initialize ();

        binder.addSelector (selector);

        requireds.put (selector.name, selector);
    }

    public void addReactor (GummyModule reactor)
    {
        reactor.setParent (this);
        reactor.initialize ();

        binder.addReactor (reactor);

        programs.put (reactor.name, reactor);
    }

    public void addPublisher (GummyModule publisher)
    {
        publisher.setParent (this);
        publisher.initialize ();

        binder.addPublisher (publisher);

        provideds.put (publisher.name, publisher);
    }

    /**
     * Aliases: required interfaces are selectors, programs are reactors, provided interfaces are
     * publishers.
     */
    public void addRequiredInterface (GummyModule selector)
    {
        addSelector (selector);
    }

    public void addPrograms (GummyModule reactor)
    {
        addReactor (reactor);
    }

    public void addProvidedInterface (GummyModule publisher)
    {
        addPublisher (publisher);
    }

    private List<GummyModule> getSubmodules ()
    {
        return binder.getModules ();
    }

    public boolean getSendToBoth ()
    {
        return sendToBoth;
    }

    @Override
    public void process (EventType event, Runnable callback) throws GummyException
    {
        Logging.log_process (2, this, event);
        
        binder.take (event, callback);
    }

    @Override
    public void terminate ()
    {
        super.terminate ();

        binder.terminate ();
    }
}

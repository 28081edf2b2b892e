/*
 * Wraps a core module with optional appearance and disappearance modules and picks among them by a
 * two-value lifecycle state. While destructed, events go to the appearance module. While
 * constructed, they go first to the disappearance module, if any, and reach the core only if the
 * state is still constructed when it finishes. give handles output events: Construct and Destruct
 * switch the state, the two termination events stop here, and anything else goes on to the
 * enclosing stage. The state starts destructed exactly when an appearance module is set.
 */
package org.briritro.core.metamodel;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Logging;
import org.briritro.core.types.AppearanceTerminated;
import org.briritro.core.types.Construct;
import org.briritro.core.types.Destruct;
import org.briritro.core.types.DisappearanceTerminated;
import org.briritro.core.types.EventType;

public class EmergentGummyModule extends GummyModule
{
    private AppearanceGummyModule appearance;
    private DisappearanceGummyModule disappearance;
    /**
     * Unlike the other two children, setting core leaves the state as is; it must be non-null when
     * a constructed-state event reaches it and when terminate runs.
     */
    private GummyModule core;

    private enum State { CONSTRUCTED, DESTRUCTED };

    private State state;

    public EmergentGummyModule (String name, String prefix,
                                AppearanceGummyModule appearance,
                                DisappearanceGummyModule disappearance,
                                GummyModule core)
    {
        super (name, prefix, true);

        setAppearance (appearance);
        setDisappearance (disappearance);
        setCore (core);
    }

    public EmergentGummyModule (String name, String prefix)
    {
        this (name, prefix, null, null, null);
    }

    private void setState (State state)
    {
        this.state = state;
    }

    /**
     * Both child setters rerun this, so setting either one resets the state from appearance alone;
     * for example, calling setDisappearance on a constructed module that has an appearance puts it
     * back to DESTRUCTED.
     */
    private void setup ()
    {
        if (appearance != null)

            setState (State.DESTRUCTED);
        else
            setState (State.CONSTRUCTED);
    }

    protected void setAppearance (AppearanceGummyModule appearance)
    {
        this.appearance = appearance;

        if (this.appearance != null)

            this.appearance.setEnclosing (this);

        setup ();
    }

    protected void setDisappearance (DisappearanceGummyModule disappearance)
    {
        this.disappearance = disappearance;

        if (this.disappearance != null)

            this.disappearance.setEnclosing (this);

        setup ();
    }

    protected void setCore (GummyModule core)
    {
        this.core = core;

        if (this.core != null)

            this.core.setEnclosing (this);
    }

    @Override
    public void process (final EventType event, final Runnable callback) throws GummyException
    {
        Logging.log_process (0, this, event);

        final EmergentGummyModule that = this;

        switch (state)
        {
            case CONSTRUCTED:

                if (disappearance != null)

                    disappearance.take (event, new Runnable ()
                        {
                            @Override
                            public void run ()
                            {
                                // The state is re-read when the disappearance module finishes, so
                                // a Destruct given meanwhile makes the event skip the core and
                                // just complete.
                                switch (that.state)
                                {
                                    case CONSTRUCTED:

                                        try
                                        {
                                            core.take (event, callback);
                                        }
                                        catch (Exception exception)
                                        {
                                            // A failure in core.take is printed and the callback
                                            // still runs, so the caller is not left waiting;
                                            // exceptions from disappearance.take or
                                            // appearance.take propagate out of process instead.
                                            exception.printStackTrace ();

                                            callback.run ();
                                        }

                                        break;

                                    default:

                                        callback.run ();

                                        break;
                                }
                            }
                        });
                else
                try
                {
                    core.take (event, callback);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace ();

                    callback.run ();
                }

                break;

            case DESTRUCTED:

                // appearance is null here only if a Destruct arrived with no appearance module
                // set; events are then completed without any handling.
                if (appearance != null)

                    appearance.take (event, callback);
                else

                    callback.run ();

                break;

            default:

                throw new GummyException ("invalid emergent state");
        }
    }

    @Override
    public void give (EventType event) throws GummyException
    {
        Logging.log_process (0, this, event);

        // Construct is not forwarded; after it, the next event goes to disappearance or core
        // instead of appearance.
        if (event instanceof Construct)
        {
            setState (State.CONSTRUCTED);
        }
        else if (event instanceof AppearanceTerminated)
        {
            // not forwarded to the enclosing stage
        }
        else if  (event instanceof Destruct)
        {
            setState (State.DESTRUCTED);
        }
        else if  (event instanceof DisappearanceTerminated)
        {
            // not forwarded to the enclosing stage
        }
        else

            enclosing.give (event);
    }

    @Override
    public void terminate ()
    {
        super.terminate ();

        if (appearance != null)

            appearance.terminate ();

        if (disappearance != null)

            disappearance.terminate ();

        // core is terminated unconditionally, so it must be set before terminate, while appearance
        // and disappearance are optional.
        core.terminate ();
    }
}

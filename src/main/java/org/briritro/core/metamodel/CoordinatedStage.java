/*
 * Stage that handles events inline or on its own worker thread. In sequential mode, take calls
 * process directly with the caller's callback. Otherwise take queues the event and runs the
 * callback at once, and the worker thread, waking every delay ms, removes one event at a time and
 * calls process. The process callback unlocks the stage, so events run one by one in arrival order
 * even when process finishes later. A static pool of all constructed stages lets an unlocking
 * stage with an empty queue clear its busy flag and fire on_idle once none is busy.
 */
package org.briritro.core.metamodel;

import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Logging;
import org.briritro.core.types.EventType;

public abstract class CoordinatedStage extends Stage implements Runnable
{
    /**
     * Worker poll interval in ms; 10 means at most about 100 events per second per stage.
     */
    private static long delay = 10;

    private static Collection<CoordinatedStage> pool = new ConcurrentLinkedQueue<CoordinatedStage> ();
    public static Runnable on_idle = null;

    // runs on_idle once no stage in the pool is busy
    private static void check_idle ()
    {
        if (on_idle != null)
        {
            boolean busy = false;

            for (CoordinatedStage stage : pool)

                if (stage.busy)

                    busy = true;

            if (! busy)

                on_idle.run ();
        }
    }

    private boolean sequential;

    private Queue<EventType> queue;
    /**
     * Stays true from taking an event until process's callback runs, which holds back the next
     * event.
     */
    private boolean locked;

    private volatile boolean running;

    protected Thread thread;

    /**
     * Set on enqueue and cleared only by an unlock that finds the queue empty; sequential stages
     * never set it.
     */
    private volatile boolean busy;

    public CoordinatedStage (boolean sequential, Stage enclosing)
    {
        super (enclosing);

        this.sequential = sequential;

        queue = new LinkedBlockingQueue<EventType> ();

        locked = false;

        running = false;

        busy = false;

        // start runs before any subclass constructor body, so the thread name's toString and an
        // early run see the subclass unfinished.
        start ();

        pool.add (this);
    }

    public CoordinatedStage (boolean sequential)
    {
        this (sequential, null);
    }

    public CoordinatedStage ()
    {
        this (true);
    }

    private synchronized void lock ()
    {
        locked = true;
    }

    private synchronized void unlock ()
    {
        locked = false;

        // Under the pool's lock, so of stages going idle at once exactly the last one runs on_idle.
        if (queue.isEmpty ())

            synchronized (pool)
            {
                busy = false;

                check_idle ();
            }
    }

    public void start ()
    {
        if (sequential)

            thread = null;
        else
        {
            // Set before the thread starts, so a stop that comes first is not undone by run.
            running = true;

            thread = new Thread (this, "coordinated_stage:" + toString ());
            thread.start ();
        }
    }

    public void stop ()
    {
        if (! sequential)

            running = false;
    }

    abstract public void process (EventType event, Runnable callback) throws GummyException;

    synchronized private void enqueue (EventType event)
    {
        // enqueue and unlock both lock this stage, so an event added around an unlock either keeps
        // the queue non-empty or sets busy again.
        busy = true;

        queue.add (event);
    }

    @Override
    public void take (EventType event, Runnable callback) throws GummyException
    {
        Logging.log_take (0, this, event);

        if (sequential)

            process (event, callback);
        else
        {
            enqueue (event);

            callback.run ();
        }
    }

    @Override
    public void terminate ()
    {
        super.terminate ();

        stop ();
    }

    @Override
    public void run ()
    {
        while (running)
        {
            try
            {
                Thread.sleep (delay);
            }
            catch (Exception exception)
            {
                System.err.println ("[warning] couldn't put thread asleep");
            }

            if (! locked)

                if (! queue.isEmpty ())
                {
                    lock ();

                    EventType event = queue.remove ();

                    final CoordinatedStage that = this;

                    try
                    {
                        process (event, new Runnable ()
                            {
                                @Override
                                public void run ()
                                {
                                    that.unlock ();
                                }
                            });
                    }
                    catch (GummyException exception)
                    {
                        // The callback may never run after a GummyException, so the lock is
                        // released here.
                        exception.printStackTrace ();

                        unlock ();
                    }
                }
        }
    }
}

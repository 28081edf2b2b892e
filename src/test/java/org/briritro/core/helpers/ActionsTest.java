/*
 * Checks the Action helpers and Logging. A sequential group runs its actions in list order and
 * calls its own finish once; a concurrent group calls finish once, only after every action has
 * finished, on each run and also when empty. Logging prints messages up to its verbosity, indented
 * with one tab per level.
 */
package org.briritro.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ActionsTest
{
    @Test
    public void sequentialRunsInOrderThenFinishesOnce ()
    {
        // The asserts follow execute directly, so this test expects all three actions to have run
        // before execute returns.
        final List<Integer> done = new ArrayList<Integer> ();
        List<Action> actions = new ArrayList<Action> ();
        for (int i = 0; i < 3; i++)
        {
            // Copy of the loop counter for the anonymous class to capture, since i itself is not
            // effectively final.
            final int index = i;
            actions.add (new Action ()
            {
                @Override
                public void execute (Runnable finish)
                {
                    done.add (index);
                    // Each action signals completion through the Runnable it is handed; three such
                    // signals must yield one call of the group's own finish.
                    finish.run ();
                }
            });
        }
        // incrementAndGet returns a value, yet its method reference still fits Runnable, which
        // discards the result.
        AtomicInteger finished = new AtomicInteger ();
        new ActionGroupSequential (actions).execute (finished::incrementAndGet);
        assertEquals (List.of (0, 1, 2), done);
        // One, not three: the group's finish runs once for the whole list.
        assertEquals (1, finished.get ());
    }

    @Test
    public void concurrentFinishesOnceAfterAll () throws Exception
    {
        // A hundred rounds of 50 blocked actions widen the window for concurrent finish calls to
        // collide; every round must still end with exactly one finish.
        for (int round = 0; round < 100; round++)
        {
            final int count = 50;
            // started counts actions that have begun; go holds all of them until the test releases
            // them together.
            final CountDownLatch started = new CountDownLatch (count), go = new CountDownLatch (1);
            List<Action> actions = new ArrayList<Action> ();
            for (int i = 0; i < count; i++)
                actions.add (new Action ()
                {
                    @Override
                    public void execute (Runnable finish)
                    {
                        started.countDown ();
                        try
                        {
                            // An interrupt only ends this wait early; finish still runs
                            // afterwards.
                            go.await ();
                        }
                        catch (InterruptedException exception) {}
                        finish.run ();
                    }
                });
            AtomicInteger finished = new AtomicInteger ();
            // If execute ran the actions on this thread, the first go.await would block forever,
            // because go is counted down only after execute returns.
            new ActionGroupConcurrent (actions).execute (finished::incrementAndGet);

            // all finish at once
            started.await ();
            // No action has finished yet, so a finish call here would have been premature.
            assertEquals (0, finished.get ());
            go.countDown ();
            long deadline = System.currentTimeMillis () + 5000;
            // Polls for up to five seconds; on timeout the count stays 0 and the next assert
            // fails.
            while (finished.get () == 0 && System.currentTimeMillis () < deadline)
                Thread.sleep (1);
            assertEquals ("finish runs once", 1, finished.get ());
        }
    }

    @Test
    public void concurrentFinishesOnEveryRunAndWhenEmpty () throws Exception
    {
        // Empty sequential group used as an action; the group below only finishes if it calls
        // finish with nothing to run.
        Action done = new ActionGroupSequential (List.of ());
        // The same empty action is listed twice; both entries must finish for the group to finish.
        ActionGroupConcurrent group = new ActionGroupConcurrent (List.of (done, done));
        // second needs two counts: one from a second run of the same group, one from an empty
        // concurrent group.
        CountDownLatch first = new CountDownLatch (1), second = new CountDownLatch (2);
        group.execute (first::countDown);
        assertTrue (first.await (5, TimeUnit.SECONDS));
        // Running the same group again must call finish again, giving second its first count.
        group.execute (second::countDown);
        // An empty concurrent group still calls finish, giving second its other count.
        new ActionGroupConcurrent (List.of ()).execute (second::countDown);
        assertTrue (second.await (5, TimeUnit.SECONDS));
    }

    @Test
    public void logPrintsUpToTheVerbosityIndentedByDepth ()
    {
        // Saved so the finally block can restore stderr, which is where the log lines are captured
        // from.
        PrintStream stderr = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream ();
        // Autoflush makes each printed line reach the buffer at once.
        System.setErr (new PrintStream (printed, true));
        try
        {
            // Verbosity 1 shows levels 0 and 1 and hides level 2, as "hidden" is absent from the
            // expected output.
            Logging.verbosity = 1;
            Logging.log (0, "a");
            Logging.log (1, "b");
            Logging.log (2, "hidden");
            // At -1 the level-2 message still prints, so that setting caps nothing.
            Logging.verbosity = -1;
            Logging.log (2, "c");
        }
        finally
        {
            // Reset in finally because verbosity is static and would otherwise carry into other
            // tests.
            Logging.verbosity = 0;
            System.setErr (stderr);
        }
        // One tab per level: a at 0, b at 1, c at 2.
        assertEquals ("a\n\tb\n\t\tc\n", printed.toString ());
    }
}

/*
 * Writes indented log lines to standard error, filtered by the global verbosity. The process, take
 * and give variants print the event, an arrow, > or <, and then the entity. For a Stage entity
 * they use its guessDepth instead of the depth passed in.
 */
package org.briritro.core.helpers;

import org.briritro.core.metamodel.Stage;

public class Logging
{
    // set verbosity of the logging, a negative value means that everything is logged
    public static int verbosity = 0;

    public static String indentation (int depth)
    {
        // Builds one tab per level, so depth 2 gives two tabs; depth must not be negative.
        return depth == 0
            ?
             ""
            :
             "\t" + indentation (depth - 1);
    }

    public static void log (int depth, String message)
    {
        // Depth is the filter: with verbosity 2, depths 0 to 2 print and depth 3 is dropped.
        if (verbosity < 0 ||
            verbosity >= depth)

            System.err.println (Logging.indentation (depth) + message);
    }

    public static void log_process (int depth, Object entity, Object event)
    {
        if (entity instanceof Stage)

            depth = ((Stage) entity).guessDepth ();

        Logging.log (depth, event.toString () + " \u2192 " + entity.toString ());
    }

    public static void log_take (int depth, Object entity, Object event)
    {
        if (entity instanceof Stage)

            depth = ((Stage) entity).guessDepth ();

        Logging.log (depth, event.toString () + " > " + entity.toString ());
    }

    public static void log_give (int depth, Object entity, Object event)
    {
        log_give (depth, entity, event, null);
    }

    public static void log_give (int depth, Object entity, Object event, String additional)
    {
        if (entity instanceof Stage)

            depth = ((Stage) entity).guessDepth ();

        Logging.log (depth, event.toString () + " < " +  entity.toString () +
                (additional == null ? "" : " - " + additional));
    }

    /**
     * Runnable that prints a fixed message, for use as a completion callback.
     */
    public static class Display implements Runnable
    {
        private String message;

        public Display (String message)
        {
            this.message = message;
        }

        public void run ()
        {
            System.err.println (message);
        }
    }
}

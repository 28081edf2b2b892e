/*
 * Creates modules from class names by reflection. A class that is a subtype of GummyModule is
 * built through its public constructor: one taking just the name, or, in the nested variants, one
 * taking the enclosing object twice followed by the name. Any other loadable class yields an
 * AtomicVariable that accepts events of that class. The required and provided variants differ only
 * in the label they pass inward, and every failure surfaces as a GummyException.
 */
package org.briritro.core.helpers;

import org.briritro.core.metamodel.AtomicVariable;
import org.briritro.core.metamodel.GummyModule;

public class Instantiator
{
    /**
     * A name that cannot be loaded throws GummyException with only the generic message and no
     * cause.
     */
    public static boolean isGummyModule (String classname) throws GummyException
    {
        try
        {
            return GummyModule.class.isAssignableFrom (Class.forName (classname));
        }
        catch (Exception exception)
        {
            throw new GummyException (Messages.GUMMY_INSTANTIATION_EXCEPTION);
        }
    }

    private static GummyModule instantiate (String type,
                                            String classname,
                                            String name) throws GummyException
    {
        try
        {
            // Needs a public constructor taking one String, since getConstructor finds public
            // constructors only.
            if (isGummyModule (classname))

                return (GummyModule) Class.forName (classname).getConstructor (String.class).newInstance (name);

            else

                return new AtomicVariable (name, Class.forName (classname).getName ());
        }
        catch (Exception exception)
        {
            // Also rewraps the GummyException from isGummyModule, so for name "x" the message ends
            // in " x".
            throw new GummyException (Messages.GUMMY_INSTANTIATION_EXCEPTION + " " + name, exception);
        }
    }

    public static GummyModule instantiateRequired (String classname, String name) throws GummyException
    {
        return instantiate ("required", classname, name);
    }

    public static GummyModule instantiateProvided (String classname, String name) throws GummyException
    {
        return instantiate ("provided", classname, name);
    }

    private static GummyModule instantiateNested (String type,
                                                  Class enclosingClass,
                                                  Object enclosingObject,
                                                  String classname,
                                                  String name) throws GummyException
    {
        try
        {
            // Constructor parameters must be exactly (enclosingClass, GummyModule, String);
            // enclosingObject fills both first slots, so it must be both an enclosingClass
            // instance and a GummyModule.
            if (isGummyModule (classname))

                return (GummyModule) Class.forName (classname)
                    .getConstructor (enclosingClass, GummyModule.class, String.class).newInstance (enclosingObject, enclosingObject, name);

            else

                return new AtomicVariable (name, Class.forName (classname).getName ());
        }
        catch (Exception exception)
        {
            throw new GummyException (Messages.GUMMY_INSTANTIATION_EXCEPTION + " " + name, exception);
        }
    }

    public static GummyModule instantiateRequiredNested (Class enclosingClass,
                                                         Object enclosingObject,
                                                         String classname,
                                                         String name) throws GummyException
    {
        return instantiateNested ("required", enclosingClass, enclosingObject, classname, name);
    }

    public static GummyModule instantiateProvidedNested (Class enclosingClass,
                                                         Object enclosingObject,
                                                         String classname,
                                                         String name) throws GummyException
    {
        return instantiateNested ("provided", enclosingClass, enclosingObject, classname, name);
    }
}

/*
 * Primitive module that EmergentGummyModule sends events to while destructed.
 */
package org.briritro.core.metamodel;

public abstract class AppearanceGummyModule extends PrimitiveGummyModule
{
    public AppearanceGummyModule (String name, String prefix)
    {
        super (name, prefix);
    }
}

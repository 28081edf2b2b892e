/*
 * Primitive module that EmergentGummyModule passes events through first while constructed.
 */
package org.briritro.core.metamodel;

public abstract class DisappearanceGummyModule extends PrimitiveGummyModule
{
    public DisappearanceGummyModule (String name, String prefix)
    {
        super (name, prefix);
    }
}

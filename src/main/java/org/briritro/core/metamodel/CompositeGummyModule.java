/*
 * Compound module with sendToBoth on, so selector output also reaches publishers.
 */
package org.briritro.core.metamodel;

public class CompositeGummyModule extends CompoundGummyModule
{
    public CompositeGummyModule (String name, String prefix)
    {
        super (name, prefix, true);
    }
}

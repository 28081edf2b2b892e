/*
 * Record of a binding, built from source and target names.
 */
package org.briritro.core.metamodel;

public class BindingInfo
{
    public BindingInfo (String source, String target)
    {

    }
}

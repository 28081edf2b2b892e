package org.briritro.core.metamodel;

public class BindingInfo
{
    public BindingInfo (String x, String y)
    {

    }
}

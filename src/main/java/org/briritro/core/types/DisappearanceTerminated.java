/*
 * Empty EventType subclass; it adds no fields or methods.
 */
package org.briritro.core.types;

public class DisappearanceTerminated extends EventType
{
}

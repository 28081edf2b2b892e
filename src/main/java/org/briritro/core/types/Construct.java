/*
 * Empty EventType subclass; it is told apart only by its class.
 */
package org.briritro.core.types;

public class Construct extends EventType
{
}

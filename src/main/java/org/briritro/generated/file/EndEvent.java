/*
 * Empty FileEvents subclass that CloseEvent extends; it adds no members.
 */
package org.briritro.generated.file;

public class EndEvent extends FileEvents {
}

/*
 * Empty FileEvents subclass that OpenEvent extends; it adds no members.
 */
package org.briritro.generated.file;

public class BeginEvent extends FileEvents {
}

/*
 * Subclass of FileEvents adding no members; its class alone distinguishes it.
 */
package org.briritro.generated.file;

public class WriteEvent extends FileEvents {
}

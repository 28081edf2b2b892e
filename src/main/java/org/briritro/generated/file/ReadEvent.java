/*
 * Subclass of FileEvents adding no members; only its class identity differs.
 */
package org.briritro.generated.file;

public class ReadEvent extends FileEvents {
}

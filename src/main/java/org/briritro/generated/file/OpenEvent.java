/*
 * Empty BeginEvent subclass; PremiumUsersEPAs clears its closed flag on one.
 */
package org.briritro.generated.file;

public class OpenEvent extends BeginEvent {
}

/*
 * Empty EndEvent subclass; PremiumUsersEPAs sets its closed flag on one.
 */
package org.briritro.generated.file;

public class CloseEvent extends EndEvent {
}

/*
 * Event PremiumUsersEPAs publishes; it extends EventType directly, not FileEvents.
 */
package org.briritro.generated.file;

import org.briritro.core.types.EventType;

public class OutofOrderEvent extends EventType {
}

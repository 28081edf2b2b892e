/*
 * Builds a primitive module from three parts: a FilterUsers instance as required interface, one
 * stateful program, and an OutofOrderEvent provided interface. Two bindings route the filter's
 * FileEvents output into the program and the program's output to the provided interface.
 * computeMetaData is called only after all parts and both bindings have been added. The program's
 * only state is one boolean per module instance, so each instance tracks its own user and file
 * separately.
 */
package org.briritro.generated.file;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Instantiator;
import org.briritro.core.metamodel.AtomicProgram;
import org.briritro.core.metamodel.BindingInfo;
import org.briritro.core.metamodel.GummyModule;
import org.briritro.core.metamodel.PrimitiveGummyModule;
import org.briritro.core.types.EventType;

/**
 * This is a primitive module whose required interface is a FilterUsers for the given userID and
 * fileID. Its program publishes an OutofOrderEvent for a Read or Write of that file after its
 * Close; an Open clears that.
 */
public class PremiumUsersEPAs extends PrimitiveGummyModule {

        /**
         * Non-static inner class, so each module instance owns its own flag; the constructor also
         * stores the enclosing module it is given.
         */
        public class PremiumUsersEPAs_EventMethod_outoforder_implementation extends AtomicProgram {

                /**
                 * False until a Close arrives, so a Read or Write before any Close publishes
                 * nothing.
                 */
                private boolean closed = false;

                @Override
                public void execute(EventType x) throws GummyException {
                        // Close and Open are checked before Read and Write; the four classes are
                        // disjoint, so an event takes at most one branch.
                        if (x instanceof CloseEvent) {
                                closed = true;
                        }
                        else if (x instanceof OpenEvent) {
                                // Reopening resets the flag: Close, then Open, then Write
                                // publishes nothing.
                                closed = false;
                        }
                        else if ((x instanceof ReadEvent || x instanceof WriteEvent) && closed) {
                                // The flag stays set after publishing, so Close, Write, Write
                                // gives two OutofOrderEvents, one per Write.
                                publish(new OutofOrderEvent());
                        }
                }

                public PremiumUsersEPAs_EventMethod_outoforder_implementation(GummyModule enclosing, String name) throws GummyException {
                        super(name);
                        this.enclosing = enclosing;
                }
        }

        /**
         * userID and fileID go only to the FilterUsers instance; name is passed as both arguments
         * of super.
         */
        public PremiumUsersEPAs(String name, String userID, String fileID) throws GummyException {
                super(name, name);

                        // required interfaces

                                addRequiredInterface(
                                	new FilterUsers("FilterUsers", userID, fileID)
                                );

                        // programs

                                addPrograms(
                                	new PremiumUsersEPAs_EventMethod_outoforder_implementation(this, "program")
                                );

                        // provided interfaces

                                addProvidedInterface
                                (
                                	Instantiator.instantiateProvided(OutofOrderEvent.class.getName(), "OutofOrderEvent")
                                );

                        // bindings

                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "FilterUsers.FileEvents",
                                    "program"
                                	)
                                );

                                // The strings in both bindings repeat the names given above:
                                // "FilterUsers" in the required interface, "program" in
                                // addPrograms and "OutofOrderEvent" in instantiateProvided.
                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "program",
                                    "OutofOrderEvent"
                                	)
                                );

                        // Runs only after every interface, the program and both bindings are in
                        // place.
                        computeMetaData();
        }
}

/*
 * Error texts shared across the framework, kept as public static fields. None is final, so any
 * code can reassign a text at run time and all later readers see the change.
 */
package org.briritro.core.helpers;

public class Messages
{
    public static String BINDING_EXCEPTION = "There is an error in processing the binding!";
    public static String BINDING_EVENT = "Currently, only events can be bound!";

    public static String UNDEFINED_VARIABLE = "Undefined variable!";

    public static String INSTANTIATION_EXCEPTION = "Cannot instantiate the gummy module!";
    public static String BINDING_TARGET_EXCEPTION = "The target of the binding is undefined!";

    /**
     * The two nesting texts forbid Appearance or Disappearance modules inside either kind.
     */
    public static String APPEARANCE_NESTED_EXCEPTION = "An Appearance gummy module cannot have another Appearance or Disappearance gummy module as its sub-gummy module!";
    public static String DISAPPEARANCE_NESTED_EXCEPTION = "A Disappearance gummy module cannot have another Disappearance or Appearance gummy module as its sub-gummy module!";

    public static String ONE_APPEARANCE_EXCEPTION = "A gummy module can only have one Appearance interface!";
    public static String ONE_DISAPPEARANCE_EXCEPTION = "A gummy module can only have one Disappearance interface!";

    public static String NESTED_APP_DISAPP_EXCEPTION = "An Appearance or Disappearance interface cannot be nested within a Utilization interface!";

    public static String LOAD_COMPOSITION_EXCEPTION = "Cannot load the composition file!";

    public static String PRIMITIVE_PROGRAM_EXCEPTION = "Exception in executing primitive gummy modue!";

    public static String VARIABLE_ACCESS_EXCEPTION = "Exception in retrieving the value of the varibale";

    /**
     * Instantiator and AtomicVariable append a space and the module name to this text.
     */
    public static String GUMMY_INSTANTIATION_EXCEPTION = "Exception in instantiating gummy module";

    public static String VARIABLE_INITIALIZATION_EXCEPTION = "Exception in initializing the value of the varibale";

    /**
     * This text and CLASS_LOAD end with a space, so a caller can append the attribute or class
     * name directly.
     */
    public static String UNDEFINED_EVENTTYPE_ATTRIBUTE = "Undefined event type attribute ";
    public static String CLASS_LOAD = "Exception in loading the class ";

    /**
     * These four texts cover rejected lifecycle moves: repeating a construction or destruction, or
     * starting one while the opposite is still in progress.
     */
    public static String DUPLICATE_INSTANTIATION = "Cannot instantiate a gummy module that is already instantiated";
    public static String DUPLICATE_DESTRUCTION = "Cannot destroy a gummy module that is already destroyed";
    public static String DESTRUCTION_CONSTRUCTING = "Cannot construct a gummy module while it is being destroyed";
    public static String CONSTRUCTING_DESTRUCTION = "Cannot destruct a gummy module while it is being constructed";
    
    /**
     * The second lookup text covers a search up through parent modules that found no owner of the
     * attribute.
     */
    public static String GUMMY_ATTRIBUTE_NOT_FOUND = "Requested attribute not found in module";
    public static String GUMMY_NO_MATCHING_PARENT = "No parent module found, which has the requested attribute";
    public static String INVALID_PUBLISHINGMODE = "Not an available publishing-mode";
}

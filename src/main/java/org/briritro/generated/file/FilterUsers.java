/*
 * Builds an event-processing module with three parts. An appearance part emits Construct when a
 * BeginEvent arrives, and a disappearance part emits Destruct when an EndEvent arrives. A core
 * part republishes FileEvents only when their publisher, user role and file ID match this
 * instance. Each part's constructor registers required interfaces, a program and provided
 * interfaces by name, binds selector output to the program and the program to the provided names,
 * then calls computeMetaData. Events pass through a selector program, which decides what gets
 * through, into an implementation program, which decides what is published. The outer constructor
 * installs the parts and then stores userID and fileID, which the core selector reads each time it
 * runs.
 */
package org.briritro.generated.file;

import org.briritro.core.helpers.GummyException;
import org.briritro.core.helpers.Instantiator;
import org.briritro.core.metamodel.AppearanceGummyModule;
import org.briritro.core.metamodel.AtomicProgram;
import org.briritro.core.metamodel.BindingInfo;
import org.briritro.core.metamodel.DisappearanceGummyModule;
import org.briritro.core.metamodel.EmergentGummyModule;
import org.briritro.core.metamodel.GummyModule;
import org.briritro.core.metamodel.PrimitiveGummyModule;
import org.briritro.core.types.AppearanceTerminated;
import org.briritro.core.types.Construct;
import org.briritro.core.types.Destruct;
import org.briritro.core.types.DisappearanceTerminated;
import org.briritro.core.types.EventType;

public class FilterUsers extends EmergentGummyModule {

		
        
        /**
         * Appearance part: its required "selector" feeds its "program", and the program is bound
         * to two provided names, "Construct" and "appearance_terminated".
         */
        public class FilterUsers_EventMethod_appearance extends AppearanceGummyModule {
                
                
                

                /**
                 * Registration runs in a fixed order: required interfaces, programs, provided
                 * interfaces, bindings, then computeMetaData. Each name a binding mentions
                 * ("selector", "program", "Construct", "appearance_terminated") is registered
                 * before that binding is added.
                 */
                public FilterUsers_EventMethod_appearance(GummyModule enclosing, String name) throws GummyException {
                	super(name, name);
                	// Must be assigned before the Instantiator calls below, because they read
                	// this.enclosing. The selector is a non-static inner class of FilterUsers, so
                	// creating it needs an outer instance.
                	super.enclosing = enclosing;

                        // required interfaces
                        
                                addRequiredInterface(
                                	Instantiator.instantiateRequiredNested
                                	(
                                		FilterUsers.class,
                                		this.enclosing,
                                        
                                        FilterUsers_EventMethod_appearance_selector.class.getName(),
                                        "selector"
                                	)
                                );
                                
                        

                        // programs
                        
                                addPrograms(
                                	
                                        
                                	new FilterUsers_EventMethod_appearance_implementation(this, "program")
                                );
                                
                        
                        

                        // provided interfaces
                        
                                addProvidedInterface
                                (
                                	Instantiator.instantiateProvidedNested
                                	(
                                		FilterUsers.class,
                                		this.enclosing,
                                		Construct.class.getName(),
                                    "Construct"
                                	)
                                );
                                
                                // A second provided name for the same program, so both Construct
                                // and AppearanceTerminated have a declared output.
                                addProvidedInterface
                                (
                                	Instantiator.instantiateProvidedNested
                                	(
                                		FilterUsers.class,
                                		this.enclosing,
                                		AppearanceTerminated.class.getName(),
                                    "appearance_terminated"
                                	)
                                );
                                
                        

                        // bindings
                        
                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "selector.output",
                                    "program"
                                	)
                                );
                                
                                // The bindings from "program" fan its output out to both provided
                                // names, while the binding above uses the dotted "selector.output"
                                // to reach the output declared inside the selector module.
                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "program",
                                    "Construct"
                                	)
                                );
                                
                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "program",
                                    "appearance_terminated"
                                	)
                                );
                                
                        

                        // Called once, after the last binding, so it runs over the complete set of
                        // interfaces, programs and bindings registered above.
                        computeMetaData();
                }
        }

        /**
         * Appearance selector: a primitive module with one EventType input and one EventType
         * output, wired straight through its program; which events get through is decided by that
         * program.
         */
        public class FilterUsers_EventMethod_appearance_selector extends PrimitiveGummyModule {
                
                
                

                /**
                 * Its ports are built from the EventType class name alone with
                 * instantiateRequired/instantiateProvided, without the FilterUsers class or
                 * enclosing instance that the nested variants take.
                 */
                public FilterUsers_EventMethod_appearance_selector(GummyModule enclosing, String name) throws GummyException {
                	super(name, name);
                	super.enclosing = enclosing;

                        // required interfaces
                        
                                addRequiredInterface(
                                	Instantiator.instantiateRequired(EventType.class.getName(), "input")
                                );
                                
                        

                        // programs
                        
                                addPrograms(
                                	
                                        
                                	new FilterUsers_EventMethod_appearance_selector_implementation(this, "program")
                                );
                                
                        
                        

                        // provided interfaces
                        
                                addProvidedInterface
                                (
                                	Instantiator.instantiateProvided(EventType.class.getName(), "output")
                                );
                                
                        

                        // bindings
                        
                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "input",
                                    "program"
                                	)
                                );
                                
                                // Together with the "input"→"program" binding above, this forms a
                                // straight pipe input→program→output, so the program alone decides
                                // what leaves the selector.
                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "program",
                                    "output"
                                	)
                                );
                                
                        

                        computeMetaData();
                }
        }
        
        /**
         * Filter rule for the appearance part: BeginEvent instances are forwarded and all other
         * events are dropped without error.
         */
        public class FilterUsers_EventMethod_appearance_selector_implementation extends AtomicProgram {
                
			/**
			 * Uses instanceof, so subclasses of BeginEvent pass too. An EndEvent or a FileEvents
			 * produces no output and no exception.
			 */
			@Override
                        public void execute(EventType x) throws GummyException {
                                
                                //if incoming event of type BeginEvent => forward it; otherwise do nothing
                                if(x instanceof BeginEvent) {
                                	// The incoming event object itself is forwarded, unmodified,
                                	// to the selector's output and on to the appearance program.
                                	publish(x);    	
                                }
                        }

                        /**
                         * Only names the program and records its module; all event logic lives in
                         * execute.
                         */
                        public FilterUsers_EventMethod_appearance_selector_implementation(GummyModule enclosing, String name) throws GummyException {
                                super(name);
                                this.enclosing = enclosing;                             
                        }    
        }

        /**
         * Appearance program: for each event the selector lets through, it publishes a new
         * Construct, plus an AppearanceTerminated when active is set.
         */
        public class FilterUsers_EventMethod_appearance_implementation extends AtomicProgram {
                
				/**
				 * Steps run in order: init_vars first, then Construct, then the terminated event.
				 * Construct is therefore always published before AppearanceTerminated for the same
				 * input.
				 */
				@Override
                        public void execute(EventType input) throws GummyException {
					// Idempotent: only the first call sets the initializer fields, so later
					// appearance events do not reset them.
					init_vars();
                            
                            	//initialize local variables and execute code
							
								publish(new Construct());							

	                            
                                //fire terminated event when active => changes appearance
								if (active) {
									// When active is false, only Construct is published for this
									// input.
									publish(new AppearanceTerminated());
								}
                                
                        }

                        /**
                         * Receives the appearance module as enclosing, since that module
                         * constructs it with this.
                         */
                        public FilterUsers_EventMethod_appearance_implementation(GummyModule enclosing, String name) throws GummyException {
                                super(name);
                                this.enclosing = enclosing;     
                        }
        }

        /**
         * Disappearance part, built like the appearance part: a required "selector" feeds
         * "program", which is bound to one provided interface, "Destruct".
         */
        public class FilterUsers_EventMethod_disappearance extends DisappearanceGummyModule {
                
                
                

                /**
                 * Same registration order as the appearance constructor: required selector,
                 * program, provided interface, bindings, then computeMetaData.
                 */
                public FilterUsers_EventMethod_disappearance(GummyModule enclosing, String name) throws GummyException {
                	super(name, name);
                	// Set before the Instantiator call below, which reads this.enclosing to create
                	// the nested disappearance selector.
                	super.enclosing = enclosing;

                        // required interfaces
                        
                                addRequiredInterface(
                                	Instantiator.instantiateRequiredNested
                                	(
                                		FilterUsers.class,
                                		this.enclosing,
                                        
                                        FilterUsers_EventMethod_disappearance_selector.class.getName(),
                                        "selector"
                                	)
                                );
                                
                        

                        // programs
                        
                                addPrograms(
                                	
                                        
                                	new FilterUsers_EventMethod_disappearance_implementation(this, "program")
                                );
                                
                        
                        

                        // provided interfaces
                        
                                addProvidedInterface
                                (
                                	Instantiator.instantiateProvidedNested
                                	(
                                		FilterUsers.class,
                                		this.enclosing,
                                		Destruct.class.getName(),
                                    "Destruct"
                                	)
                                );
                                
                                
                        

                        // bindings
                        
                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "selector.output",
                                    "program"
                                	)
                                );
                                
                                // Routes what the program publishes toward "Destruct". The binding
                                // above feeds the program only what the disappearance selector
                                // forwards.
                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "program",
                                    "Destruct"
                                	)
                                );
                                
                        

                        computeMetaData();
                }
        }

        /**
         * Disappearance selector: the same input→program→output pipe over generic EventType ports
         * as the appearance selector, with a different program deciding what passes.
         */
        public class FilterUsers_EventMethod_disappearance_selector extends PrimitiveGummyModule {
                
                
                

                public FilterUsers_EventMethod_disappearance_selector(GummyModule enclosing, String name) throws GummyException {
                	super(name, name);
                	super.enclosing = enclosing;

                        // required interfaces
                        
                                addRequiredInterface(
                                	Instantiator.instantiateRequired(EventType.class.getName(), "input")
                                );
                                
                        

                        // programs
                        
                                addPrograms(
                                	
                                        
                                	new FilterUsers_EventMethod_disappearance_selector_implementation(this, "program")
                                );
                                
                        
                        

                        // provided interfaces
                        
                                addProvidedInterface
                                (
                                	Instantiator.instantiateProvided(EventType.class.getName(), "output")
                                );
                                
                        

                        // bindings
                        
                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "input",
                                    "program"
                                	)
                                );
                                
                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "program",
                                    "output"
                                	)
                                );
                                
                        

                        computeMetaData();
                }
        }
        
        /**
         * Passes only EndEvent instances, subclasses included. A BeginEvent or any other type
         * yields no output.
         */
        public class FilterUsers_EventMethod_disappearance_selector_implementation extends AtomicProgram {
                
        		@Override
                public void execute(EventType x) throws GummyException {
                	
                	//if incoming event of type EndEvent => forward it, otherwise do nothing
                    if(x instanceof EndEvent) {
                    	// Forwards the same object, so the Destruct-producing program sees exactly
                    	// the event that matched.
                    	publish(x);
                    }
                }

                public FilterUsers_EventMethod_disappearance_selector_implementation(GummyModule enclosing, String name) throws GummyException {
                        super(name);
                        this.enclosing = enclosing;     
                }    
        }

        /**
         * Disappearance program: for each event reaching it, publishes a new Destruct, then a
         * DisappearanceTerminated only when active is true. Unlike the appearance program, it does
         * not call init_vars, so disappearance events leave the initializer fields untouched.
         */
        public class FilterUsers_EventMethod_disappearance_implementation extends AtomicProgram {
                
    		
			@Override
            public void execute(EventType x) throws GummyException {
                
                //fire destruct event			
            	publish(new Destruct());	
            	            								                            	                               
                //fire terminated event when active => changes disappearance
            	if (active) 
            	{                                  	
            		// With active false, a matching EndEvent results in a Destruct alone.
            		publish(new DisappearanceTerminated());	
        		}
            }

            public FilterUsers_EventMethod_disappearance_implementation(GummyModule enclosing, String name) throws GummyException {
                    super(name);
                    this.enclosing = enclosing;     
            }
        }

        /**
         * Core part: holds the file-event filter as a required nested module and exposes a
         * FileEvents provided interface, with the filter's FileEvents output bound through to it.
         */
        public class FilterUsers_core extends PrimitiveGummyModule
        {
        	


                /**
                 * Takes no enclosing module, unlike the other parts. It passes itself as the
                 * enclosing instance when the nested filter is created, because the filter classes
                 * are inner classes of FilterUsers_core.
                 */
                public FilterUsers_core(String name) throws GummyException 
                {
                        super(name, name);

                        // required interfaces
                        
                                addRequiredInterface(
                                	Instantiator.instantiateRequiredNested
                                	(
                                		FilterUsers_core.class,
                                		this,
                                        
                                        FilterUsers_core_EventMethod_filter.class.getName(),
                                        "FilterUsers_core_EventMethod_filter"
                                	)
                                );
                                
                        

                        // provided interfaces
                        
                                addProvidedInterface
                                (
                                	Instantiator.instantiateProvidedNested
                                	(
                                		FilterUsers_core.class,
                                		this,
                                		FileEvents.class.getName(),
                                    "FileEvents"
                                	)
                                );
                                
                        

                        // bindings
                        
                                binder.getBindings().add
                                (
                                	new BindingInfo
                                	(
                                    "FilterUsers_core_EventMethod_filter.FileEvents",
                                    "FileEvents"
                                	)
                                );
                                
                        

                        // Runs after the pass-through binding, so it covers the link from the
                        // filter's FileEvents to the core's FileEvents.
                        computeMetaData();
                }
                
                /**
                 * Filter module inside the core: its "selector" feeds its "program", which
                 * publishes to "FileEvents". The core addresses that output as
                 * "FilterUsers_core_EventMethod_filter.FileEvents".
                 */
                public class FilterUsers_core_EventMethod_filter extends PrimitiveGummyModule {
                        
                        
                        

                        public FilterUsers_core_EventMethod_filter(GummyModule enclosing, String name) throws GummyException {
                        	super(name, name);
                        	// Assigned before the nested-instantiation call below reads it.
                        	// FilterUsers_core.class is passed there because the selector is
                        	// declared inside FilterUsers_core, not directly in FilterUsers.
                        	super.enclosing = enclosing;

                                // required interfaces
                                
                                        addRequiredInterface(
                                        	Instantiator.instantiateRequiredNested
                                        	(
                                        		FilterUsers_core.class,
                                        		this.enclosing,
                                                
                                                FilterUsers_core_EventMethod_filter_selector.class.getName(),
                                                "selector"
                                        	)
                                        );
                                        
                                

                                // programs
                                
                                        addPrograms(
                                        	
                                                
                                        	new FilterUsers_core_EventMethod_filter_implementation(this, "program")
                                        );
                                        
                                
                                

                                // provided interfaces
                                
                                        addProvidedInterface
                                        (
                                        	Instantiator.instantiateProvidedNested
                                        	(
                                        		FilterUsers_core.class,
                                        		this.enclosing,
                                        		FileEvents.class.getName(),
                                            "FileEvents"
                                        	)
                                        );
                                        
                                

                                // bindings
                                
                                        binder.getBindings().add
                                        (
                                        	new BindingInfo
                                        	(
                                            "selector.output",
                                            "program"
                                        	)
                                        );
                                        
                                        // Everything the filter program publishes goes to
                                        // "FileEvents", which the core exposes as its own output.
                                        binder.getBindings().add
                                        (
                                        	new BindingInfo
                                        	(
                                            "program",
                                            "FileEvents"
                                        	)
                                        );
                                        
                                

                                computeMetaData();
                        }
                }

                /**
                 * Filter selector: a generic EventType input→program→output pipe; all matching
                 * rules are in its program.
                 */
                public class FilterUsers_core_EventMethod_filter_selector extends PrimitiveGummyModule {
                        
                        
                        

                        public FilterUsers_core_EventMethod_filter_selector(GummyModule enclosing, String name) throws GummyException {
                        	super(name, name);
                        	super.enclosing = enclosing;

                                // required interfaces
                                
                                        addRequiredInterface(
                                        	Instantiator.instantiateRequired(EventType.class.getName(), "input")
                                        );
                                        
                                

                                // programs
                                
                                        addPrograms(
                                        	
                                                
                                        	new FilterUsers_core_EventMethod_filter_selector_implementation(this, "program")
                                        );
                                        
                                
                                

                                // provided interfaces
                                
                                        addProvidedInterface
                                        (
                                        	Instantiator.instantiateProvided(EventType.class.getName(), "output")
                                        );
                                        
                                

                                // bindings
                                
                                        binder.getBindings().add
                                        (
                                        	new BindingInfo
                                        	(
                                            "input",
                                            "program"
                                        	)
                                        );
                                        
                                        binder.getBindings().add
                                        (
                                        	new BindingInfo
                                        	(
                                            "program",
                                            "output"
                                        	)
                                        );
                                        
                                

                                computeMetaData();
                        }
                }
                
                /**
                 * Selector program for the core filter. It reads userID and fileID from the
                 * enclosing FilterUsers instance each time an event is executed, not when the
                 * program is built.
                 */
                public class FilterUsers_core_EventMethod_filter_selector_implementation extends AtomicProgram {
                        
                		
                		//filter out only such events FileEvents subclasses which satisfy the following property: 
                		//(1) event publisher is userID
                		//(2) user is premium
                		//(3) fileID corresponds to fileID of Epa
        		
						@Override
                		public void execute(EventType x) throws GummyException 
						{
				            // All four tests must hold, and instanceof comes first, so the get
				            // calls run only on FileEvents. With userID "u1" and fileID "f1", an
				            // event with publisher "u1", userrole "premium" and fileID "f1" is
				            // forwarded. The same event with userrole "basic" or fileID "f2" is
				            // dropped.
				            if (x instanceof FileEvents && x.get("publisher").equals(userID) && x.get("userrole").equals("premium")
				            		&& x.get("fileID").equals(fileID)) 
				            {
				            	// Matching events are forwarded as the same object, unmodified, to
				            	// the filter program.
				            	publish(x);	
							}
            			}
        							

                		public FilterUsers_core_EventMethod_filter_selector_implementation(GummyModule enclosing, String name) throws GummyException 
                		{
                            super(name);
                            this.enclosing = enclosing;     
                        }    
                }

                /**
                 * Filter program: republishes accepted FileEvents to the filter's "FileEvents"
                 * output.
                 */
                public class FilterUsers_core_EventMethod_filter_implementation extends AtomicProgram {
                        	
                		@Override
                		public void execute(EventType x) throws GummyException {					
                			//fire event
                			// Accepts only FileEvents, which it republishes unchanged and then
                			// returns. Any other event type throws GummyException instead of being
                			// dropped, so a non-FileEvents input is an error here, not a no-op.
                			if (x instanceof FileEvents) {
                				publish(x);
                				// Returning here keeps a published event from falling through to
                				// the throw below.
                				return;
                			}
                			
                			// Every event the filter selector forwards has already passed its
                			// instanceof FileEvents test, so those events never reach this throw.
                			throw new GummyException("type of event to be published has not been declared in the primitive publisher");

                		}


                        public FilterUsers_core_EventMethod_filter_implementation(GummyModule enclosing, String name) throws GummyException {
                                super(name);
                                this.enclosing = enclosing;     
                        }
                }
        }

    
    
    //variables
    private String userID;
    /**
     * userID and fileID are set at the end of the constructor. The core selector compares them
     * against each FileEvents' "publisher" and "fileID" fields.
     */
    private String fileID;
    
            
       
    /**
     * One-time lazy initialization of the initializer fields, called at the start of every
     * appearance program run; the flag turns later calls into no-ops.
     */
    private void init_vars()
    {
    	if(!appearance_initialized)
    	{
    		initializer_foo = true;
			initializer_bar = 2;
			
			// Set after the assignments, so the block runs at most once per FilterUsers instance.
			// On a second appearance event, the check above is false and nothing is changed.
			appearance_initialized = true;
    	}	
    }

	/**
	 * Starts false, so the first init_vars call performs the initialization.
	 */
	private boolean appearance_initialized = false;
    
    /**
     * These hold Java's defaults, false and 0, until init_vars first runs.
     */
    private boolean initializer_foo;
	private int initializer_bar;	
	
	

	
   
    

    /**
     * Installs appearance, disappearance and core, each created fresh for this instance, then
     * records the user and file this instance filters on.
     */
    public FilterUsers(String name, String userID, String fileID) throws GummyException {
    	super(name,name);

        	// The appearance and disappearance parts receive this as their enclosing module, which
        	// their constructors pass on when creating nested selectors. The core gets only a name
        	// and serves as its own enclosing instance.
        	setAppearance(
                      		new FilterUsers_EventMethod_appearance(this, "appearance")
                    	);
                    	
                    	setDisappearance(
                      		new FilterUsers_EventMethod_disappearance(this, "disappearance")
                    	);
                    	
                    	setCore(
                      		new FilterUsers_core("core")
                    	);
        	
        
        
        // Assigned after the parts are built. The core selector reads these when it executes, not
        // when it is constructed, so this order works as long as no event is executed during
        // construction.
        this.userID = userID;
        this.fileID = fileID;      
    }
        
}

/*
 * Defines the App Inventor form that holds a web viewer and a banner-ad connector component, with
 * its logic compiled to Kawa Scheme procedures. The constructor registers the module and wires
 * each ModuleMethod to a MoreappsFrame selector. $define then calls run(), which outside the REPL
 * only queues work: the form properties as a promise, the Initialize handler and its event, and
 * the two components with their init thunks. $define drains those queues in order: it registers
 * events, forces the after-creation thunks, creates components into same-named fields and the form
 * environment, fills global variables, runs init thunks and finally calls callInitialize on each
 * component. Events come back through dispatchEvent and dispatchGenericEvent, which look handlers
 * up in the form environment by symbol.
 */
package com.lannolix.Mummy_Candies;

import android.os.Bundle;

import co.enhance.EnhanceConnector;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

public class moreapps extends Form implements Runnable {
  /**
   * Static ModuleMethods for the static zero-argument thunks; every constructor call reassigns
   * them with its own frame, so the last form constructed owns them.
   */
  static ModuleMethod nullValue;
  static ModuleMethod setFormProperties;
  static ModuleMethod setWebViewerHomeUrl;
  static ModuleMethod setWebViewerHomeUrlCopy;

  /**
   * The current form instance: cleared at the start of run(CallContext) and set to this by $define
   * once run() returns.
   */
  public static moreapps moreapps;

  /**
   * Symbols used as procedure names, property names, component names and environment keys; each is
   * created once when the class loads.
   */
  static final SimpleSymbol lookupHandlerSymbol;
  static final SimpleSymbol dispatchGenericEventSymbol;
  static final SimpleSymbol dispatchEventSymbol;
  static final SimpleSymbol sendErrorSymbol;
  static final SimpleSymbol addToFormDoAfterCreationSymbol;
  static final SimpleSymbol addToGlobalVarsSymbol;
  static final SimpleSymbol addToComponentsSymbol;
  static final SimpleSymbol addToEventsSymbol;
  static final SimpleSymbol addToGlobalVarEnvironmentSymbol;
  static final SimpleSymbol isBoundInFormEnvironmentSymbol;
  static final SimpleSymbol lookupInFormEnvironmentSymbol;
  static final SimpleSymbol addToFormEnvironmentSymbol;
  static final SimpleSymbol androidLogFormSymbol;
  static final SimpleSymbol getSimpleNameSymbol;
  /**
   * Component type names: the Repl copies go to addComponentWithinRepl, the others into
   * addToComponents entries that $define later passes to Invoke.make.
   */
  static final FString enhanceConnectorTypeName;
  static final FString enhanceConnectorTypeNameRepl;
  static final FString webViewerTypeName;
  static final SimpleSymbol homeUrlProperty;
  static final SimpleSymbol webViewer1Symbol;
  static final FString webViewerTypeNameRepl;
  static final SimpleSymbol initializeSymbol;
  static final SimpleSymbol moreappsInitializeSymbol;
  static final SimpleSymbol textSymbol;
  /**
   * Argument-type list holding the single type text, passed along with the one-string argument of
   * the ShowBannerAdWithPosition call.
   */
  static final PairWithPosition textArgTypes;
  static final SimpleSymbol showBannerAdWithPositionSymbol;
  static final SimpleSymbol isBannerAdReadySymbol;
  static final SimpleSymbol enhanceConnector1Symbol;
  static final SimpleSymbol titleVisibleProperty;
  static final SimpleSymbol titleProperty;
  static final SimpleSymbol appNameProperty;
  static final SimpleSymbol booleanSymbol;
  static final SimpleSymbol actionBarProperty;
  static final SimpleSymbol nullValueSymbol;
  static final SimpleSymbol getMessageSymbol;
  /**
   * Name of this form: it names the form environment, is the container of both components, and is
   * the key under which $define binds the form itself.
   */
  static final SimpleSymbol formNameSymbol;

  public Boolean $Stdebug$Mnform$St;
  /**
   * Filled by name through SlotSet in $define, so each field name must equal its component
   * symbol's text exactly (EnhanceConnector1, Web_Viewer1); both stay null until then.
   */
  public EnhanceConnector EnhanceConnector1;
  public WebViewer Web_Viewer1;
  /**
   * Pending-work lists built during run() by prepending with cons, so each holds its items newest
   * first; $define reverses all of them except events$Mnto$Mnregister before use.
   */
  public LList components$Mnto$Mncreate;
  public LList events$Mnto$Mnregister;
  public LList form$Mndo$Mnafter$Mncreation;
  /**
   * Maps symbols to components, the form itself and event handlers; lookupInFormEnvironment
   * tolerates it being null, but the other accessors need run() to have created it.
   */
  public Environment form$Mnenvironment;
  public Symbol form$Mnname$Mnsymbol;
  public Environment global$Mnvar$Mnenvironment;
  public LList global$Mnvars$Mnto$Mncreate;
  /**
   * Each ModuleMethod wraps one MoreappsFrame selector so Scheme code can call the matching Java
   * method; all are assigned in the constructor.
   */
  public final ModuleMethod get$Mnsimple$Mnname;
  public final ModuleMethod onCreate;
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod send$Mnerror;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod dispatchGenericEvent;
  public final ModuleMethod lookup$Mnhandler;
  public final ModuleMethod $define;
  public final ModuleMethod moreapps$Initialize;

  static {
    try {
      lookupHandlerSymbol = (SimpleSymbol)new SimpleSymbol("lookup-handler").readResolve();
      dispatchGenericEventSymbol = (SimpleSymbol)new SimpleSymbol("dispatchGenericEvent").readResolve();
      dispatchEventSymbol = (SimpleSymbol)new SimpleSymbol("dispatchEvent").readResolve();
      sendErrorSymbol = (SimpleSymbol)new SimpleSymbol("send-error").readResolve();
      addToFormDoAfterCreationSymbol = (SimpleSymbol)new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      addToGlobalVarsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-global-vars").readResolve();
      addToComponentsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-components").readResolve();
      addToEventsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-events").readResolve();
      addToGlobalVarEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("add-to-global-var-environment").readResolve();
      isBoundInFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("is-bound-in-form-environment").readResolve();
      lookupInFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("lookup-in-form-environment").readResolve();
      addToFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("add-to-form-environment").readResolve();
      androidLogFormSymbol = (SimpleSymbol)new SimpleSymbol("android-log-form").readResolve();
      getSimpleNameSymbol = (SimpleSymbol)new SimpleSymbol("get-simple-name").readResolve();
      enhanceConnectorTypeName = new FString("co.enhance.EnhanceConnector");
      enhanceConnectorTypeNameRepl = new FString("co.enhance.EnhanceConnector");
      webViewerTypeName = new FString("com.google.appinventor.components.runtime.WebViewer");
      homeUrlProperty = (SimpleSymbol)new SimpleSymbol("HomeUrl").readResolve();
      webViewer1Symbol = (SimpleSymbol)new SimpleSymbol("Web_Viewer1").readResolve();
      webViewerTypeNameRepl = new FString("com.google.appinventor.components.runtime.WebViewer");
      initializeSymbol = (SimpleSymbol)new SimpleSymbol("Initialize").readResolve();
      moreappsInitializeSymbol = (SimpleSymbol)new SimpleSymbol("moreapps$Initialize").readResolve();
      textSymbol = (SimpleSymbol)new SimpleSymbol("text").readResolve();
      textArgTypes = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1578037261838_0.48827586112706933-0/youngandroidproject/../src/com/lannolix/Mummy_Candies/moreapps.yail", 69828);
      showBannerAdWithPositionSymbol = (SimpleSymbol)new SimpleSymbol("ShowBannerAdWithPosition").readResolve();
      isBannerAdReadySymbol = (SimpleSymbol)new SimpleSymbol("IsBannerAdReady").readResolve();
      enhanceConnector1Symbol = (SimpleSymbol)new SimpleSymbol("EnhanceConnector1").readResolve();
      titleVisibleProperty = (SimpleSymbol)new SimpleSymbol("TitleVisible").readResolve();
      titleProperty = (SimpleSymbol)new SimpleSymbol("Title").readResolve();
      appNameProperty = (SimpleSymbol)new SimpleSymbol("AppName").readResolve();
      booleanSymbol = (SimpleSymbol)new SimpleSymbol("boolean").readResolve();
      actionBarProperty = (SimpleSymbol)new SimpleSymbol("ActionBar").readResolve();
      nullValueSymbol = (SimpleSymbol)new SimpleSymbol("*the-null-value*").readResolve();
      getMessageSymbol = (SimpleSymbol)new SimpleSymbol("getMessage").readResolve();
      formNameSymbol = (SimpleSymbol)new SimpleSymbol("moreapps").readResolve();
    } catch (Throwable error) {
      // Any failure while building the constants is rethrown unchecked from the class initializer.
      throw rethrow(error);
    }
  }

  public final void run(CallContext $ctx) throws Throwable {
    // When called through run(), this is the VoidConsumer installed there, so values written by
    // the REPL branches are discarded.
    Consumer $result = $ctx.consumer;
    runtime.$instance.run();
    $Stdebug$Mnform$St = Boolean.FALSE;
    // Worked example: formNameSymbol is moreapps, so the form environment is named moreapps and
    // the global one, built next, is named moreapps-global-vars.
    form$Mnenvironment = Environment.make(misc.symbol$To$String(formNameSymbol));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(formNameSymbol), "-global-vars");
    global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    moreapps = null;
    form$Mnname$Mnsymbol = formNameSymbol;
    // The queues are reset on every run, so entries from an earlier run are not kept.
    events$Mnto$Mnregister = LList.Empty;
    components$Mnto$Mncreate = LList.Empty;
    global$Mnvars$Mnto$Mncreate = LList.Empty;
    form$Mndo$Mnafter$Mncreation = LList.Empty;
    runtime.$instance.run();

    // Form properties: set directly in the REPL, otherwise after creation
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(formNameSymbol, actionBarProperty, Boolean.TRUE, booleanSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, appNameProperty, "Stan_The_Man", textSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, titleProperty, "moreapps", textSymbol);
      // The REPL flag counts as set for any value other than Boolean.FALSE; only the last
      // property's result is written to $result.
      Values.writeValues(runtime.setAndCoerceProperty$Ex(formNameSymbol, titleVisibleProperty, Boolean.FALSE, booleanSymbol), $result);
    } else {
      // Wrapped in a Promise so setFormProperties runs only when $define forces the after-creation
      // thunks, which happens before any component is created.
      addToFormDoAfterCreation(new Promise(setFormProperties));
    }

    // Initialize event handler
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // The handler is stored under moreapps$Initialize; lookupHandler must build this same symbol
      // from the names moreapps and Initialize for dispatch to find it.
      runtime.addToCurrentFormEnvironment(moreappsInitializeSymbol, moreapps$Initialize);
    } else {
      addToFormEnvironment(moreappsInitializeSymbol, moreapps$Initialize);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "moreapps", "Initialize");
    } else {
      // Queued as the pair (moreapps . Initialize); $define registers it with EventDispatcher
      // after run() returns.
      addToEvents(formNameSymbol, initializeSymbol);
    }

    Web_Viewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In the REPL the component is added at once, with setWebViewerHomeUrl as its init thunk;
      // otherwise the identical setWebViewerHomeUrlCopy is queued.
      Values.writeValues(runtime.addComponentWithinRepl(formNameSymbol, webViewerTypeNameRepl, webViewer1Symbol, setWebViewerHomeUrl), $result);
    } else {
      addToComponents(formNameSymbol, webViewerTypeName, webViewer1Symbol, setWebViewerHomeUrlCopy);
    }

    EnhanceConnector1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(formNameSymbol, enhanceConnectorTypeNameRepl, enhanceConnector1Symbol, Boolean.FALSE), $result);
    } else {
      // Boolean.FALSE in the init-thunk slot means there is none: $define skips entries whose
      // fourth element is #f.
      addToComponents(formNameSymbol, enhanceConnectorTypeName, enhanceConnector1Symbol, Boolean.FALSE);
    }
    runtime.initRuntime();
  }

  /**
   * Applies the same four property settings as the REPL branch of run(CallContext), later, through
   * the Promise; returns the result of the last setting.
   */
  static Object setFormProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(formNameSymbol, actionBarProperty, Boolean.TRUE, booleanSymbol);
    runtime.setAndCoerceProperty$Ex(formNameSymbol, appNameProperty, "Stan_The_Man", textSymbol);
    runtime.setAndCoerceProperty$Ex(formNameSymbol, titleProperty, "moreapps", textSymbol);
    return runtime.setAndCoerceProperty$Ex(formNameSymbol, titleVisibleProperty, Boolean.FALSE, booleanSymbol);
  }

  /**
   * Shows the banner ad at the top when one is ready.
   */
  public Object moreapps$Initialize() throws Throwable {
    runtime.setThisForm();
    // Reached as the Initialize event handler: it calls IsBannerAdReady with no arguments and,
    // unless that returns #f, calls ShowBannerAdWithPosition with the single text argument top;
    // otherwise it returns Values.empty.
    return runtime.callComponentMethod(enhanceConnector1Symbol, isBannerAdReadySymbol, LList.Empty, LList.Empty) != Boolean.FALSE
        ? runtime.callComponentMethod(enhanceConnector1Symbol, showBannerAdWithPositionSymbol, LList.list1("top"), textArgTypes)
        : Values.empty;
  }

  static Object setWebViewerHomeUrl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlProperty, "https://play.google.com/store/apps/developer?id=Example+Developer", textSymbol);
  }

  /**
   * Bound to selector 23 and queued for the non-REPL path, while setWebViewerHomeUrl on selector
   * 22 serves the REPL path; both set the same HomeUrl value.
   */
  static Object setWebViewerHomeUrlCopy() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlProperty, "https://play.google.com/store/apps/developer?id=Example+Developer", textSymbol);
  }

  public String getSimpleName(Object component)
  {
	  // Returns the runtime class name, for example WebViewer for a WebViewer component;
	  // dispatchGenericEvent builds handler names from it. A null component throws
	  // NullPointerException.
	  return component.getClass().getSimpleName();
  }

  @Override
  public void onCreate(Bundle icicle)
  {
	  // Set before super.onCreate so the mode is already in place when the superclass's creation
	  // runs.
	  AppInventorCompatActivity.setClassicModeFromYail(true);
	  super.onCreate(icicle);
  }

  /**
   * Form logging does nothing in this build.
   */
  public void androidLogForm(Object message) {
  }

  /**
   * Used by generated code to add components to the form environment
   */
  public void addToFormEnvironment(Symbol name, Object component) {
    // The message goes to androidLogForm, which does nothing here, yet the string is still
    // formatted on every call.
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, form$Mnenvironment, component));
    form$Mnenvironment.put(name, component);
  }

  /**
   * Used by generated code to lookup components from the form environment
   */
   public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
	   boolean hasEnvironment = form$Mnenvironment != null;

	   // Returns defaultValue when the environment is missing or the name is unbound; through the
	   // one-argument overload, a name bound to #f reads the same as an unbound one.
	   return (hasEnvironment && form$Mnenvironment.isBound(name)) ? form$Mnenvironment.get(name) : defaultValue;
   }

   /**
    * Overload the above method to remove the need for signatures with defaultValue
    */
    public Object lookupInFormEnvironment(Symbol name) {
 	   // Boolean.FALSE is the not-found marker: dispatchGenericEvent tests for it to decide
 	   // whether a handler exists.
 	   return lookupInFormEnvironment(name, Boolean.FALSE);
    }

   /**
    * Used by generated code to check whether a name is bound in the form environment
    */
    public boolean isBoundInFormEnvironment(Symbol name) {
 	   // Needs run() to have created the environment; unlike the lookup, there is no null guard
 	   // here.
 	   return form$Mnenvironment.isBound(name);
    }

  /**
   * Used by generated code to add variables to the global var environment
   */
  public void addToGlobalVarEnvironment(Symbol name, Object component) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, global$Mnvar$Mnenvironment, component));
    global$Mnvar$Mnenvironment.put(name, component);
  }

  /**
   * Used by generated code to add events that are registered when the form is defined
   */
  public void addToEvents(Object componentObject, Object eventName) {
    // Example: addToEvents(moreapps, Initialize) prepends (moreapps . Initialize); $define reads
    // the car as the component name and the cdr as the event name.
    events$Mnto$Mnregister = lists.cons(lists.cons(componentObject, eventName), events$Mnto$Mnregister);
  }

  /**
   * Used by generated code to add components to the list of components to create
   */
  public void addToComponents(Object container, Object component, Object componentName, Object initArguments) {
    // Entry layout read by $define: car is the container symbol, cadr the type name, caddr the
    // component symbol, and cadddr the init thunk or #f.
    components$Mnto$Mncreate = lists.cons(LList.list4(container, component, componentName, initArguments), components$Mnto$Mncreate);
  }

  /**
   * Used by generated code to add global variables to the list of variables to create
   */
  public void addToGlobalVars(Object var, Object value) {
    // Each entry is (name thunk); $define applies the thunk and binds its result, not the thunk
    // itself.
    global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, value), global$Mnvars$Mnto$Mncreate);
  }

  /**
   * Used by generated code to add form "do after creation" statements to list of thunks to be called after all vars and components are created
   */
  public void addToFormDoAfterCreation(Object thunk) {
    // $define forces these in the order they were added, before any component is created or any
    // global variable is evaluated.
    form$Mndo$Mnafter$Mncreation = lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
  }

  /**
   * Used by generated code to send an error message
   */
  public void sendError(Object error) {
    // A null error is passed on as null, not as the text null.
    RetValManager.sendError(error == null ? null : error.toString());
  }

  /**
   * Used by generated code and runtime to show the runtime error
   * dialog.
   */
  public void processException(Object exception) {
      try {
    	  // Calls the exception's getMessage through Kawa's named-part lookup, so the message
    	  // comes from whatever object was passed.
    	  Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, getMessageSymbol));
          // The title is the YailRuntimeError's own error type, or Runtime Error for any other
          // exception.
          RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
                  exception instanceof YailRuntimeError ? ((YailRuntimeError) exception).getErrorType() : "Runtime Error", "End Application");
      } catch (Throwable throwable) {
          // Failures while fetching the message or showing the alert escape unchecked through
          // rethrow.
          throw rethrow(throwable);
      }
  }

  /**
   * Dispatches an event to the handler registered for the component, if the
   * component is still the one bound under its registered name.
   */
  @Override
  public boolean dispatchEvent(Component componentObject,
		  						String registeredComponentName,
		  							String eventName,
		  								Object[] args) {
    // Turns the registered name into the symbol $define bound the component under, for example
    // Web_Viewer1.
    SimpleSymbol registeredSymbol = misc.string$To$Symbol(registeredComponentName);

    if(isBoundInFormEnvironment(registeredSymbol))
    {
    	Object lookedUpValue = lookupInFormEnvironment(registeredSymbol);

    	// Identity check: if the name is bound to a different object than the sender, no handler
    	// runs and the method returns false.
    	if (lookedUpValue == componentObject) {
      Object handler = lookupHandler(registeredComponentName, eventName);

      try {
          // The event arguments become a Scheme list and are passed as the handler's arguments.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
      } catch (PermissionException e) {
          e.printStackTrace();
          if (this == componentObject && IsEqual.apply(eventName, "PermissionNeeded")) {
              // The form's own PermissionNeeded handler failed: show the error instead of raising PermissionDenied
              processException(e);
          } else {
              PermissionDenied(componentObject, eventName, e.getPermissionNeeded());
          }
          // Any handler failure returns false, the same result as when no handler ran.
          return false;
      } catch (Throwable e) {
    	  androidLogForm(e.getMessage());
    	  e.printStackTrace();
    	  processException(e);
    	  return false;
      }

      // Returns true only when the bound component matched and its handler completed.
      return true;
    	}
    }
    else
    {
    	// The name is no longer bound, so delegation for this component and event is dropped
    	// before returning false.
    	EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
    }
    return false;
  }

  /**
   * Dispatches an event to the generic "any$Type$Event" handler, if one is defined.
   */
  @Override
  public void dispatchGenericEvent(Component componentObject,
		  						   String eventName,
		  						    boolean notAlreadyHandled,
		  							Object[] args) {
    // Example: a WebViewer sender and an event named Changed give the symbol
    // any$WebViewer$Changed.
    SimpleSymbol handlerSymbol = misc.string$To$Symbol(strings.stringAppend("any$", getSimpleName(componentObject), "$", eventName));
    Object handler = lookupInFormEnvironment(handlerSymbol);
    // #f from the lookup means no generic handler is defined, so nothing runs and nothing is
    // reported.
    if (handler != Boolean.FALSE) {
      try {
        // The handler receives the component, then notAlreadyHandled as a Boolean, then the
        // event's own arguments.
        Scheme.apply.apply2(handler, lists.cons(componentObject, lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
      } catch (PermissionException e) {
        e.printStackTrace();

        // Same permission rule as in dispatchEvent: a failure in the form's own PermissionNeeded
        // handler goes to processException, any other goes to PermissionDenied.
        if (this == componentObject && IsEqual.apply(eventName, "PermissionNeeded")) {
          processException(e);
        } else {
          PermissionDenied(componentObject, eventName, e.getPermissionNeeded());
        }
      } catch (Throwable e) {
        androidLogForm(e.getMessage());
        e.printStackTrace();
        processException(e);
      }
    }
  }

  /**
   * Looks up the handler for an event in the form environment under the full
   * event name built from the component and event names.
   *
   * @param componentName
   * @param eventName
   * @return  the handler if it exists in the environment, #f otherwise
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    // A null name is passed on as null; with no bound handler, the result is #f from
    // lookupInFormEnvironment.
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName != null ? eventName.toString() : null)));
  }

  @Override
  public void $define() {
    try {
      // Scheme becomes the default language before run() evaluates the form body.
      Language.setDefaults(Scheme.getInstance());
      try {
            // An Exception escaping run() is reported, and $define still goes on to register
            // events and create components.
            run();
      }  catch (Exception e) {
          androidLogForm(e.getMessage());
          processException(e);
      }

      // Set only after run(), which clears it first.
      moreapps = this;
      // Add the form to the environment, using its name as key.
      addToFormEnvironment(formNameSymbol, this);

      // Register all events that were passed to addToEvents
      for (Object eventToRegister: events$Mnto$Mnregister){
    	  Object componentName = lists.car.apply1(eventToRegister);
    	  Object eventName = lists.cdr.apply1(eventToRegister);
          // Registration runs newest first, because this list is not reversed.
          EventDispatcher.registerEventForDelegation(this,
        		  componentName == null ? null : componentName.toString(),
        		  eventName == null ? null : eventName.toString());
      	}

      try {
        // Reversal restores the order used in run(): Web_Viewer1 and then EnhanceConnector1, so
        // components are created, given their init thunks and initialized in that order.
        LList components = lists.reverse(components$Mnto$Mncreate);
        // Queued last, so after reversal it is bound last; applying nullValue reaches
        // makeNullValue through selector 18, which binds *the-null-value* to null.
        addToGlobalVars(nullValueSymbol, nullValue);

	// run all the thunks that need to be run after creation time
	for (Object thunk: lists.reverse(form$Mndo$Mnafter$Mncreation)) {
	    // Forcing the Promise queued by run() applies the form properties here, before the
	    // components exist.
	    misc.force(thunk);
	}

	// Create each component with "make" on its type and store it in the field of the same name
	for (Object componentData: components) {
	    Object componentName = lists.caddr.apply1(componentData);
	    Object componentType = lists.cadr.apply1(componentData);
	    // The container is looked up by symbol; for both components it is moreapps, bound to this
	    // form earlier in $define, so that binding must happen before this loop.
	    Object container = lookupInFormEnvironment((Symbol) lists.car.apply1(componentData));
	    // Constructs the type named by the string, passing the container as the constructor
	    // argument.
	    Object component = Invoke.make.apply2(componentType, container);
	    // Needs a public field named exactly like the component symbol.
	    SlotSet.set$Mnfield$Ex.apply3(this, componentName, component);
	    addToFormEnvironment((Symbol) componentName, component);
	    }
	// Note that the components are *NOT* initialized here. Initialization happens later

  	for (Object globalVar: lists.reverse(global$Mnvars$Mnto$Mncreate)) {
        Object name = lists.car.apply1(globalVar);
        Object valueThunk = lists.cadr.apply1(globalVar);

        // Each global's value thunk runs only now, after all components exist.
        addToGlobalVarEnvironment((Symbol)name, Scheme.applyToArgs.apply1(valueThunk));
        }

	  // Run the init thunk of every component that has one
	  for (Object componentData: components){
            Object initThunk = lists.cadddr.apply1(componentData);
            // Example: Web_Viewer1's thunk sets HomeUrl, while EnhanceConnector1's entry holds #f
            // and is skipped.
            if (initThunk != Boolean.FALSE) {
              Scheme.applyToArgs.apply1(initThunk);
            }
	    }

  	 // We now initialize the components
	  for (Object componentData: components){
            Object componentName = lists.caddr.apply1(componentData);
            // Fields are read back by name, so initialization follows the same order as creation
            // and the init thunks.
            callInitialize(SlotGet.field.apply2(this, componentName));
	    }
        }

      catch (YailRuntimeError ex) {
    	  // A YailRuntimeError from any creation step is shown, and the remaining steps in this
    	  // block are skipped.
    	  processException(ex);
      }

    }
     catch (Throwable $e) {
        throw rethrow($e);
  }
  }

  /**
   * Appends the names of the given symbols and returns the resulting symbol.
   */
  public static SimpleSymbol symbolAppend(Object[] args) throws Throwable {
    // Example: symbols a and b build the names list as (b a), which is reversed in place to (a b),
    // so string-append yields the symbol ab. Any non-symbol argument fails the Symbol cast.
    LList symbols = LList.makeList(args, 0);
    LList names = LList.Empty;
    for (Object o = symbols; o != LList.Empty; o = ((Pair) o).getCdr()) {
      names = Pair.make(misc.symbol$To$String((Symbol) ((Pair) o).getCar()), names);
    }
    Object strValue = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    return misc.string$To$Symbol((CharSequence) strValue);
  }

  static Object makeNullValue() {
    return null;
  }

  public moreapps() {
    ModuleInfo.register(this);

    // One frame per form; its form field must be set before any of the ModuleMethods below is
    // applied.
    MoreappsFrame frame = new MoreappsFrame();
    frame.form = this;

    // The second argument is the selector MoreappsFrame switches on; changing one means changing
    // the matching cases in every match and apply method there.
    get$Mnsimple$Mnname = new ModuleMethod(frame, 1, getSimpleNameSymbol, 4097);
    onCreate = new ModuleMethod(frame, 2, "onCreate", 4097);
    android$Mnlog$Mnform = new ModuleMethod(frame, 3, androidLogFormSymbol, 4097);
    add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 4, addToFormEnvironmentSymbol, 8194);
    lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, lookupInFormEnvironmentSymbol, 8193);
    is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 7, isBoundInFormEnvironmentSymbol, 4097);
    add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 8, addToGlobalVarEnvironmentSymbol, 8194);
    add$Mnto$Mnevents = new ModuleMethod(frame, 9, addToEventsSymbol, 8194);
    add$Mnto$Mncomponents = new ModuleMethod(frame, 10, addToComponentsSymbol, 16388);
    add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 11, addToGlobalVarsSymbol, 8194);
    add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 12, addToFormDoAfterCreationSymbol, 4097);
    send$Mnerror = new ModuleMethod(frame, 13, sendErrorSymbol, 4097);
    process$Mnexception = new ModuleMethod(frame, 14, "process-exception", 4097);
    dispatchEvent = new ModuleMethod(frame, 15, dispatchEventSymbol, 16388);
    dispatchGenericEvent = new ModuleMethod(frame, 16, dispatchGenericEventSymbol, 16388);
    lookup$Mnhandler = new ModuleMethod(frame, 17, lookupHandlerSymbol, 8194);

    nullValue = new ModuleMethod(frame, 18, null, 0);
    nullValue.setProperty("source-location", "/tmp/runtime4427080034239402831.scm:622");

    $define = new ModuleMethod(frame, 19, "$define", 0);
    setFormProperties = new ModuleMethod(frame, 20, null, 0);
    moreapps$Initialize = new ModuleMethod(frame, 21, moreappsInitializeSymbol, 0);
    setWebViewerHomeUrl = new ModuleMethod(frame, 22, null, 0);
    setWebViewerHomeUrlCopy = new ModuleMethod(frame, 23, null, 0);
  }

  @Override
  public void run() {
    // Runs run(CallContext) with a VoidConsumer so values it writes are dropped, then hands the
    // original consumer and any caught exception to runCleanup.
    CallContext $ctx = CallContext.getInstance();
    Consumer $result = $ctx.consumer;
    $ctx.consumer = VoidConsumer.instance;
    Throwable $ex = null;
    try {
      run($ctx);
    }  catch (Throwable ex) {
      $ex = ex;
    }
      ModuleBody.runCleanup($ctx, $ex, $result);
  }

  /**
   * Throws any Throwable without a checked-exception declaration; the RuntimeException return type
   * only lets callers write throw rethrow(e), and the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
	    throw (T)ex;
  }
}

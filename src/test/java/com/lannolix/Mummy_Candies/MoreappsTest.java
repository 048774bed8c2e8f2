/*
 * Tests the moreapps screen under Robolectric by starting it and then driving it the way the app
 * runtime does. Each test gets a new screen from openScreen and binds recording Handler procedures
 * in the screen's form environment under "Component$Event" names. It registers the component names
 * with EventDispatcher and then dispatches events. Assertions read back the recorded arguments,
 * the latest AlertDialog, the Android log, and the WebView's last loaded URL. EventDispatcher's
 * static registry is keyed by screen object, so a new screen per test keeps one test's
 * registrations out of another's dispatches.
 */
package com.lannolix.Mummy_Candies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import co.enhance.EnhanceConnector;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;

import gnu.mapping.Procedure;
import gnu.mapping.Symbol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kawa.lib.misc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs of the moreapps screen, each started the way the program starts it: the screen by
 * Robolectric from the manifest, events through EventDispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreappsTest {
  /**
   * The page the screen's WebViewer is expected to load, both when the screen opens and when the
   * companion-mode test builds the screen again.
   */
  private static final String PAGE = "https://play.google.com/store/apps/developer?id=Example+Developer";

  private moreapps screen;

  /** A handler of the test's own: records each call's arguments, then throws error if one is set. */
  private static class Handler extends Procedure {
    /**
     * One entry per call, in call order, holding that call's arguments as a list, so a test can
     * compare the whole history with List.of.
     */
    final List<List<Object>> calls = new ArrayList<>();
    RuntimeException error;

    @Override
    public Object applyN(Object[] args) {
      calls.add(Arrays.asList(args));
      // The call is recorded before the throw, so a test can check both that the handler ran and
      // what its failure set off.
      if (error != null)
        throw error;
      return null;
    }
  }

  @Before
  public void openScreen() {
    // setup() runs onCreate, which builds the layout, calls $define and then dispatches
    // Initialize, so every test begins after Initialize has fired once.
    screen = Robolectric.buildActivity(moreapps.class).setup().get();
  }

  private static Symbol symbol(String name) {
    // The symbolAppend test compares symbols with assertSame, so it expects the same name to yield
    // the identical Symbol.
    return misc.string$To$Symbol(name);
  }

  private Handler bind(String name) {
    // The name has the form makeFullEventName builds, component + "$" + event; for example
    // "Web_Viewer1$E".
    Handler handler = new Handler();
    screen.addToFormEnvironment(symbol(name), handler);
    return handler;
  }

  /** Binds a handler for Web_Viewer1's event E, registered as $define registers events. */
  private Handler bindWebViewerHandler() {
    // Without this registration, dispatchEvent asks the screen about no name for "E", the handler
    // is never reached and the dispatch returns false.
    EventDispatcher.registerEventForDelegation(screen, "Web_Viewer1", "E");
    return bind("Web_Viewer1$E");
  }

  private String pageLoadedByView(int index) {
    // The content root's first child is the form's vertical LinearLayout, and its children are
    // WebViews in creation order: 0 is the screen's own, 1 is one added later.
    ViewGroup content = screen.findViewById(android.R.id.content);
    return shadowOf((WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(index)).getLastLoadedUrl();
  }

  @Test
  public void openingTheScreenSetsItsPropertiesAndMakesAndBindsItsComponents() {
    assertEquals("moreapps", screen.getTitle().toString());
    assertFalse(screen.getActionBar().isShowing());
    assertEquals("Stan_The_Man", screen.AppName());
    assertEquals(PAGE, pageLoadedByView(0));
    assertNotNull(screen.Web_Viewer1);
    assertSame(screen.Web_Viewer1, screen.lookupInFormEnvironment(symbol("Web_Viewer1")));
    assertNotNull(screen.EnhanceConnector1);
    assertSame(screen.EnhanceConnector1, screen.lookupInFormEnvironment(symbol("EnhanceConnector1")));
    assertSame(screen, screen.lookupInFormEnvironment(symbol("moreapps")));
    // The null value is expected to be bound, with null as its value, which is different from
    // being absent.
    assertTrue(screen.global$Mnvar$Mnenvironment.isBound(symbol("*the-null-value*")));
    assertNull(screen.global$Mnvar$Mnenvironment.get(symbol("*the-null-value*")));
  }

  @Test
  public void initializeShowsTheBannerAdOnlyWhenOneIsReady() {
    // bannerAdReady starts false, so the Initialize fired by onCreate showed no banner; the second
    // dispatch with it set to true is expected to show one at "top".
    assertNull(screen.EnhanceConnector1.bannerPosition);
    screen.EnhanceConnector1.bannerAdReady = true;
    assertTrue(EventDispatcher.dispatchEvent(screen, "Initialize"));
    assertEquals("top", screen.EnhanceConnector1.bannerPosition);
  }

  @Test
  public void aComponentsEventReachesItsHandlerWithItsArguments() {
    Handler handler = bindWebViewerHandler();
    assertTrue(EventDispatcher.dispatchEvent(screen.Web_Viewer1, "E", "a", 2));
    // dispatchEvent passes its varargs through unchanged, so the handler gets exactly ["a", 2].
    assertEquals(List.of(List.of("a", 2)), handler.calls);
  }

  @Test
  public void anEventIsNotHandledUnderANameBoundToAnotherObjectOrUnbound() {
    Handler handler = bindWebViewerHandler();
    Handler ghost = bind("Ghost$E");
    EventDispatcher.registerEventForDelegation(screen, "Ghost", "E");
    // Once the name Web_Viewer1 is bound to something other than the component that fires the
    // event, the screen is expected to decline the event, so dispatch returns false.
    screen.addToFormEnvironment(symbol("Web_Viewer1"), "another object");
    assertFalse(EventDispatcher.dispatchEvent(screen.Web_Viewer1, "E"));
    assertTrue(handler.calls.isEmpty());

    // Web_Viewer1 stays registered; the unbound Ghost was unregistered.
    screen.addToFormEnvironment(symbol("Web_Viewer1"), screen.Web_Viewer1);
    screen.addToFormEnvironment(symbol("Ghost"), screen.Web_Viewer1);
    assertTrue(EventDispatcher.dispatchEvent(screen.Web_Viewer1, "E"));
    // Exactly one call is expected, because the declined dispatch above added none.
    assertEquals(1, handler.calls.size());
    assertTrue(ghost.calls.isEmpty());
  }

  @Test
  public void theGenericHandlerHearsWhetherASpecificHandlerTookTheEvent() {
    // The generic handler gets the component, a notAlreadyHandled flag, and then the arguments.
    // With nothing registered yet, handled stays false and the flag is true. After the specific
    // handler is bound, the flag is false.
    Handler generic = bind("any$WebViewer$E");
    EventDispatcher.dispatchEvent(screen.Web_Viewer1, "E", "x");
    bindWebViewerHandler();
    EventDispatcher.dispatchEvent(screen.Web_Viewer1, "E", "y");
    assertEquals(List.of(List.of(screen.Web_Viewer1, true, "x"), List.of(screen.Web_Viewer1, false, "y")), generic.calls);
  }

  @Test
  public void aFailingHandlerShowsTheRuntimeErrorDialogThatClosesTheScreen() {
    Handler handler = bindWebViewerHandler();
    handler.error = new IllegalStateException("broken");
    // The handler's exception is expected to end as a dialog instead of propagating, and the
    // dispatch counts as not handled.
    assertFalse(EventDispatcher.dispatchEvent(screen.Web_Viewer1, "E"));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("broken", shadowOf(dialog).getMessage().toString());
    assertEquals("Runtime Error", shadowOf(dialog).getTitle().toString());

    // A YailRuntimeError's errorType is expected to become the dialog title in place of "Runtime
    // Error".
    handler.error = new YailRuntimeError("bad value", "Bad arguments");
    EventDispatcher.dispatchEvent(screen.Web_Viewer1, "E");
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Bad arguments", shadowOf(dialog).getTitle().toString());
    Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals("End Application", button.getText().toString());
    button.performClick();
    // The dialog's button listener runs through a message on the main looper, so the looper is
    // drained before isFinishing is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void aPermissionExceptionFiresPermissionDeniedUnlessTheFormsOwnPermissionNeededFails() {
    bindWebViewerHandler().error = new PermissionException("CAMERA");
    Handler denied = bind("moreapps$PermissionDenied");
    EventDispatcher.registerEventForDelegation(screen, "moreapps", "PermissionDenied");
    assertFalse(EventDispatcher.dispatchEvent(screen.Web_Viewer1, "E"));
    // The PermissionDenied arguments are expected to be the failing component, its event name and
    // the permission, and no error dialog should appear.
    assertEquals(List.of(List.of(screen.Web_Viewer1, "E", "CAMERA")), denied.calls);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    // A PermissionException thrown by the form's own PermissionNeeded handler is expected to show
    // a dialog instead of firing PermissionDenied again.
    bind("moreapps$PermissionNeeded").error = new PermissionException("CAMERA");
    EventDispatcher.registerEventForDelegation(screen, "moreapps", "PermissionNeeded");
    EventDispatcher.dispatchEvent(screen, "PermissionNeeded");
    assertEquals(1, denied.calls.size());
    assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void sendErrorHandsTheMessageOnToTheCompanion() {
    screen.sendError("lost");
    screen.sendError(null);
    // RetValManager logs at error level under this tag, so the entries come back in send order,
    // and the null message stays null.
    List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("RetValManager");
    assertEquals("lost", sent.get(0).msg);
    assertNull(sent.get(1).msg);
  }

  @Test
  public void theFormsProceduresRunTheirMethodsThroughTheFrame() throws Throwable {
    Symbol name = symbol("x");
    // An unbound name looks up as Boolean.FALSE, or as the default when one is given.
    assertSame(Boolean.FALSE, screen.lookup$Mnin$Mnform$Mnenvironment.apply1(name));
    assertEquals("default", screen.lookup$Mnin$Mnform$Mnenvironment.apply2(name, "default"));
    assertSame(Boolean.FALSE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(name));
    screen.add$Mnto$Mnform$Mnenvironment.apply2(name, "value");
    assertSame(Boolean.TRUE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(name));
    assertEquals("value", screen.lookup$Mnin$Mnform$Mnenvironment.apply1(name));
    assertEquals("WebViewer", screen.get$Mnsimple$Mnname.apply1(screen.Web_Viewer1));
    // lookup-handler maps a component name and event name to the screen's handler procedure field.
    assertSame(screen.moreapps$Initialize, screen.lookup$Mnhandler.apply2("moreapps", "Initialize"));
    screen.add$Mnto$Mnglobal$Mnvar$Mnenvironment.apply2(name, 7);
    assertEquals(7, screen.global$Mnvar$Mnenvironment.get(name));
  }

  @Test
  public void aFormProcedureCalledWithAWrongCountOrTypeIsAnErrorThatNamesIt() {
    Exception count = assertThrows(IllegalArgumentException.class,
        () -> screen.add$Mnto$Mnform$Mnenvironment.apply1(symbol("x")));
    assertTrue(count.getMessage(), count.getMessage().contains("wrong number of arguments (1)"));
    Exception type = assertThrows(IllegalArgumentException.class,
        () -> screen.lookup$Mnin$Mnform$Mnenvironment.apply1("x"));
    assertTrue(type.getMessage(), type.getMessage().contains("argument 1"));
  }

  @Test
  public void symbolAppendJoinsTheSymbolsNames() throws Throwable {
    assertSame(symbol("ab"), moreapps.symbolAppend(new Object[] {symbol("a"), symbol("b")}));
  }

  @Test
  public void inTheCompanionRunAddsTheScreenToTheCurrentFormAtOnce() {
    screen.setTitle("before");
    // With the screen's Initialize registration removed, the true returned by the final dispatch
    // shows that run registered it again.
    EventDispatcher.unregisterEventForDelegation(screen, "moreapps", "Initialize");
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    moreapps other = new moreapps();
    try {
      other.run();
    } finally {
      // The flag is static, so it is reset even if run throws; otherwise later tests would run in
      // companion mode.
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
    // The screen built with new never ran onCreate, so its definitions are expected to go to the
    // current form, which resets the title that was changed above.
    assertEquals("moreapps", screen.getTitle().toString());
    assertSame(other.moreapps$Initialize, screen.lookupInFormEnvironment(symbol("moreapps$Initialize")));
    assertNotSame(screen.Web_Viewer1, screen.lookupInFormEnvironment(symbol("Web_Viewer1")));
    // The second WebViewer made by run sits after the first one in the layout.
    assertEquals(PAGE, pageLoadedByView(1));

    // Initialize on the current form is expected to use the connector now bound under the name, so
    // readiness set on this new connector decides the banner.
    EnhanceConnector connector = (EnhanceConnector) screen.lookupInFormEnvironment(symbol("EnhanceConnector1"));
    assertNotSame(screen.EnhanceConnector1, connector);
    connector.bannerAdReady = true;
    assertTrue(EventDispatcher.dispatchEvent(screen, "Initialize"));
    assertEquals("top", connector.bannerPosition);
  }
}

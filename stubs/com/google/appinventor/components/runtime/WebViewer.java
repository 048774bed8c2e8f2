// Stand-in for the app runtime's WebViewer, written for this project from its callers.
package com.google.appinventor.components.runtime;

import android.webkit.WebView;

/**
 * A web page in the form.
 */
public class WebViewer implements Component {
  private final Form container;
  private final WebView webView;

  public WebViewer(Form container) {
    this.container = container;
    webView = new WebView(container);
    container.layout.addView(webView);
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return container;
  }

  /** Loads the page at url. */
  public void HomeUrl(String url) {
    webView.loadUrl(url);
  }
}

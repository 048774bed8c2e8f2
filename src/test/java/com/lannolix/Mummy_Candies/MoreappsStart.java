package com.lannolix.Mummy_Candies;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric, as the host, starts the moreapps screen from the manifest the way
 * Android does, and this prints what the screen shows. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreappsStart {
  @Test
  public void start() {
    moreapps screen = Robolectric.buildActivity(moreapps.class).setup().get();
    ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    String banner = screen.EnhanceConnector1.bannerPosition;
    System.out.println("title: " + screen.getTitle());
    System.out.println("title bar: " + (screen.getActionBar().isShowing() ? "shown" : "hidden"));
    System.out.println("page loaded: " + shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl());
    System.out.println("banner: " + (banner == null ? "none" : "shown at position " + banner));
  }
}

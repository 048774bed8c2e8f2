// Stand-in for the Enhance ad connector: an ad service, not rebuilt here. There is no ad network,
// so no banner is ready unless a test's own call sets bannerAdReady.
package co.enhance;

import com.google.appinventor.components.runtime.Form;

/**
 * The ad connector of a form. It records the banner it was asked to show.
 */
public class EnhanceConnector {
  /** Whether a banner ad is ready; only a test sets it. */
  public boolean bannerAdReady;

  /** The position of the banner shown, or null while none is. */
  public String bannerPosition;

  public EnhanceConnector(Form container) {
  }

  public boolean IsBannerAdReady() {
    return bannerAdReady;
  }

  public void ShowBannerAdWithPosition(String position) {
    bannerPosition = position;
  }
}

/*
 * Keeps one lazily created shared object whose getBannerView asks AdManager for either a banner or
 * a native ad view, chosen by a config flag.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig2;

public class BannerProvider {
  public static BannerProvider instance;

  /**
   * Refuses construction once instance is already set.
   */
  public BannerProvider() throws Exception {
    if (instance != null) {
      throw new Exception("Cannot create the object");
    }
  }

  public static BannerProvider getInstance() {
    if (instance == null) {
      synchronized (BannerProvider.class) {
        if (instance == null) {
          try {
            instance = new BannerProvider();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return instance;
  }

  public View getBannerView(Activity activity) {
    // Only the value "1", in any letter case, selects a banner; any other value gives a native ad.
    if (AppConfig2.textn2.equalsIgnoreCase("1")){
      return AdManager.getInstance().createBannerAd(activity);
    }else {
      return AdManager.getInstance().createNativeAd(activity);
    }

  }
}

/*
 * Full-screen activity that requests one in-house ad and shows it either as HTML in a WebView or
 * as an image that opens a link when tapped. onCreate reads the ad type from the launching intent,
 * falls back to "full_ads", maps it onto the ad manager's placement and starts a load only when
 * the manager reports it is enabled. The success callback parses a wrapper JSON, decrypts its data
 * field, parses the result and hands the ad to showAd, which picks the visible layout and stores
 * clickUrl for the image tap handler.
 */
package app123.adshandler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.AdListener;
import app.ads.AdManager;
import app.ads.AdSettings;
import app.config.ads.AdResponse;
import app.config.ads.AdResult;
import app.config.AdsConfig;
import app.data.DataItem;
import app.device.setup.CallbackHolder;
import app.crypto.Crypto;

import com.google.gson.Gson;
import com.telrevan.xenderfiletransfer.sender.R;
import com.squareup.picasso.Picasso;

public class FullPagePromo extends Activity {
    /**
     * Holds the intent extra "type"; onCreate never leaves it null.
     */
    public String adType;
    public ImageView adImage;
    public RelativeLayout imageLayout;
    public WebView webView;
    /**
     * Set only by showAd for image ads; the tap handler ignores it while it is null or empty, so a
     * tap before an ad arrives does nothing.
     */
    public String clickUrl;

    /**
     * Any type other than "html" (ignoring case), e.g. "image", takes the image path; a null type
     * returns early and leaves both views as the layout file set them.
     */
    public void showAd(AdResponse adResponse) {
        System.out.println("here is the onInhouseDownload " + adResponse.type + " " + adResponse.imageUrl + " " + adResponse.clickUrl);
        String type = adResponse.type;
        if (type == null) {
            return;
        }
        if (type.equalsIgnoreCase("html")) {
            imageLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadData(adResponse.html, "text/html", null);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDisplayZoomControls(false);
            return;
        }

        webView.setVisibility(View.GONE);
        imageLayout.setVisibility(View.VISIBLE);


        // Image and link are checked separately, so an ad with an image but no click URL still
        // shows, and an earlier clickUrl is kept rather than cleared.
        if (adResponse.imageUrl != null && !adResponse.imageUrl.isEmpty()) {
            Picasso.get().load(adResponse.imageUrl).into(adImage, null);
        }
        if (adResponse.clickUrl != null && !adResponse.clickUrl.isEmpty()) {
            clickUrl = adResponse.clickUrl;
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("NewEngine FullPagePromo.onBackPressed..");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullpageprompt);
        adImage = this.findViewById(R.id.adsimage);
        final Button btnexit = findViewById(R.id.exit);
        imageLayout = this.findViewById(R.id.imageRL);
        webView = this.findViewById(R.id.webView);

        System.out.println("here is the type type 0 ");


        // An absent extra gives null rather than an exception, so the null check below, not this
        // catch, supplies the default in that case.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                adType = intent.getStringExtra("type");
                System.out.println("here is the type type 1 " + adType);
            }
        } catch (Exception e) {
            System.out.println("here is the type type 2 " + adType);
            adType = "full_ads";
        }
        if (adType == null) adType = "full_ads";
        CallbackHolder cbHolder = new CallbackHolder();
        AdManager adsManager = new AdManager(this, new AdListener() {
            @Override
            public void onSuccess(Object data, int networkType, boolean success) {
                System.out.println("here is the response of INHOUSE " + data);
                Crypto cyt = new Crypto();
                Gson converter = new Gson();
                String response = data.toString();
                // Trace: data becomes a string, is parsed as DataItem, its data field is decrypted
                // to text, and unless that text is "NA" it is parsed as AdResult and shown.
                if (response != null) {
                    try {
                        // the response wraps an encrypted JSON payload
                        DataItem item = converter.fromJson(response, DataItem.class);
                        response = new String(cyt.decrypt(item.data));
                        try {
                            String cacheRespId = AdsConfig.cacheResponseId;
                            if (!response.equalsIgnoreCase("NA")) {
                                AdResult result = converter.fromJson(response, AdResult.class);
                                if (result != null) {
                                    String status = result.status;
                                    String title = AdsConfig.responseTitle;
                                    // A null status throws here and is caught below, so the ad is
                                    // simply not shown.
                                    if (status.equalsIgnoreCase("success") && result.ad != null) {

                                        showAd(result.ad);

                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Catches failures in parsing the decrypted result; the screen keeps
                            // its current layout.
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        // Catches failures in parsing the wrapper or in decryption; nothing is
                        // shown.
                        ex.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(String data, int networkType) {
                System.out.println("here is the onerr " + data);
            }
        }, 6);
        System.out.println("here is the type type 3 "+adType);
        AdSettings settings = adsManager.settings;
        // only known ad types change the placement
        switch (adType) {
            // Each case copies the key unchanged, so "cp_exit" sets placement "cp_exit".
            case "full_ads":
                settings.placement = "full_ads";
                break;
            case "launch_full_ads":
                settings.placement = "launch_full_ads";
                break;
            case "exit_full_ads":
                settings.placement = "exit_full_ads";
                break;
            case "cp_start":
                settings.placement = "cp_start";
                break;
            case "cp_exit":
                settings.placement = "cp_exit";
                break;
            case "top_banner":
                settings.placement = "top_banner";
                break;
            case "bottom_banner":
                settings.placement = "bottom_banner";
                break;
            case "banner_large":
                settings.placement = "banner_large";
                break;
            case "banner_rectangle":
                settings.placement = "banner_rectangle";
                break;
            case "native_medium":
                settings.placement = "native_medium";
                break;
            case "native_large":
                settings.placement = "native_large";
                break;
            // An unrecognised key, such as a misspelt one, leaves the placement as AdManager
            // initialised it.
            default:
                break;
        }
        System.out.println("here is the INHOUSE_URL "+adsManager.inhouseUrl);
        // When the manager is disabled no request is made and the screen shows only the layout
        // defaults and the exit button.
        if (adsManager.isEnabled()) {
            // The switch above runs first, so the placement is already set when load is called.
            adsManager.settings.load(adsManager.inhouseUrl, cbHolder, adsManager.container);
        }

        btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit button and the back key both finish the activity through onBackPressed.
                onBackPressed();
            }
        });

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure to parse or open the link, such as no app able to handle it, is
                // swallowed, so a bad link does not crash the screen.
                try {
                    if (clickUrl != null && !clickUrl.isEmpty()) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(clickUrl));
                        startActivity(i);
                    }
                } catch (Exception ex) {
                }
            }
        });


    }
}

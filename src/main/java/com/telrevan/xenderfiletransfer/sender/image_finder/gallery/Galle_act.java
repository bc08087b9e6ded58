/*
 * Shows the shared GalleryState item list in a DiscreteScrollView, opening at the stored selected
 * index, and tints each item's overlay so the centered item stands out. The activity registers
 * itself as the picker's listener. onScroll blends the two overlay colors while one item leaves
 * and another arrives, and onCurrentItemChanged sets the settled item to the full current-item
 * color. The share button turns the centered item's file path into a FileProvider content URI and
 * sends it through a chooser. Below the picker, a banner or a native ad is added, depending on
 * AppConfig2.bannerAdType.
 */
package com.telrevan.xenderfiletransfer.sender.image_finder.gallery;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.ads.AdManager;
import app.config.AppConfig2;
import app.gallery.adapter2.GalleryAdapter;
import app.gallery.adapter2.GalleryState;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.File;

/**
 * Displays the gallery images in a scroll picker and shares the current one.
 */
public class Galle_act extends Base_act implements

        DiscreteScrollView.ScrollListener<GalleryAdapter.GalleryViewHolder>,
        DiscreteScrollView.OnItemChangedListener<GalleryAdapter.GalleryViewHolder>,

        View.OnClickListener {

    /**
     * Overlay color for the centered item, read from resources in onCreate; itemOverlayColor below
     * is the color for every other item.
     */
    public int currentOverlayColor;
    public int itemOverlayColor;
    /**
     * Created in onCreate before the listeners are registered, because blendColor dereferences it
     * on every scroll callback.
     */
    public ArgbEvaluator argbEvaluator;

    public DiscreteScrollView itemPicker;

    @Override
    public void onCurrentItemChanged(GalleryAdapter.GalleryViewHolder holder, int i) {
        setItemBackground(holder);
    }

    /**
     * While the picker moves, the leaving item fades to the plain overlay and the arriving one to
     * the current-item overlay.
     */
    @Override
    public void onScroll(float scrollPosition, int currentIndex, int newIndex, GalleryAdapter.GalleryViewHolder currentHolder, GalleryAdapter.GalleryViewHolder newHolder) {
        // Drops the scroll direction and clamps to 0..1, since both holders fade by the same
        // amount either way; for example, -0.3 gives 0.3, so the leaving item is 30% of the way to
        // the plain color.
        float offset = Math.min(Math.abs(scrollPosition), 1f);
        // Each holder is checked on its own because either one may be null.
        if (currentHolder != null)
            currentHolder.overlay.setBackgroundColor(blendColor(offset, currentOverlayColor, itemOverlayColor));
        if (newHolder != null)
            newHolder.overlay.setBackgroundColor(blendColor(offset, itemOverlayColor, currentOverlayColor));
    }

    /**
     * Mixes each ARGB channel linearly, returning color1 at 0 and color2 at 1; evaluate returns an
     * Object, hence the cast to int.
     */
    public final int blendColor(float positionOffset, int color1, int color2) {
        return (int) argbEvaluator.evaluate(positionOffset, color1, color2);
    }

    /**
     * Applies the full current color once an item settles, so no partial blend left by onScroll
     * remains; a null holder is ignored.
     */
    public void setItemBackground(GalleryAdapter.GalleryViewHolder holder) {
        if (holder != null) {
            holder.overlay.setBackgroundColor(currentOverlayColor);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_share) {

            // share the currently selected image
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(GalleryState.getInstance().items.get(itemPicker.getCurrentItem()).path));

            // The authority, package name plus ".provider", must match a provider declared for
            // this package. The path comes from the GalleryState entry at the picker's current
            // index.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Lets the receiving app read the content URI without holding storage access of its
            // own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            this.startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image)));

        } else if (v.getId() == R.id.home) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The status bar color can only be set from Lollipop on, and the translucent flag is
        // cleared so that the color shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.textColorPrimary));
        }

        setContentView(R.layout.act_gallery);

        argbEvaluator = new ArgbEvaluator();
        currentOverlayColor = ContextCompat.getColor(this, R.color.galleryCurrentItemOverlay);
        itemOverlayColor = ContextCompat.getColor(this, R.color.galleryItemOverlay);

        itemPicker = (DiscreteScrollView) findViewById(R.id.item_picker);

        System.out.println("GalleryActivity.onCreate " + GalleryState.getInstance().items);

        // The adapter holds the same GalleryState list that onClick indexes, so the shared file is
        // the one on screen.
        itemPicker.setAdapter(new GalleryAdapter(GalleryState.getInstance().items));
        // register this activity as scroll listener and item-changed listener
        itemPicker.addScrollListener(this);
        itemPicker.addOnItemChangedListener(this);
        // Opens on the index stored in GalleryState instead of the first item.
        itemPicker.scrollToPosition(GalleryState.getInstance().selectedIndex);

        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.fab_share).setOnClickListener(this);


        LinearLayout adsBanner = (LinearLayout) findViewById(R.id.adsBanner);
        System.out.println("BaseActivity.getBannerAds :: 001 " + AppConfig2.bannerAdType);

        // Only "1", in any case, selects a banner ad; any other value falls through to a native
        // ad.
        if (AppConfig2.bannerAdType.equalsIgnoreCase("1")) {
            System.out.println("BaseActivity.getBannerAds :: 002 ");
            adsBanner.addView(AdManager.getInstance().createBannerAd(this));
        } else {

            System.out.println("BaseActivity.getBannerAds :: 003");

            adsBanner.addView(AdManager.getInstance().createNativeAd(this));


        }

    }

    @Override
    public void onDestroy() {
        // Calls AdManager before the superclass teardown.
        AdManager.getInstance().verify();
        super.onDestroy();
    }
}

/*
 * Opens the tapped photo's group in the gallery activity. It stores the group's photo list and the
 * tapped index in the GalleryState singleton before starting Galle_act, and asks AdManager for an
 * interstitial before and after. The adapter's context must be an Activity.
 */
package app.duplicate.photos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.gallery.adapter2.GalleryState;
import com.telrevan.xenderfiletransfer.sender.image_finder.gallery.Galle_act;

public class OpenGalleryListener implements View.OnClickListener {
	public final DuplicateAdapter adapter;
	public final int sectionPosition;
	public final int photoPosition;

	public OpenGalleryListener(DuplicateAdapter adapter, int sectionPosition, int photoPosition) {
		this.adapter = adapter;
		this.sectionPosition = sectionPosition;
		this.photoPosition = photoPosition;
	}

	@Override
	public void onClick(View v) {
		AdManager.getInstance().showInterstitialLoad ((Activity) adapter.context);
		GalleryState.getInstance().selectedIndex = photoPosition;
		GalleryState.getInstance().items = adapter.sections.get(sectionPosition).photos;
		adapter.context.startActivity(new Intent(adapter.context, Galle_act.class));
		AdManager.getInstance().showInterstitialLoad ((Activity) adapter.context);
	}
}

/*
 * Header shown above the junk list. It inflates junkclean_list_header_view into this
 * RelativeLayout and exposes the progress text, the total-size text and the progress bar as public
 * fields for callers to update; listener is not assigned here.
 */
package junk.handler.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.xenderfiletransfer.sender.R;

import app.sysinfo.ProgressAnimation;

public class HeaderView extends RelativeLayout {

    public Context context;
    public ProgressAnimation listener;
    public TextView progressMessage, totalSizeText;
    public ProgressBar progressBar;

    public HeaderView(Context context, ViewGroup root) {
        super(context);
        this.context = context;
        // Passing root with attachToRoot false takes layout params from root without attaching to
        // it. The inflated view is then added to this layout, which is why findViewById below can
        // find its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.junkclean_list_header_view, root, false);
        addView(rootView);
        progressMessage = (TextView) findViewById(R.id.progress_msg);
        totalSizeText = (TextView) findViewById(R.id.total_size);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
    }

}

/*
 * Shows a promo image loaded from a URL and, when the image is tapped, sends the user to a target
 * taken from the same text extra. onCreate splits the extra at commas, starts ImageDownloadTask on
 * the first part and keeps the second as the click target. A target containing http is opened as a
 * URI, and anything else is loaded as an activity class name; gotom, which opens MainActivity, is
 * the fallback for both.
 */
package com.telrevan.xenderfiletransfer.sender.firebase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

import java.io.InputStream;
import java.net.URL;

public class app_pmt extends Activity {
    public ImageView iv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firebase_pmt);
        // Expected format: "<image url>,<link or activity class name>"
        String s= getIntent().getStringExtra("text");
        // For example, "a.png,com.example.Home" gives the image URL "a.png" and the target
        // "com.example.Home"; any parts past the second are ignored.
        String[] stringSplit = s.split(",");
        if(stringSplit[0]!=null){
            new ImageDownloadTask().execute(new String[]{stringSplit[0]});
        }
        final String link = stringSplit[1];
        iv = findViewById(R.id.iv);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(link.contains("http")){
                    try{
                        // finish only marks the activity to close, so the startActivity after it
                        // still runs. If that throws, as when nothing handles the URI, gotom opens
                        // MainActivity instead.
                        finish();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                        gotom();
                    }
                }
                else {
                    Class clz=null;
                    try {
                        clz = Class.forName(link);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    if(clz!=null){
                        finish();
                        startActivity(new Intent(app_pmt.this,clz));
                    }
                    else{
                        gotom();
                    }
                }
            }
        });
    }
    private void gotom(){
        startActivity(new Intent(app_pmt.this, MainActivity.class));
        finish();
    }

    public class ImageDownloadTask extends AsyncTask {


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Runs off the main thread. Any failure to open or decode leaves bitmap null, and
            // onPostExecute then sets that null bitmap on iv.
            String[] urls = (String[]) params;
            Bitmap bitmap = null;
            try (InputStream in = new URL(urls[0]).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();

            }

            return bitmap;
        }

        @Override
        public void onPostExecute(Object bitmap) {
            iv.setImageBitmap((Bitmap) bitmap);
        }
    }
}

/*
 * Lets the user pick a display name and a profile picture, then saves both and returns a result to
 * the activity that opened it. The picture is one of eight built-in avatars, or a custom image
 * taken from the gallery, the full-size camera path or the thumbnail camera path. Every image path
 * ends the same way. It stores the processed image in the bitmap field, shows it with a white
 * border and sets selectedAvatarId to "database". Only finishWithResult writes the name, the
 * avatar id and any custom image to preferences and the profilepic table. onCreate must run
 * initViews before loadSavedAvatar, because the loader fills views that initViews looks up.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import app.util.ShareUtils;
import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.AppConfig2;

import com.app.share.activity.Base_act;
import com.app.share.views.CircleImageView;
import com.telrevan.xenderfiletransfer.sender.R;

import app.core.listeners.PickImageClickListener;
import app.core.listeners.ProfiDialogClickListener;
import app.core.listeners.ShowViewOnAnimationEndListener;
import app.core.tasks.ui.AppIconLoader;
import app.backup.BackupPreferences;
import app.tools.AdEnabledChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class Profi_act extends Base_act implements View.OnClickListener {

    /**
     * Request code for the full-size camera capture that writes to getCameraImageFile; its result
     * is handled in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1;
    /**
     * The thumbnail-only camera capture on versions before O.
     */
    private static final int THUMBNAIL_CAPTURE_REQUEST = 101;
    /**
     * Shows the current choice, either an avatar drawable or a custom bitmap; a white border marks
     * a custom bitmap.
     */
    public CircleImageView profileImage;
    /**
     * Holds the display name; every save path refuses to finish while it is empty.
     */
    public EditText nameInput;
    /**
     * Tapping this layout opens the Gallery/Camera choice dialog.
     */
    public RelativeLayout cameraGalleryLayout;

    /**
     * The eight avatar choices; each one's click stores its index "1" to "8" in selectedAvatarId.
     */
    public ImageView avatarOne, avatarTwo, avatarThree, avatarFour, avatarFive, avatarSix, avatarSeven, avatarEight;
    public Button cancelButton, cameraButton, albumButton;
    public TextView saveText;
    /**
     * Either "1" to "8" for a built-in avatar or "database" for a custom bitmap. The value is
     * saved as the user image path when the screen finishes.
     */
    public String selectedAvatarId = "1";
    /**
     * Reads and writes the profile picture table; it must exist before loadSavedAvatar, whose
     * default branch queries it.
     */
    public AppIconLoader dbHelper;
    /**
     * Latest processed custom image, at most 180x180 after the thumbnail step. It is written to
     * the database only when selectedAvatarId is "database".
     */
    public Bitmap bitmap;
    public ImageView backbtn;
    /**
     * Taken from the "openAfterSplash" extra and sent back to the caller inside the result intent.
     */
    public boolean FROM_SPLASH;

    /**
     * Both branches send the same extras and request code 101 and differ only in the button label:
     * "save" when flag is false, "proceed" when it is true. The caller receives the result under
     * request code 101.
     */
    public static void startProfileForResult(Activity activity, boolean flag) {
        if (!flag) {
            Intent intent = new Intent(activity, Profi_act.class);
            intent.putExtra("openAfterSplash", flag);
            intent.putExtra("_btn_txt", activity.getResources().getString(R.string.save));
            activity.startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(activity, Profi_act.class);
            intent.putExtra("openAfterSplash", flag);
            intent.putExtra("_btn_txt", activity.getResources().getString(R.string.proceed));
            activity.startActivityForResult(intent, 101);

        }
    }

    /**
     * Marks a custom photo: a white border of width 3 on the round image, undone by
     * hideAvatarBorder when an avatar is picked.
     */
    public final void showAvatarBorder() {

        profileImage.setBorderColor(ContextCompat.getColor(this, android.R.color.white));
        profileImage.setBorderWidth(3);
    }

    /**
     * Sets the profile-done flag whatever the code is, then builds the result. Only code 1 saves
     * data and returns RESULT_OK; any other code returns RESULT_CANCELED. Every caller in this
     * class passes 1, and only after checking that the name is not empty.
     */
    public final void finishWithResult(int code) {

        SharedPreferences.Editor editor = BackupPreferences.getInstance(this).preferences.edit();
        editor.putBoolean("is_profile_setup", true);
        // commit writes synchronously, so the flag is on disk before the activity finishes.
        editor.commit();
        Intent data = new Intent();
        System.out.println("ProfileActivity.callMainPage...." + code + "  " + FROM_SPLASH);
        if (code == 1) {
            // A custom image is stored only when one was chosen and decoded. Choosing an avatar
            // keeps any earlier database row in place and just records the avatar id.
            if ("database".equals(selectedAvatarId)) {
                if (bitmap != null) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Clearing the table before the insert keeps at most one stored picture, so
                    // later reads get the latest one.
                    db.execSQL("delete from profilepic");
                    ByteArrayOutputStream outStr = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 0 has no effect on the stored
                    // bytes.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, outStr);

                    byte[] img = outStr.toByteArray();
                    ContentValues values = new ContentValues();
                    values.put("pic", img);

                    long res = db.insert("profilepic", null, values);
                    }
                }
            // The "not_from_splash" extra carries the same value as FROM_SPLASH: true when the
            // screen was opened after the splash.
            if (!FROM_SPLASH) {
                data.putExtra("not_from_splash", false);
            } else {
                data.putExtra("not_from_splash", true);
            }

            setResult(RESULT_OK, data);
            BackupPreferences prefs = BackupPreferences.getInstance(this);
            String userName = nameInput.getText().toString();
            SharedPreferences.Editor nameEditor = prefs.preferences.edit();
            nameEditor.putString("user_name", userName);
            nameEditor.commit();
            // Saves "1" to "8" or "database"; loadSavedAvatar reads this value back to choose what
            // to show.
            BackupPreferences.getInstance(this).setUserImagePath(selectedAvatarId);
        } else {
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }

    /**
     * Looks up every view and registers this activity as the click listener for all of them, so
     * each click goes through onClick. It runs again from the permission handler for request 200.
     */
    public final void initViews() {
        profileImage = findViewById(R.id.user_image);
        nameInput = findViewById(R.id.ed_username);
        // Default name before any saved one is restored: floor(random * 9991) gives 0 to 9990, and
        // a trailing 9 is appended. For example, random 0.5 gives 4995 and the name "User_49959".
        nameInput.setText(new StringBuilder().append("User_").append((int) Math.floor(Math.random() * 9991)).append(9).toString());

        cameraGalleryLayout = findViewById(R.id.camera_gallary);
        cameraGalleryLayout.setOnClickListener(this);

        avatarOne = findViewById(R.id.image_one);
        avatarTwo = findViewById(R.id.image_two);
        avatarThree = findViewById(R.id.image_three);
        avatarFour = findViewById(R.id.image_four);
        avatarFive = findViewById(R.id.image_five);
        avatarSix = findViewById(R.id.image_six);
        avatarSeven = findViewById(R.id.image_seven);
        avatarEight = findViewById(R.id.image_eight);

        cancelButton = findViewById(R.id.btn_cancel);
        saveText = findViewById(R.id.btn_save);

        cameraButton = findViewById(R.id.btn_camera);
        albumButton = findViewById(R.id.btn_album);

        // Sets the cancel label only until the first finishWithResult sets the profile-done flag.
        if (!BackupPreferences.getInstance(this).isProfileSetup()) {
            cancelButton.setText("Cancel");
        }

        avatarOne.setOnClickListener(this);
        avatarTwo.setOnClickListener(this);
        avatarThree.setOnClickListener(this);
        avatarFour.setOnClickListener(this);
        avatarFive.setOnClickListener(this);
        avatarSix.setOnClickListener(this);
        avatarSeven.setOnClickListener(this);
        avatarEight.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
    }

    /**
     * Asks a camera app to write a full-size image into the fixed file from getCameraImageFile.
     * The CAMERA_REQUEST handler then reads that same file back. Any exception from building or
     * starting the intent is swallowed, so the tap then does nothing.
     */
    public final void launchCameraIntent() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri output = Uri.fromFile(getCameraImageFile(this));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            startActivityForResult(intent, CAMERA_REQUEST);
        } catch (Exception e) {

        }
    }

    /**
     * Before M, permissions are granted at install, so the flag stays true and capture starts at
     * once. When permission is missing, capture waits for onRequestPermissionsResult with code
     * 202, which repeats the same O-or-older branch.
     */
    public final void requestCameraAndCapture() {
        boolean haveCameraPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // No permission granted - ask the user
                haveCameraPermission = false;
            }
        }
        if (!haveCameraPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 202);
        } else {

            // On O and above the camera writes a full-size file and returns CAMERA_REQUEST. Older
            // versions use the thumbnail-in-extras path under THUMBNAIL_CAPTURE_REQUEST. Both paths
            // set the same avatar id, "database".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) launchCameraIntent();
            else try {
                Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without EXTRA_OUTPUT the camera returns only a small bitmap in the result extras
                // under "data".
                startActivityForResult(cIntent, THUMBNAIL_CAPTURE_REQUEST);
            } catch (Exception e) {

            }
        }
    }

    /**
     * On Lollipop and later the view is revealed by a circle growing from its centre. Older
     * versions simply make it visible.
     */
    public final void revealView(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // get the center for the clipping circle
            int cx = view.getWidth() / 2;
            int cy = view.getHeight() / 2;
            // get the final radius for the clipping circle
            float finalRadius = (float) Math.hypot(cx, cy);

            Animator reveal = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);

            // start the animation
            reveal.setStartDelay(0);
            // The listener gets this activity and the view, so it can act once the reveal ends.
            reveal.addListener(new ShowViewOnAnimationEndListener(this, view));

            reveal.start();
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void scaleInView(View view) {
        // Grows the view from 0 to full size about its centre over 500 ms. The overshoot
        // interpolator makes it briefly go past full size before settling.
        ScaleAnimation reveal = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        reveal.setDuration(500);
        reveal.setInterpolator(new OvershootInterpolator());
        view.startAnimation(reveal);
    }

    /**
     * Removes the custom-photo border when a built-in avatar is shown.
     */
    public final void hideAvatarBorder() {

        profileImage.setBorderColor(ContextCompat.getColor(this, android.R.color.transparent));
        profileImage.setBorderWidth(0);
    }

    /**
     * Restores the saved choice. An empty or "NA" path falls back to avatar 1 and stores "1". "1"
     * to "8" show that avatar. Any other value, such as "database", shows the stored picture if
     * one exists; otherwise it also falls back to avatar 1.
     */
    public final void loadSavedAvatar() {
        selectedAvatarId = BackupPreferences.getInstance(this).getUserImagePath();

        if (selectedAvatarId.equals("") || selectedAvatarId.equals("NA")) {
            loadAvatar(1);

            SharedPreferences.Editor editor = BackupPreferences.getInstance(this).preferences.edit();
            // This writes the preference key directly, and selectedAvatarId keeps its old value.
            // So a stored "NA" still blocks the name restore below.
            editor.putString("user.imagepath", "1");
            editor.commit();
        } else {
            switch (selectedAvatarId) {
                case "1":
                    loadAvatar(1);
                    break;

                case "2":
                    loadAvatar(2);
                    break;

                case "3":
                    loadAvatar(3);
                    break;

                case "4":
                    loadAvatar(4);
                    break;

                case "5":
                    loadAvatar(5);
                    break;

                case "6":
                    loadAvatar(6);
                    break;

                case "7":
                    loadAvatar(7);
                    break;

                case "8":
                    loadAvatar(8);
                    break;

                default:
                    // This file object is built but not read in this branch; only the database row
                    // decides what is shown.
                    File file = new File(Send_act.shareDirectory, "user_profile.jpg");
                    // If the id says "database" but the table is empty, the id is reset to avatar
                    // 1, so a later load does not query again.
                    if (dbHelper.getProfilePicture() == null) {
                        loadAvatar(1);
                        SharedPreferences.Editor editor = BackupPreferences.getInstance(this).preferences.edit();
                        editor.putString("user.imagepath", "1");
                        editor.commit();
                    } else {
                        showDbImage();
                        showAvatarBorder();
                    }
                    break;
            }
        }


        String name = BackupPreferences.getInstance(this).getUserName();
        // The saved name replaces the random default only when it is non-empty and the id is not
        // "NA". The cursor is then moved to the end of the text.
        if (!name.equals("") && !selectedAvatarId.equals("NA")) {
            nameInput.setText(name);
            nameInput.setSelection(nameInput.length());
        }
    }

    /**
     * Handles results only when they are RESULT_OK, so cancelled pickers or cameras leave the
     * current choice unchanged. Request 102 is the gallery, CAMERA_REQUEST is the full-size file
     * and THUMBNAIL_CAPTURE_REQUEST is the small bitmap in extras. Each path ends by storing a
     * bitmap, adding the border, setting "database" and revealing the image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int value;
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                Uri selectedImageUri = data.getData();

                String data2 = "_id";
                // Asks the provider for the "_data" column to get a file path, which is then
                // decoded from disk.
                String[] filePathColumn = {data2, "_data"};
                Cursor cursor = getContentResolver().query(selectedImageUri,
                        filePathColumn, null, null, null);
                Bitmap bitmap = null;
                if (cursor != null) {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[1]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    try {
                        // Decodes with a target size of 128, so a large photo is not loaded at
                        // full resolution.
                        bitmap = ShareUtils.decodeSampledBitmap(new File(filePath), 128);
                    } catch (Exception e) {

                    }
                }
                // The field takes the decode result even when it is null, so a failed pick clears
                // any earlier custom bitmap.
                this.bitmap = bitmap;
                if (bitmap != null) {
                    // Scales and centre-crops to exactly 180x180 before the EXIF rotation, so the
                    // rotated result is still 180x180.
                    this.bitmap = ThumbnailUtils.extractThumbnail(bitmap, 180,
                            180);
                    ExifInterface ei = null;
                    // The same URI is queried again to get the path for reading EXIF orientation.
                    try {
                        Uri uri = data.getData();
                        String data3 = "_id";
                        String[] filePathColumn2 = {data3, "_data"};
                        Cursor cursor2 = getContentResolver().query(
                                uri, filePathColumn2, null, null, null);
                        String picturePath = null;
                        if (cursor2 != null) {
                            cursor2.moveToFirst();
                            int columnIndex = cursor2
                                    .getColumnIndex(filePathColumn2[1]);
                            picturePath = cursor2.getString(columnIndex);
                            cursor2.close();
                        }
                        ei = new ExifInterface(picturePath);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Bitmap rotatedBitmap = null;
                    int orientation = ei.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    // Every non-normal case builds its own matrix and replaces source with a
                    // transformed copy. The old bitmap is recycled only after createBitmap
                    // succeeds. On OutOfMemoryError, rotatedBitmap stays null.
                    Matrix m = new Matrix();
                    value = 0;
                    Bitmap source = this.bitmap;
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_NORMAL:
                            rotatedBitmap = source;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            m.setRotate(90);
                            try {

                                rotatedBitmap = Bitmap.createBitmap(source, value,
                                        0, source.getWidth(), source.getHeight(), m,
                                        true);
                                source.recycle();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            m.setRotate(180);
                            try {

                                rotatedBitmap = Bitmap.createBitmap(source, value,
                                        0, source.getWidth(), source.getHeight(), m,
                                        true);
                                source.recycle();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            // A rotation of -90 is the same as 270 clockwise, which this EXIF
                            // value asks for.
                            m.setRotate(-90);
                            try {

                                rotatedBitmap = Bitmap.createBitmap(source, value,
                                        0, source.getWidth(), source.getHeight(), m,
                                        true);
                                source.recycle();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            break;
                        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                            m.setScale(-1, 1);
                            try {

                                rotatedBitmap = Bitmap.createBitmap(source, value,
                                        0, source.getWidth(), source.getHeight(), m,
                                        true);
                                source.recycle();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            break;
                        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                            // Turning by 180 and then mirroring left to right gives a
                            // top-to-bottom flip.
                            m.setRotate(180);
                            m.postScale(-1, 1);
                            try {

                                rotatedBitmap = Bitmap.createBitmap(source, value,
                                        0, source.getWidth(), source.getHeight(), m,
                                        true);
                                source.recycle();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            break;

                        case ExifInterface.ORIENTATION_TRANSPOSE:
                            // Transpose is a 90 degree turn followed by a left-right mirror;
                            // transverse below uses -90 with the same mirror.
                            m.setRotate(90);
                            m.postScale(-1, 1);
                            try {

                                rotatedBitmap = Bitmap.createBitmap(source, value,
                                        0, source.getWidth(), source.getHeight(), m,
                                        true);
                                source.recycle();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            break;

                        case ExifInterface.ORIENTATION_TRANSVERSE:
                            m.setRotate(-90);
                            m.postScale(-1, 1);
                            try {

                                rotatedBitmap = Bitmap.createBitmap(source, value,
                                        0, source.getWidth(), source.getHeight(), m,
                                        true);
                                source.recycle();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            rotatedBitmap = source;
                    }
                    // The field and the shown image take the transformed bitmap, and the id
                    // becomes "database" so finishWithResult stores it.
                    this.bitmap = rotatedBitmap;
                    this.profileImage.setImageBitmap(rotatedBitmap);
                    showAvatarBorder();
                    selectedAvatarId = "database";
                    revealView(profileImage);
                }
            }else if (requestCode == CAMERA_REQUEST) {
                // Only the three pure rotations are handled here. Any other EXIF value, including
                // flips, keeps the angle at 0.
                int angle = 0;
                File imagePath = getCameraImageFile(this);
                Uri uri = Uri.fromFile(imagePath);
                try {
                    String filePath = imagePath.getAbsolutePath();
                    ExifInterface exif = new ExifInterface(filePath);
                    int orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);

                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        angle = 90;

                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        angle = 180;

                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        angle = 270;

                    }
                    System.out.println("0440 angle is post:  " + angle);

                    Matrix mat = new Matrix();
                    mat.postRotate(angle);
                    // The full image is decoded and rotated first and cut to 180x180 afterwards,
                    // so this path needs memory for the full-size picture. OutOfMemoryError is
                    // caught below.
                    Bitmap bmp = BitmapFactory.decodeFile(imagePath.getPath(),
                            null);
                    if (bmp != null) {
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                                bmp.getHeight(), mat, true);
                        bitmap = bmp;
                        if (bmp != null) {
                            bitmap = ThumbnailUtils.extractThumbnail(bmp, 180, 180);
                            profileImage.setImageBitmap(bitmap);
                            showAvatarBorder();
                            selectedAvatarId = "database";
                            revealView(profileImage);
                        }
                    }
                } catch (IOException e) {

                    System.out
                            .println("AsyncTaskRunner.onPostExecute Error in setting image "
                                    + e);
                } catch (OutOfMemoryError oom) {
                    System.out
                            .println("AsyncTaskRunner.onPostExecute OOM Error in setting imag");
                }
            } else if (requestCode == THUMBNAIL_CAPTURE_REQUEST) {
                    try {
                        Bundle extras = data.getExtras();
                        // The camera result puts its small preview in the "data" extra; a missing
                        // extra leaves the field null and skips the update.
                        Bitmap bitmap1 = (Bitmap) extras.get("data");

                        this.bitmap = bitmap1;
                        if (bitmap != null) {
                            this.bitmap = ThumbnailUtils.extractThumbnail(
                                    bitmap1, 180, 180);
                            profileImage.setImageBitmap(this.bitmap);
                            showAvatarBorder();
                            selectedAvatarId = "database";
                            revealView(profileImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }

    /**
     * Maps an avatar number from 1 to 8 to its drawable. Any other number leaves the current image
     * unchanged.
     */
    private void loadAvatar(int avatarId) {
        switch (avatarId) {
            case 1:
                profileImage.setImageResource(R.drawable.share_user_icon_1);
                break;

            case 2:
                profileImage.setImageResource(R.drawable.share_user_icon_2);
                break;

            case 3:
                profileImage.setImageResource(R.drawable.share_user_icon_3);
                break;

            case 4:
                profileImage.setImageResource(R.drawable.share_user_icon_4);
                break;

            case 5:
                profileImage.setImageResource(R.drawable.share_user_icon_5);
                break;

            case 6:
                profileImage.setImageResource(R.drawable.share_user_icon_6);
                break;

            case 7:
                profileImage.setImageResource(R.drawable.share_user_icon_7);
                break;

            case 8:
                profileImage.setImageResource(R.drawable.share_user_icon_8);
                break;
        }
    }

    /**
     * Back acts like save: it finishes with code 1 when a name is present. Otherwise it shows an
     * error and stays open.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(nameInput.getText())) {
            finishWithResult(1);
        } else {
            nameInput.setError("Required");
        }
    }

    /**
     * Each avatar tap plays the scale animation, records the id, swaps the drawable and removes
     * the custom border. A custom bitmap chosen earlier stays in the field but is not saved,
     * because the id is no longer "database".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_one:
                scaleInView(profileImage);
                selectedAvatarId = "1";
                profileImage.setImageResource(R.drawable.share_user_icon_1);
                hideAvatarBorder();
                break;

            case R.id.image_two:
                scaleInView(profileImage);
                selectedAvatarId = "2";
                profileImage.setImageResource(R.drawable.share_user_icon_2);
                hideAvatarBorder();
                break;

            case R.id.image_three:
                scaleInView(profileImage);
                selectedAvatarId = "3";
                profileImage.setImageResource(R.drawable.share_user_icon_3);
                hideAvatarBorder();
                break;

            case R.id.image_four:
                scaleInView(profileImage);
                selectedAvatarId = "4";
                profileImage.setImageResource(R.drawable.share_user_icon_4);
                hideAvatarBorder();
                break;

            case R.id.image_five:
                scaleInView(profileImage);
                selectedAvatarId = "5";
                profileImage.setImageResource(R.drawable.share_user_icon_5);
                hideAvatarBorder();
                break;

            case R.id.image_six:
                scaleInView(profileImage);
                selectedAvatarId = "6";
                profileImage.setImageResource(R.drawable.share_user_icon_6);
                hideAvatarBorder();
                break;

            case R.id.image_seven:
                scaleInView(profileImage);
                selectedAvatarId = "7";
                profileImage.setImageResource(R.drawable.share_user_icon_7);
                hideAvatarBorder();
                break;

            case R.id.image_eight:
                scaleInView(profileImage);
                selectedAvatarId = "8";
                profileImage.setImageResource(R.drawable.share_user_icon_8);
                hideAvatarBorder();
                break;

            // Cancel saves the same way as Save: both finish with code 1 when a name is present.
            case R.id.btn_cancel:
                if (!TextUtils.isEmpty(nameInput.getText())) {
                    finishWithResult(1);
                } else {
                    nameInput.setError("Required");
                }
                break;

            case R.id.btn_save:
                if (!TextUtils.isEmpty(nameInput.getText())) {
                    finishWithResult(1);
                } else {
                    nameInput.setError("Required");
                }
                break;
            case R.id.btn_camera:
                requestCameraAndCapture();
                break;

            case R.id.btn_album:
                try {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Results come back under request code 102 and go to the gallery branch of
                    // onActivityResult.
                    startActivityForResult(galleryIntent, 102);
                } catch (Exception e) {

                }
                break;
            case R.id.camera_gallary:
                // The dialog's positive button is Gallery and its negative button is Camera. Each
                // button's listener gets this activity, so it can call back into it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle("Upload Pictures Option");
                alertDialog.setMessage("How do you want to set your picture?");

                PickImageClickListener pickClickListener = new PickImageClickListener(
                        this);

                ProfiDialogClickListener cameraClickListener = new ProfiDialogClickListener(
                        this);

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Gallery",
                        pickClickListener);
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Camera",
                        cameraClickListener);

                alertDialog.show();

                break;
        }
    }

    /**
     * Reads the launch extras, sets up the action bar and back arrow, hides the ads area, creates
     * the database helper, then builds the views and restores the saved choice, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_profile_);

        ActionBar ab = getSupportActionBar();

        backbtn = findViewById(R.id.backexit);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button just finishes without calling finishWithResult. No name or picture
                // is saved and no result is set.
                finish();
            }
        });
        if (ab != null) {
            ab.setTitle(getString(R.string.nav_profile));
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setElevation(0);
        }

        if (getIntent() != null) {
            FROM_SPLASH = getIntent().getBooleanExtra("openAfterSplash", false);
        }

        TextView saveBtn = findViewById(R.id.btn_save);
        // The label comes from the "_btn_txt" extra set by startProfileForResult.
        saveBtn.setText(getIntent().getStringExtra("_btn_txt"));

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        if (AdEnabledChecker.isEnabled(this)) {
            AppConfig2.isEnabled();
        }
        // The ads layout is hidden in every case, whatever the check above returns.
        adsLayout.setVisibility(View.GONE);

        dbHelper = new AppIconLoader(this);
        initViews();

        loadSavedAvatar();


    }

    @Override
    public void onDestroy() {
        // Clears the drawables on all nine image views before the activity is torn down.
        profileImage.setImageResource(0);
        avatarOne.setImageResource(0);
        avatarTwo.setImageResource(0);
        avatarThree.setImageResource(0);
        avatarFour.setImageResource(0);
        avatarFive.setImageResource(0);
        avatarSix.setImageResource(0);
        avatarSeven.setImageResource(0);
        avatarEight.setImageResource(0);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow uses the same name check as back and save before finishing.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!TextUtils.isEmpty(nameInput.getText())) {
                    finishWithResult(1);
                } else {
                    nameInput.setError("Required");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        try {
            // Despite the variable name, this holds a visibility constant. Only an invisible first
            // avatar starts the delayed reveal.
            int size = avatarOne.getVisibility();

            if (size == View.INVISIBLE) {

                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The pause runs on a worker thread, and the views are changed on the
                            // UI thread, since views may only be touched there.
                            Thread.sleep(100);
                            ((Activity) Profi_act.this).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    avatarOne.setVisibility(View.VISIBLE);
                                    avatarTwo.setVisibility(View.VISIBLE);
                                    avatarThree.setVisibility(View.VISIBLE);
                                    avatarFour.setVisibility(View.VISIBLE);
                                    avatarFive.setVisibility(View.VISIBLE);
                                    avatarSix.setVisibility(View.VISIBLE);
                                    avatarSeven.setVisibility(View.VISIBLE);
                                    avatarEight.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Code 200 rebuilds the views and reloads the saved choice once it is granted. Code 202
     * continues the camera capture with the same O-or-older branch as requestCameraAndCapture. A
     * denial calls showPermissionRationale with a message and the code 2 or 4.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initViews();
                loadSavedAvatar();

            } else {
                showPermissionRationale("Application requires USER ACCOUNT permission to work properly", 2);
            }
        } else if (requestCode == 202) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) launchCameraIntent();
                else try {
                    Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cIntent, THUMBNAIL_CAPTURE_REQUEST);
                } catch (Exception e) {

                }
            } else showPermissionRationale("Application requires CAMERA permission to work properly", 4);
        }
    }

    /**
     * Shows whatever picture the helper returns from the profilepic table.
     */
    public final void showDbImage() {
        profileImage.setImageBitmap(dbHelper.getProfilePicture());
    }

    /**
     * Always returns the same "myImage.png" file in a folder named after the package at the root
     * of external storage. So each capture overwrites the previous one, and launch and result both
     * point to one path. mkdir creates only that single folder level.
     */
    public final File getCameraImageFile(Context context){
        File pictireDir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());

        if (!pictireDir.exists()) {
            pictireDir.mkdir();
        }
        return new File(pictireDir, "myImage" + ".png");
    }



}

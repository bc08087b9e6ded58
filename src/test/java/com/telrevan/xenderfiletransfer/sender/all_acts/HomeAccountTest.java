package com.telrevan.xenderfiletransfer.sender.all_acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.backup.BackupPreferences;
import app.core.tasks.FileItem;
import app.core.tasks.ui.AppIconLoader;
import app.gallery.album.HomeFragment;
import app.gallery.album.SecurityAnswerFragment;
import app.util.ApkActions;

import b.w.AppHelper;

import com.telrevan.xenderfiletransfer.sender.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;

/** Profile, PIN lock, settings and details. */
@RunWith(RobolectricTestRunner.class)
public class HomeAccountTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHelper.queue = null;
        BackupPreferences.instance = null;
    }

    private static Button key(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = key(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    private static void type(Activity a, String digits) {
        for (char c : digits.toCharArray()) key(a.getWindow().getDecorView(), String.valueOf(c)).performClick();
    }

    @Test
    public void profileAvatarAndNameGoToPrefsAndAPickedPictureToTheTable() throws Exception {
        Intent open = new Intent(app, Profi_act.class).putExtra("_btn_txt", "Save");
        Profi_act profile = Robolectric.buildActivity(Profi_act.class, open).setup().get();
        ((EditText) profile.findViewById(R.id.ed_username)).setText("Kim");
        profile.findViewById(R.id.image_three).performClick();
        profile.findViewById(R.id.btn_save).performClick();
        BackupPreferences prefs = BackupPreferences.getInstance(app);
        assertEquals("3", prefs.getUserImagePath());
        assertEquals("Kim", prefs.getUserName());
        assertTrue(prefs.isProfileSetup());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());

        // a gallery pick: the picture is stored in the profilepic table
        File png = new File(Environment.getExternalStorageDirectory(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(PickedImages.class, "picked");
        PickedImages.path = png.getAbsolutePath();
        Profi_act again = Robolectric.buildActivity(Profi_act.class, open).setup().get();
        again.findViewById(R.id.btn_album).performClick();
        Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));
        again.findViewById(R.id.btn_save).performClick();
        assertEquals("database", prefs.getUserImagePath());
        Bitmap stored = new AppIconLoader(app).getProfilePicture();
        assertNotNull(stored);
        assertEquals(180, stored.getWidth());

        Profi_act camera = Robolectric.buildActivity(Profi_act.class, open).setup().get();
        camera.onRequestPermissionsResult(202, new String[]{android.Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(202, shadowOf(camera).getLastRequestedPermission().requestCode);
    }

    public static class PickedImages extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
            c.addRow(new Object[]{1, path});
            return c;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pinIsSetWithRecoveryAndUnlocksWithThePinOrTheAnswer() {
        ActivityController<Change_pass_act> c = Robolectric.buildActivity(Change_pass_act.class).setup();
        Change_pass_act change = c.get();
        type(change, "12");
        change.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
        assertNotNull(((EditText) change.findViewById(R.id.etv_pin)).getError());
        type(change, "34");
        change.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
        type(change, "1235");
        change.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
        assertEquals("", AppHelper.getString(app, "PREF_SAVE_PASSWORD", ""));
        change.onClickKeyPadButtonBack(null);
        type(change, "4");
        change.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
        assertEquals("1234", AppHelper.getString(app, "PREF_SAVE_PASSWORD", ""));
        assertEquals(Set_pass_recove_act.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        Set_pass_recove_act recovery = Robolectric.buildActivity(Set_pass_recove_act.class).setup().get();
        ((EditText) recovery.findViewById(R.id.etv_pin)).setText("First pet");
        ((EditText) recovery.findViewById(R.id.etv_pin_ans)).setText("Rex");
        recovery.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
        assertNotNull(((EditText) recovery.findViewById(R.id.etv_pin_ans)).getError());
        ((EditText) recovery.findViewById(R.id.etv_pin_ans)).setText("Rexy");
        recovery.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
        assertEquals("Rexy", AppHelper.getString(app, "PREF_SECURITY_ANSWER", ""));
        assertTrue(recovery.isFinishing());

        Password_page_actad lock = Robolectric.buildActivity(Password_page_actad.class).setup().get();
        type(lock, "4321");
        assertFalse(lock.isFinishing());
        assertNotNull(((EditText) lock.findViewById(R.id.etv_pin)).getError());
        lock.onClickKeyPadButtonCross(null);
        type(lock, "1234");
        assertTrue(lock.isFinishing());

        Password_page_actad forgot = Robolectric.buildActivity(Password_page_actad.class).setup().get();
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.ibtn_forget_password).getVisibility());
        forgot.findViewById(R.id.ibtn_forget_password).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SecurityAnswerFragment answer = (SecurityAnswerFragment) forgot.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("First pet", ((TextView) answer.getView().findViewById(R.id.tv_msg_ans)).getText().toString());
        ((EditText) answer.getView().findViewById(R.id.etv_pin_ans)).setText("Rexy");
        answer.verifyAnswer();
        assertEquals(Change_pass_act.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void backFromPinRecoveryReturnsToTheKeypad() {
        AppHelper.putString(app, "PREF_SAVE_PASSWORD", "1234");
        AppHelper.putBoolean(app, "PREF_PASSWORD_RECOVERY_ENABLE", true);
        Password_page_actad page = Robolectric.buildActivity(Password_page_actad.class).setup().get();
        page.findViewById(R.id.ibtn_forget_password).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SecurityAnswerFragment);
        page.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentById(R.id.container));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void settingsSwitchesAndFolderAreStored() {
        Setting_act settings = Robolectric.buildActivity(Setting_act.class).setup().get();
        CompoundButton notify = settings.findViewById(R.id.home_notify_switch);
        assertTrue(notify.isChecked());
        notify.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("get_noti", true));
        ((CompoundButton) settings.findViewById(R.id.home_backup_switch)).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("auto_backup", false));
        settings.findViewById(R.id.home_period_week).performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("_selected_pos", 0));

        settings.findViewById(R.id.home_storage_row).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Change_store.class.getName(), pick.getComponent().getClassName());
        // the picker starts at the storage root: the user picks a folder outside SHAREall/Archived
        File folder = new File(Environment.getExternalStorageDirectory(), "Mine");
        folder.mkdirs();
        Change_store store = Robolectric.buildActivity(Change_store.class, pick).setup().get();
        HomeFragment home = (HomeFragment) store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        SendPickerTest.row(home.recyclerView, home.files.indexOf(folder)).performClick();
        store.findViewById(R.id.btn_setpath).performClick();
        shadowOf(settings).receiveResult(pick, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        assertEquals(folder.getAbsolutePath(), BackupPreferences.getInstance(app).getAppStoragePath());
    }

    @Test
    public void detailsShowSizeDateAndPath() throws Exception {
        File doc = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(new byte[2048]);
        }
        FileItem item = new FileItem();
        item.mediaType = 5;
        item.mediaPath = doc.getAbsolutePath();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApkActions.showFileDetails(host, null, item, false);
        Intent open = shadowOf(host).getNextStartedActivity();
        Deta_act_ad details = Robolectric.buildActivity(Deta_act_ad.class, open).setup().get();
        String text = ((TextView) details.findViewById(R.id.txt_details)).getText().toString();
        assertTrue(text, text.contains("notes.txt"));
        assertTrue(text, text.contains(doc.getAbsolutePath()));
        assertTrue(text, text.contains("2"));
        assertEquals(View.GONE, details.findViewById(R.id.txt_title).getVisibility());
    }
}

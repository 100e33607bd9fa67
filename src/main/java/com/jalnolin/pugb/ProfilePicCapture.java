/*
 * onCreate opens the system picker, and onActivityResult decodes the chosen image into cropView.
 * The rotate and crop buttons act on that view through their listeners, and the view passes the
 * cut picture to onCropped. onCropped writes it as a JPEG, then finishes with RESULT_OK.
 */
package com.jalnolin.pugb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.session.AppConfig;
import com.brilavex.common.DefaultActivity;
import com.jalnolin.framelayout.CropImageView;

/**
 * Profile picture: the user picks a photo, turns it, and crops it. The cropped picture is saved
 * where MainActivity reads it, userProfile/(user)/myProfile.jpg in the app's external storage, and
 * RESULT_OK is returned.
 */
public class ProfilePicCapture extends DefaultActivity implements CropImageView.OnCropListener {

    /**
     * Request code that onActivityResult checks to recognise the picker's reply.
     */
    static final int PICK_IMAGE = 2;

    CropImageView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profilepic_capture);
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        // Set before any picture loads, because cropImage does nothing while no listener is set.
        cropView.setOnCropListener(this);
        findViewById(R.id.btnRotate).setOnClickListener(new ProfilePicCropListener(this));
        findViewById(R.id.btnCrop).setOnClickListener(new ProfilePicCropClickListener(this));
        // Only a fresh start opens the picker, so recreation such as a rotation does not open a
        // second one.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        // A cancelled pick or a missing content URI closes the screen with no result set, so the
        // caller gets RESULT_CANCELED.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        // decodeStream returns null for data it cannot decode; the view then holds no picture, and
        // rotate and crop do nothing.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            cropView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            showAlert(9, getResources().getString(R.string.app_name), "Couldn't read the picture");
        }
    }

    @Override
    public void onCropped(Bitmap picture) {
        File folder = new File(getExternalFilesDir(null), "userProfile/" + AppConfig.groupName);
        // If the folder cannot be created, the FileOutputStream below throws and the save alert
        // shows.
        folder.mkdirs();
        // Every crop overwrites the same myProfile.jpg.
        try (OutputStream out = new FileOutputStream(new File(folder, "myProfile.jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The result is set only after compress returns, so a failed write leaves the screen
            // open with the alert.
            setResult(RESULT_OK, new Intent());
            finish();
        } catch (Exception e) {
            showAlert(9, getResources().getString(R.string.app_name), "Couldn't save the picture");
        }
    }
}

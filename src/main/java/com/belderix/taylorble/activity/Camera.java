/*
 * Runs a camera screen built on CameraSurfaceView. initView binds the views with ButterKnife,
 * initEvents wires the back text and the shutter, and onViewClicked handles the location toggle
 * and the three share rows. The shutter hands the JPEG bytes to a callback that decodes them,
 * turns them a quarter turn and puts the result in mIvPhoto. Sharing first renders mRlCamera into
 * a bitmap, then writes it to external storage as a JPEG and passes that file path to OnekeyShare.
 * onDestroy releases the binding made in initView.
 */
package com.belderix.taylorble.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.email.Email;

import com.belderix.taylorble.R;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.view.CameraSurfaceView;

import org.simple.eventbus.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Camera preview with optional location rows (the address of the last known location); the shutter
 * shows the picture taken over the preview, and the share rows save a picture of that area, rows
 * included, and share it as HomeCurve does.
 */
public class Camera extends BaseActivity {
    public TextView mTvCamera, mTvBack, mTvAddress, mTvAddress2, mMTvFacebook, mMTvTwitter, mMTvEmail;
    public CameraSurfaceView mCsvCamera;
    public RelativeLayout mRlTitle, mRlCamera, mRlCamera2, mRlShare, mRlBottom;
    public ImageView mIvLocation, mIvCamera, mIvPhoto;
    public LinearLayout mLlLocation, mLlLocation2;
    public Unbinder bind;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
        // onDestroy calls unbind on this Unbinder, so it has to be set before the activity is
        // destroyed.
        bind = ButterKnife.bind(this);
        mIvPhoto = findViewById(R.id.iv_photo);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvents() {
        mTvBack.setOnClickListener(v -> ScreenSwitch.finish(this));
        // takePicture does nothing while the surface holds no camera, so a tap before the preview
        // starts or after it is released shows no photo.
        mIvCamera.setOnClickListener(v -> mCsvCamera.takePicture((data, c) -> {
            // The picture comes as the sensor sees it; turn it as the preview is turned.
            Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix turn = new Matrix();
            // Matches the 90 degree display orientation set on the preview. Because createBitmap
            // applies the matrix, a 4000x3000 picture comes out 3000x4000.
            turn.postRotate(90);
            mIvPhoto.setImageBitmap(Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), turn, true));
        }));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                // Both rows follow the first row: if it is visible, both become GONE, and
                // otherwise both become VISIBLE.
                int v = mLlLocation.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                mLlLocation.setVisibility(v);
                mLlLocation2.setVisibility(v);
                // The address is looked up again on every tap, including the tap that hides the
                // rows.
                showAddress();
                break;
            case R.id.mTvFacebook:
                share(Facebook.NAME);
                break;
            case R.id.mTvTwitter:
                share(Instagram.NAME);
                break;
            case R.id.mTvEmail:
                share(Email.NAME);
                break;
        }
    }

    /** Fills the two rows with the first two lines of the address of the last known location. */
    private void showAddress() {
        Location location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        try {
            // Asks the geocoder for at most one result. A null last location skips the geocoder
            // and leaves both rows with their earlier text.
            List<Address> found = location == null ? null : new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                mTvAddress.setText(found.get(0).getAddressLine(0));
                // getAddressLine returns null when there is no second line, and that empties the
                // second row.
                mTvAddress2.setText(found.get(0).getAddressLine(1));
            }
        } catch (IOException e) {
            // A geocoder I/O failure is only logged, and the rows keep whatever text they had.
            e.printStackTrace();
        }
    }

    private void share(String name) {
        // Math.max(1, ...) keeps both sides at least 1, since createBitmap throws on a zero width
        // or height, as before layout.
        Bitmap bm = Bitmap.createBitmap(Math.max(1, mRlCamera.getWidth()), Math.max(1, mRlCamera.getHeight()), Bitmap.Config.ARGB_8888);
        mRlCamera.draw(new Canvas(bm));
        // The millisecond timestamp gives each share its own file name.
        String path = Environment.getExternalStorageDirectory() + "/camera_screen" + System.currentTimeMillis() + ".jpg";
        // try-with-resources closes the stream even when compress or the write fails. Quality 100
        // is the highest JPEG setting.
        try (FileOutputStream stream = new FileOutputStream(path)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The share goes straight to the named platform with empty text and the saved file as its
        // image.
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(name);
        oks.setText("");
        oks.setImagePath(path);
        oks.show(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinding after super clears the bound view fields and click listeners.
        bind.unbind();
    }
}

package com.belderix.taylorble.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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

/**
 * Camera preview with optional location rows; the share rows save a picture of the preview area
 * and share it as HomeCurve does.
 */
public class Camera extends BaseActivity {
    public TextView mTvCamera, mTvBack, mTvAddress, mTvAddress2, mMTvFacebook, mMTvTwitter, mMTvEmail;
    public CameraSurfaceView mCsvCamera;
    public RelativeLayout mRlTitle, mRlCamera, mRlCamera2, mRlShare, mRlBottom;
    public ImageView mIvLocation, mIvCamera;
    public LinearLayout mLlLocation, mLlLocation2;
    public Unbinder bind;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
        bind = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvents() {
        mTvBack.setOnClickListener(v -> ScreenSwitch.finish(this));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                int v = mLlLocation.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                mLlLocation.setVisibility(v);
                mLlLocation2.setVisibility(v);
                break;
            case R.id.mTvFacebook:
                share(Facebook.NAME);
                break;
            case R.id.mTvTwitter:
                // As in HomeCurve, this row shares through Instagram.
                share(Instagram.NAME);
                break;
            case R.id.mTvEmail:
                share(Email.NAME);
                break;
        }
    }

    private void share(String name) {
        Bitmap bm = Bitmap.createBitmap(Math.max(1, mRlCamera.getWidth()), Math.max(1, mRlCamera.getHeight()), Bitmap.Config.ARGB_8888);
        mRlCamera.draw(new Canvas(bm));
        String path = Environment.getExternalStorageDirectory() + "/camera_screen" + System.currentTimeMillis() + ".jpg";
        try (FileOutputStream stream = new FileOutputStream(path)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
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
        bind.unbind();
    }
}

/*
 * Static manual screen that shows the upper-cased manual title and closes when the back text is
 * tapped.
 */
package com.belderix.taylorble.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belderix.taylorble.R;
import com.belderix.taylorble.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.mTvBack)
    public TextView mMTvBack;
    @BindView(R.id.mTvTitle)
    public TextView mMTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        // Binding has to happen first, since mMTvTitle is used on the next lines.
        ButterKnife.bind(this);
        String s=getResources().getString(R.string.manual).toUpperCase();
        mMTvTitle.setText(s);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }

    @OnClick(R.id.mTvBack)
    public void onViewClicked() {
        finish();
    }
}

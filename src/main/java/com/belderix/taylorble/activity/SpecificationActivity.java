package com.belderix.taylorble.activity;

import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.belderix.taylorble.R;
import com.belderix.taylorble.base.BaseActivity;

import d.c.a.a.l.a_2;

/**
 * Shows the bundled "specification_en.pdf" manual; the back button closes the screen.
 */
public class SpecificationActivity extends BaseActivity {
    public TextView mMTvBack;
    public TextView mMTvTitle;
    public PDFView mPdfView;


    public Unbinder bind;


    @Override
    public int getLayoutId() {
        return R.layout.activity_specification;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initView() {
        // Binding must come first, since mMTvTitle and mPdfView are used right after.
        bind = ButterKnife.bind(this);
        String specification = getResources().getString(R.string.instruction_manual).toUpperCase();
        mMTvTitle.setText(specification);

        PDFView.b_2 configurator = mPdfView.a("specification_en.pdf");
        configurator.d(true);
        configurator.e(false);
        configurator.c(true);
        configurator.a(0);
        configurator.a(false);
        configurator.a((String) null);
        configurator.a((a_2) null);
        configurator.b(true);
        configurator.b(0);
        configurator.a();

    }


    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows the bundled specification_en.pdf asset in a PDF viewer under an upper-cased
 * instruction-manual title, and closes when the back button wired by its view binding is tapped.
 */
package com.belderix.taylorble.activity;

import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.belderix.taylorble.R;
import com.belderix.taylorble.base.BaseActivity;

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
        bind = ButterKnife.bind(this);
        String specification = getResources().getString(R.string.instruction_manual).toUpperCase();
        mMTvTitle.setText(specification);

        // Sets vertical swiping from page 0, double-tap zoom, antialiasing and no gap between
        // pages. Annotations are not rendered, and no password or scroll handle is set. Nothing is
        // displayed until load runs.
        PDFView.Configurator configurator = mPdfView.fromAsset("specification_en.pdf");
        configurator.enableSwipe(true);
        configurator.swipeHorizontal(false);
        configurator.enableDoubletap(true);
        configurator.defaultPage(0);
        configurator.enableAnnotationRendering(false);
        configurator.password(null);
        configurator.scrollHandle(null);
        configurator.enableAntialiasing(true);
        configurator.spacing(0);
        configurator.load();

    }


    public void onViewClicked() {
        finish();
    }
}

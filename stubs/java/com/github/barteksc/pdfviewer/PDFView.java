// Stand-in for android-pdf-viewer (native Pdfium can't load here): checks the asset and shows its page count.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the library's view, which renders pages, this stub is a TextView whose text becomes the
 * page count or an error message.
 */
public class PDFView extends TextView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String name) {
        return new Configurator(name);
    }

    private void open(String name) {
        pageCount = 0;
        String text;
        try (InputStream in = getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            text = out.toString("ISO-8859-1");
        } catch (IOException e) {
            setText("Cannot open " + name + ": " + e);
            return;
        }
        if (!text.startsWith("%PDF")) {
            setText("Not a PDF: " + name);
            return;
        }
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pageCount++;
        }
        setText(pageCount + " pages");
    }

    public class Configurator {
        private final String name;

        Configurator(String name) {
            this.name = name;
        }

        /**
         * Each setting here is ignored and only returns the configurator; the library applies
         * them.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            open(name);
        }
    }
}

// Stand-in for android-pdf-viewer: the scroll handle type (no handle is drawn).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}

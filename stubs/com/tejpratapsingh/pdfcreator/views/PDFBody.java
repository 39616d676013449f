// Stand-in for the PDF creator library's PDFBody class (com.tejpratapsingh.pdfcreator).
package com.tejpratapsingh.pdfcreator.views;

import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

import java.util.ArrayList;
import java.util.List;

public class PDFBody {

    private final List<PDFView> childViews = new ArrayList<>();

    public void addView(PDFView view) {
        childViews.add(view);
    }

    public List<PDFView> getChildViews() {
        return childViews;
    }
}

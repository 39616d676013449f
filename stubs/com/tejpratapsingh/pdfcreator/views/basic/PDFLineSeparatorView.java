// Stand-in for the PDF creator library's PDFLineSeparatorView class (com.tejpratapsingh.pdfcreator).
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class PDFLineSeparatorView extends PDFView {

    public PDFLineSeparatorView(Context context) {
        super(new View(context));
        setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public void setBackgroundColor(int color) {
        getView().setBackgroundColor(color);
    }

    /** A separator prints as a blank line. */
    @Override
    public void appendText(List<String> lines) {
        lines.add("");
    }
}

// Stand-in for the PDF creator library's PDFHeaderView class (com.tejpratapsingh.pdfcreator).
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

public class PDFHeaderView extends PDFView {

    public PDFHeaderView(Context context) {
        super(new LinearLayout(context));
        ((LinearLayout) getView()).setOrientation(LinearLayout.VERTICAL);
    }
}

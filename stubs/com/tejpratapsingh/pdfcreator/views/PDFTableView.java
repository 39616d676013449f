// Stand-in for the PDF creator library's PDFTableView class (com.tejpratapsingh.pdfcreator).
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFLineSeparatorView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

public class PDFTableView extends PDFView {

    public PDFTableView(Context context, PDFTableRowView headerRow, PDFTableRowView firstRow) {
        super(new LinearLayout(context));
        ((LinearLayout) getView()).setOrientation(LinearLayout.VERTICAL);
        addView(headerRow);
        addView(firstRow);
    }

    public void addRow(PDFTableRowView row) {
        addView(row);
    }

    public void addSeparatorRow(PDFLineSeparatorView separator) {
        addView(separator);
    }

    public static class PDFTableRowView extends PDFHorizontalView {

        public PDFTableRowView(Context context) {
            super(context);
        }

        /** Cells share the row width equally. */
        public void addToRow(PDFTextView cell) {
            cell.setLayout(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            addView(cell);
        }
    }
}

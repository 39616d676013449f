// Stand-in for the PDF creator library's PDFTextView class (com.tejpratapsingh.pdfcreator).
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import java.util.List;

public class PDFTextView extends PDFView {

    public enum PDF_TEXT_SIZE {
        SMALL(8), P(12), H1(24), H2(18), H3(14);

        private final float size;

        PDF_TEXT_SIZE(float size) {
            this.size = size;
        }
    }

    public PDFTextView(Context context, PDF_TEXT_SIZE textSize) {
        super(new TextView(context));
        getView().setTextSize(textSize.size);
    }

    @Override
    public TextView getView() {
        return (TextView) super.getView();
    }

    public void setText(String text) {
        getView().setText(text);
    }

    public void setText(SpannableString text) {
        getView().setText(text);
    }

    @Override
    public void appendText(List<String> lines) {
        // Only plain text reaches the file: the size and spans set here show on screen alone.
        lines.add(getView().getText().toString());
    }
}

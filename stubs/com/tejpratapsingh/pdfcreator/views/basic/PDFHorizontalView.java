// Stand-in for the PDF creator library's PDFHorizontalView class (com.tejpratapsingh.pdfcreator).
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PDFHorizontalView extends PDFView {

    public PDFHorizontalView(Context context) {
        super(new LinearLayout(context));
        LinearLayout layout = (LinearLayout) getView();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** A row prints as one line: its children's texts joined by spaces. */
    @Override
    public void appendText(List<String> lines) {
        // The children's texts are gathered separately so that empty ones can be dropped. For
        // example, "A", "" and "B" give "A    B", and a row with only empty texts adds no line.
        List<String> parts = new ArrayList<>();
        super.appendText(parts);
        StringBuilder line = new StringBuilder();
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            if (line.length() > 0) {
                line.append("    ");
            }
            line.append(part);
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
    }
}

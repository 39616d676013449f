// Stand-in for the PDF creator library's base view class (com.tejpratapsingh.pdfcreator).
package com.tejpratapsingh.pdfcreator.views.basic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PDFView {

    private final View view;
    private final List<PDFView> children = new ArrayList<>();

    public PDFView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void addView(PDFView child) {
        children.add(child);
        ((ViewGroup) view).addView(child.getView());
    }

    public void setLayout(LinearLayout.LayoutParams layoutParams) {
        view.setLayoutParams(layoutParams);
    }

    /** Appends this view's printable lines, in screen order, to the given list. */
    public void appendText(List<String> lines) {
        for (PDFView child : children) {
            child.appendText(lines);
        }
    }
}

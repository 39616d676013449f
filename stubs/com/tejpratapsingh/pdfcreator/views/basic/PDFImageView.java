// Stand-in for the PDF creator library's PDFImageView class (com.tejpratapsingh.pdfcreator).
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.widget.ImageView;

/**
 * This view adds no text, so the image never reaches the file.
 */
public class PDFImageView extends PDFView {

    public PDFImageView(Context context) {
        super(new ImageView(context));
    }

    @Override
    public ImageView getView() {
        return (ImageView) super.getView();
    }

    public void setImageScale(ImageView.ScaleType scaleType) {
        getView().setScaleType(scaleType);
    }

    public void setImageResource(int resId) {
        getView().setImageResource(resId);
    }
}

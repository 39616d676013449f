// Stand-in for the PDF creator library's PDFCreatorActivity class (com.tejpratapsingh.pdfcreator).
package com.tejpratapsingh.pdfcreator.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class PDFCreatorActivity extends AppCompatActivity {

    protected abstract PDFHeaderView getHeaderView(int pageIndex);

    protected abstract PDFBody getBodyViews();

    protected abstract void onNextClicked(File file);

    /**
     * Shows the header and body on screen and writes their texts to
     * getFilesDir()/fileName.pdf on the calling thread. The Share button
     * appears only once the file has been written.
     */
    protected void createPDF(String fileName, PDFUtil.PDFUtilListener listener) {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);

        final Button shareButton = new Button(this);
        shareButton.setText("Share");
        shareButton.setVisibility(View.GONE);

        final File file = new File(getFilesDir(), fileName + ".pdf");
        try {
            List<String> lines = new ArrayList<>();
            // Only the header for page 0 is used, and only the views' texts reach the file,
            // whereas the library draws pages from the views themselves.
            PDFHeaderView header = getHeaderView(0);
            content.addView(header.getView());
            header.appendText(lines);

            PDFBody body = getBodyViews();
            for (PDFView view : body.getChildViews()) {
                content.addView(view.getView());
                view.appendText(lines);
            }
            content.addView(shareButton);

            PDFUtil.writePdf(lines, file);
        } catch (Exception e) {
            listener.pdfGenerationFailure(e);
            return;
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked(file);
            }
        });
        shareButton.setVisibility(View.VISIBLE);
        listener.pdfGenerationSuccess(file);
    }
}

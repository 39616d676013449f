// Stand-in for the PDF creator library's PDFUtil class (com.tejpratapsingh.pdfcreator).
package com.tejpratapsingh.pdfcreator.utils;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class PDFUtil {

    public interface PDFUtilListener {
        void pdfGenerationSuccess(File savedPDFFile);

        void pdfGenerationFailure(Exception exception);
    }

    /**
     * Writes the lines as one paragraph each (an empty line gives blank space).
     * Uses OpenPDF because android.graphics.pdf.PdfDocument cannot write under Robolectric.
     */
    public static void writePdf(List<String> lines, File file) throws Exception {
        Document document = new Document(PageSize.A4);
        try (OutputStream out = new FileOutputStream(file)) {
            PdfWriter.getInstance(document, out);
            document.open();
            try {
                for (String line : lines) {
                    document.add(new Paragraph(line.isEmpty() ? " " : line));
                }
            } finally {
                document.close();
            }
        }
    }
}

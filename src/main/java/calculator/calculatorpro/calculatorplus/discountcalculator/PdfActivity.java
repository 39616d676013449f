/*
 * Builds an invoice PDF from values passed in the launching Intent and lets the user share it.
 * onCreate reads the product list, customer name, discount, totals and date into fields, reorders
 * the date, then calls createPDF. The PDFCreatorActivity base asks getHeaderView for each page's
 * header and getBodyViews for the content, and both read those fields. getBodyViews lays out a
 * company line, a name and date row, a five-column product table and three summary lines,
 * computing the discount amount itself from grandTotal and the discount percentage. onNextClicked
 * shares the written file through a FileProvider content URI.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import calculator.calculatorpro.calculatorplus.discountcalculator.model.InvoiceProduct;

import com.tejpratapsingh.pdfcreator.activity.PDFCreatorActivity;
import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFImageView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFLineSeparatorView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;

import java.io.File;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PdfActivity extends PDFCreatorActivity {

    /**
     * Reassigned in onCreate from the "arrayList" extra; each element becomes one table row in
     * getBodyViews.
     */
    ArrayList<InvoiceProduct> items = new ArrayList<>();

    /**
     * Raw Intent extra strings set in onCreate; getBodyViews parses grandTotal as a double and
     * discount as a number once '%' is removed, so both must hold numeric text.
     */
    String fileName, discount, grandTotal, discountTotal, userName, date;

    /**
     * Incoming dates are month-first and are shown day-first, so the two patterns only swap day
     * and month and keep a four-digit year.
     */
    String inputDatePattern = "MM/dd/yyyy";
    String outputDatePattern = "dd/MM/yyyy";

    SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputDatePattern);
    SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputDatePattern);

    /**
     * Set once in onCreate; formattedDate keeps this null if the incoming date fails to parse, and
     * it is the text of the body's date cell.
     */
    Date parsedDate = null;
    String formattedDate = null;

    /**
     * Builds the header for a page: a full-width, centred page number, then a row holding the bold
     * dark-grey "INVOICE" title and the launcher icon, then a white divider. pageIndex is
     * zero-based, so index 0 prints "Page: 1".
     */
    @Override
    protected PDFHeaderView getHeaderView(int pageIndex) {
        PDFHeaderView header = new PDFHeaderView(getApplicationContext());

        /* Page number */
        PDFTextView textLeft = new PDFTextView(getApplicationContext(),
                PDFTextView.PDF_TEXT_SIZE.SMALL);
        String text = String.format(Locale.getDefault(), "Page: %d", pageIndex + 1);
        textLeft.setText(text);
        // MATCH_PARENT width with weight 0 lets the page number span the whole header, so
        // horizontal centring applies across the full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f);
        textLeft.setLayout(params);
        textLeft.getView().setGravity(Gravity.CENTER_HORIZONTAL);

        header.addView(textLeft);

        PDFHorizontalView headerRow = new PDFHorizontalView(getApplicationContext());

        /* Header items */
        PDFTextView textCenter = new PDFTextView(getApplicationContext(),
                PDFTextView.PDF_TEXT_SIZE.H1);

        SpannableString s = new SpannableString("INVOICE");
        s.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textCenter.setText(s);

        // Zero width with weight 1 makes the title take all row space left after the fixed 40x40
        // icon, which pushes the icon to the right end.
        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        textCenter.setLayout(params);
        textCenter.getView().setGravity(Gravity.CENTER_VERTICAL);
        textCenter.getView().setTypeface(textCenter.getView().getTypeface(), Typeface.BOLD);

        headerRow.addView(textCenter);

        /* Header items */
        PDFImageView headerImageView = new PDFImageView(getApplicationContext());
        params = new LinearLayout.LayoutParams(40, 40, 0.0f);
        headerImageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
        headerImageView.setImageResource(R.mipmap.ic_launcher);
        // The 10 right margin keeps the icon off the page edge.
        params.setMargins(0, 0, 10, 0);
        headerImageView.setLayout(params);

        headerRow.addView(headerImageView);

        header.addView(headerRow);

        PDFLineSeparatorView divider = new PDFLineSeparatorView(getApplicationContext());
        // A white separator adds vertical space rather than a visible rule on a white background.
        divider.setBackgroundColor(Color.WHITE);
        header.addView(divider);

        return header;
    }

    /**
     * Assembles the content in order: two white spacer separators, the company line, a row pairing
     * the customer name with the reformatted date, the product table, a black rule, then the grand
     * total, the computed discount and the discounted total.
     */
    @Override
    protected PDFBody getBodyViews() {
        PDFBody body = new PDFBody();

        PDFLineSeparatorView divider = new PDFLineSeparatorView(getApplicationContext());
        divider.setBackgroundColor(Color.WHITE);
        body.addView(divider);

        // Column titles; the loops below assume exactly five entries and fill each data row in
        // this same order.
        String headers[] = {"NO", "Particular", "Qty", "Price", "Total"};
        PDFLineSeparatorView divider1 = new PDFLineSeparatorView(getApplicationContext());
        divider1.setBackgroundColor(Color.WHITE);
        body.addView(divider1);

        PDFTextView company = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H2);
        company.setText("Example Traders");
        body.addView(company);

        PDFHorizontalView row1 = new PDFHorizontalView(getApplicationContext());
        PDFTextView name = new PDFTextView(getApplicationContext(),
                PDFTextView.PDF_TEXT_SIZE.H2);
        // Name and date each take weight 1, splitting the row in half; the date is right-aligned
        // inside its half.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        name.setLayout(params);
        name.getView().setGravity(Gravity.CENTER_VERTICAL);
        name.setText("Name :- " + userName);
        row1.addView(name);

        PDFTextView dateText = new PDFTextView(getApplicationContext(),
                PDFTextView.PDF_TEXT_SIZE.H2);
        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        dateText.setLayout(params);
        dateText.getView().setGravity(Gravity.RIGHT);
        dateText.setText(formattedDate);
        row1.addView(dateText);

        body.addView(row1);


        PDFTableView.PDFTableRowView tableHeader = new PDFTableView.PDFTableRowView(getApplicationContext());
        for (int i = 0; i < 5; i++) {
            String header = headers[i];
            PDFTextView nameTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H2);
            nameTextView.setText(header);
            tableHeader.addToRow(nameTextView);
        }

        PDFTableView.PDFTableRowView tableListData = new PDFTableView.PDFTableRowView(getApplicationContext());

        // The table is built with the header row and one empty row view; each product is added
        // afterwards through addRow.
        PDFTableView table = new PDFTableView(getApplicationContext(), tableHeader, tableListData);
        // One row per product, numbered from 1, with a black separator row after each, so three
        // products give three data rows and three separators.
        for (int j = 0; j < items.size(); j++) {

            PDFTableView.PDFTableRowView tableData = new PDFTableView.PDFTableRowView(getApplicationContext());
            // i selects the column: 0 is the running number j + 1, then product name, quantity,
            // price and line total, matching the headers array.
            for (int i = 0; i < 5; i++) {
                if (i == 0) {
                    PDFTextView text = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    text.setText(String.valueOf(j + 1));
                    tableData.addToRow(text);
                }
                if (i == 1) {
                    PDFTextView text = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    text.setText(items.get(j).getProductName());
                    tableData.addToRow(text);
                }
                if (i == 2) {
                    PDFTextView text = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    text.setText(items.get(j).getQuantity());
                    tableData.addToRow(text);
                }
                if (i == 3) {
                    PDFTextView text = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    text.setText(items.get(j).getPrice());
                    tableData.addToRow(text);
                }
                if (i == 4) {
                    PDFTextView text = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    text.setText(items.get(j).getTotal());
                    tableData.addToRow(text);
                }
            }
            table.addRow(tableData);
            PDFLineSeparatorView divider2 = new PDFLineSeparatorView(getApplicationContext());
            divider2.setBackgroundColor(Color.BLACK);
            table.addSeparatorRow(divider2);
        }
        body.addView(table);

        PDFLineSeparatorView divider3 = new PDFLineSeparatorView(getApplicationContext());
        divider3.setBackgroundColor(Color.BLACK);
        body.addView(divider3);

        PDFTextView total = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
        total.getView().setGravity(Gravity.RIGHT);
        total.getView().setPadding(0, 5, 10, 0);
        // grandTotal is shown exactly as received; it is not recomputed from the item rows.
        total.setText("Total : " + grandTotal);
        body.addView(total);

        // Discount amount = grand total / 100 * discount percentage
        double percentBase = 100;
        // Worked example: grandTotal "250" and discount "3%" give 250 / 100 = 2.5, times 3 = 7.5.
        // Text that is not numeric makes parseDouble throw NumberFormatException.
        double fullamount = Double.parseDouble(grandTotal);
        double result = fullamount / percentBase;
        // Removing '%' lets both "3%" and "3" parse to 3.
        double discounts = Double.parseDouble(discount.replace("%", ""));
        double discountAmount = result * discounts;

        PDFTextView dis = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
        dis.getView().setGravity(Gravity.RIGHT);
        dis.getView().setPadding(0, 5, 10, 0);
        // Pattern "##.##" prints at most two decimals and drops trailing zeros: 7.5 prints "7.5"
        // and 25.0 prints "25".
        DecimalFormat formatter = new DecimalFormat("##.##");
        String amount = formatter.format(discountAmount);
        // Shows the discount string as received, with its % sign if present, followed by the
        // computed amount.
        dis.setText("Dicount : " + discount + "    " + amount);
        body.addView(dis);

        PDFTextView discountedTotal = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
        discountedTotal.getView().setGravity(Gravity.RIGHT);
        discountedTotal.getView().setPadding(0, 5, 10, 0);
        // The discounted total is displayed from the extra, not derived from grandTotal and the
        // amount computed above.
        discountedTotal.setText("Total : " + discountTotal);
        body.addView(discountedTotal);

        return body;
    }

    /**
     * Receives the written file and hands it to a chosen app through a content URI rather than a
     * file path.
     */
    @Override
    protected void onNextClicked(File file) {
        // Share the generated PDF
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The authority is the package name plus ".provider", so it must match a FileProvider
        // declared with that authority; getUriForFile throws IllegalArgumentException when the
        // file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        intent.setDataAndType(uri, mimeType);
        // Grants the receiving app temporary read access to the content URI; without it the target
        // app cannot open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share File"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before createPDF so the header and body builders find the fields set;
        // the keys, including "grand_totla", must match those the caller puts.
        items = (ArrayList<InvoiceProduct>) getIntent().getSerializableExtra("arrayList");
        fileName = getIntent().getStringExtra("fileName");
        userName = getIntent().getStringExtra("userName");
        discount = getIntent().getStringExtra("discount");
        grandTotal = getIntent().getStringExtra("grand_totla");
        date = getIntent().getStringExtra("date");
        discountTotal = getIntent().getStringExtra("discount_total");

        try {
            // Swaps month-first input to day-first output; on ParseException only the stack trace
            // is printed and formattedDate stays null.
            parsedDate = inputDateFormat.parse(date);
            formattedDate = outputDateFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The output name is "pdf_" followed by the fileName extra; the listener only shows a
        // success or failure toast.
        createPDF("pdf_"+fileName, new PDFUtil.PDFUtilListener() {
            @Override
            public void pdfGenerationSuccess(File file) {
                Toast.makeText(PdfActivity.this, "PDF Created", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void pdfGenerationFailure(Exception e) {
                Toast.makeText(PdfActivity.this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
            }
        });
    }

}

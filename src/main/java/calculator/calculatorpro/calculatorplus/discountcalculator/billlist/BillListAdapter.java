/*
 * Shows saved invoices as swipeable rows, each with four actions: open a PDF screen built from
 * local data, open the server PDF, delete after confirmation, or share the invoice PDF. Each bind
 * hands the row's invoice and position to the holder's listeners. Sharing stores the target name
 * in currentFileName, then shares at once if the file is on disk, or starts FileDownloader with
 * the "download_share" action that shareReceiver listens for. Deleting calls the server, removes
 * the row on status 1 and broadcasts "Delete" once no bills remain. The receiver is registered in
 * the constructor and pairs with unregisterShareReceiver.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.billlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import calculator.calculatorpro.calculatorplus.discountcalculator.PdfActivity;
import calculator.calculatorpro.calculatorplus.discountcalculator.PdfActivitys;
import calculator.calculatorpro.calculatorplus.discountcalculator.R;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.FileDownloader;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Invoice;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.InvoiceProduct;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.StatusResponse;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillListAdapter extends RecyclerView.Adapter<BillListAdapter.BillViewHolder> {
    /**
     * Tracks whether each row's swipe layout is open or closed, by key; setOpenOnlyOne in the
     * constructor makes opening one row close any other open row.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    Context context;
    ArrayList<Invoice> bills;
    /**
     * Shared by every front-row click: it is cleared and refilled with the clicked invoice's lines
     * before being passed to PdfActivity.
     */
    ArrayList<InvoiceProduct> selectedItems = new ArrayList<>();
    /**
     * Product lines of all invoices; a click picks out the lines of one invoice by comparing
     * invoice ids without regard to case.
     */
    ArrayList<InvoiceProduct> items;
    /**
     * Name of the PDF from the most recent share press. The receiver reads it when a download
     * broadcast arrives, so a second press before the first download ends makes that broadcast
     * share the later file.
     */
    String currentFileName;

    public BillListAdapter(Context context, ArrayList<Invoice> bills, ArrayList<InvoiceProduct> items) {
        this.context = context;
        this.bills = bills;
        this.items = items;
        // Each adapter instance listens for "download_share" from its creation until
        // unregisterShareReceiver is called.
        this.registerShareReceiver();
        viewBinderHelper.setOpenOnlyOne(true);
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.row_bill_list, parent, false);
        return new BillViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, final int position) {
        final Invoice b = bills.get(position);
        // The swipe-state key is the invoice's string form, so a row keeps its open or closed
        // state only while that string stays the same.
        final String key = String.valueOf(bills.get(position));
        viewBinderHelper.bind(holder.swipeLayout, key);

        holder.setClickListeners(key, b, position);

        holder.userNameView.setText(b.getUserName());
        holder.dateView.setText(b.getDate());
        // The grand total is stored as a string and parsed to a double; "##.##" keeps at most two
        // decimals and drops trailing zeros, so "120.50" shows "120.5" and "99.999" rounds to
        // "100".
        holder.productAmountView.setText(new DecimalFormat("##.##").format(Double.valueOf(b.getGrandTotal())));
        holder.productDiscountView.setText(b.getDiscount());
        // The discount is shown exactly as stored, while the discounted total gets the same
        // two-decimal formatting as the grand total.
        holder.finalAmountView.setText(new DecimalFormat("##.##").format(Double.valueOf(b.getDiscountTotal())));

    }

    @Override
    public int getItemCount() {
        return this.bills.size();
    }

    /**
     * The owning screen passes its saved Bundle here, so rows reopen in the swipe state they had
     * before the screen was recreated.
     */
    public void restoreStates(Bundle mapStates) {
        viewBinderHelper.restoreStates(mapStates);
    }

    /**
     * Writes every row's swipe state into the screen's outgoing Bundle; restoreStates reads it
     * back.
     */
    public void saveStates(Bundle outState) {
        viewBinderHelper.saveStates(outState);
    }

    /**
     * Holds the views of one row_bill_list row, looked up once per inflated row and reused as rows
     * scroll.
     */
    public class BillViewHolder extends RecyclerView.ViewHolder {
        TextView userNameView;
        TextView dateView;
        TextView productNameView;
        TextView productAmountView;
        TextView productQuantityView;
        TextView productDiscountView;
        TextView finalAmountView;
        CardView cardView;
        LinearLayout mainLayout;
        ImageView pdfIcon;
        ImageView pdfImageIcon;
        TextView deleteButton;
        TextView shareButton;
        SwipeRevealLayout swipeLayout;
        FrameLayout frontLayout;

        public BillViewHolder(View v) {
            super(v);
            userNameView = v.findViewById(R.id.tv_user_name);
            dateView = v.findViewById(R.id.tv_date);
            productNameView = v.findViewById(R.id.tv_product_name);
            productAmountView = v.findViewById(R.id.tv_product_amount);
            productQuantityView = v.findViewById(R.id.tv_product_quntity);
            productDiscountView = v.findViewById(R.id.tv_product_discount);
            finalAmountView = v.findViewById(R.id.tv_final_amount);
            cardView = v.findViewById(R.id.card_view);
            mainLayout = v.findViewById(R.id.ll_main);
            pdfIcon = v.findViewById(R.id.iv_pdf);
            pdfImageIcon = v.findViewById(R.id.iv_image_pdf);

            deleteButton = v.findViewById(R.id.iv_delete);
            shareButton = v.findViewById(R.id.iv_share);

            swipeLayout = v.findViewById(R.id.swipe_layout);
            frontLayout = v.findViewById(R.id.front_layout);
        }

        /**
         * Runs on every bind, so these listeners replace the ones a recycled row had for its
         * previous invoice.
         */
        public void setClickListeners(final String key, final Invoice b, final int position) {

            // date, product details clicks
            frontLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedItems.size() > 0) {
                        selectedItems.clear();
                    }
                    // There is no ".pdf" suffix on this path, unlike the share path below, so the
                    // name is kept apart from the currentFileName that a pending share reads.
                    String fileName = b.getInvoiceId() + "_" + b.getUserName();
                    // Example: for invoice id "A1", lines with id "A1" or "a1" are collected; if
                    // no line matches, PdfActivity receives an empty list.
                    for (int m = 0; m < items.size(); m++) {
                        if (items.get(m).getInvoiceId().equalsIgnoreCase(b.getInvoiceId())) {
                            selectedItems.add(items.get(m));
                        }
                    }
                    Intent downloadIntent = new Intent(context, PdfActivity.class);
                    downloadIntent.putExtra("fileName", fileName);
                    downloadIntent.putExtra("userName", b.getUserName());
                    downloadIntent.putExtra("discount", b.getDiscount());
                    downloadIntent.putExtra("grand_totla", b.getGrandTotal());
                    downloadIntent.putExtra("date", b.getDate());
                    downloadIntent.putExtra("discount_total", b.getDiscountTotal());
                    downloadIntent.putExtra("arrayList", selectedItems);
                    context.startActivity(downloadIntent);
                }
            });

            // the invoice's PDF on the server, under the name the share path downloads it to
            pdfIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent pdfIntent = new Intent(context, PdfActivitys.class);
                    pdfIntent.putExtra("invoice_id", b.getInvoiceId());
                    pdfIntent.putExtra("fileName", b.getInvoiceId() + "_" + b.getUserName() + ".pdf");
                    context.startActivity(pdfIntent);
                }
            });

            // delete button click
            deleteButton.setOnClickListener(new DeleteClickListener(b, position));

            //share button click
            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Example: invoice id 12 with user name Shop gives "12_Shop.pdf", the same
                    // name the PDF icon path passes on.
                    currentFileName = b.getInvoiceId() + "_" + b.getUserName() + ".pdf";
                    String url = ApiClient.getPdfUrl(context) + b.getInvoiceId();
                    Log.e("tag", "pdf_url____" + url);

                    // A file already on disk is shared at once. Otherwise FileDownloader starts
                    // with the "download_share" action, which shareReceiver listens for, and the
                    // share finishes when that broadcast arrives.
                    if (AppUtils.isPdfDownloaded(context, currentFileName)) {

                        shareBill(currentFileName);

                    } else {
                        new FileDownloader(context, currentFileName, url, "download_share");

                    }


                }
            });
        }

        /**
         * Keeps the invoice and the adapter position captured at bind time; that position is the
         * index later removed from bills.
         */
        class DeleteClickListener implements View.OnClickListener {

            private final Invoice b;
            private final int position;

            DeleteClickListener(final Invoice b, final int position) {
                this.b = b;
                this.position = position;
            }

            @Override
            public void onClick(View view) {

                // Deletion runs only from the Yes button; No, a back press or a tap outside the
                // dialog just closes it.
                AlertDialog.Builder alertBox = new AlertDialog.Builder(context);

                alertBox.setMessage("Are you sure delete this recode.");
                alertBox.setCancelable(true);
                alertBox.setPositiveButton("Yes", new DeleteConfirmListener());
                alertBox.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog dialog = alertBox.create();
                dialog.show();

            }

            class DeleteConfirmListener implements DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                    // The dialog closes before the network call, so the row stays on screen until
                    // the server answers.
                    deleteBill(bills, b.getInvoiceId(), position);
                }
            }
        }
    }

    /**
     * Checks again that the file exists, so a call for a missing file does nothing. Any exception
     * from building the content URI or starting the chooser shows a toast instead.
     */
    public void shareBill(String fileName) {
        try {

            if (AppUtils.isPdfDownloaded(context, fileName)) {

                File file = new File(Environment.getExternalStorageDirectory() + "/HarbalPdf/" + fileName);
                Uri myUri = FileProvider.getUriForFile(context, "calculator.calculatorpro.calculatorplus.discountcalculator.provider", file);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("application/pdf");
                // A content URI, sent with the read-permission grant, lets the chosen app open the
                // PDF without direct file access.
                shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
                context.startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
            }

        } catch (Exception e) {
            Toast.makeText(context, "Unable to share please try again.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * delete record using api
     */
    private void deleteBill(final ArrayList<Invoice> bills, String id, final int position) {
        // A failed call leaves the row in place and says so; a status other than 1 leaves it too.
        ApiClient.getApiService(ApiClient.getClient(context))
                .deleteInvoice(id)
                .enqueue(new Callback<StatusResponse>() {
                    @Override
                    public void onFailure(Call<StatusResponse> call, Throwable t) {
                        Toast.makeText(context, R.string.try_again, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {

                        // Retrofit returns a null body for an unsuccessful HTTP response, so the
                        // null check has to come before getStatus is read.
                        if (response.body() != null && response.body().getStatus() == 1) {
                            // Removes the row at the position captured at bind time.
                            // notifyDataSetChanged then rebinds every row, so the remaining rows
                            // get listeners that carry their new positions.
                            bills.remove(position);
                            // Only the delete that empties the list sends the broadcast, telling
                            // any "Delete" receiver that the last bill is gone.
                            if (bills.size() == 0) {
                                sendDeleteBroadcast();
                            }
                            BillListAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * A local broadcast with no extras, delivered only to receivers registered in this app's
     * process.
     */
    void sendDeleteBroadcast() {
        Intent i = new Intent("Delete");
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * register a bradcast
     */
    void registerShareReceiver() {
        // Listens in-process for the same action string that the share path gives FileDownloader.
        IntentFilter filter = new IntentFilter("download_share");
        LocalBroadcastManager.getInstance(context).registerReceiver(shareReceiver, filter);
    }

    /**
     * The list screen calls this when it is destroyed, so the adapter no longer shares downloads.
     */
    public void unregisterShareReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(shareReceiver);
    }

    /**
     * after downloading invoice pdf share it
     */
    BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The file is checked again before sharing, so a broadcast that leaves no file behind
            // does nothing. The name used is whatever the latest share press stored.
            if (AppUtils.isPdfDownloaded(context, currentFileName)) {
                shareBill(currentFileName);

            }

        }
    };


}

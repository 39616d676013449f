/*
 * Downloads a URL into a named file in the HarbalPdf folder on external storage, starting as soon
 * as the object is constructed. DownloadTask shows a non-cancelable progress dialog before the
 * work starts and streams the response to disk on a background thread. Afterward, on the main
 * thread, it dismisses the dialog and reports the outcome. Success means file is non-null: the
 * task then sends a local "download_share" broadcast and a toast. An exception during the download
 * deletes the partial file and gives a failure toast.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {
    private String downloadUrl = "" ;
    private String fileName = "";
    private ProgressDialog progressDialog;
    private Context context;

    public FileDownloader(Context context,String fileName,String downloadUrl,String documentName) {

        this.context = context ;
        this.downloadUrl = downloadUrl;
        this.fileName=fileName;
        // onPreExecute runs right away and builds a ProgressDialog from context, so context must
        // be able to show a dialog by now.
        new DownloadTask().execute();
    }



    public class DownloadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Both are set as the download proceeds. onPostExecute treats a non-null file after
         * doInBackground as success.
         */
        File folder = null;
        File file = null;

        @Override
        protected Void doInBackground (Void...voids){
            try {
                URL url = new URL(downloadUrl);//Create Download URl
                URLConnection c = url.openConnection();//Open Url Connection
                c.connect();//connect the URL Connection

                //Get File if SD card is present

                if (new StorageChecker().isExternalStorageMounted()) {
                    folder = new File(Environment.getExternalStorageDirectory() + "/HarbalPdf");
                } else
                    Toast.makeText(context, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();

                //If File is not present create directory
                if (!folder.exists()) {
                    folder.mkdirs();
                    Log.e("Download Task", "Directory Created.");
                }

                // fileName is used as given. An existing file of that name is truncated and
                // rewritten by the FileOutputStream below.
                file = new File(folder, fileName);
                if (!file.exists()) {
                    file.createNewFile();
                    Log.e("Download Task", "File Created");
                }

                FileOutputStream fos = new FileOutputStream(file);
                InputStream is = c.getInputStream();
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int len1 = 0;

                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();
            }catch (Exception e)
            {
                    e.printStackTrace();
                    // A partly written file would pass for a finished download.
                    if (file != null) {
                        file.delete();
                    }
                    // Nulling file sends onPostExecute into the failure branch.
                    file = null;
                    Log.e("Download Task", "Download Error Exception " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (file!=null) {
                    progressDialog.dismiss();
                    Intent intent = new Intent("download_share");
                    // Receivers registered with LocalBroadcastManager for "download_share" learn
                    // that the download finished; the intent carries no extras.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        Toast.makeText(context, "Downloaded Successfully", Toast.LENGTH_SHORT).show();

                }
                else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // this method will be running on UI thread
                        }
                    }, 3000);                    progressDialog.dismiss();
                    Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();

                    Log.e("Download Task", "Download Failed");
                }
            }catch (Exception e){
                // If anything in the reporting above throws, the dialog is still dismissed, and
                // the failure goes only to the log with no toast.
                progressDialog.dismiss();

                e.printStackTrace();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // this method will be running on UI thread
                    }
                }, 3000);
                Log.e("Download Task", "Download Failed with Exception - " + e.getLocalizedMessage());

            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The dialog can't be cancelled, so it
            // stays up until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}

/*
 * Reports whether external storage is mounted with read-write access; any other state, including a
 * read-only mount, gives false.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.utils;

import android.os.Environment;

public class StorageChecker {

    public boolean isExternalStorageMounted(){

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        else {
            return false;
        }
    }
}

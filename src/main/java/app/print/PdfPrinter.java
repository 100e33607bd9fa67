/*
 * Renders a PrintDocumentAdapter's output straight into a PDF file. print starts layout with the
 * stored attributes, PrintLayoutCallback then has the adapter write into the descriptor from
 * openFile, and PdfViewerOpener opens the finished file.
 */
package app.print;

import android.app.Activity;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import java.io.File;

public class PdfPrinter {
    private final PrintAttributes attributes;

    public PdfPrinter(PrintAttributes attributes) {
        this.attributes = attributes;
    }

    /**
     * Creates the folder and file if absent and opens the file read-write; any exception along the
     * way yields null.
     */
    final ParcelFileDescriptor openFile(File folder, String filename) {
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File pdfFile = new File(folder, filename);
        try {
            pdfFile.createNewFile();
            return ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE);
        }
        catch(Exception e) {
        }
        return null;
    }

    public void print(Activity activity, PrintDocumentAdapter documentAdapter, File folder, String fileName) {
        // Below API 19 the call does nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            documentAdapter.onLayout(null, attributes, null,
                    new PrintLayoutCallback(this, documentAdapter, folder, fileName, activity),
                    null);
        }
    }
}

/*
 * Last step of the print chain: once the adapter finishes writing, opens the PDF in whatever app
 * handles application/pdf, taking the folder, name and activity from the layout callback.
 */
package app.print;

import android.content.Intent;
import android.net.Uri;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import java.io.File;

class PdfViewerOpener extends PrintDocumentAdapter.WriteResultCallback {
    final PrintLayoutCallback parent;

    PdfViewerOpener(PrintLayoutCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onWriteFinished(PageRange[] pages) {
        super.onWriteFinished(pages);
        try {
            // the PDF written into the folder that was passed to print
            File outputDirectory = parent.file;
            outputDirectory.mkdirs();
            String filePath = outputDirectory.toString() + "/" + parent.fileName;
            File file = new File(filePath);
            // The authority is the package name plus .fileprovider; getUriForFile throws if no
            // provider with that authority covers the file, and the catch below then ends the
            // method without opening anything.
            Uri path = androidx.core.content.FileProvider.getUriForFile(parent.activity, parent.activity.getPackageName() + ".fileprovider", file);
            if (path != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                parent.activity.startActivity(intent);
            }
        }
        catch (Exception e) {
        }
    }
}

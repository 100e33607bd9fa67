/*
 * Receives the layout result and at once asks the adapter to write every page into the file opened
 * by PdfPrinter.openFile, handing the write outcome to PdfViewerOpener.
 */
package app.print;

import android.app.Activity;
import android.os.CancellationSignal;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;

class PrintLayoutCallback extends PrintDocumentAdapter.LayoutResultCallback {
    final PdfPrinter printer;
    final PrintDocumentAdapter adapter;
    final File file;
    final String fileName;
    final Activity activity;

    PrintLayoutCallback(PdfPrinter printer, PrintDocumentAdapter adapter, File file, String fileName,
                        Activity activity) {
        this.printer = printer;
        this.adapter = adapter;
        this.file = file;
        this.fileName = fileName;
        this.activity = activity;
    }

    @Override
    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
        // The layout info and changed flag are ignored; the fresh CancellationSignal is not kept,
        // so the write cannot be cancelled from here.
        adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, printer.openFile(file, fileName),
                new CancellationSignal(), new PdfViewerOpener(this));
    }
}

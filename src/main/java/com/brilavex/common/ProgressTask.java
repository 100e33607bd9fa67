/*
 * AsyncTask started by BaseActivity.Pview. onPreExecute shows a non-cancelable progress dialog on
 * the UI thread. doInBackground runs the subclass's runInBackground on a worker thread.
 * onPostExecute dismisses the dialog and then shows any dialog that showAlert queued meanwhile.
 */
package com.brilavex.common;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Runs the activity's background work while a progress dialog is shown.
 */
class ProgressTask extends AsyncTask<Void, Void, Void> {

    final BaseActivity activity;

    ProgressTask(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Exceptions from the subclass are caught, so onPostExecute still runs and closes the
            // progress dialog.
            activity.runInBackground();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            if (activity.progressDialog != null) {
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            // While progressDialog is non-null, showAlert only records the dialog id, and this
            // call is what displays it.
            activity.showPendingDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPreExecute() {
        try {
            if (activity.progressDialog == null) {
                // Created once on the static appContext, the most recently constructed
                // BaseActivity, and reused on later runs.
                activity.progressDialog = new ProgressDialog(BaseActivity.appContext);
            }
            activity.progressDialog.setTitle("Processing...");
            activity.progressDialog.setMessage("Please wait..");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setIndeterminate(true);
            activity.progressDialog.show();
        } catch (Exception e) {
        }
    }
}

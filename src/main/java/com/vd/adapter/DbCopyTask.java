/*
 * Loads the app's database for the first time off the main thread while a progress dialog that the
 * user cannot cancel is on screen. onPreExecute creates and shows the dialog, and onPostExecute
 * later dismisses it and shows a short toast. Each step reads the context through the weak
 * reference.
 */
package com.vd.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.vd.db.MyDatabase;
import com.vd.util.Utils;

import java.lang.ref.WeakReference;

public class DbCopyTask extends AsyncTask<String, String, Integer> {

    ProgressDialog prgDialog;
    private final WeakReference<Context> contextWeakReference;

    public DbCopyTask(Context context) {
        contextWeakReference = new WeakReference<Context>(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        prgDialog = new ProgressDialog(contextWeakReference.get());
        prgDialog.setCancelable(false);
        prgDialog.setMessage("Initializing App for First Time...Please Wait");
        prgDialog.show();
    }

    @Override
    protected Integer doInBackground(String... arg0) {
            MyDatabase myDatabase = new MyDatabase(contextWeakReference.get());
            myDatabase.loadDataBaseInitially();
        // The result is always 1, and onPostExecute ignores it.
        return 1;
    }

    @Override
    protected void onPostExecute(Integer result) {
        Utils.showShortToast(contextWeakReference.get(), "Your App is ready to use");
        prgDialog.dismiss();
    }

}

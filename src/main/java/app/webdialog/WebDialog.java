/*
 * Wraps a WebView in a vertical LinearLayout and shows it inside an AlertDialog with a title and a
 * close button. The constructor builds the views. Callers then call showDialog and load content
 * into the public webView field, as SettingsFragment does after showing.
 */
package app.webdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.ft.adivinaquiendijolarima.R;

public class WebDialog {

    public Activity activity;
    public LinearLayout layout;
    public WebView webView;

    public WebDialog(Activity activity) {
        this.activity = activity;
        this.layout = new LinearLayout(this.activity);
        this.layout.setOrientation(LinearLayout.VERTICAL);
        this.webView = new WebView(this.activity);
        this.layout.addView(this.webView);

    }

    /**
     * Builds and shows a new AlertDialog on each call, using the layout the constructor prepared
     * as its content.
     */
    public final void showDialog(String title) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
        // the builder gets the title, the content view and a close button
        dialog.setTitle(title);
        dialog.setView(this.layout);
        dialog.setNegativeButton(this.activity.getString(R.string.title_close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The close button only dismisses the dialog; no other cleanup happens here.
                    dialog.dismiss();
                }
            });
        dialog.create().show();
    }

}

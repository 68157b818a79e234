package app.webdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import b.b.k.f_2;

import com.ft.adivinaquiendijolarima.R;

/**
 * Wraps a WebView in a vertical LinearLayout and shows that layout as the content of an alert
 * dialog.
 */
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
     * Callers fill webView after this returns. The dialog shows whatever that same WebView loads
     * later.
     */
    public final void showDialog(String title) {
        f_2.a_2 dialog = new f_2.a_2(this.activity);
        // the builder's alert parameters are set directly: title, content view and close button
        dialog.a.f = title;
        dialog.a.t = this.layout;
        dialog.a.s = 0;
        dialog.a.u = false;
        dialog.a.k = this.activity.getString(R.string.title_close);
        dialog.a.l = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        dialog.a().show();
    }

}

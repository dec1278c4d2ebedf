// Stand-in for androidx.appcompat.app.AlertController (package-private; its button, message, handler and dialog fields).
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class DialogHolder {
    public View positiveButton;
    public View negativeButton;
    public View neutralButton;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public Handler handler;
    public DialogInterface dialogInterface;
    public DialogInterface alertDialog;
}

// Stand-in for androidx.appcompat.view.menu.MenuPopupHelper's protected onDismiss().
package unnamed;

public interface PopupController {
    void handleDismiss();
}

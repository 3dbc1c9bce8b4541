/*
 * When history is turned off from settings, sets the clipboard status to 2, closes the menu's
 * dialog if it is showing, then redraws the menu in the disabled state.
 */
package app;

class ClipBoardStatusCallback implements HistoryDisabledListener {

    final ClipBoardMenuView menu;

    ClipBoardStatusCallback(ClipBoardMenuView view) {
        menu = view;
    }

    @Override
    public void onHistoryDisabled() {
        menu.clipBoard.setClipBoardStatus(2);
        //判断弹窗是否存在，存在的话关闭时弹窗
        if (menu.dialog != null && menu.dialog.isShowing()) {
            menu.dialog.dismiss();
        }
        menu.refreshState();
    }
}

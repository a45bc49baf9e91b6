/*
 * Maps an index tapped in the main-menu dialog to new game, help or about on the owning activity.
 * Any index other than 0, 1 or 2 does nothing.
 */
package com.prilavo.clusterfive;

import android.content.DialogInterface;

class MainMenuListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    MainMenuListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            activity.showNewGameMenu();
            break;

        case 1:
            activity.showHelpDialog();
            break;

        case 2:
            activity.showAboutDialog();
            break;
        }
    }
}

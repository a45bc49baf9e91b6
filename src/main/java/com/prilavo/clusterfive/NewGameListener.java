/*
 * Maps the index tapped in the new-game dialog to a game start on the shared controller: entries 0
 * to 3 pass 5, 6, 7 and 8 to startGame. Any other index starts nothing.
 */
package com.prilavo.clusterfive;

import android.content.DialogInterface;

import com.prilavo.clusterfive.board.GameController;

class NewGameListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    NewGameListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            GameController.getInstance().startGame(5);
            break;

        case 1:
            GameController.getInstance().startGame(6);
            break;

        case 2:
            GameController.getInstance().startGame(7);
            break;

        case 3:
            GameController.getInstance().startGame(8);
            break;
        }
    }
}

/*
 * Runnable posted to the activity's UI thread that calls the activity's own showMainMenu there.
 */
package com.prilavo.clusterfive.board;

class ActivityRefresher implements Runnable {
	final GameController controller;

	ActivityRefresher(GameController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.activity.showMainMenu();
	}
}

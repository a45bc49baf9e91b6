/*
 * Checks that launch plus the fixture's first frame leave a 9 by 9 board with the state machine in
 * Initialized.
 */
package com.prilavo.clusterfive.board;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LaunchTest extends GameFixture {
	@Test
	public void firstFrameBuildsTheBoard() throws Exception {
		assertEquals(9, game.board.getRows());
		assertEquals(9, game.board.getColumns());
		assertEquals(GameState.Initialized, state());
	}
}

/*
 * States the controller's machine runs through, from start-up and new game to game over.
 */
package com.prilavo.clusterfive.board;

enum GameState {
	Initializing, Initialized, NewGame, Spawning, Selecting, Moving, Checking, GameOver
}

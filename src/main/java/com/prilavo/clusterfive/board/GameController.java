/*
 * Central singleton that owns the board, clock, input, renderer, scene actors and a state machine
 * whose states read and change its package-private fields. tick and draw are synchronized on the
 * same instance, so a frame update never runs during a draw. States pass data through shared
 * fields: changedCells goes from Moving and Spawning to Checking, selectedCell, parentMap and
 * reachableCells go from selectCell to Selecting and Moving, and moveTarget goes from
 * setMoveTarget to Moving.
 */
package com.prilavo.clusterfive.board;

import com.prilavo.clusterfive.GameActivity;
import com.prilavo.clusterfive.engine.Pointer;
import com.prilavo.clusterfive.engine.Renderer;
import com.prilavo.clusterfive.engine.Sprites;
import com.prilavo.clusterfive.engine.Stage;
import com.prilavo.clusterfive.engine.StateMachine;
import com.prilavo.clusterfive.engine.Timer;
import com.prilavo.clusterfive.util.CellMark;
import com.prilavo.clusterfive.util.ObjectUtil;
import com.prilavo.clusterfive.util.Rect;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class GameController {
	private static final Rect boardArea = new Rect(240.0f, 390.0f, 120.0f, 110.0f);

	private static Random random = new Random();
	private static GameController instance = new GameController();

	public TileGrid board;
	public Timer clock = new Timer();
	Stage scene;
	StateMachine stateMachine;
	Pointer input = Pointer.getInstance();
	Renderer projector = Renderer.getInstance();
	
	GameActivity activity;
	Background background = new Background();
	TileStack spawnQueue = new TileStack();
	Board highlighter = new Board();
	Marker cursor = new Marker();
	CellEffects cellEffects = new CellEffects();
	ScoreDisplay scoreKeeper = new ScoreDisplay();
	LevelScreen pathFollower = new LevelScreen();
	PulseEffect overlay = new PulseEffect();
	HashSet changedCells = new HashSet();
	boolean spawnReset;
	Point selectedCell = null;
	Point moveTarget = null;
	Map parentMap = null;
	Set reachableCells = null;
	private Set unreachableCells = null;

	public static float random(float low, float high) {
		// Maps nextDouble in [0, 1) onto the range; low above high reverses it, so random(3, 2)
		// returns a value in (2, 3].
		return (float) (low + ((high - low) * random.nextDouble()));
	}

	public static int randomInt(int limit) {
		return random.nextInt(limit);
	}

	public static GameController getInstance() {
		return instance;
	}

	private GameController() {
		Sprites.getInstance();
		scene = new Stage();

		stateMachine = new StateMachine();
		stateMachine.addState(GameState.Initializing, new InitializingState(
				this));
		stateMachine
				.addState(GameState.Initialized, new InitializedState(this));
		stateMachine.addState(GameState.NewGame, new NewGameState(this));
		stateMachine.addState(GameState.Spawning, new SpawningState(this));
		stateMachine.addState(GameState.Selecting, new SelectingState(this));
		stateMachine.addState(GameState.Moving, new MovingState(this));
		stateMachine.addState(GameState.Checking, new CheckingState(this));
		stateMachine.addState(GameState.GameOver, new GameOverState(this));
		// board stays null until InitializingState ticks, so startGame and pickCell need at least
		// one tick first.
		stateMachine.resetTo(GameState.Initializing);
	}

	private void showMainMenu() {
		activity.runOnUiThread(new ActivityRefresher(this));
	}

	public Point pickCell(CellMark location) {
		// cells are 78 units wide, the board is centred on the origin
		int row = Math.round((location.x / 78.0f) + (board.getRows() * 0.5f) - 0.5f);
		int column = Math.round((location.y / 78.0f) + (board.getColumns() * 0.5f)
				- 0.5f);
		Point cell = new Point(row, column);
		if (!board.isInside(cell)) {
			return null;
		}
		return cell;

	}

	public synchronized void tick() {
		clock.update();
		input.endFrame();
		// On a release, the main menu is requested and the frame ends early, skipping the state
		// machine and scene update, when the overlay is inactive or the release lands inside
		// boardArea.
		if (input.isReleased()) {
			if (!overlay.isActive()) {
				showMainMenu();
				return;
			}
			if (boardArea.contains(projector.toLocal(input.getPosition()))) {
				showMainMenu();
				return;
			}
		}
		stateMachine.tick();
		scene.update();
	}

	/**
	 * Needs the board created by InitializingState; it clears the board and the colour count
	 * before NewGame runs.
	 */
	public synchronized void startGame(int colorCount) {
		board.clear();
		spawnQueue.setColorCount(colorCount);
		stateMachine.resetTo(GameState.NewGame);
	}

	public void setActivity(GameActivity activity) {
		this.activity = activity;
	}

	public void selectCell(Point cell) {

		// Unchanged selections are skipped, so repeated calls with the same cell keep the existing
		// path data.
		if (!ObjectUtil.areEqual(selectedCell, cell)) {
			selectedCell = cell;
			if (selectedCell != null) {
				// parentMap maps each cell reachable through open cells to its predecessor towards
				// the selected cell. Its key set includes the selected cell itself and becomes
				// reachableCells; unreachableCells collects every other cell.
				parentMap = board.findPath(selectedCell,
						new OpenCellFilter(this));
				reachableCells = parentMap.keySet();
				unreachableCells = new HashSet();
				for (Iterator it = board.iterateCells().iterator(); it
						.hasNext();) {
					Point c = (Point) it.next();
					if (!reachableCells.contains(c)) {
						unreachableCells.add(c);
					}
				}
				highlighter.setSelection(reachableCells, selectedCell);
			} else {
				// parentMap is not cleared here.
				reachableCells = null;
				unreachableCells = null;
				highlighter.setSelection(null, null);
			}
		}
	}

	public synchronized void draw() {
		scene.draw();
	}

	public void setMoveTarget(Point target) {
		// moveTarget is stored before the switch, since MovingState.enter reads it to build the
		// path.
		moveTarget = target;
		stateMachine.setState(GameState.Moving);
	}
}

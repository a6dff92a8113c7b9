/*
 * Tests the running LANTycoon sketch end to end by posting mouse and key events into it, letting
 * frames pass, and then reading fields of the sketch and its game. Each test gets a fresh sketch
 * from start, and stop disposes of it and its window. The helpers build on each other: frames
 * waits, mouse posts one event, click and key post a whole press and release and then wait, carry
 * and place drag from the menu, and hall and play step through to a round. Some tests set money,
 * roundTime or year directly to reach a case quickly.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * Drives the running sketch as its window does: events are posted, frames pass, and the state
 * is read from the sketch's own fields.
 */
public class LANTycoonTest
{
	/**
	 * Replaced before every test, so no state carries over between tests.
	 */
	LANTycoon sketch;
	
	@Before
	public void start() throws Exception
	{
		sketch = new LANTycoon();
		// The sketch runs on its own thread, so waiting two frames lets setup and the first draw
		// finish before any event is posted.
		PApplet.runSketch(new String[] {"LANTycoon"}, sketch);
		frames(2);
	}
	
	@After
	public void stop()
	{
		sketch.dispose();
		sketch.frame.dispose();
	}
	
	void frames(int n) throws Exception
	{
		// Polls frameCount every 10 ms for at most 500 tries, about five seconds. For example,
		// frameCount 7 and n 2 wait until 9 is reached.
		int end = sketch.frameCount + n;
		for (int i = 0; i < 500 && sketch.frameCount < end; i++)
			Thread.sleep(10);
		assertTrue("the sketch draws", sketch.frameCount >= end);
	}
	
	void mouse(int action, int x, int y, int button)
	{
		// Arguments are native event null, time 0, action, modifiers 0, x, y, button and click
		// count 1. The sketch takes up posted events as it draws, which is why the callers wait
		// for frames afterwards.
		sketch.postEvent(new MouseEvent(null, 0, action, 0, x, y, button, 1));
	}
	
	void click(int x, int y) throws Exception
	{
		mouse(MouseEvent.PRESS, x, y, PApplet.LEFT);
		mouse(MouseEvent.RELEASE, x, y, PApplet.LEFT);
		mouse(MouseEvent.CLICK, x, y, PApplet.LEFT);
		frames(2);
	}
	
	void key(char k) throws Exception
	{
		sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, k, k));
		sketch.postEvent(new KeyEvent(null, 0, KeyEvent.RELEASE, 0, k, k));
		frames(2);
	}
	
	/** Presses on a menu item and drags it to (x, y), where it is drawn; not let go yet. */
	void carry(int menuY, int x, int y) throws Exception
	{
		// x 565 is the menu column, and menuY picks the item.
		mouse(MouseEvent.PRESS, 565, menuY, PApplet.LEFT);
		frames(2);
		// The drag is posted twice with frames between, so the carried item has been drawn at (x,
		// y) before anyone reads or releases it.
		mouse(MouseEvent.DRAG, x, y, PApplet.LEFT);
		frames(2);
		mouse(MouseEvent.DRAG, x, y, PApplet.LEFT);
		frames(2);
	}
	
	void place(int menuY, int x, int y) throws Exception
	{
		carry(menuY, x, y);
		mouse(MouseEvent.RELEASE, x, y, PApplet.LEFT);
		frames(2);
	}
	
	/** Clicks the square of hall 0 to 3 on the hall choice. */
	void hall(int lanHall) throws Exception
	{
		// Even halls are clicked at x 125 and odd halls at 345; halls 0 and 1 at y 125, halls 2
		// and 3 at y 325. Hall 3, for example, is clicked at (345, 325).
		click(lanHall % 2 == 0 ? 125 : 345, lanHall < 2 ? 125 : 325);
	}
	
	/** Passes the title and the instructions by keys, then chooses a hall. */
	void play(int lanHall) throws Exception
	{
		key(' ');
		key(' ');
		hall(lanHall);
	}
	
	/**
	 * Menu y positions of the three items, passed as menuY.
	 */
	static final int TABLE = 35, SMALL_TABLE = 55, UIO = 150;
	
	@Test
	public void keysLeadToTheHalls() throws Exception
	{
		key('a');
		assertEquals(1, sketch.tycoonState);
		key('a');
		assertEquals(2, sketch.tycoonState);
	}
	
	@Test
	public void clicksLeadToTheHalls() throws Exception
	{
		click(400, 250);
		assertEquals(1, sketch.tycoonState);
		click(400, 250);
		assertEquals(2, sketch.tycoonState);
	}
	
	@Test
	public void hallsCostRent() throws Exception
	{
		// Hall 2 with 1000 leaves no hall chosen and the money untouched, while hall 1 takes all
		// 1000 and starts the round.
		play(2);
		assertEquals(0, sketch.game.gameState);
		assertEquals(-1, sketch.game.lanHall);
		assertEquals(1000, sketch.game.money);
		hall(1);
		assertEquals(1, sketch.game.gameState);
		assertEquals(1, sketch.game.lanHall);
		assertEquals(0, sketch.game.money);
	}
	
	@Test
	public void buyAndPlace() throws Exception
	{
		play(0);
		sketch.game.money = 1700;
		// The hall is x 200..300; a 40 wide table let go on 269 fits, on 270 it does not.
		place(TABLE, 269, 225);
		assertEquals(1, sketch.game.cubes.size());
		// The drop point is floored to a multiple of 10: (269, 225) gives (260, 220), and the
		// table costs 1700 - 900 = 800.
		assertEquals(260, sketch.game.cubes.get(0).x);
		assertEquals(220, sketch.game.cubes.get(0).y);
		assertEquals(900, sketch.game.money);
		place(TABLE, 270, 235);
		// 245 floors to 240, which overlaps the table at 260..300.
		place(TABLE, 245, 225);
		assertEquals(1, sketch.game.cubes.size());
		assertEquals(900, sketch.game.money);
		sketch.game.money = 200;
		// A small table costs 300, as the next test shows, so 200 is not enough.
		place(SMALL_TABLE, 205, 235);
		assertEquals(1, sketch.game.cubes.size());
		assertEquals(200, sketch.game.money);
	}
	
	@Test
	public void rightClickTurnsAndQuickClickPutsDown() throws Exception
	{
		play(0);
		mouse(MouseEvent.PRESS, 565, SMALL_TABLE, PApplet.RIGHT);
		mouse(MouseEvent.RELEASE, 565, SMALL_TABLE, PApplet.RIGHT);
		frames(2);
		assertEquals(10, sketch.game.tempCube.w);
		assertEquals(20, sketch.game.tempCube.h);
		// Pressed and let go before a frame draws the cube under the mouse.
		mouse(MouseEvent.PRESS, 235, 215, PApplet.LEFT);
		mouse(MouseEvent.RELEASE, 235, 215, PApplet.LEFT);
		frames(2);
		// The turned shape 10 by 20 is kept, and 1000 - 300 = 700.
		LANTycoon.Game.Cube cube = sketch.game.cubes.get(0);
		assertEquals(230, cube.x);
		assertEquals(210, cube.y);
		assertEquals(10, cube.w);
		assertEquals(700, sketch.game.money);
	}
	
	@Test
	public void dSellsWhatIsUnderTheMouse() throws Exception
	{
		play(0);
		place(TABLE, 205, 225);
		// The table spans x 200..240, so 285 misses it and d sells nothing.
		mouse(MouseEvent.MOVE, 285, 225, 0);
		key('d');
		assertEquals(1, sketch.game.cubes.size());
		assertEquals(200, sketch.game.money);
		mouse(MouseEvent.MOVE, 215, 225, 0);
		key('d');
		assertTrue(sketch.game.cubes.isEmpty());
		// Selling returns the full 800.
		assertEquals(1000, sketch.game.money);
	}
	
	@Test
	public void touchingTablesAndWallsLoseSeats() throws Exception
	{
		play(0);
		sketch.game.money = 3000;
		place(TABLE, 205, 225);
		LANTycoon.Game.Cube first = sketch.game.cubes.get(0);
		// The table lands at (200, 230), right under the first one on its long side. While it is
		// carried, only the temporary seat counts drop to 4.
		carry(TABLE, 205, 235);
		assertEquals(4, sketch.game.tempCube.tempSeats);
		assertEquals(4, first.tempSeats);
		assertEquals(8, first.seats);
		mouse(MouseEvent.RELEASE, 205, 235, PApplet.LEFT);
		frames(2);
		assertEquals(4, first.seats);
		assertEquals(4, sketch.game.cubes.get(1).seats);
		// On the top wall, one seat a column.
		place(TABLE, 255, 205);
		assertEquals(4, sketch.game.cubes.get(2).seats);
	}
	
	@Test
	public void imReadyScoresTheRound() throws Exception
	{
		sketch.game.money = 3800;
		play(1);
		place(TABLE, 205, 255);
		place(UIO, 255, 255);
		assertEquals(0, sketch.game.money);
		// (700, 480) is the button that ends the round early.
		click(700, 480);
		assertEquals(2, sketch.game.gameState);
		assertArrayEquals(new int[] {115, 1600, 2800, 1840, -960}, sketch.game.results);
		// The money after the round equals the fourth result, and the year moves on by one.
		assertEquals(1840, sketch.game.money);
		assertEquals(1993, sketch.game.year);
	}
	
	@Test
	public void theClockEndsTheRound() throws Exception
	{
		sketch.game.roundTime = 1000;
		play(0);
		assertEquals(1, sketch.game.gameState);
		// Checks up to 50 times, ten frames each time, until the 1000 roundTime runs out.
		for (int i = 0; i < 50 && sketch.game.gameState == 1; i++)
			frames(10);
		assertEquals(2, sketch.game.gameState);
		assertEquals(1993, sketch.game.year);
	}
	
	@Test
	public void afterTheScore() throws Exception
	{
		play(0);
		click(700, 480);
		// This click leaves the score and returns to the hall choice in the next year.
		click(400, 250);
		assertEquals(0, sketch.game.gameState);
		assertEquals(2, sketch.tycoonState);
		assertEquals(1993, sketch.game.year);
		// Rent of the whole purse leaves less than 99.
		hall(1);
		click(700, 480);
		click(400, 250);
		// With the money this low, the game goes back to the title and resets the year to 1992 and
		// the money to 1000.
		assertEquals(0, sketch.tycoonState);
		assertEquals(1992, sketch.game.year);
		assertEquals(1000, sketch.game.money);
		// The last year is 2013.
		sketch.game.year = 2013;
		play(0);
		click(700, 480);
		click(400, 250);
		assertEquals(0, sketch.tycoonState);
		assertEquals(0, sketch.game.gameState);
		assertEquals(-1, sketch.game.lanHall);
		assertEquals(1992, sketch.game.year);
	}
	
	@Test
	public void cubesAreFreeWhenEdgesOnlyTouch()
	{
		LANTycoon.Game game = sketch.game;
		// A 'T' cube is 40 by 10: cubes at x 60 or 140, or at y 90 or 110, only touch its edges,
		// while one pixel more makes them overlap.
		LANTycoon.Game.Cube table = game.new Cube(100, 100, 'T');
		assertTrue(table.available(game.new Cube(140, 100, 'T')));
		assertTrue(table.available(game.new Cube(60, 100, 'T')));
		assertTrue(table.available(game.new Cube(100, 110, 'T')));
		assertTrue(table.available(game.new Cube(100, 90, 'T')));
		assertFalse(table.available(game.new Cube(139, 100, 'T')));
		assertFalse(table.available(game.new Cube(61, 91, 'T')));
	}
	
	@Test
	public void turnedTablesSideBySideLoseSeats()
	{
		LANTycoon.Game game = sketch.game;
		LANTycoon.Game.Cube left = game.new Cube(100, 100, 't');
		LANTycoon.Game.Cube right = game.new Cube(110, 100, 't');
		for (LANTycoon.Game.Cube c : new LANTycoon.Game.Cube[] {left, right})
		{
			c.w = 10;
			c.h = 20;
			c.vertical = true;
		}
		List<LANTycoon.Game.Cube> placed = new ArrayList<LANTycoon.Game.Cube>();
		placed.add(left);
		// clearSeats sets only tempSeats on both cubes, and saveClearSeats then commits those
		// counts to seats.
		right.clearSeats(placed);
		assertEquals(2, right.tempSeats);
		assertEquals(2, left.tempSeats);
		right.saveClearSeats(placed);
		assertEquals(2, right.seats);
		assertEquals(2, left.seats);
	}
}

/*
 * A Processing sketch for a small timed building game. The applet moves from a title screen to a
 * help text and then into Game, and its input callbacks reach Game only once tycoonState is 2.
 * Game cycles through picking a hall, a timed building round and a score screen, and keeps money
 * and year across rounds until the run ends and everything resets. Pieces dragged from a side menu
 * snap to a 10-pixel grid, and each Cube keeps its own size, price and seat count. Touching table
 * edges or the hall's top or bottom edge cost seats, and calculateProfits turns the remaining
 * seats and stand bonuses into income.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import processing.core.PApplet;

public class LANTycoon extends PApplet {
	Game game;
	/**
	 * Screen index: 0 is the title, 1 the help text and 2 the game. Any key or click moves it
	 * forward, and Game sets it back to 0 when a run ends.
	 */
	int tycoonState;
	String superLongHowToString = "Welcome to LANTycoon\n"+
			"This is a very simple tycoon game made for The Gathering 2013 NGA Fast Game Development compo. " +
			"The theme for this years compo was \"Time is money\".\n" +
			"The game is developet by Alex Example and Sam Sample from University of Oslo (visit our UIO:Campus TG stand!)\n" +
			"In the following section we will try to explain how the game is played.\n"+
			"\n- The goal is to earn as much money as possible untill the end of 2013! This is done by making succesefull LAN partys."+
			"\n- Of course, if you run out of money you will lose, by the end of that year :(\n"+
			"- You earn money by participants visitng your party, and bonus/multipliers made from having stands. The bigger LAN, the better!\n"+
			"- The thing is, you have only a set amount of time before a LAN party starts. So you need to build quick, or buy the long tables with more seats. Since they are quicker to build\n"+
			"- Each LAN hall also cost money to rent (except the first one). So you need to add this to your price calculation."+
			"- Each table square have room for two particpants, so don't make it to close or else you miss seats."+
			"- There are some exception to this last rule (It's not a bug, it's a feature!)."+
			"- You can sell seats or stand by pressing 'd' while hovering over.";

	public void setup()
	{
		// Many coordinates below assume this 800x500 size, such as the menu panel from x 500 and
		// the ready button in the bottom right corner.
		size(800,500);
		background(0);
		game = new Game();
		tycoonState = 0;
	}
	
	public void draw()
	{
		background(0);
		switch(tycoonState)
		{
			case 0:
				// The colour is randomized again every frame, so the title flickers.
				fill(random(255), random(255), random(255));
				textAlign(PApplet.CENTER);
				textSize(56);
				text("LAN Tycoon", 250, 250);
				fill(random(255), random(255), random(255));
				textSize(21);
				text("Press the any-key", 250, 250+30);
				break;
			case 1:
				fill(255);
				textAlign(PApplet.LEFT);
				textSize(14);
				// Passing a width and height makes Processing wrap the help text inside that box.
				text(superLongHowToString, 10, 10, 800-10,500-10);
				textAlign(PApplet.RIGHT);
				textSize(21);
				text("Press the any-key again", 500-5, 500-5);
				break;
			case 2:
				game.draw();
				break;
		}
	}
	
	public void mousePressed()
	{
		switch(tycoonState)
		{
			case 0:
				break;
			case 1:
				break;
			case 2:
				game.mousePressed();
				break;
		}
	}
	
	public void mouseReleased()
	{
		switch(tycoonState)
		{
			case 0:
				break;
			case 1:
				break;
			case 2:
				game.mouseReleased();
				break;
		}
	}
	
	public void mouseDragged()
	{
		switch(tycoonState)
		{
			case 0:
				break;
			case 1:
				break;
			case 2:
				game.mouseDragged();
				break;
		}
	}
	
	/**
	 * A click moves past the title and help screens the same way a key press does. In the game
	 * itself, clicks go to Game.
	 */
	public void mouseClicked()
	{
		switch(tycoonState)
		{
			case 0:
				tycoonState = 1;
				break;
			case 1:
				tycoonState = 2;
				break;
			case 2:
				game.mouseClicked();
				break;
		}
	}
	
	/**
	 * Key presses are ignored in state 2, because Game reacts to keys on release.
	 */
	public void keyPressed()
	{
		switch(tycoonState)
		{
			case 0:
				tycoonState = 1;
				break;
			case 1:
				tycoonState = 2;
				break;
			case 2:
				break;
		}
	}
	
	public void keyReleased()
	{
		switch(tycoonState)
		{
			case 0:
				break;
			case 1:
				break;
			case 2:
				game.keyReleased();
				break;
		}
	}
	
	/**
	 * Holds all state for one run: the board, the held piece, the timer, money and year.
	 */
	class Game
	{
		/**
		 * The game logic
		 */
		List<Cube> cubes;
		/**
		 * The piece being dragged from the menu, or null when nothing is held. A left release
		 * either places it or drops it, and both set this back to null.
		 */
		Cube tempCube;
		/**
		 * The entrance marker built by grid. It is drawn but kept out of cubes, so it never blocks
		 * placement and never earns money.
		 */
		Cube ent;
		/**
		 * 0 means picking a hall, 1 the timed building round and 2 the score screen.
		 */
		int gameState;
		
		/**
		 * Index 0..3 of the chosen hall, or -1 before one is picked. It also sets the seat price
		 * in calculateProfits.
		 */
		int lanHall;
		/**
		 * Hall bounds in pixels: hminw..hmaxw across and hminh..hmaxh down. grid sets them once
		 * per round.
		 */
		int hminw;
		int hmaxw;
		int hminh;
		int hmaxh;
		
		/**
		 * Milliseconds left in the round. draw counts it down in steps of one second.
		 */
		long time;
		long money;
		long year;
		long roundTime;
		long lastMillis;
		
		/**
		 * Guards grid's one-time setup of the bounds. It is cleared when the score screen starts a
		 * new round.
		 */
		boolean hallDrawn;
		boolean gameCompleted = true;
		/**
		 * Layout written by calculateProfits: [0] multiplier in percent, [1] ticket sales, [2]
		 * expenses, [3] income, [4] net income.
		 */
		int[] results;
		
		public Game()
		{
			cubes = new ArrayList<Cube>();
			gameState = 0;
			lanHall = -1;
			roundTime = 120000;
			year = 1992;
			money = 1000;
		}
		
		public void draw()
		{
			switch(gameState)
			{
				case 0:
					fill(255);
					textAlign(PApplet.LEFT);
					textSize(21);
					text("Choose your LAN hall:", 30, 30);
					textSize(16);
					text("Money: "+money,500,60);
					
					stroke(255);
					fill(102,51, 0);
					rect(100, 100, 50, 50);
					text("Menighetshus\n0,-", 160, 117);
					
					// A paid hall is greyed out when money cannot cover its rent. mouseClicked
					// checks the same thresholds before charging.
					if (money >= 1000)
						fill(255, 0, 0);
					else
						fill(100);
					rect(320, 100, 50, 50);
					text("Gymsal\n1 000,-", 380, 117);
					
					if (money >= 5000)
						fill(0, 255, 0);
					else
						fill(100);
					rect(100, 300, 50,50);
					text("Flerbrukshall\n5 000,-", 160, 317);
					
					if (money >= 10000)
						fill(0, 0, 255);
					else
						fill(100);
					rect(320, 300, 50, 50);
					text("Vikingskipet\n10 000,-", 380, 317);
					
					noStroke();
					
					break;
				case 1:
					// One second is taken off each time 1000 ms have passed since the last tick.
					// Because lastMillis restarts at the current time, extra milliseconds from a
					// slow frame are dropped instead of carried over.
					if (millis() > lastMillis+1000)
					{
						time -= 1000;
						lastMillis = millis();
					}
					// The results must exist before the score screen reads them. The break skips
					// drawing the board for this frame.
					if (time <= 0)
					{
						gameState = 2;
						calculateStats();
						break;
					}
					grid();
					menu();
					stats();
					
					ent.draw();
					for (Cube cube : cubes)
					{
						cube.draw();
					}
					
					if (tempCube != null)
					{
						tempCube.update();
						tempCube.draw();
					}
					break;
				case 2:
					grid();
					for (Cube cube : cubes)
					{
						cube.draw();
					}

					textAlign(PApplet.LEFT);
					fill(0, 50);
					// A translucent rectangle over the whole display dims the board behind the
					// score panel.
					rect(-10,-10,displayWidth,displayHeight);
					fill(121, 121, 121,199);
					rect(25, 25, 800-50, 500-50);
					fill(250);
					textSize(24);
					text("SCORE", 100,110);
					line(90, 120, 90+100, 120);
					pushMatrix();
					textSize(21);
					fill(random(255), random(255), random(255));
					translate(200,200);
					rotate(PApplet.radians(10.471975f));
					// Subtracts one because calculateStats has already moved the year forward.
					text("TG-" + (year-1) + " FINISHED!", -100, -100);
					popMatrix();
					fill(150);
					textSize(18);
					text("Year:   " + (year-1) + "\nExpenses: "+results[2]+"\nTicketsales: "+results[1]+
							"\nStand attraction "+results[0]+"\n\n\n\nNet Income: "+results[4],
							100, 150);
					textSize(22);
					fill(250);
					text("INCOME: "+results[3], 100,500-200);
					textSize(21);
					textAlign(PApplet.CENTER);
					// Matches the check in mouseClicked case 2. The run continues while the year
					// is before 2014 and money is above 99.
					if (year < 2014 && money > 99)
					{
						text("CLICK\nTO CONTINUE\n(or esc to quit)",500,500/2);
					}
					else
					{
						text("CLICK\nTO QUIT", 500, 500/2);
					}
					break;
			}
		}
		
		/**
		 * Draws the build panel from x 500. Its boxes line up with the y bands that mousePressed
		 * tests: for example, the smallest table drawn at y 70..80 matches mouseY 69..79.
		 */
		public void menu()
		{
			pushMatrix();
			textAlign(PApplet.LEFT);
			fill(200, 200, 200);
			translate(500, 0);
			textSize(12);
			fill(0);
			rect(0, -1, 300, 500);
			fill(200);
			stroke(255);
			text("TABLE", 15, 20);
			text("800,-", 5, 40);
			text("300,-", 5,60);
			text("100,-", 5,80);
			text("UiO", 20,130);
			text("2 000,-", 5, 150);
			text("KOMPLETT.NO", 20, 200);
			text("50 000,-", 5, 220);
			text("RND STAND", 20, 315);
			text("1 500,-", 5,335);
			fill(134, 120, 39);
			rect(60, 30, 40, 10);
			rect(60, 50, 20, 10);
			rect(60, 70, 10, 10);
			fill(255, 0, 0);
			rect(60, 140, 100, 30);
			fill(0,128,255);
			rect(60, 210, 100, 80);
			fill(100,100,100);
			rect(60, 325, 60, 20);
			popMatrix();
		}
		
		/**
		 * On the first call for a hall it sets the bounds and the entrance, then it draws 10-pixel
		 * squares. Hall 0 spans 200..300 by 200..250, which gives 10 by 5 squares.
		 */
		public void grid()
		{
			if (!hallDrawn)
			{
				switch(lanHall)
				{
					case 0:
						hminw = 200;
						hmaxw = 300;
						hminh = 200;
						hmaxh = 250;
						// The entrance sits at the hall's left edge, just below the bottom bound.
						ent = new Cube(hminw, hmaxh, 'E');
						break;
					case 1:
						hminw = 150;
						hmaxw = 350;
						hminh = 200;
						hmaxh = 300;
						ent = new Cube(hminw, hmaxh, 'E');
						break;
					case 2:
						hminw = 50;
						hmaxw = 450;
						hminh = 200;
						hmaxh = 400;
						ent = new Cube(hminw, hmaxh, 'E');
						break;
					case 3:
						hminw = 50;
						hmaxw = 450;
						hminh = 50;
						hmaxh = 450;
						ent = new Cube(hminw, hmaxh, 'E');
						break;
				}
				hallDrawn = true;
			}
			stroke(64);
			for (int i = hminw; i < hmaxw; i += 10)
			{
				line(i, hminh, i, hmaxh);
				for (int h = hminh; h < hmaxh; h += 10)
				{
					line(hminw, h, hmaxw, h);
				}
			}
			// The loops stop before the maximum bounds, so these two lines close the right and
			// bottom edges.
			line(hmaxw, hminh, hmaxw, hmaxh);
			line(hminw, hmaxh, hmaxw, hmaxh);
			
			stroke(255);
		}
		
		public void stats()
		{
			int textX = 520;
			fill(0x33, 0x33, 0x33);
			// A box behind "IM READY!" marks the region that mouseClicked case 1 treats as the
			// button to end the round early.
			rect(textX+170,500-30,109,29);
			fill(255);
			line(500,350, 800, 350);
			textAlign(PApplet.LEFT);
			textSize(18);
			text("TIME: "+time/1000 + " seconds",textX,370);
			text("MONEY: "+money, textX, 400);
			text("YEAR: " + year, textX,430);
			text("IM READY!", textX+180,500-9);
		}
		
		/**
		 * Ends the round: resets the timer, advances the year and books the income.
		 */
		public void calculateStats()
		{
			// Only the income is added, not the net, because each piece's price was already taken
			// from money when it was placed.
			time = roundTime;
			year += 1;
			results = calculateProfits();
			money += results[3];
		}
		
		public void mousePressed()
		{
			switch (gameState)
			{
				case 0:
					break;
				case 1:
					// A press in the panel above the stats divider starts a drag. The y bands are
					// checked from the bottom up; mouseY 330, for example, falls in 324..344 and
					// makes a random stand 'R'.
					if(mouseX > 500 && mouseY < 344)
					{
						if (mouseY > 344-20)
							tempCube = new Cube(mouseX, mouseY, 'R');
						else if (mouseY > 159+50 && mouseY < 289)
							tempCube = new Cube(mouseX, mouseY, 'K');
						else if (mouseY > 139 && mouseY < 169)
							tempCube = new Cube(mouseX, mouseY, 'U');
						else if (mouseY > 69 && mouseY < 79)
							tempCube = new Cube(mouseX, mouseY, 'B');
						else if (mouseY > 49 && mouseY < 49+10)
							tempCube = new Cube(mouseX, mouseY, 't');
						else if (mouseY > 20+9 && mouseY < 29+10)
							tempCube = new Cube(mouseX, mouseY, 'T');
					}
					else if (mouseX > 500)
					{

					}
					break;
			}
		}
		
		public void mouseReleased()
		{
			switch (gameState)
			{
				case 0:
					break;
				case 1:
					// A right release rotates the held piece by swapping its w and h and flipping
					// vertical. The piece stays held.
					if (mouseButton == RIGHT && tempCube != null)
					{
						int tmp;
						tmp = tempCube.w; tempCube.w = tempCube.h; tempCube.h = tmp;
						tempCube.vertical = !tempCube.vertical;
					}
					else if (mouseButton == LEFT && tempCube != null)
					{
						// The seat preview on the placed cubes ends with the drag.
						for (Cube i : cubes)
							i.tempSeats = 0;
						// Snaps the cube to the release position, so the bounds below hold for it.
						tempCube.update();
						// The cursor must be inside the hall and far enough from the right and
						// bottom edges for the piece to fit. In hall 0, a 'T' (w 40) needs mouseX
						// < 300+10-40 = 270, so its snapped x is at most 260 and its right edge at
						// most 300.
						if (mouseX > hminw && mouseY > hminh && mouseX < hmaxw + 10 - tempCube.w && mouseY < hmaxh + 10 - tempCube.h)
						{
							// Any overlap with a placed piece drops the held piece.
							for (Cube i : cubes)
							{
								if (!i.available(tempCube))
								{
									tempCube = null;
									return;
								}
							}
							// With too little money the piece is dropped and nothing is charged.
							if (money < tempCube.price)
							{
								tempCube = null;
								return;
							}
							else
							{
								// Seat losses are booked before the add, so the cube is never
								// compared with itself.
								tempCube.saveClearSeats(cubes);
								money -= tempCube.price;
								cubes.add(tempCube);
								tempCube = null;
								return;
							}
						}
						else
							tempCube = null;
					}
					break;
			}
		}
		
		public void mouseClicked()
		{
			switch(gameState)
			{
				case 0:
					// The first hall is free, so no money check is needed.
					if (mouseX > 100 && mouseX < 150 && mouseY > 100 && mouseY < 150)
						lanHall = 0;
					else if (mouseX > 320 && mouseX < 370 && mouseY > 100 && mouseY < 150)
					{
						if (money >= 1000)
						{
							money -= 1000;
							lanHall = 1;
						}
						else
							return;
					}
					else if (mouseX > 100 && mouseX < 150 && mouseY > 300 && mouseY < 350)
					{
						if (money >= 5000)
						{
							money -= 5000;
							lanHall = 2;
						}
						else
							return;
					}
					else if (mouseX > 320 && mouseX < 370 && mouseY > 300 && mouseY < 350)
					{
						if (money >= 10000)
						{
							money -= 10000;
							lanHall = 3;
						}
						else
							return;
					}
					else
						return;
					// Reached only after a hall has been picked. It starts the round timer.
					time=roundTime;
					lastMillis = millis();
					gameState = 1;
					break;
				case 1:
					if (mouseX > 689 && mouseY > 469)
					{
						gameState = 2;
						calculateStats();
					}
					break;
				case 2:
					// A new round clears the board, and hallDrawn is reset so grid sets up the
					// next hall.
					cubes = new ArrayList<Cube>();
					tempCube = null;
					hallDrawn = false;
					// The run is over, so money, year and hall are reset and the applet returns to
					// its title screen.
					if (year > 2013 || money <= 99)
					{
						gameState = 0;
						lanHall = -1;
						roundTime = 120000;
						year = 1992;
						money = 1000;
						tycoonState = 0;
					}
					else
						gameState = 0;
					break;
			}
		}
		
		public void mouseDragged()
		{
			switch(gameState)
			{
				case 0:
					break;
				case 1:
					// During a drag, tempSeats on the held piece and the placed pieces show a
					// preview of seats lost, which Cube.draw subtracts from the shown count.
					if (tempCube != null)
						tempCube.clearSeats(cubes);
					break;
			}
		}
		
		public int[] calculateProfits()
		{
			int expenses=0;
			int ticketSales=0;
			float multiplier=1.00f;
			// Seat price is 100 in hall 0 and rises by 100 per hall, up to 400 in hall 3.
			int seatValue=100+lanHall*100;
			for (Cube i : cubes)
			{
				switch (i.type)
				{
					case 'B':
						expenses += i.price;
						ticketSales += seatValue * i.seats;
						break;
					case 'E':
						break;
					case 'K':
						expenses += i.price;
						multiplier += 0.75f;
						break;
					case 'R':
						expenses += i.price;
						multiplier += 0.1f;
						break;
					case 'T':
						expenses += i.price;
						ticketSales += seatValue * i.seats;
						break;
					case 't':
						expenses += i.price;
						ticketSales += seatValue * i.seats;
						break;
					case 'U':
						expenses += i.price;
						multiplier += 0.15f;
						break;
				}
			}
			// Example: in hall 1, two 'T' tables with 8 seats each plus one 'U' give tickets 3200,
			// a multiplier of 1.15, expenses 3600, income 3680 and a net of 80.
			return new int[] {round(multiplier*100.00f),ticketSales,expenses,round(ticketSales*multiplier), round(ticketSales*multiplier)-expenses};
		}
		
		public void keyReleased()
		{
			switch (gameState)
			{
				case 0:
					break;
				case 1:
					// Selling works only when no piece is held.
					if (key == 'd' && tempCube == null)
					{
						if (mouseX > hminw && mouseX < hmaxw && mouseY > hminh && mouseY < hmaxh)
						{
							Cube tmp = null;
							for (Cube i : cubes)
							{
								// Finds the first piece whose interior holds the cursor. The
								// comparisons are strict, so a cursor exactly on an edge hits
								// nothing.
								if (mouseX > i.x && mouseX < i.x+i.w && mouseY > i.y && mouseY < i.y+i.h)
								{
									tmp = i;
									break;
								}
							}
							if (tmp != null)
							{
								cubes.remove(tmp);
								// The full price is refunded.
								money += tmp.price;
								// The neighbours get back the seats they lost next to the sold cube.
								tmp.clearSeats(cubes);
								// The sold cube is already out of the list. clearSeats therefore
								// left in each neighbour's tempSeats only the seats it shared with
								// that cube, and those seats are given back here.
								for (Cube i : cubes)
								{
									i.seats += i.tempSeats;
									i.tempSeats = 0;
								}
							}
						}
					}
					break;
			}
		}
		
		/**
		 * A piece on the board or in the hand. x and y are its top-left corner, and w and h are
		 * its size in multiples of 10.
		 */
		class Cube
		{
			int x;
			int y;
			int r;
			int g;
			int b;
			int value;
			int price;
			int maxSeats;
			int seats;
			int tempSeats;
			int w;
			int h;
			char type;
			/**
			 * True after an odd number of right-click turns. It picks which branch the seat checks
			 * use.
			 */
			boolean vertical;
			boolean checked;
		
			/**
			 * Sets size, colour, price and starting seats for each type. Only the table types 'B',
			 * 't' and 'T' get seats, two per 10-pixel square, so the 40-wide 'T' gets 8.
			 */
			public Cube(int x, int y, char type)
			{
				this.x = x;
				this.y = y;
				this.type = type;
				switch(type)
				{
					case 'B':
						w = 10;
						h = 10;
						r = 134;
						g = 120;
						b = 39;
						price = 100;
						seats = 2;
						break;
					case 'E':
						w = 20;
						h = 10;
						r = 0;
						g = 250;
						b = 0;
						break;
					case 'K':
						w = 100;
						h = 80;
						r = 0;
						g = 128;
						b = 255;
						price = 50000;
						break;
					case 'R':
						w = 60;
						h = 20;
						r = 100;
						g = 100;
						b = 100;
						price = 1500;
						break;
					case 'T':
						w = 40;
						h = 10;
						r = 134;
						g = 120;
						b = 39;
						price = 800;
						seats = 8;
						break;
					case 't':
						w = 20;
						h = 10;
						r = 134;
						g = 120;
						b = 39;
						price = 300;
						seats = 4;
						break;
					case 'U':
						w = 80;
						h = 30;
						r = 255;
						g = 0;
						b = 0;
						price = 2000;
						break;
				}
			}
			
			public void draw()
			{
				fill(r, g, b);
				rect(x, y, w, h);
				if (seats > 0)
				{
					fill(255);
					textAlign(PApplet.CENTER);
					textSize(10);
					// Shows seats minus the drag preview.
					text(seats-tempSeats, x+w/2, y+h-1);
				}
			}
		
			public void update()
			{
				// Integer division snaps to the grid, so 237 becomes 230.
				x = mouseX/10*10;
				y = mouseY/10*10;
			}
			
			/**
			 * Returns true when c lies wholly to the right of, below, left of or above this piece.
			 * Touching edges count as free.
			 */
			public boolean available(Cube c)
			{
				if (c.x >= x+w)
					return true;
				else if (c.y >= y+h)
					return true;
				else if (c.x+c.w <= x)
					return true;
				else if (c.y+c.h <= y)
					return true;
				else
					return false;
			}
			
			/**
			 * Works out the seat loss without changing seats. For each square where two pieces'
			 * sides meet, each piece counts one seat. Each neighbour's tempSeats is reset first,
			 * so the values come from this call only. Example: a 'T' at y 210 directly under a 't'
			 * at y 200 with the same x shares two squares, so each gets 2.
			 */
			public void clearSeats(List<Cube> cubes)
			{
				tempSeats = 0;
				for (Cube i : cubes)
				{
					i.tempSeats = 0;
					if (vertical && i.vertical)
					{
						// Both pieces are turned, so they meet side by side and are matched row by
						// row.
						for (int x = 0; x < h/10; x++)
							for (int y = 0; y < i.h/10; y++)
								if ((this.x == i.x+i.w || this.x+w == i.x) && this.y+x*10 == i.y+y*10)
								{
									this.tempSeats++;
									i.tempSeats++;
								}
					}
					else if (vertical)
					{
						// This piece is turned and i is straight. i loses a seat where this
						// piece's top or bottom meets one of i's columns, and this piece loses one
						// where i's row meets its side.
						for (int x = 0; x < i.w/10; x++)
							if (this.x == i.x+x*10 && (this.y == i.y+i.h || this.y+h == i.y))
								i.tempSeats++;
						for (int y = 0; y < h/10; y++)
							if (i.y == this.y+y*10 && (this.x == i.x+i.w || this.x+w == i.x))
								this.tempSeats++;
					}
					else if (i.vertical)
					{
						for (int x = 0; x < w/10; x++)
							if (i.x == this.x+x*10 && (i.y == this.y+h || i.y+i.h == this.y))
								this.tempSeats++;
						for (int y = 0; y < i.h/10; y++)
							if (this.y == i.y+y*10 && (i.x == this.x+w || i.x+i.w == this.x))
								i.tempSeats++;
					}
					else
						for (int x = 0; x < w/10; x++)
							for (int y = 0; y < i.w/10; y++)
								if ((this.y == i.y+i.h || this.y+h == i.y) && this.x+x*10 == i.x+y*10)
								{
									this.tempSeats++;
									i.tempSeats++;
								}
				}
				// A piece lying on the hall's top or bottom edge loses one seat per 10-pixel
				// column, so a flat 'T' loses 4.
				for (int x = 0; x < w/10; x++)
					if (this.y+h == hmaxh || this.y == hminh)
						this.tempSeats++;
			}
			
			/**
			 * Matches pieces the same way as clearSeats but takes the seats away for good on both
			 * pieces. It is called once, when a piece is placed.
			 */
			public void saveClearSeats(List<Cube> cubes)
			{
				tempSeats = 0;
				for (Cube i : cubes)
				{
					i.tempSeats = 0;
					if (vertical && i.vertical)
					{
						for (int x = 0; x < h/10; x++)
							for (int y = 0; y < i.h/10; y++)
								if ((this.x == i.x+i.w || this.x+w == i.x) && this.y+x*10 == i.y+y*10)
								{
									this.seats--;
									i.seats--;
								}
					}
					else if (vertical || i.vertical)
					{
						// A turned cube beside a straight one loses seats as clearSeats shows them.
						Cube turned = vertical ? this : i;
						Cube straight = vertical ? i : this;
						for (int x = 0; x < straight.w/10; x++)
							if (turned.x == straight.x+x*10 && (turned.y == straight.y+straight.h || turned.y+turned.h == straight.y))
								straight.seats--;
						for (int y = 0; y < turned.h/10; y++)
							if (straight.y == turned.y+y*10 && (turned.x == straight.x+straight.w || turned.x+turned.w == straight.x))
								turned.seats--;
					}
					else
						for (int x = 0; x < w/10; x++)
							for (int y = 0; y < i.w/10; y++)
								if ((this.y == i.y+i.h || this.y+h == i.y) && this.x+x*10 == i.x+y*10)
								{
									this.seats--;
									i.seats--;
								}
				}
				// Applies the same hall edge rule permanently.
				for (int x = 0; x < w/10; x++)
					if (this.y+h == hmaxh || this.y == hminh)
						this.seats--;
			}
		}
	}

	/**
	 * Runs the sketch full-screen with fixed colours and adds any command-line arguments after the
	 * sketch class name.
	 */
	public static void main(String[] args) {
		String[] appletArgs = new String[] { "--full-screen","--bgcolor=#666666", "--stop-color=#cccccc", "LANTycoon" };
		if (args != null) {
		  PApplet.main(PApplet.concat(appletArgs, args));
		} else {
		  PApplet.main(appletArgs);
		}
	}
}

/*
 * Map editor screen: a left panel draws the stage map with a tile cursor and scrolls when the
 * cursor sits on an edge tile, and a right menu panel shows a minimap and buttons. The buttons
 * pick the field set, pick the terrain to paint and export the map to a text file. Clicks and
 * drags on the map panel write the selected tile through the Stage at the cursor's map position.
 * That position comes from mouseX and mouseY as last computed in paint, so a click uses the tile
 * found by the most recent repaint. Main builds everything, then blocks in a repaint loop before
 * returning the GameData it was given.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JPanel;

public class ModeStageEdit extends JPanel {
	
	/**
	 * Holds the scroll origin through getMapTop(); paint, the click handlers, mapScrool,
	 * checkMapTop and the minimap all read or change that same Point.
	 */
	private GameData gameData;                     // ゲームデータ

	int gameMode;                                  // ゲームモード
	Map map;                                       // ステージマップ
	int mapWidth;                                  // マップ幅
	int mapHeight;                                 // マップ高さ
	/**
	 * Cursor column and row inside the visible view, set in paint and read by click and dragged;
	 * they are view-relative, so map positions add the scroll origin.
	 */
	int mouseX;                                    // マウスX座標
	int mouseY;                                    // マウスY座標
	
	public ModeStageEdit()
	{
		setOpaque(true);
		setBackground(Color.BLACK);
		setSize(Common.WINDOW_WIDTH, Common.WINDOW_HEIGHT);
		// With a null layout, each child added in Main appears only where its setBounds call puts
		// it.
		setLayout(null);
	}

	final String FILE_DIR = "sav"; // セーブディレクトリ
	
	final int mapType = 4;
	final int fieldType = 2;
	
	// マップエリア（フィールド種類、マップ種類）
	int[][] setMap = new int[fieldType][mapType];
	
	/**
	 * Column index into setMap for the terrain to paint, 0 to 3; column 0 is the field's base
	 * tile.
	 */
	int mapArray;   // 選択中のマップ種類
	/**
	 * Row index into setMap: 0 for the normal set, 1 for the desert set.
	 */
	int fieldArray; // 選択中のフィールド種類

	final int MAP_PLAIN = 0;        // 平原
	final int MAP_TREE = 1;         // 森
	final int MAP_MOUN = 3;         // 山
	final int MAP_DESERT = 5;       // 砂漠
	final int MAP_DESERT_TREE = 6;  // 砂漠の木
	final int MAP_DESERT_MOUN = 8;  // 砂漠の山
	/**
	 * Sea uses the same value in both field rows, so switching fields does not change what the sea
	 * button paints.
	 */
	final int MAP_SEA = 57;         // 海
	
	/**
	 * Indexed [y][x], sized in Main; this is the array mapInit fills and the export writes out.
	 */
	int[][] stageMap;
	
	/**
	 * ゲームメイン
	 * @param _gameData ゲームデータ
	 */
	public GameData Main(GameData _gameData) {
		
		gameData = _gameData;
		
		// マップ種類（平原、森、山、海）
		setMap[0][0] = MAP_PLAIN;
		setMap[0][1] = MAP_TREE;
		setMap[0][2] = MAP_MOUN;
		setMap[0][3] = MAP_SEA;
		
		// マップ種類（砂漠、砂漠の木、砂漠の山、海）
		setMap[1][0] = MAP_DESERT;
		setMap[1][1] = MAP_DESERT_TREE;
		setMap[1][2] = MAP_DESERT_MOUN;
		setMap[1][3] = MAP_SEA;
		
		// Starts on the normal field; mapArray keeps its current value, 0 on first use.
		fieldArray = 0;
		
		final Stage stage = new Stage();
		mapWidth = Common.MAX_MAPX;
		mapHeight = Common.MAX_MAPY;
		// Must exist before mapInit, which writes into it.
		stageMap = new int[mapHeight][mapWidth];

		mapInit(stage);
		
		// Built after mapInit, so the Stage already holds the filled map when Map is constructed
		// from it.
		map = new Map(stage);
		
		GamePanel mapPanel = new GamePanel()
		{
			Point mousePoint;
			@Override
			public void paint(Graphics g) {
				super.paint(g);
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y );
				// getMousePosition returns null when the pointer is outside this panel, which
				// skips both the cursor and the scrolling.
				mousePoint = getMousePosition();
				if ( mousePoint != null )
				{
					// カーソル座標の決定
					mouseX = mousePoint.x / Common.MAPTIP_WIDTH;
					mouseY = mousePoint.y / Common.MAPTIP_HEIGHT;
					// カーソルの描写
					drawCursor(g, mouseX, mouseY);
					// マップスクロール
					mapScrool();
				}
			}
			@Override
			public void click() {
				// The tile is setMap[fieldArray][mapArray]; the target adds the cursor to the
				// scroll origin, so cursor column 3 with origin 10 writes map column 13.
				stage.setMap( setMap, fieldArray, mapArray,
						mouseX + gameData.getMapTop().x,
						mouseY + gameData.getMapTop().y);
			};
			@Override
			public void dragged() {
				stage.setMap( setMap, fieldArray, mapArray,
						mouseX + gameData.getMapTop().x,
						mouseY + gameData.getMapTop().y);
			};
		};
		mapPanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		add(mapPanel);
		
		GamePanel menuPanel = new GamePanel()
		{
			@Override
			public void paintComponent(Graphics g)
			{
				miniMap(g,gameData,mapWidth,mapHeight);
			}
		};
		// The menu fills the strip from the map panel's right edge to the window's right edge.
		menuPanel.setBounds(Common.getMapWidth(),0,Common.WINDOW_WIDTH - Common.getMapWidth(),Common.WINDOW_HEIGHT);
		menuPanel.setBackground(Color.BLACK);
		menuPanel.setLayout(null);
		add(menuPanel);
		
		// メニューボタンA（マップフィールド変更）
		GameButton A_Btn = new GameButton("ノーマル")
		{
			@Override
			public void click()
			{
				fieldArray = 0;
				// Switching field refills the whole map with that field's base tile, which erases
				// earlier edits.
				mapInit(stage);
			}
		};
		A_Btn.setBounds(10,10,60,32);
		menuPanel.add(A_Btn);
		
		// メニューボタンB（マップフィールド変更2）
		GameButton B_Btn = new GameButton("砂漠")
		{
			@Override
			public void click()
			{
				fieldArray = 1;
				mapInit(stage);
			}
		};
		B_Btn.setBounds(70,10,60,32);
		menuPanel.add(B_Btn);
		
		// メニューボタンA-1（マップ地形変更）
		GameButton normalBtn = new GameButton("陸")
		{
			@Override
			public void click()
			{
				// Terrain buttons only choose the setMap column; painting happens on the next
				// click or drag.
				mapArray = 0;
			}
		};
		normalBtn.setBounds(10,50,32,32);
		menuPanel.add(normalBtn);
		
		// メニューボタンA-2（マップ地形変更2）
		GameButton treeBtn = new GameButton("木")
		{
			@Override
			public void click()
			{
				mapArray = 1;
			}
		};
		treeBtn.setBounds(42,50,32,32);
		menuPanel.add(treeBtn);
		
		// メニューボタンA-3（マップ地形変更3）
		GameButton mounBtn = new GameButton("山")
		{
			@Override
			public void click()
			{
				mapArray = 2;
			}
		};
		mounBtn.setBounds(74,50,32,32);
		menuPanel.add(mounBtn);
		
		// メニューボタンA-4（マップ地形変更4）
		GameButton seaBtn = new GameButton("海")
		{
			@Override
			public void click()
			{
				mapArray = 3;
			}
		};
		seaBtn.setBounds(106,50,32,32);
		menuPanel.add(seaBtn);

		// メニューボタンC（セーブ）
		GameButton mapBtn3 = new GameButton("出力")
		{
			@Override
			public void click()
			{
				try
				{
					// The absolute form of "." ends in a dot entry, so its parent is the working
					// directory itself.
					String curDir = new File(".").getAbsoluteFile().getParent();
					// セーブディレクトリの存在チェック
					File existDir = new File(curDir + "/" + FILE_DIR);
					if(!existDir.exists()) {
						existDir.mkdirs();
					}
					// セーブファイル作成
					File saveFile = new File(curDir + "/" + FILE_DIR + "/" + "test.txt");
					
					FileWriter filewriter = new FileWriter(saveFile);
					String strMap = new String();
					
					for(int yI = 0; yI < mapHeight; yI++)
					{
						// Each row is "{" plus two-character values and commas; the trailing comma
						// is cut and "}," added, so a row of 0 and 57 becomes "{ 0,57},".
						strMap = "{";
						for(int xI = 0; xI < mapWidth; xI++)
						{
							strMap += padding(stageMap[yI][xI],2) + ",";
						}
						
						strMap = strMap.substring(0, strMap.length()-1);
						strMap += "},";
						
						// Only the last row loses its final comma, so the rows together form one
						// comma-separated list.
						if(yI == mapHeight - 1)
						{
							strMap = strMap.substring(0, strMap.length()-1);
						}
						// Lines end in CRLF whatever the platform.
						strMap += "\r\n";
						filewriter.write(strMap);	
					}									
					filewriter.close();
					
				}
				catch (IOException e)
				{
					System.out.println(e);
				}
				
				
			}
		};
		mapBtn3.setBounds(10,300,80,32);
		menuPanel.add(mapBtn3);

		gameMode = 1;
		
		// Blocks here until gameMode differs from its value on entry; only after that does Main
		// return.
		Loop();
		
		return gameData;
	}
	
	/**
	 * マップの初期化
	 * @param stage マップステージ
	 */
	private void mapInit(Stage stage)
	{
		// Every cell gets column 0 of the current field row, the plain or the desert tile.
		for(int x = 0; x < mapWidth; x ++)
		{
			for(int y = 0;y < mapHeight; y++)
			{
				stageMap[y][x] = setMap[ fieldArray ][0];
			}
		}
		
		stage.setMap(stageMap);
	}
	
	/** カーソル座標の描写 */
	private void drawCursor( Graphics g, int x, int y )
	{		    
		// カーソル枠描写（白）
		g.setColor(Color.WHITE);
		// Three nested frames: white one pixel outside the tile, blue on its edge, white one pixel
		// inside.
		g.drawRect(x * Common.MAPTIP_WIDTH - 1, y * Common.MAPTIP_HEIGHT - 1, 34, 34);
		// カーソル枠描写（青）
		g.setColor(Color.BLUE);
		g.drawRect(x * Common.MAPTIP_WIDTH, y * Common.MAPTIP_HEIGHT, 32, 32);
		// カーソル枠描写（白）
		g.setColor(Color.WHITE);
		g.drawRect(x * Common.MAPTIP_WIDTH + 1, y * Common.MAPTIP_HEIGHT + 1, 30, 30);
	}
	
	/** マップスクロール */
	private void mapScrool()
	{
		// マップのスクロール
		if ( mouseX == 0 && gameData.getMapTop().x > 0) gameData.getMapTop().x -= 1;
		if ( mouseY == 0  && gameData.getMapTop().y > 0)  gameData.getMapTop().y -= 1;
		// Column or row 14 counts as the far edge; the origin grows only while the view has not
		// reached the map's far side.
		if ( mouseX == 14  && gameData.getMapTop().x < mapWidth - Common.MAP_DRAW_WIDTH)  gameData.getMapTop().x += 1;
		if ( mouseY == 14  && gameData.getMapTop().y < mapHeight - Common.MAP_DRAW_HEIGHT)  gameData.getMapTop().y += 1;
		// マップの座標チェック
		checkMapTop();
	}
	/** マップの座標チェック */
	private void checkMapTop()
	{
		// Upper limits are applied before lower ones, so on a map narrower than the view the
		// origin ends at 0; with width 10 and a 15-tile view, x first becomes -5 and then 0.
		if ( gameData.getMapTop().x > mapWidth - Common.MAP_DRAW_WIDTH ) gameData.getMapTop().x = mapWidth - Common.MAP_DRAW_WIDTH;
		if ( gameData.getMapTop().y > mapHeight - Common.MAP_DRAW_HEIGHT ) gameData.getMapTop().y = mapHeight - Common.MAP_DRAW_HEIGHT;
		if ( gameData.getMapTop().x < 0) gameData.getMapTop().x = 0;
		if ( gameData.getMapTop().y < 0 ) gameData.getMapTop().y = 0;
	}
	
	/** 再描画 */
	private void Loop() {
		
		int start = gameMode;
		// Each pass repaints and waits in Common.WAIT, which paces the cursor and the scrolling
		// that paint drives.
		while(start == gameMode){
			repaint();
			Common.WAIT();
		}
	}
	
	/** ミニマップ描写 */
	private void miniMap(Graphics g, GameData gameData, int mapWidth, int mapHeight)
	{
		// マップのスクロール位置の取得
		int mapTopX = gameData.getMapTop().x;
		int mapTopY = gameData.getMapTop().y;
		int mapX = 1;
		int mapY = 356;
		
		int ajust1,ajust2,ajust;
		
		// Integer pixels per tile, taking the smaller scale that fits 160 by 125 pixels; a 40 by
		// 30 map gives 4 and 4, so 4. A side longer than its limit makes the scale 0.
		ajust1 = 160 / mapWidth;
		ajust2 = 125 / mapHeight;
		
		if(ajust1 < ajust2)
		{
			ajust = ajust1;
		}
		else
		{
			ajust = ajust2;
		}
		
		// The outline uses whatever colour the Graphics currently has; the green frame then marks
		// the visible view at the same scale.
		g.drawRect(mapX, mapY, mapWidth * ajust -2 , mapHeight * ajust);
		g.setColor(Color.GREEN);
		g.drawRect(mapX + mapTopX * ajust,
				   mapY + mapTopY * ajust,
				   Common.MAP_DRAW_WIDTH * ajust -2,
				   Common.MAP_DRAW_HEIGHT * ajust);
	}
	
	private String padding(int value, int padding)
	{
		// Left-pads with spaces and keeps the last padding characters: 5 becomes " 5", while 123
		// becomes "23".
		String tmp = String.valueOf(value);
		for(int i = 0; i < padding; i++)
		{
			tmp = " " + tmp;
		}
		tmp = tmp.substring(tmp.length() - padding,tmp.length());
		return tmp;
	}

}

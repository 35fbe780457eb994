/*
 * Plays a map-weapon attack animation on a temporary GamePanel that is added to the given
 * container at index 0 and removed when the animation is done. anime stores the game data and unit
 * manager, then picks the saber, bazooka or bomb sequence from the weapon's map type. Each
 * sequence loads the weapon's images and sounds into the static fields and then steps through
 * timed phases. In each phase it sets animeMode and the panel's two ID slots, and the panel's
 * paint code reads them to pick what to draw and which sprite cell to use. The constructor works
 * out a rotation angle from the attacker to the target, and only the bazooka drawing uses it.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class BattleMapAnime {
	/**
	 * Attacker and target cells in whole-map coordinates; each sequence subtracts
	 * gameData.getMapTop() to get cells relative to the visible map.
	 */
	private Point atkPos;
	private Point tgtPos;
	
	/**
	 * Sign for horizontal beam offsets, set to -1 in the constructor and not reassigned in this
	 * class, so the beam grows toward negative x before rotation; at direct 0 that points left.
	 */
	private int directX;
	/**
	 * Stays 0 (left) when attacker and target share a cell, because neither check in the
	 * constructor assigns it.
	 */
	private int direct;
					//上:90	下:270	右:180	左:0 (逆回転)
	
	//その他
	GameData gameData;			//ゲームデータモジュール
	/**
	 * anime assigns these two before it dispatches, and the paint overrides read them, so the
	 * sequence methods depend on anime being called first.
	 */
	UnitManage unitManage;		//ユニットデータを含むオブジェクト
	
	
	//アニメモード
	private int animeMode;
	final int MODE_1 = 1;
	final int MODE_2 = 2;
	final int MODE_3 = 3;
	final int MODE_4 = 4;
	final int MODE_5 = 5;
	
	//マップ特殊武器のデータ
	private boolean atkReverse;		//攻撃側の画像反転
	
	//マップ武器のデータ
	private static BufferedImage weaponImg1;		//画像1
	/**
	 * Static, so all instances share these; each sequence loads them at its start and sets them to
	 * null at its end.
	 */
	private static BufferedImage weaponImg2;		//画像2
	private static Sound weaponSound1;	//サウンド1
	private static Sound weaponSound2;	//サウンド2

	//アニメーションのための回転
	private AffineTransform af = new AffineTransform();
	/**
	 * Captured from the Graphics passed to each bazooka repaint.
	 */
	private Graphics2D g2;
	
	//コンストラクタ
	BattleMapAnime(Point _atkPos, Point _tgtPos) {
		atkPos = _atkPos;
		tgtPos = _tgtPos;
		
		directX = -1;
		atkReverse = false;
		
		
		if (tgtPos.y < atkPos.y) {
			//方向が上の場合回転は90°
			direct = 90;
		}else if(tgtPos.y > atkPos.y){
			//方向が下の場合
			direct = 270;
		}
		// The horizontal check runs after the vertical one, so a diagonal target takes the
		// horizontal angle: attacker (5,5) and target (7,3) first get 90, then 180.
		if (tgtPos.x < atkPos.x) {
			//方向が左の場合回転は0°(左向き)
			direct = 0;
		}else if(tgtPos.x > atkPos.x){
			//方向が右の場合回転は180°(右向き)
			direct = 180;
		}
	}
	
	/**************************************************************
	* 　メソッド名	: anime
	* 　機能		: 攻撃アニメーション表示
	* 　引数		: コンテナ、ユニット管理クラス、マップクラス、攻撃側マップ武器、ゲームデータクラス
	* 　戻り値	: なし
	**************************************************************/
	public void anime(JPanel con, UnitManage unitManage, Map map, Weapon mapWeapon, GameData gameData){
		//各種設定
		this.gameData = gameData;
		// Only MAP_SABER, MAP_BAZ and MAP_BOM start a sequence; any other map type adds no panel
		// and returns at once.
		this.unitManage = unitManage;

		//マップ武器の種類に応じたアニメーションを呼び出す
		switch (mapWeapon.getMapType()){
		case Weapon.MAP_SABER:	//サーベル
			this.animeSaber(con, map, mapWeapon);
			break;
		case Weapon.MAP_BAZ:	//バズ
			this.animeBaz(con, map, mapWeapon);
			break;
		case Weapon.MAP_BOM:	//ボム
			this.animeBom(con, map, mapWeapon);
			break;		
		default:
			break;
		}
	}
	
	/**************************************************************
	* 　メソッド名	: animeBaz
	* 　機能		: マップ武器のアニメーション表示
	* 　引数		: コンテナ、マップクラス、攻撃側マップ武器
	* 　戻り値	: なし
	**************************************************************/
	private void animeBaz(JPanel con, Map map, Weapon mapWeapon){
		//画像・サウンド読み込み
		weaponImg1 = Module.imageload(mapWeapon.getAnimeMapBmp1(), true);
		weaponSound1 = new Sound(mapWeapon.getAnimeMapSound1());
		weaponImg2 = Module.imageload(mapWeapon.getAnimeMapBmp2(), true);
		weaponSound2 = new Sound(mapWeapon.getAnimeMapSound2());
		
		//武器の発射位置のセット(画像サイズ96*96)
		final int posX = atkPos.x - gameData.getMapTop().x;
		// One cell is 32 pixels, so posX*32+16 and posY*32+16 give the centre of the attacker's
		// cell, which is the rotation pivot. Attacker (12,8) with map top (10,5) gives cell (2,3)
		// and pivot (80,112).
		final int posY = atkPos.y - gameData.getMapTop().y;
		//マップ武器の横幅取得
		final int mapWidth = mapWeapon.getMapWidth();
		
		//マップ描画クラスの設定		
		GamePanel battlePanel = new GamePanel(){
			//イメージの描画
			public void paint(Graphics g){
				super.paint(g);
				g2 = (Graphics2D)g;
				// af is reset to this base transform in every frame and before each rotation, so
				// rotations do not build up across repaints.
				AffineTransform base = g2.getTransform();	//部品の位置と表示倍率
				
				//回転初期化
				af.setTransform(base);
				g2.setTransform(af);
				
				//BGモードが0、無の場合表示しない
				switch(animeMode){
				case 1:
					//マップに武器構えを表示
					//回転設定
					map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
					unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());				
					// オブジェクトに角度を設定
					af.setTransform(base);
					af.rotate(direct*Math.PI/180, posX*32+16, posY*32+16);
					// オブジェクトに対してaffine変換をsetする
					g2.setTransform(af);
					// The 96×96 frame covers cells posX-2..posX and posY-1..posY+1, so the
					// attacker sits in the middle of its edge column. Panel ID slots 0 and 1 pick
					// the column and row of the frame in the sheet.
					Module.draw(g2, weaponImg1, (posX-2)*32, (posY-1)*32, 96, 96, getPanelID(0)*96, getPanelID(1)*96, 96, 96);
					break;
				// Draws the beam as columns of 32×32 tiles from weaponImg2. Each column has a top
				// cap, mapWidth middle tiles and a bottom cap. Sheet column 2 is the launch
				// column, column 1 the body and column 0 the tip. With mapWidth 3, the cap is at
				// row posY-2, the middles at posY-1..posY+1 and the tail at posY+2.
				case 2: {
					//ミサイル発射
					//ユニット描画
					unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
					//回転設定
					// オブジェクトに角度を設定
					af.setTransform(base);
					af.rotate(direct*Math.PI/180, posX*32+16, posY*32+16);
					// オブジェクトに対してaffine変換をsetする
					g2.setTransform(af);
					//発射地点～マップの途中まで表示
					Module.draw(g2, weaponImg2, (posX-1)*32+16*directX, (posY-mapWidth/2)*32-32, 32, 32, 32*2, 32, 32, 32, atkReverse);
					//中1
					int widthI;
					// When the loop ends, widthI is mapWidth+1, and the tail tile just below
					// reuses it as its row.
					for(widthI = 1; widthI <= mapWidth; widthI++){
						Module.draw(g2, weaponImg2, (posX-1)*32+16*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 32*2, 32*2, 32, 32, atkReverse);
					}
					//後ろ1
					Module.draw(g2, weaponImg2, (posX-1)*32+16*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 32*2, 32*3, 32, 32, atkReverse);
					//発射地点～マップの途中まで表示
					//頭2～
					int longI;
					// The number of body columns equals panel ID slot 0, which step 2 advances,
					// and the tip is drawn at the longI value the loop exits with.
					for(longI = 1; longI <= getPanelID(0); longI++){
						//頭
						Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+longI*32*directX, (posY-mapWidth/2)*32-32, 32, 32, 32, 32, 32, 32, atkReverse);
						//中
						for(widthI = 1; widthI <= mapWidth; widthI++){
							Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+longI*32*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 32, 32*2, 32, 32, atkReverse);
						}
						//お尻1
						Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+longI*32*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 32, 32*3, 32, 32, atkReverse);
					}
					//頭
					Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+longI*32*directX, (posY-mapWidth/2)*32-32, 32, 32, 0, 32, 32, 32, atkReverse);
					//中1
					for(widthI = 1; widthI <= mapWidth; widthI++){
						Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+longI*32*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 0, 32*2, 32, 32, atkReverse);
					}
					//後ろ1
					Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+longI*32*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 0, 32*3, 32, 32, atkReverse);
					break;
				}
				// Retraction: the tip stays at column slot 0, which step 3 fixes at drawMapLong,
				// and the rear end moves to column slot 1, with body columns only between them.
				case 3: {
					//ユニット描画
					unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());

					//回転設定
					// オブジェクトに角度を設定
					af.setTransform(base);
					af.rotate(direct*Math.PI/180, posX*32+16, posY*32+16);
					// オブジェクトに対してaffine変換をsetする
					g2.setTransform(af);
					//発射地点～マップの途中まで表示
					//頭1
					Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+getPanelID(0)*32*directX, (posY-mapWidth/2)*32-32, 32, 32, 32*0, 32, 32, 32, atkReverse);
					//中1
					int widthI;
					for(widthI = 1; widthI <= mapWidth; widthI++){
						Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+getPanelID(0)*32*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 32*0, 32*2, 32, 32, atkReverse);
					}
					//後ろ1
					Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+getPanelID(0)*32*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 32*0, 32*3, 32, 32, atkReverse);
					//発射地点～マップの途中まで表示
					//頭2～
					int longI;
					// Runs slot0-slot1-1 times, which is zero or negative once the rear end
					// reaches the tip, so no body columns are drawn then.
					for(longI = 1; longI <= getPanelID(0)-getPanelID(1)-1; longI++){
						//頭
						Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+(getPanelID(1)+longI)*32*directX, (posY-mapWidth/2)*32-32, 32, 32, 32, 32, 32, 32, atkReverse);
						//中
						for(widthI = 1; widthI <= mapWidth; widthI++){
							Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+(getPanelID(1)+longI)*32*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 32, 32*2, 32, 32, atkReverse);
						}
						//お尻1
						Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+(getPanelID(1)+longI)*32*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 32, 32*3, 32, 32, atkReverse);
					}
					//頭
					Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+getPanelID(1)*32*directX, (posY-mapWidth/2)*32-32, 32, 32, 32*2, 32, 32, 32, atkReverse);
					//中1
					for(widthI = 1; widthI <= mapWidth; widthI++){
						Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+getPanelID(1)*32*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 32*2, 32*2	, 32, 32, atkReverse);
					}
					//後ろ1
					Module.draw(g2, weaponImg2, (posX-1)*32+16*directX+getPanelID(1)*32*directX, (posY-mapWidth/2+widthI)*32-32, 32, 32, 32*2, 32*3, 32, 32, atkReverse);
					
					break;
				}
				// Draws only the map and units; this is what shows during the final wait.
				case 4:
					//ユニットの消去
					//元のBGクラスを表示
					map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
					unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());	
					break;
		
				default:
				}		
			}
		};
		
		battlePanel.setBackground(Color.white);
		//コンテナのサイズ取得
		battlePanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		
		//コンテナに貼り付け
		con.add(battlePanel, 0);

		final int wait = 30;
		int drawMapLong;
		
		//①サイズ2分BGモードを変更
		animeMode = 1;
		weaponSound1.play();
		// Shows 14 charge frames (rows 0..1, columns 0..6, row by row), with WAIT(2) after each.
		for(int yI = 0; yI < 2; yI++){
			for(int xI = 0; xI <= 6; xI++){
				battlePanel.setPanelID(xI, 0);
				battlePanel.setPanelID(yI, 1);
				Common.WAIT(2);
			}
		}
		weaponSound1.end();
		weaponSound1 = null;
		//②マップ最後端まで
		drawMapLong =  mapWeapon.getMapLong() - 1;	//武器の射程から描画するマス数を取得
		// With a range of 6, drawMapLong is 5: step 2 sets slot 0 to 0..4, step 3 puts the tip at
		// column 5, and step 4 moves the rear through 0..4.
		animeMode = 2;
		weaponSound2.play();
		for(int i = 0; i < drawMapLong; i++){
			battlePanel.setPanelID(i, 0);
			Common.WAIT(1);
		}
		//少し停止
		Common.WAIT(5);
		//③マップ表示を消去に切替
		animeMode = 3;
		battlePanel.setPanelID(drawMapLong, 0);
		//④マップの最後端まで消す
		for(int i = 0; i < drawMapLong; i++){
			battlePanel.setPanelID(i, 1);
			Common.WAIT(1);
		}		
		//⑤マップを表示に戻す
		animeMode = 4;
		//少し停止
		Common.WAIT(wait);

		//マップクラスを破棄
		con.remove(battlePanel);
		// Setting the static images and sounds to null after use stops the static fields from
		// holding them until the next animation.
		battlePanel = null;
		weaponSound2.end();
		weaponSound2 = null;
		weaponImg1 = null;
		weaponImg2 = null;
		g2 = null;
		
	}

	/**************************************************************
	* 　メソッド名	: animeBom
	* 　機能		: ボムのアニメーション表示
	* 　引数		: コンテナ、マップクラス、攻撃側マップ武器
	* 　戻り値	: なし
	**************************************************************/
	private void animeBom(JPanel con, Map map, Weapon mapWeapon){
		
		//画像・サウンド読み込み
		weaponImg1 = Module.imageload(mapWeapon.getAnimeMapBmp1(), true);
		weaponImg2 = Module.imageload(mapWeapon.getAnimeMapBmp2(), true);
		weaponSound1 = new Sound(mapWeapon.getAnimeMapSound1());
		weaponSound2 = new Sound(mapWeapon.getAnimeMapSound2());
		
		//武器の着弾位置のセット(画像サイズ96*96)
		final int posX = tgtPos.x - gameData.getMapTop().x;
		// The bomb is centred on the target cell, not the attacker.
		final int posY = tgtPos.y - gameData.getMapTop().y;
		
		//マップ描画クラスの設定		
		GamePanel battlePanel = new GamePanel(){
			//イメージの描画
			public void paintComponent(Graphics g){
				// Map and units are drawn first in every frame, so the weapon frame is laid over
				// them.
				super.paintComponent(g);
				//マップとユニットは常に表示
				map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
				unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
				//BGモードが0、無の場合表示しない
				switch(animeMode){
				// The 96×96 frame is scaled to mapWidth×mapLong cells centred on the target; width
				// 3 and length 3 give the top-left cell (posX-1,posY-1) and a 96×96 pixel box.
				case 1:
					//マップに武器構えを表示
					Module.draw(g, weaponImg1, (posX-mapWeapon.getMapWidth()/2)*32, (posY-mapWeapon.getMapLong()/2)*32, mapWeapon.getMapWidth()*32, mapWeapon.getMapLong()*32, getPanelID(0)*96, getPanelID(1)*96, 96, 96);
					break;
				case 2:
					//爆発を表示
					Module.draw(g, weaponImg2, (posX-mapWeapon.getMapWidth()/2)*32, (posY-mapWeapon.getMapLong()/2)*32, mapWeapon.getMapWidth()*32, mapWeapon.getMapLong()*32, getPanelID(0)*64, getPanelID(1)*64, 64, 64);
					break;
				// Mode 3 has no case of its own, so it ends up here and shows only the map and
				// units.
				default:
				}		
			}
		};
		
		//コンテナのサイズ取得
		battlePanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		
		//コンテナに貼り付け
		con.add(battlePanel, 0);

		final int wait = 30;
		
		//①全体を2回光らせる
		animeMode = 1;
		weaponSound1.play();
		for(int yI = 0; yI < 2; yI++){
			for(int xI = 0; xI <= 6; xI++){
				battlePanel.setPanelID(xI, 0);
				battlePanel.setPanelID(yI, 1);
				Common.WAIT(1);
			}
		}
		//②マップのみ表示してしばらく停止
		animeMode = 3;
		//少し停止
		Common.WAIT(10);
		weaponSound1.end();
		weaponSound1 = null;
		//③爆発
		animeMode = 2;
		// Offsets for shaking the container during the explosion.
		int[] yure = {-20, 20};
		weaponSound2.play();
		for(int yI = 0; yI < 2; yI++){
			for(int xI = 0; xI <= 6; xI++){
				battlePanel.setPanelID(xI, 0);
				battlePanel.setPanelID(yI, 1);
				// Math.random()*2 cast to int gives 0 or 1, so each axis jumps by -20 or 20 pixels
				// in every frame.
				int yureX = yure[(int) (Math.random()*2)];	//揺れ幅ランダム
				int yureY = yure[(int) (Math.random()*2)];
				con.setLocation(yureX, yureY);
				Common.WAIT(1);
			}
		}
		// Puts the container back at the origin, since the shake loop leaves it at its last
		// offset.
		con.setLocation(0, 0);
		//④マップのみ表示してしばらく停止
		animeMode = 3;	
		//少し停止
		Common.WAIT(wait);
		
		//マップクラスを破棄
		con.remove(battlePanel);
		battlePanel = null;
		weaponSound2.end();
		weaponSound2 = null;
		weaponImg1 = null;
		weaponImg2 = null;
	}	

	/**************************************************************
	* 　メソッド名	: animeSaber
	* 　機能		: サーベルのアニメーション表示
	* 　引数		: コンテナ、マップクラス、攻撃側マップ武器
	* 　戻り値	: なし
	**************************************************************/
	private void animeSaber(JPanel con, Map map, Weapon mapWeapon){
		
		//画像・サウンド読み込み
		weaponImg1 = Module.imageload(mapWeapon.getAnimeMapBmp1(), true);
		weaponImg2 = Module.imageload(mapWeapon.getAnimeMapBmp2(), true);
		weaponSound1 = new Sound(mapWeapon.getAnimeMapSound1());
		weaponSound2 = new Sound(mapWeapon.getAnimeMapSound2());
		//画像反転判定
		final boolean saberReverse1 = mapWeapon.isAnimeMapReverse1();
		// These flags go to Module.draw as the last argument for the first and second stance
		// images.
		final boolean saberReverse2 = mapWeapon.isAnimeMapReverse2();
		
		//武器の攻撃位置のセット(画像サイズ96*96)
		final int posX = tgtPos.x - gameData.getMapTop().x;
		final int posY = tgtPos.y - gameData.getMapTop().y;
		
		//マップ描画クラスの設定		
		GamePanel battlePanel = new GamePanel(){
			//イメージの描画
			public void paintComponent(Graphics g){
				// Modes 1 and 3 draw units and the weapon frame but no map, while mode 2 draws the
				// map and units.
				super.paintComponent(g);
				//BGモードが0、無の場合表示しない
				switch(animeMode){
				case 1:
					//ユニット構え表示
					unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
					//構えH表示
					Module.draw(g, weaponImg1, (posX-mapWeapon.getMapWidth()/2)*32, (posY-mapWeapon.getMapLong()/2)*32, mapWeapon.getMapWidth()*32, mapWeapon.getMapLong()*32, getPanelID(0)*96, getPanelID(1)*96, 96, 96, saberReverse1);
					break;
				case 2:
					//BGのみ表示
					map.mapDraw(g, gameData.getMapTop().x, gameData.getMapTop().y);
					unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
					break;
				case 3:
					//構えV表示
					unitManage.draw(g, gameData.getMapTop().x, gameData.getMapTop().y, gameData.getPorC());
					Module.draw(g, weaponImg2, (posX-mapWeapon.getMapWidth()/2)*32, (posY-mapWeapon.getMapLong()/2)*32, mapWeapon.getMapWidth()*32, mapWeapon.getMapLong()*32, getPanelID(0)*96, getPanelID(1)*96, 96, 96, saberReverse2);
					break;
		
				default:
				}		
			}
		};
		
		//コンテナのサイズ取得
		battlePanel.setBounds(0, 0, Common.getMapWidth(), Common.getMapHeight());
		
		//コンテナに貼り付け
		con.add(battlePanel, 0);

		final int wait = 30;
		
		//①全体を2回光らせる
		animeMode = 1;
		weaponSound1.play();
		for(int yI = 0; yI < 2; yI++){
			for(int xI = 0; xI <= 6; xI++){
				battlePanel.setPanelID(xI, 0);
				battlePanel.setPanelID(yI, 1);
				Common.WAIT(1);
			}
		}

		//②BGのみ表示してしばらく停止
		animeMode = 2;
		//少し停止
		Common.WAIT(20);
		weaponSound1.end();
		weaponSound1 = null;
		//③全体を2回光らせる
		animeMode = 3;
		weaponSound2.play();
		for(int yI = 0; yI < 2; yI++){
			for(int xI = 0; xI <= 6; xI++){
				battlePanel.setPanelID(xI, 0);
				battlePanel.setPanelID(yI, 1);
				Common.WAIT(1);
			}
		}
		//マップクラスを破棄
		con.remove(battlePanel);
		// The panel is removed before the last wait, so the mode set below no longer reaches it.
		battlePanel = null;
		//④しばらく停止
		animeMode = 2;
		//少し停止
		Common.WAIT(wait);
		// The second sound is ended only after the final wait.
		weaponSound2.end();
		weaponSound2 = null;
		weaponImg1 = null;
		weaponImg2 = null;
	}
	
}

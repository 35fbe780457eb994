/*
 * Plays the animation for one attack between two battle units and, separately, shows a clickable
 * pre-battle info panel. setUnit must run before anime: it picks each side's background band from
 * the terrain under the unit, sets the facing and direction fields, and stores both sprite
 * rectangles that paint later reads. anime adds an anonymous GamePanel whose paint redraws the
 * whole frame from a mode value and numbered parameter slots, while the calling thread steps those
 * slots with Common.WAIT pauses: attack, projectile, defender view, optional red flash, shaking
 * explosion, HP countdown and optional vanishing blink. The panel is then removed, and the sounds
 * and weapon image are released. preAnime adds the info panel and holds it on screen while
 * loop.method() runs.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class BattleAnime {

	/*------ユニットパネル関係------*/
	int pxido;//パネルのＸ値
	/**
	 * Direction sign used to offset projectiles: +1 when the attacker is left of the defender (or
	 * above it in the same column), -1 in the mirrored cases.
	 */
	int danx;

	/*------戦闘表示位置------*/
	int atack;
	int deffence;
	int atkBack;//攻撃側の背景表示位置
	int defBack;//防御側の背景表示位置
	/**
	 * Passed as the final flag of Module.draw for the attacker sprite and every weapon image; true
	 * when the attacker is on the left.
	 */
	boolean atkReverse;
	boolean defReverse;


	/**
	 * Source rectangles in the battle sprite sheets, captured by setUnit; their width and height
	 * also center each sprite on (330,270).
	 */
	private Rectangle atkRect;
	private Rectangle defRect;

	/*----武器系----*/
	private Weapon atkWeapon;

	/*------画像------*/
	private static BufferedImage battleUnit1Img[] = {
			Module.imageload(Common.BMP_STANDMEKA1, true),
			Module.imageload(Common.BMP_STANDMEKA2, true),
			Module.imageload(Common.BMP_STANDMEKA3, true),
	};
	/**
	 * Background strip made of bands 320 pixels tall; atkBack and defBack select the band's top Y.
	 */
	private static BufferedImage battleBackImg=Module.imageload(Common.BMP_BATTLEBACK);
	/**
	 * Reloaded from the attacker's weapon on each anime call and set to null at its end.
	 */
	private static BufferedImage weaponImg;
	/**
	 * Sheet of 64x64 explosion frames, addressed by column and row and scaled up to 144x144.
	 */
	private static BufferedImage explImg=Module.imageload(Common.BMP_BAKU, true);

	/*-----音-----*/
	private static Sound weaponSound;
	/**
	 * Both sounds are created anew per anime call, ended and nulled afterwards.
	 */
	private static Sound bomSound;

	/**
	 * Does nothing; paint dereferences atkRect and defRect, so setUnit has to be called before
	 * anime.
	 */
	BattleAnime(){

	}


	/**
	 * 戦闘ユニットのセット
	 * @param _atkUnit
	 * @param _defUnit
	 * @param _map
	 */
	public void setUnit(BattleUnit _atkUnit,BattleUnit _defUnit,int[][] _map){
		//戦闘画像の表示位置設定メソッド
		setBattlePos(_atkUnit.getPos(),_defUnit.getPos(),_map);
		// Stored now, read by paint on every redraw during anime.
		atkRect=_atkUnit.getBattleRect();
		defRect=_defUnit.getBattleRect();
	}

	/**
	 * 表示する戦闘の位置
	 * @param atkPos
	 * @param defPos
	 * @param _map
	 */
	private void setBattlePos(Point atkPos,Point defPos,int[][] _map){
		// The map is indexed [y][x]; MAP_BACK turns the terrain value into a band index, times 320
		// gives its Y, e.g. index 2 starts at row 640.
		atkBack=Common.MAP_BACK[_map[atkPos.y][atkPos.x]]*320;
		defBack=Common.MAP_BACK[_map[defPos.y][defPos.x]]*320;

		// The horizontal relation decides first; the vertical one only counts when both share a
		// column. With identical positions no branch runs, so the previous call's values stay.
		if (atkPos.x < defPos.x){
			pxido = 0;
			danx = 1;
			atkReverse = true;
			defReverse = false;
		}else if (atkPos.x > defPos.x) {
			// Projectiles on the defender view then start at the right edge, 640, and move left.
			pxido = 640;
			danx = -1;
			atkReverse = false;
			defReverse = true;
		}else if (atkPos.y < defPos.y) {
			pxido = 0;
			danx = 1;
			atkReverse = true;
			defReverse = false;
		}else if (atkPos.y > defPos.y) {
			pxido = 640;
			danx = -1;
			atkReverse = false;
			defReverse = true;
		}
	}

	/**
	 * 戦闘アニメ
	 * @param con
	 * @param atkUnit
	 * @param defUnit
	 * @param efeHp
	 * @param dame
	 * @param critiFlag
	 */
	public void anime(JPanel con,BattleUnit atkUnit,BattleUnit defUnit,int efeHp,int dame,boolean critiFlag){
		// Weapon image, animation type, sound and source rectangle are all taken from the
		// attacker's current weapon.
		atkWeapon=atkUnit.getWeapon();
		weaponImg=Module.imageload(atkWeapon.getAnimeBmp(), true);
		int weaponType=atkWeapon.getAnimeType();
		weaponSound=new Sound(atkWeapon.getAnimeSound());
		Rectangle weaponRect=atkWeapon.getAnimeRect();

		bomSound=new Sound(Common.SOUND_BOM);

		// Sprites and effects center on (330,270); both sides use the same X because only one side
		// is visible at a time.
		final int posY=270;

		final int atkEfeX=330;
		final int defEfeX=330;

		final int fontSize=16;

		//定数宣言
		final int MODE_1=1;
		final int MODE_2=2;
		final int MODE_3=3;
		final int MODE_4=4;
		final int MODE_5=5;
		final int MODE_6=6;
		final int MODE_7=7;
		final int MODE_8=8;
		final int MODE_9=9;
		//戦闘画面用パネル
		GamePanel battlePanel = new GamePanel()
		{
			// Slot meanings depend on the mode; the thread in anime writes them, and each repaint
			// reads them.
			public void paint(Graphics g) {
				super.paint(g);
				switch(getPanelID()){
				case MODE_1://攻撃
					Module.draw(g,battleBackImg,0,0,640,480,0,atkBack,640,320);			//戦闘画面背景
					Module.DrawWaku(g, 0, 0, 640, 82);//ＨＰゲージ枠
					Module.DrawWaku(g, 0, 370, 640, 110);//討伐情報ウィンドウ

					//ＨＰ表示色
					if (atkUnit.getHp() <= (atkUnit.getMhp() / 4))
						g.setColor(Color.RED);
					else if (atkUnit.getHp() <= (atkUnit.getMhp() / 2))
						g.setColor(Color.YELLOW);
					else
						g.setColor(Color.WHITE);
					g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
					g.drawString("HP" + atkUnit.getHp() + "/" + atkUnit.getMhp(), 265, 21); //ＨＰ表示


					// Slot 1 holds the attack frame 0 to 2, matching the three images in
					// battleUnit1Img.
					Module.draw(g, battleUnit1Img[getPanelID(1)], atkEfeX - atkRect.width/2, posY - atkRect.height/2, atkRect.width,atkRect.height,atkRect.x,atkRect.y,atkRect.width,atkRect.height,atkReverse);
					break;
				// Slot 1 carries the weapon type, slot 2 that type's progress value.
				case MODE_2://攻撃移動待機
					Module.draw(g, battleBackImg,0,0,640,480,0,atkBack,640,320);			//戦闘画面背景
					Module.DrawWaku(g, 0, 0, 640, 82);//ＨＰゲージ枠
					Module.DrawWaku(g, 0, 370, 640, 110);//討伐情報ウィンドウ

					//ＨＰ表示色
					if (atkUnit.getHp() <= (atkUnit.getMhp() / 4))
						g.setColor(Color.RED);
					else if (atkUnit.getHp() <= (atkUnit.getMhp() / 2))
						g.setColor(Color.YELLOW);
					else
						g.setColor(Color.WHITE);
					g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
					g.drawString("HP" + atkUnit.getHp() + "/" + atkUnit.getMhp(), 265, 21); //ＨＰ表示


					Module.draw(g, battleUnit1Img[2], atkEfeX - atkRect.width/2, posY - atkRect.height/2 , atkRect.width,atkRect.height,atkRect.x,atkRect.y,atkRect.width,atkRect.height,atkReverse);

					switch(getPanelID(1)){
					case 1://１個発射
						// Slot 2 picks a frame across the weapon sheet, e.g. width 32 and frame 3
						// read from x+96; the shot sits at the attacker's front edge, half the
						// sprite width toward danx.
						Module.draw(g, weaponImg, atkEfeX - weaponRect.width/2+(atkRect.width/2*danx), posY - weaponRect.height/2, weaponRect.width, weaponRect.height, weaponRect.x+(weaponRect.width*getPanelID(2)), weaponRect.y, weaponRect.width, weaponRect.height, atkReverse);
						break;
					case 2://横エフェクト(連射)
						// Here slot 2 is a pixel offset added to the shot's X.
						Module.draw(g, weaponImg, atkEfeX - weaponRect.width/2+getPanelID(2), posY - weaponRect.height/2, weaponRect.width, weaponRect.height, weaponRect.x, weaponRect.y, weaponRect.width, weaponRect.height, atkReverse);
						break;
					case 3://列エフェクト
						// A beam is built from a head (source x+64), slot 2 body pieces 32 pixels
						// apart (x+32) and an end piece (x) one step past the last body; with slot
						// 2 at 4 the end lands 160 pixels out.
						Module.draw(g, weaponImg, atkEfeX + (atkRect.width/2*danx), posY - weaponRect.height/2, weaponRect.width, weaponRect.height, weaponRect.x+64, weaponRect.y, weaponRect.width, weaponRect.height, atkReverse);
						int i=1;
						for (i = 1; i <= getPanelID(2); i++)
							Module.draw(g, weaponImg, atkEfeX + (atkRect.width/2*danx) + (danx*i * 32), posY - weaponRect.height/2, weaponRect.width, weaponRect.height, weaponRect.x+32, weaponRect.y, weaponRect.width, weaponRect.height, atkReverse);
						Module.draw(g, weaponImg, atkEfeX + (atkRect.width/2*danx)+ (danx*i * 32), posY - weaponRect.height/2, weaponRect.width, weaponRect.height, weaponRect.x, weaponRect.y, weaponRect.width, weaponRect.height, atkReverse);
						break;
					}
					break;
				// The HP shown comes from slot 2, the value before damage, not from defUnit.
				case MODE_3://防御移動待機
					Module.draw(g, battleBackImg,0,0,640,480,0,defBack,640,320);			//戦闘画面背景
					Module.DrawWaku(g, 0, 0, 640, 82);//ＨＰゲージ枠
					Module.DrawWaku(g, 0, 370, 640, 110);//討伐情報ウィンドウ

					//ＨＰ表示色
					if (getPanelID(2) <= (defUnit.getMhp() / 4))
						g.setColor(Color.RED);
					else if (getPanelID(2) <= (defUnit.getMhp() / 2))
						g.setColor(Color.YELLOW);
					else
						g.setColor(Color.WHITE);
					g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
					g.drawString("HP" + getPanelID(2) + "/" + defUnit.getMhp(), 265, 21); //ＨＰ表示

					Module.draw(g, battleUnit1Img[2], defEfeX - defRect.width/2, posY - defRect.height/2, defRect.width, defRect.height,defRect.x,defRect.y,defRect.width,defRect.height,defReverse);//防御ユニットの描画

					switch(getPanelID(1)){
					case 1://１個発射
						// Slot 3 is the frame index for a single shot here.
						Module.draw(g, weaponImg, atkEfeX - weaponRect.width/2, posY - weaponRect.height/2, weaponRect.width, weaponRect.height, weaponRect.x+(weaponRect.width*getPanelID(3)), weaponRect.y, weaponRect.width, weaponRect.height, atkReverse);
						break;
					case 2://横エフェクト(連射)
						// Slot 3 is the absolute X, starting at pxido.
						Module.draw(g, weaponImg, getPanelID(3), posY - weaponRect.height/2, weaponRect.width, weaponRect.height, weaponRect.x, weaponRect.y, weaponRect.width, weaponRect.height, atkReverse);
						break;
					case 3://列エフェクト
						Module.draw(g, weaponImg, getPanelID(3), posY - weaponRect.height/2, weaponRect.width, weaponRect.height, weaponRect.x+64, weaponRect.y, weaponRect.width, weaponRect.height, atkReverse);
						int i=1;
						// Slot 4 is the number of body pieces; slot 3 is the beam's start X.
						for (i = 1; i <= getPanelID(4); i++)
							Module.draw(g, weaponImg, getPanelID(3)+(danx*i * 32), posY - weaponRect.height/2, weaponRect.width, weaponRect.height, weaponRect.x+32, weaponRect.y, weaponRect.width, weaponRect.height, atkReverse);

						Module.draw(g, weaponImg, getPanelID(3)+ (danx*i * 32), posY - weaponRect.height/2, weaponRect.width, weaponRect.height, weaponRect.x, weaponRect.y, weaponRect.width, weaponRect.height, atkReverse);
						break;
					}
					break;
				case MODE_4://赤フラッシュ
					g.setColor(Color.RED);
					g.fillRect(0, 0, getWidth(), getHeight());
					break;
				// Slot 1 is the displayed HP, slots 2 and 3 the explosion column and row.
				case MODE_5://敵の破壊爆発
					Module.draw(g, battleBackImg,0,0,640,480,0,defBack,640,320);
					Module.DrawWaku(g, 0, 0, 640, 82);

					//ＨＰ表示色
					if (getPanelID(1) <= (defUnit.getMhp() / 4))
						g.setColor(Color.RED);
					else if (getPanelID(1) <= (defUnit.getMhp() / 2))
						g.setColor(Color.YELLOW);
					else
						g.setColor(Color.WHITE);
					g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
					g.drawString("HP" + getPanelID(1) + "/" + defUnit.getMhp(), 265, 21);

					Module.DrawWaku(g, 0, 370, 640, 110);

					// atkEfeX equals defEfeX, so the defender is drawn at the same spot as in the
					// other modes.
					Module.draw(g, battleUnit1Img[0], atkEfeX - defRect.width/2, posY - defRect.height/2, defRect.width, defRect.height, defRect.x, defRect.y, defRect.width, defRect.height, defReverse);

					// The 64x64 frame is scaled to 144x144 and centered 72 pixels around
					// (330,270).
					Module.draw(g, explImg, defEfeX - 72, posY - 72, 144, 144, 0+(getPanelID(2)*64), getPanelID(3)*64, 64, 64);
					break;
				case MODE_6://ダメージ数値
					Module.draw(g, battleBackImg, 0, 0, 640, 480, 0, defBack, 640, 320);
					Module.DrawWaku(g, 0, 0, 640, 82);

					//ＨＰ表示色
					if (getPanelID(1) <= (defUnit.getMhp() / 4))
						g.setColor(Color.RED);
					else if (getPanelID(1) <= (defUnit.getMhp() / 2))
						g.setColor(Color.YELLOW);
					else
						g.setColor(Color.WHITE);
					g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
					g.drawString("HP" + getPanelID(1) + "/" + defUnit.getMhp(), 265, 21);

					Module.DrawWaku(g, 0, 370, 640, 110);

					Module.draw(g, battleUnit1Img[0], atkEfeX - defRect.width/2, posY - defRect.height/2, defRect.width, defRect.height, defRect.x, defRect.y, defRect.width, defRect.height, defReverse);

					g.setColor(Color.RED);
					// The damage number is drawn in red at the sprite's center point.
					g.drawString(String.valueOf(dame),defEfeX, posY);
					break;
				case MODE_7://敵の消滅
					Module.draw(g, battleBackImg, 0, 0, 640, 480, 0, defBack, 640, 320);
					Module.DrawWaku(g, 0, 0, 640, 82);

					//ＨＰ表示色
					if (getPanelID(1) <= (defUnit.getMhp() / 4))
						g.setColor(Color.RED);
					else if (getPanelID(1) <= (defUnit.getMhp() / 2))
						g.setColor(Color.YELLOW);
					else
						g.setColor(Color.WHITE);
					g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
					g.drawString("HP" + getPanelID(1) + "/" + defUnit.getMhp(), 265, 21);

					Module.DrawWaku(g, 0, 370, 640, 110);

						// The defender is drawn only while slot 2 is 0, so toggling slot 2 makes
						// it blink.
						if (getPanelID(2) == 0) {
							Module.draw(g, battleUnit1Img[0], atkEfeX - defRect.width/2, posY - defRect.height/2, defRect.width, defRect.height, defRect.x, defRect.y, defRect.width, defRect.height, defReverse);
						}
					break;
				}
			}
		};
		//戦闘パネル表示
		battlePanel.setBounds(0, 0, Common.WINDOW_WIDTH, Common.WINDOW_HEIGHT);
		// Index 0 places the panel in front of the container's other children.
		con.add(battlePanel, 0);
		battlePanel.setPanelID(MODE_1);
		//攻撃ユニットのアニメ
		int i;
		// Three attack frames, five WAIT units each.
		for (i = 0; i < 3; i++){
			battlePanel.setPanelID(i,1);
			Common.WAIT(5);
		}

		// A type other than 1, 2 or 3 skips the projectile phase and goes straight to the critical
		// check.
		switch(weaponType){
		case 1://１個発射
			battlePanel.setPanelID(MODE_2,0);
			battlePanel.setPanelID(1,1);

			weaponSound.play();
			for (i = 0; i < 5; i++){
				battlePanel.setPanelID(i,2);
				Common.WAIT(2);
			}

			//防御側画面へ切替
			battlePanel.setPanelID(MODE_3,0);
			battlePanel.setPanelID(1,1);
			// The defender view starts from efeHp, the HP before this hit.
			battlePanel.setPanelID(efeHp,2);
			for (i=0; i < 5; i++){
				battlePanel.setPanelID(i,3);
				Common.WAIT(2);
			}
			break;
		case 2://連射
			battlePanel.setPanelID(MODE_2,0);
			battlePanel.setPanelID(2,1);

			// Each bullet restarts at offset 0 and advances ten steps of 40*danx, so it travels
			// 400 pixels.
			int maxBul=atkWeapon.getBulletRapid();//連射数
			for(i=0;i<maxBul;i++){
				weaponSound.play();//銃声再生
				battlePanel.setPanelID(0,2);
				for(int k=0;k<10;k++){
					battlePanel.addPanelID(danx*40,2);
					Common.WAIT(2);
				}
			}

			//防御側画面へ切替
			battlePanel.setPanelID(MODE_3,0);
			battlePanel.setPanelID(2,1);
			battlePanel.setPanelID(efeHp,2);
			// On the defender view the shot moves from pxido by 400 pixels: 0 to 400, or 640 to
			// 240.
			battlePanel.setPanelID(pxido,3);
			for(i=0;i<10;i++){
				battlePanel.addPanelID(danx*40,3);
				Common.WAIT(2);
			}
			break;
		case 3://列エフェクト
			battlePanel.setPanelID(MODE_2,0);
			battlePanel.setPanelID(3,1);
			battlePanel.setPanelID(0,2);

			weaponSound.play();//銃声再生
			// The attacker's beam grows to 22 body pieces in steps of two.
			for (i = 0; i < 12; i++){
				battlePanel.setPanelID(i*2,2);
				Common.WAIT(1);
			}

			//防御側画面へ切替
			battlePanel.setPanelID(MODE_3,0);
			battlePanel.setPanelID(3,1);
			battlePanel.setPanelID(efeHp,2);
			battlePanel.setPanelID(pxido,3);
			// On the defender side it grows to 38 pieces.
			for (i = 0; i <20; i++){
				battlePanel.setPanelID(i*2,4);
				Common.WAIT(1);
			}
			break;
		}
		//クリティカル判定
		if(critiFlag){
			battlePanel.setPanelID(MODE_4);
			Common.WAIT(2);
		}

		//敵ＨＰ減少破壊アニメ
		final int[] yure = { -20, 20 };//画面振動値

		bomSound.play();//爆発音再生

		battlePanel.setPanelID(MODE_5);
		battlePanel.setPanelID(efeHp,1);
		int k=0;
		for (k = 0; k < 2; k++){
			for (i = 0; i < 7; i++){
				battlePanel.setPanelID(i,2);//爆発画像の列
				battlePanel.setPanelID(k,3);//爆発画像の行

				// Each axis independently gets -20 or +20, so the panel jitters for all 14
				// explosion frames (two rows of seven).
				int yureX=yure[(int)(Math.random() * 2)];//ｘ方向に対するブレ
				int yureY=yure[(int)(Math.random() * 2)];//ｙ方向に対するブレ
				battlePanel.setLocation(yureX, yureY);
				Common.WAIT(2);
			}
		}
		//画面の振動を直す
		battlePanel.setLocation(0, 0);

		//ダメージ表示
		battlePanel.setPanelID(MODE_6);
		// Expects efeHp to be at least the defender's HP, which is already reduced before this
		// call; efeHp 30 against HP 22 takes eight steps.
		while (efeHp != defUnit.getHp()){
			efeHp--;
			battlePanel.setPanelID(efeHp,1);
			Common.WAIT(2);
		}
		Common.WAIT(50);

		// Only a destroyed defender gets the five blink cycles, each slot toggle lasting 10 WAIT
		// units.
		if (defUnit.getHp()<= 0){
			battlePanel.setPanelID(MODE_7);
			battlePanel.setPanelID(efeHp,1);//ＨＰゲージの表示変更
			for (i = 0; i < 5; i++){
				battlePanel.setPanelID(0,2);
				Common.WAIT(10);
				battlePanel.setPanelID(1,2);
				Common.WAIT(10);
			}
		}

		// The sounds are ended and the statics nulled, so the next anime call loads fresh ones.
		con.remove(battlePanel);
		battlePanel=null;
		weaponSound.end();
		bomSound.end();

		atkWeapon=null;
		weaponSound=null;
		bomSound=null;
		weaponImg=null;
	}

	/**
	 * 戦闘アニメスキップ
	 * @param con
	 * @param atkUnit
	 * @param defUnit
	 * @param loop
	 * @param back 戦闘キャンセル
	 */
	public void preAnime(Container con,BattleUnit atkUnit,BattleUnit defUnit,Method loop,Method back){
		// Text offsets within the panel, 0 or 126, chosen by the same position rules as
		// setBattlePos; they are stored in ID slots 0 and 1.
		int atpsx = 0;
		int dfpsx = 0;
		if (atkUnit.getPos().x < defUnit.getPos().x) {
			atpsx = 0;
			dfpsx = 126;
		} else if (atkUnit.getPos().x > defUnit.getPos().x) {
			atpsx = 126;
			dfpsx = 0;
		} else if (atkUnit.getPos().y < defUnit.getPos().y) {
			atpsx = 0;
			dfpsx = 126;
		} else if (atkUnit.getPos().y > defUnit.getPos().y) {
			atpsx = 126;
			dfpsx = 0;
		}

		final int fontSize=14;
		//攻撃情報パネル作成・表示   位置ＩＤ：０
		GameTextPane animeSkipPnl = new GameTextPane() {
			public void paint(Graphics g) {
				super.paint(g);

				g.setFont(new Font("Dialog", Font.PLAIN, fontSize));//フォントの変更
				//以下の表示は余ったスペースにかく
				g.setColor(Color.RED);
				// Every line is shifted right by slot 0, the attacker's offset.
				g.drawString("攻撃", 30 + getID(0), 21);

				g.setColor(Color.WHITE);
				g.drawString(atkUnit.getName(), 7 + getID(0), 46);

				g.setColor(Color.RED);
				g.drawString("攻撃" + atkUnit.getAtk(), 43 + getID(0), 60);
				g.setColor(Color.WHITE);
				g.drawString("守備" + atkUnit.getDef(), 43 + getID(0), 74);
			}

			public void click() {
				// A click runs the cancel callback passed in as back.
				back.method();//戦闘キャンセル
			}
		};
		animeSkipPnl.setID(atpsx, 0);
		animeSkipPnl.setID(dfpsx, 1);
		animeSkipPnl.setBounds(167, 150, 242, 155);

		con.add(animeSkipPnl, 0);
		//ボタンがクリックされるまで停止
		loop.method();
		con.remove(animeSkipPnl);
	}
}

/*
 * Holds a catalogue of every unit type and draws status panels from it. The constructor fills an
 * array indexed by the MEKA_ constants with one configured Meka per type: fifteen unit lines in
 * four tiers, each tier linked to the next by an upgrade target, plus three ships. getMeka gives
 * callers a clone of an entry. The statusDraw variants read either the stored figures or a unit's
 * current figures, and paint a picture cut from one shared sprite sheet plus labelled text. This
 * class writes the table only in its constructor, and lookups are valid only for indices 1 to 63.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class MekaManage {
	// メカの種類
	final static int MEKA_NO = 0;
	/**
	 * Each constant is also the slot index in the meka array that the constructor fills. MEKA_NO,
	 * value 0, names no unit; its slot is never assigned, and getMeka turns that index into null.
	 */
	final static int MEKA_BRRAILLA = 1;		// バランスタイプ
	final static int MEKA_DORTMUNT = 2;		// 攻撃重視タイプ
	final static int MEKA_MANARMA = 3;		// 後方支援型
	final static int MEKA_MESA = 4;
	final static int MEKA_FARGO = 5;
	final static int MEKA_DABURRIN = 6;
	final static int MEKA_KERRUN = 7;
	final static int MEKA_BERRORNA = 8;
	final static int MEKA_DERRY = 9;
	final static int MEKA_SOLINGEN = 10;
	final static int MEKA_BORRDOH = 11;
	final static int MEKA_HERRAD = 12;
	final static int MEKA_GRRASGOH = 13;
	final static int MEKA_SARRGOHDA = 14;
	final static int MEKA_LANGUEDOC = 15;
	
	// Ⅱ型のメカ
	final static int MEKA_BRRAILLA_2 = 16;
	/**
	 * Each later tier repeats the first tier's fifteen names in the same order, 15 higher per
	 * tier, so a unit's index at tier n is its base index plus 15×(n−1): MEKA_DORTMUNT 2 becomes
	 * 17, 32 and 47. The constructor still links tiers explicitly through setVerUpStatus, so
	 * changing a number here also means checking those calls.
	 */
	final static int MEKA_DORTMUNT_2 = 17;
	final static int MEKA_MANARMA_2 = 18;
	final static int MEKA_MESA_2 = 19;
	final static int MEKA_FARGO_2 = 20;
	final static int MEKA_DABURRIN_2 = 21;
	final static int MEKA_KERRUN_2 = 22;
	final static int MEKA_BERRORNA_2 = 23;
	final static int MEKA_DERRY_2 = 24;
	final static int MEKA_SOLINGEN_2 = 25;
	final static int MEKA_BORRDOH_2 = 26;
	final static int MEKA_HERRAD_2 = 27;
	final static int MEKA_GRRASGOH_2 = 28;
	final static int MEKA_SARRGOHDA_2 = 29;
	final static int MEKA_LANGUEDOC_2 = 30;
	
	// Ⅲ型のメカ
	final static int MEKA_BRRAILLA_3 = 31;
	final static int MEKA_DORTMUNT_3 = 32;
	final static int MEKA_MANARMA_3 = 33;
	final static int MEKA_MESA_3 = 34;
	final static int MEKA_FARGO_3 = 35;
	final static int MEKA_DABURRIN_3 = 36;
	final static int MEKA_KERRUN_3 = 37;
	final static int MEKA_BERRORNA_3 = 38;
	final static int MEKA_DERRY_3 = 39;
	final static int MEKA_SOLINGEN_3 = 40;
	final static int MEKA_BORRDOH_3 = 41;
	final static int MEKA_HERRAD_3 = 42;
	final static int MEKA_GRRASGOH_3 = 43;
	final static int MEKA_SARRGOHDA_3 = 44;
	final static int MEKA_LANGUEDOC_3 = 45;
	
	// Ⅲ-改のメカ
	final static int MEKA_BRRAILLA_4 = 46;
	/**
	 * Ⅲ-改 indices 46–60 end each upgrade chain; the constructor gives none of these entries a
	 * setVerUpStatus call.
	 */
	final static int MEKA_DORTMUNT_4 = 47;
	final static int MEKA_MANARMA_4 = 48;
	final static int MEKA_MESA_4 = 49;
	final static int MEKA_FARGO_4 = 50;
	final static int MEKA_DABURRIN_4 = 51;
	final static int MEKA_KERRUN_4 = 52;
	final static int MEKA_BERRORNA_4 = 53;
	final static int MEKA_DERRY_4 = 54;
	final static int MEKA_SOLINGEN_4 = 55;
	final static int MEKA_BORRDOH_4 = 56;
	final static int MEKA_HERRAD_4 = 57;
	final static int MEKA_GRRASGOH_4 = 58;
	final static int MEKA_SARRGOHDA_4 = 59;
	final static int MEKA_LANGUEDOC_4 = 60;
	
	// 母艦
	final static int MEKA_GAGARLLIN = 61;
	/**
	 * Ships take 61–63, the highest index in use. Common.MAX_MEKA_TYPE must therefore be at least
	 * 64, or the constructor's assignment to meka[MEKA_MUKAI] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	final static int MEKA_ARMSTRONG = 62;
	final static int MEKA_MUKAI = 63;
	
	/**
	 * Loaded once when the class is initialized and shared by every instance and every draw call.
	 * Each statusDraw variant cuts a unit's picture from this one sheet, using the source
	 * rectangle and x offset stored on the Meka.
	 */
	private static BufferedImage img = Module.imageload(Common.BMP_STANDMEKA1, true);	// 画像
	
	// メカのステータス
	Meka[] meka = new Meka[Common.MAX_MEKA_TYPE];
	
	/**
	 * Fills the meka array, which is sized by Common.MAX_MEKA_TYPE, with one fully configured Meka
	 * for every index from 1 to 63; slot 0 and any slot past 63 stay null. Each block creates a
	 * named Meka and then sets its sheet location, battle figures, HP/IP maximums, build figures,
	 * terrain fitness, upgrade link, upgrade costs, an optional weapon and a description. Building
	 * the table allocates 63 Meka objects plus a fresh WeaponManage for every weapon assignment.
	 */
	public MekaManage(){
		// Used only by the three ship entries. HEIGHT gives the height and vertical step of a
		// ship's first rectangle. MAP_WIDTH and MAP_HEIGHT give the 32×32 size and the step of its
		// second rectangle.
		final int HEIGHT = 180;
		final int MAP_WIDTH = 32;
		final int MAP_HEIGHT = 32;
		
		// Ordinary units are placed by setRect(column, row). Within each group of five names, the
		// column runs 0–4 in declaration order, and the row advances one per tier. The
		// BRRAILLA–FARGO group uses rows 0–3, the DABURRIN–SOLINGEN group rows 4–7 and the
		// BORRDOH–LANGUEDOC group rows 8–11.
		meka[MEKA_BRRAILLA] = new Meka("ブライラ");
		meka[MEKA_BRRAILLA].setRect(0, 0);
		// Figures climb steadily across the tiers of a line. For example, the first battle figure
		// for BRRAILLA goes 14, 21, 27, 34, and its maximum pair goes 25/10, 35/16, 45/20, 55/24.
		// New or edited entries should stay in step with the same argument position in
		// neighbouring tiers.
		meka[MEKA_BRRAILLA].setBattleStatus(14, 5, 5, 2, 1);
		meka[MEKA_BRRAILLA].setMaxHpIp(25, 10);
		// Most tier-Ⅰ units use 1 and 100 as the first two build arguments, and later tiers mostly
		// use 2 and 200–600. The wide-area lines FARGO, SOLINGEN and LANGUEDOC cost more at each
		// tier: 150, 300, 450 and 600.
		meka[MEKA_BRRAILLA].setMakeStatus(1, 100, 1, 1);
		// Three terrain fitness values, which the status panels show as three marks labelled with
		// Common.MAP_TYPE[0] to [2].
		meka[MEKA_BRRAILLA].setMapFit(2, 1, 1);
		// Links this unit to its next-tier entry, the constant 15 higher. The second argument is 5
		// for tier Ⅰ, 10 for tier Ⅱ and 15 for tier Ⅲ; Ⅲ-改 units and ships get no link at all.
		meka[MEKA_BRRAILLA].setVerUpStatus(MEKA_BRRAILLA_2, 5);
		// Seven upgrade costs, scaled by tier. Tier Ⅰ is (1,1,2,1,3,1,1), and tier Ⅱ doubles each
		// value to (2,2,4,2,6,2,2). Tier Ⅲ, Ⅲ-改 and the ships all use the tripled set
		// (3,3,6,3,9,3,3).
		meka[MEKA_BRRAILLA].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		// Descriptions are display text that is repeated almost word for word across the four
		// tiers of a line, so a wording change has to be made in each tier's block.
		meka[MEKA_BRRAILLA].setDescription("バランスの取れた機体。あらゆる場面で運用が可能");
		
		meka[MEKA_DORTMUNT] = new Meka("ドルトムント");
		meka[MEKA_DORTMUNT].setRect(1, 0);
		meka[MEKA_DORTMUNT].setBattleStatus(18, 4, 5, 2, 1);
		meka[MEKA_DORTMUNT].setMaxHpIp(23, 8);
		meka[MEKA_DORTMUNT].setMakeStatus(1, 100, 1, 2);
		meka[MEKA_DORTMUNT].setMapFit(2, 1, 1);
		meka[MEKA_DORTMUNT].setVerUpStatus(MEKA_DORTMUNT_2, 5);
		meka[MEKA_DORTMUNT].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		meka[MEKA_DORTMUNT].setDescription("攻撃力を強化した機体。耐久性と行動能力はやや低い");
		
		meka[MEKA_MANARMA] = new Meka("マナーマ");
		meka[MEKA_MANARMA].setRect(2, 0);
		meka[MEKA_MANARMA].setBattleStatus(12, 4, 5, 3, 1);
		meka[MEKA_MANARMA].setMaxHpIp(23, 14);
		meka[MEKA_MANARMA].setMakeStatus(1, 100, 1, 2);
		meka[MEKA_MANARMA].setMapFit(2, 2, 0);
		meka[MEKA_MANARMA].setVerUpStatus(MEKA_MANARMA_2, 5);
		meka[MEKA_MANARMA].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		// Each weapon is fetched from a newly created WeaponManage. Units with no setWeapon call
		// keep whatever Meka holds by default, but statusDraw and statusDraw2 still read
		// getWeapon().getRange() for them.
		meka[MEKA_MANARMA].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_RIFLE));
		meka[MEKA_MANARMA].setDescription("後方支援型の機体。長い射程を持つ");
		
		meka[MEKA_MESA] = new Meka("メサ");
		meka[MEKA_MESA].setRect(3, 0);
		meka[MEKA_MESA].setBattleStatus(12, 4, 5, 3, 2);
		meka[MEKA_MESA].setMaxHpIp(24, 12);
		meka[MEKA_MESA].setMakeStatus(1, 100, 1, 2);
		meka[MEKA_MESA].setMapFit(2, 2, 1);
		meka[MEKA_MESA].setVerUpStatus(MEKA_MESA_2, 5);
		meka[MEKA_MESA].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		// MESA and BERRORNA carry LONGSABER through tier Ⅲ and switch to MISSILE at Ⅲ-改.
		meka[MEKA_MESA].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_MESA].setDescription("統率の高い指揮官用の機体。中射程を活かした連携攻撃も可能");
		
		meka[MEKA_FARGO] = new Meka("ファーゴ");
		meka[MEKA_FARGO].setRect(4, 0);
		meka[MEKA_FARGO].setBattleStatus(14, 4, 5, 2, 1);
		meka[MEKA_FARGO].setMaxHpIp(20, 12);
		meka[MEKA_FARGO].setMakeStatus(1, 150, 2, 3);
		meka[MEKA_FARGO].setMapFit(2, 1, 1);
		meka[MEKA_FARGO].setVerUpStatus(MEKA_FARGO_2, 5);
		meka[MEKA_FARGO].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		// Area weapons upgrade at fixed tiers in a 1,1,2,2 pattern: FARGO has MEGASABER_1 at tiers
		// Ⅰ and Ⅱ and MEGASABER_2 from tier Ⅲ. SOLINGEN follows the same pattern with MEGABAZOOKA
		// and LANGUEDOC with MEGABOM.
		meka[MEKA_FARGO].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGASABER_1));
		meka[MEKA_FARGO].setDescription("範囲攻撃を持つ機体。周囲の敵ユニットのみをまとめて攻撃できる。");
		
		// The Ⅱ tier starts here. Each entry keeps the column of its tier-Ⅰ form and moves one row
		// down, so BRRAILLA_2 sits at (0, 1).
		meka[MEKA_BRRAILLA_2] = new Meka("ブライラⅡ");
		meka[MEKA_BRRAILLA_2].setRect(0, 1);
		meka[MEKA_BRRAILLA_2].setBattleStatus(21, 9, 6, 3, 1);
		meka[MEKA_BRRAILLA_2].setMaxHpIp(35, 16);
		meka[MEKA_BRRAILLA_2].setMakeStatus(2, 200, 1, 2);
		meka[MEKA_BRRAILLA_2].setMapFit(2, 1, 1);
		meka[MEKA_BRRAILLA_2].setVerUpStatus(MEKA_BRRAILLA_3, 10);
		meka[MEKA_BRRAILLA_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_BRRAILLA_2].setDescription("バランスの取れた機体。あらゆる場面で運用が可能");
		
		meka[MEKA_DORTMUNT_2] = new Meka("ドルトムントⅡ");
		meka[MEKA_DORTMUNT_2].setRect(1, 1);
		meka[MEKA_DORTMUNT_2].setBattleStatus(27, 7, 6, 3, 1);
		meka[MEKA_DORTMUNT_2].setMaxHpIp(30, 12);
		meka[MEKA_DORTMUNT_2].setMakeStatus(2, 200, 1, 3);
		meka[MEKA_DORTMUNT_2].setMapFit(2, 1, 1);
		meka[MEKA_DORTMUNT_2].setVerUpStatus(MEKA_DORTMUNT_3, 10);
		meka[MEKA_DORTMUNT_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_DORTMUNT_2].setDescription("攻撃力を強化した機体。耐久性と行動能力はやや低い");
		
		meka[MEKA_MANARMA_2] = new Meka("マナーマⅡ");
		meka[MEKA_MANARMA_2].setRect(2, 1);
		meka[MEKA_MANARMA_2].setBattleStatus(17, 7, 5, 5, 1);
		meka[MEKA_MANARMA_2].setMaxHpIp(30, 20);
		meka[MEKA_MANARMA_2].setMakeStatus(2, 200, 1, 3);
		meka[MEKA_MANARMA_2].setMapFit(2, 2, 0);
		meka[MEKA_MANARMA_2].setVerUpStatus(MEKA_MANARMA_3, 10);
		meka[MEKA_MANARMA_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_MANARMA_2].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_RIFLE));
		meka[MEKA_MANARMA_2].setDescription("後方支援型の機体。長い射程を持つ");
		
		meka[MEKA_MESA_2] = new Meka("メサⅡ");
		meka[MEKA_MESA_2].setRect(3, 1);
		meka[MEKA_MESA_2].setBattleStatus(18, 7, 5, 4, 3);
		meka[MEKA_MESA_2].setMaxHpIp(30, 18);
		meka[MEKA_MESA_2].setMakeStatus(2, 200, 1, 3);
		meka[MEKA_MESA_2].setMapFit(2, 2, 1);
		meka[MEKA_MESA_2].setVerUpStatus(MEKA_MESA_3, 10);
		meka[MEKA_MESA_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_MESA_2].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_MESA_2].setDescription("統率の高い指揮官用の機体。中射程を活かした連携攻撃も可能");
		
		meka[MEKA_FARGO_2] = new Meka("ファーゴⅡ");
		meka[MEKA_FARGO_2].setRect(4, 1);
		meka[MEKA_FARGO_2].setBattleStatus(20, 7, 5, 3, 1);
		meka[MEKA_FARGO_2].setMaxHpIp(28, 18);
		meka[MEKA_FARGO_2].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_FARGO_2].setMapFit(2, 1, 1);
		meka[MEKA_FARGO_2].setVerUpStatus(MEKA_FARGO_3, 10);
		meka[MEKA_FARGO_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_FARGO_2].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGASABER_1));
		meka[MEKA_FARGO_2].setDescription("範囲攻撃を持つ機体。周囲の敵のみをまとめて攻撃できる。");
		
		meka[MEKA_BRRAILLA_3] = new Meka("ブライラⅢ");
		meka[MEKA_BRRAILLA_3].setRect(0, 2);
		meka[MEKA_BRRAILLA_3].setBattleStatus(27, 12, 6, 4, 1);
		meka[MEKA_BRRAILLA_3].setMaxHpIp(45, 20);
		meka[MEKA_BRRAILLA_3].setMakeStatus(2, 300, 2, 3);
		meka[MEKA_BRRAILLA_3].setMapFit(2, 2, 1);
		meka[MEKA_BRRAILLA_3].setVerUpStatus(MEKA_BRRAILLA_4, 15);
		meka[MEKA_BRRAILLA_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_BRRAILLA_3].setDescription("バランスの取れた機体。あらゆる場面で運用が可能");
		
		meka[MEKA_DORTMUNT_3] = new Meka("ドルトムントⅢ");
		meka[MEKA_DORTMUNT_3].setRect(1, 2);
		meka[MEKA_DORTMUNT_3].setBattleStatus(35, 10, 6, 4, 1);
		meka[MEKA_DORTMUNT_3].setMaxHpIp(40, 15);
		meka[MEKA_DORTMUNT_3].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_DORTMUNT_3].setMapFit(2, 2, 1);
		meka[MEKA_DORTMUNT_3].setVerUpStatus(MEKA_DORTMUNT_4, 15);
		meka[MEKA_DORTMUNT_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_DORTMUNT_3].setDescription("攻撃力を強化した機体。耐久性と行動能力はやや低い");
		
		meka[MEKA_MANARMA_3] = new Meka("マナーマⅢ");
		meka[MEKA_MANARMA_3].setRect(2, 2);
		meka[MEKA_MANARMA_3].setBattleStatus(22, 9, 6, 7, 1);
		meka[MEKA_MANARMA_3].setMaxHpIp(38, 26);
		meka[MEKA_MANARMA_3].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_MANARMA_3].setMapFit(2, 2, 1);
		meka[MEKA_MANARMA_3].setVerUpStatus(MEKA_MANARMA_4, 15);
		meka[MEKA_MANARMA_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		// The rifle lines step up a weapon per tier from Ⅲ: RIFLE at Ⅰ and Ⅱ, MIDDLERIFLE at Ⅲ and
		// LONGRIFLE at Ⅲ-改. GRRASGOH follows the same sequence.
		meka[MEKA_MANARMA_3].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MIDDLERIFLE));
		meka[MEKA_MANARMA_3].setDescription("後方支援型の機体。長い射程を持つ");
		
		meka[MEKA_MESA_3] = new Meka("メサⅢ");
		meka[MEKA_MESA_3].setRect(3, 2);
		meka[MEKA_MESA_3].setBattleStatus(23, 10, 5, 5, 4);
		meka[MEKA_MESA_3].setMaxHpIp(40, 22);
		meka[MEKA_MESA_3].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_MESA_3].setMapFit(2, 2, 2);
		meka[MEKA_MESA_3].setVerUpStatus(MEKA_MESA_4, 15);
		meka[MEKA_MESA_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_MESA_3].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_MESA_3].setDescription("統率の高い指揮官用の機体。中射程を活かした連携攻撃も可能");
		
		meka[MEKA_FARGO_3] = new Meka("ファーゴⅢ");
		meka[MEKA_FARGO_3].setRect(4, 2);
		meka[MEKA_FARGO_3].setBattleStatus(25, 9, 5, 3, 1);
		meka[MEKA_FARGO_3].setMaxHpIp(36, 24);
		meka[MEKA_FARGO_3].setMakeStatus(2, 450, 2, 5);
		meka[MEKA_FARGO_3].setMapFit(2, 2, 1);
		meka[MEKA_FARGO_3].setVerUpStatus(MEKA_FARGO_4, 15);
		meka[MEKA_FARGO_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_FARGO_3].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGASABER_2));
		meka[MEKA_FARGO_3].setDescription("範囲攻撃を持つ機体。周囲の敵のみをまとめて攻撃できる。");
		
		// Ⅲ-改 entries omit setVerUpStatus, which ends each upgrade chain. Most of them gain a
		// weapon even where earlier tiers had none; SARRGOHDA_4 is the only Ⅲ-改 entry left without
		// one.
		meka[MEKA_BRRAILLA_4] = new Meka("ブライラⅢ-改");
		meka[MEKA_BRRAILLA_4].setRect(0, 3);
		meka[MEKA_BRRAILLA_4].setBattleStatus(34, 15, 7, 5, 1);
		meka[MEKA_BRRAILLA_4].setMaxHpIp(55, 24);
		meka[MEKA_BRRAILLA_4].setMakeStatus(2, 400, 2, 4);
		meka[MEKA_BRRAILLA_4].setMapFit(2, 2, 2);
		meka[MEKA_BRRAILLA_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_BRRAILLA_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_BRRAILLA_4].setDescription("バランスの取れた機体。あらゆる場面で運用が可能");
		
		meka[MEKA_DORTMUNT_4] = new Meka("ドルトムントⅢ-改");
		meka[MEKA_DORTMUNT_4].setRect(1, 3);
		meka[MEKA_DORTMUNT_4].setBattleStatus(41, 12, 6, 5, 1);
		meka[MEKA_DORTMUNT_4].setMaxHpIp(50, 18);
		meka[MEKA_DORTMUNT_4].setMakeStatus(2, 400, 2, 5);
		meka[MEKA_DORTMUNT_4].setMapFit(2, 2, 2);
		meka[MEKA_DORTMUNT_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_DORTMUNT_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_DORTMUNT_4].setDescription("攻撃力を強化した機体。耐久性と行動能力はやや低い");
		
		meka[MEKA_MANARMA_4] = new Meka("マナーマⅢ-改");
		meka[MEKA_MANARMA_4].setRect(2, 3);
		meka[MEKA_MANARMA_4].setBattleStatus(27, 12, 6, 9, 1);
		meka[MEKA_MANARMA_4].setMaxHpIp(46, 30);
		meka[MEKA_MANARMA_4].setMakeStatus(2, 400, 2, 5);
		meka[MEKA_MANARMA_4].setMapFit(2, 2, 2);
		meka[MEKA_MANARMA_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_MANARMA_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGRIFLE));
		meka[MEKA_MANARMA_4].setDescription("後方支援型の機体。長い射程を持つ");
		
		meka[MEKA_MESA_4] = new Meka("メサⅢ-改");
		meka[MEKA_MESA_4].setRect(3, 3);
		meka[MEKA_MESA_4].setBattleStatus(29, 12, 6, 6, 6);
		meka[MEKA_MESA_4].setMaxHpIp(50, 26);
		meka[MEKA_MESA_4].setMakeStatus(2, 400, 2, 5);
		meka[MEKA_MESA_4].setMapFit(2, 2, 2);
		meka[MEKA_MESA_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_MESA_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MISSILE));
		meka[MEKA_MESA_4].setDescription("統率の高い指揮官用の機体。中射程を活かした連携攻撃も可能");
		
		meka[MEKA_FARGO_4] = new Meka("ファーゴⅢ-改");
		meka[MEKA_FARGO_4].setRect(4, 3);
		meka[MEKA_FARGO_4].setBattleStatus(30, 11, 6, 4, 1);
		meka[MEKA_FARGO_4].setMaxHpIp(40, 28);
		meka[MEKA_FARGO_4].setMakeStatus(2, 600, 2, 6);
		meka[MEKA_FARGO_4].setMapFit(2, 2, 2);
		meka[MEKA_FARGO_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_FARGO_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGASABER_2));
		meka[MEKA_FARGO_4].setDescription("範囲攻撃を持つ機体。周囲の敵のみをまとめて攻撃できる。");
		
		// Second group of five lines, in the same column order 0–4 and using rows 4–7 for tiers Ⅰ
		// to Ⅲ-改.
		meka[MEKA_DABURRIN] = new Meka("ダブリン");
		meka[MEKA_DABURRIN].setRect(0, 4);
		meka[MEKA_DABURRIN].setBattleStatus(15, 5, 5, 0, 1);
		meka[MEKA_DABURRIN].setMaxHpIp(27, 12);
		meka[MEKA_DABURRIN].setMakeStatus(1, 100, 1, 1);
		meka[MEKA_DABURRIN].setMapFit(2, 2, 1);
		meka[MEKA_DABURRIN].setVerUpStatus(MEKA_DABURRIN_2, 5);
		meka[MEKA_DABURRIN].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		meka[MEKA_DABURRIN].setDescription("バランスの取れた機体。単体の性能は高めだが連携力が低い。");
		
		meka[MEKA_KERRUN] = new Meka("ケルン");
		meka[MEKA_KERRUN].setRect(1, 4);
		meka[MEKA_KERRUN].setBattleStatus(10, 7, 5, 2, 1);
		meka[MEKA_KERRUN].setMaxHpIp(32, 12);
		meka[MEKA_KERRUN].setMakeStatus(1, 100, 1, 2);
		meka[MEKA_KERRUN].setMapFit(2, 2, 1);
		meka[MEKA_KERRUN].setVerUpStatus(MEKA_KERRUN_2, 5);
		meka[MEKA_KERRUN].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		meka[MEKA_KERRUN].setDescription("耐久性に優れた機体。防御力とHPが高い。");
		
		meka[MEKA_BERRORNA] = new Meka("ベローナ");
		meka[MEKA_BERRORNA].setRect(2, 4);
		meka[MEKA_BERRORNA].setBattleStatus(13, 5, 5, 1, 2);
		meka[MEKA_BERRORNA].setMaxHpIp(23, 12);
		meka[MEKA_BERRORNA].setMakeStatus(1, 100, 1, 2);
		meka[MEKA_BERRORNA].setMapFit(2, 2, 1);
		meka[MEKA_BERRORNA].setVerUpStatus(MEKA_BERRORNA_2, 5);
		meka[MEKA_BERRORNA].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		meka[MEKA_BERRORNA].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_BERRORNA].setDescription("指揮官用の機体。戦闘能力を重視しているため統率力と連携力はやや低い");
		
		meka[MEKA_DERRY] = new Meka("デリー");
		meka[MEKA_DERRY].setRect(3, 4);
		meka[MEKA_DERRY].setBattleStatus(18, 4, 5, 0, 1);
		meka[MEKA_DERRY].setMaxHpIp(25, 10);
		meka[MEKA_DERRY].setMakeStatus(1, 100, 1, 2);
		meka[MEKA_DERRY].setMapFit(2, 2, 1);
		meka[MEKA_DERRY].setVerUpStatus(MEKA_DERRY_2, 5);
		meka[MEKA_DERRY].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		meka[MEKA_DERRY].setDescription("攻撃力を強化した機体。耐久性と行動能力はやや低い");
		
		meka[MEKA_SOLINGEN] = new Meka("ゾーリンゲン");
		meka[MEKA_SOLINGEN].setRect(4, 4);
		meka[MEKA_SOLINGEN].setBattleStatus(14, 4, 5, 0, 1);
		meka[MEKA_SOLINGEN].setMaxHpIp(20, 12);
		meka[MEKA_SOLINGEN].setMakeStatus(1, 150, 2, 2);
		meka[MEKA_SOLINGEN].setMapFit(2, 1, 1);
		meka[MEKA_SOLINGEN].setVerUpStatus(MEKA_SOLINGEN_2, 5);
		meka[MEKA_SOLINGEN].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		meka[MEKA_SOLINGEN].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGABAZOOKA_1));
		meka[MEKA_SOLINGEN].setDescription("範囲攻撃を持つ機体。射程内の全てのユニットをまとめて攻撃する。");
		
		meka[MEKA_DABURRIN_2] = new Meka("ダブリンⅡ");
		meka[MEKA_DABURRIN_2].setRect(0, 5);
		meka[MEKA_DABURRIN_2].setBattleStatus(23, 10, 6, 1, 1);
		meka[MEKA_DABURRIN_2].setMaxHpIp(38, 18);
		meka[MEKA_DABURRIN_2].setMakeStatus(2, 200, 1, 2);
		meka[MEKA_DABURRIN_2].setMapFit(2, 2, 2);
		meka[MEKA_DABURRIN_2].setVerUpStatus(MEKA_DABURRIN_3, 10);
		meka[MEKA_DABURRIN_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_DABURRIN_2].setDescription("バランスの取れた機体。単体の性能は高めだが連携力が低い。");
		
		meka[MEKA_KERRUN_2] = new Meka("ケルンⅡ");
		meka[MEKA_KERRUN_2].setRect(1, 5);
		meka[MEKA_KERRUN_2].setBattleStatus(14, 13, 6, 3, 1);
		meka[MEKA_KERRUN_2].setMaxHpIp(43, 18);
		meka[MEKA_KERRUN_2].setMakeStatus(2, 200, 1, 3);
		meka[MEKA_KERRUN_2].setMapFit(2, 2, 2);
		meka[MEKA_KERRUN_2].setVerUpStatus(MEKA_KERRUN_3, 10);
		meka[MEKA_KERRUN_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_KERRUN_2].setDescription("耐久性に優れた機体。防御力とHPが高い。");
		
		meka[MEKA_BERRORNA_2] = new Meka("ベローナⅡ");
		meka[MEKA_BERRORNA_2].setRect(2, 5);
		meka[MEKA_BERRORNA_2].setBattleStatus(20, 8, 6, 1, 3);
		meka[MEKA_BERRORNA_2].setMaxHpIp(40, 16);
		meka[MEKA_BERRORNA_2].setMakeStatus(2, 200, 1, 3);
		meka[MEKA_BERRORNA_2].setMapFit(2, 2, 2);
		meka[MEKA_BERRORNA_2].setVerUpStatus(MEKA_BERRORNA_3, 10);
		meka[MEKA_BERRORNA_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_BERRORNA_2].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_BERRORNA_2].setDescription("指揮官用の機体。戦闘能力を重視しているため統率力と連携力はやや低い");
		
		meka[MEKA_DERRY_2] = new Meka("デリーⅡ");
		meka[MEKA_DERRY_2].setRect(3, 5);
		meka[MEKA_DERRY_2].setBattleStatus(27, 6, 6, 1, 1);
		meka[MEKA_DERRY_2].setMaxHpIp(35, 14);
		meka[MEKA_DERRY_2].setMakeStatus(2, 200, 1, 3);
		meka[MEKA_DERRY_2].setMapFit(2, 2, 2);
		meka[MEKA_DERRY_2].setVerUpStatus(MEKA_DERRY_3, 10);
		meka[MEKA_DERRY_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_DERRY_2].setDescription("攻撃力を強化した機体。耐久性と行動能力はやや低い");
		
		meka[MEKA_SOLINGEN_2] = new Meka("ゾーリンゲンⅡ");
		meka[MEKA_SOLINGEN_2].setRect(4, 5);
		meka[MEKA_SOLINGEN_2].setBattleStatus(20, 7, 5, 1, 1);
		meka[MEKA_SOLINGEN_2].setMaxHpIp(35, 16);
		meka[MEKA_SOLINGEN_2].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_SOLINGEN_2].setMapFit(2, 1, 1);
		meka[MEKA_SOLINGEN_2].setVerUpStatus(MEKA_SOLINGEN_3, 10);
		meka[MEKA_SOLINGEN_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_SOLINGEN_2].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGABAZOOKA_1));
		meka[MEKA_SOLINGEN_2].setDescription("範囲攻撃を持つ機体。射程内の全てのユニットをまとめて攻撃する。");
		
		meka[MEKA_DABURRIN_3] = new Meka("ダブリンⅢ");
		meka[MEKA_DABURRIN_3].setRect(0, 6);
		meka[MEKA_DABURRIN_3].setBattleStatus(30, 14, 6, 1, 1);
		meka[MEKA_DABURRIN_3].setMaxHpIp(48, 24);
		meka[MEKA_DABURRIN_3].setMakeStatus(2, 300, 2, 3);
		meka[MEKA_DABURRIN_3].setMapFit(2, 2, 2);
		meka[MEKA_DABURRIN_3].setVerUpStatus(MEKA_DABURRIN_4, 15);
		meka[MEKA_DABURRIN_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_DABURRIN_3].setDescription("バランスの取れた機体。単体の性能は高めだが連携力が低い。");
		
		meka[MEKA_KERRUN_3] = new Meka("ケルンⅢ");
		meka[MEKA_KERRUN_3].setRect(1, 6);
		meka[MEKA_KERRUN_3].setBattleStatus(19, 18, 6, 3, 1);
		meka[MEKA_KERRUN_3].setMaxHpIp(53, 24);
		meka[MEKA_KERRUN_3].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_KERRUN_3].setMapFit(2, 2, 2);
		meka[MEKA_KERRUN_3].setVerUpStatus(MEKA_KERRUN_4, 15);
		meka[MEKA_KERRUN_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_KERRUN_3].setDescription("耐久性に優れた機体。防御力とHPが高い。");
		
		meka[MEKA_BERRORNA_3] = new Meka("ベローナⅢ");
		meka[MEKA_BERRORNA_3].setRect(2, 6);
		meka[MEKA_BERRORNA_3].setBattleStatus(27, 11, 6, 1, 4);
		meka[MEKA_BERRORNA_3].setMaxHpIp(50, 20);
		meka[MEKA_BERRORNA_3].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_BERRORNA_3].setMapFit(2, 2, 2);
		meka[MEKA_BERRORNA_3].setVerUpStatus(MEKA_BERRORNA_4, 15);
		meka[MEKA_BERRORNA_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_BERRORNA_3].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_BERRORNA_3].setDescription("指揮官用の機体。戦闘能力を重視しているため統率力と連携力はやや低い");
		
		meka[MEKA_DERRY_3] = new Meka("デリーⅢ");
		meka[MEKA_DERRY_3].setRect(3, 6);
		meka[MEKA_DERRY_3].setBattleStatus(36, 10, 6, 1, 1);
		meka[MEKA_DERRY_3].setMaxHpIp(45, 16);
		meka[MEKA_DERRY_3].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_DERRY_3].setMapFit(2, 2, 2);
		meka[MEKA_DERRY_3].setVerUpStatus(MEKA_DERRY_4, 15);
		meka[MEKA_DERRY_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_DERRY_3].setDescription("攻撃力を強化した機体。耐久性と行動能力はやや低い");
		
		meka[MEKA_SOLINGEN_3] = new Meka("ゾーリンゲンⅢ");
		meka[MEKA_SOLINGEN_3].setRect(4, 6);
		meka[MEKA_SOLINGEN_3].setBattleStatus(28, 10, 6, 1, 1);
		meka[MEKA_SOLINGEN_3].setMaxHpIp(45, 18);
		meka[MEKA_SOLINGEN_3].setMakeStatus(2, 450, 2, 5);
		meka[MEKA_SOLINGEN_3].setMapFit(2, 2, 1);
		meka[MEKA_SOLINGEN_3].setVerUpStatus(MEKA_SOLINGEN_4, 15);
		meka[MEKA_SOLINGEN_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_SOLINGEN_3].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGABAZOOKA_2));
		meka[MEKA_SOLINGEN_3].setDescription("範囲攻撃を持つ機体。射程内の全てのユニットをまとめて攻撃する。");
		
		meka[MEKA_DABURRIN_4] = new Meka("ダブリンⅢ-改");
		meka[MEKA_DABURRIN_4].setRect(0, 7);
		meka[MEKA_DABURRIN_4].setBattleStatus(36, 15, 6, 2, 1);
		meka[MEKA_DABURRIN_4].setMaxHpIp(55, 28);
		meka[MEKA_DABURRIN_4].setMakeStatus(2, 400, 2, 4);
		meka[MEKA_DABURRIN_4].setMapFit(2, 2, 2);
		meka[MEKA_DABURRIN_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_DABURRIN_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_DABURRIN_4].setDescription("バランスの取れた機体。単体の性能は高めだが連携力が低い。");
		
		meka[MEKA_KERRUN_4] = new Meka("ケルンⅢ-改");
		meka[MEKA_KERRUN_4].setRect(1, 7);
		meka[MEKA_KERRUN_4].setBattleStatus(25, 20, 6, 4, 1);
		meka[MEKA_KERRUN_4].setMaxHpIp(60, 28);
		meka[MEKA_KERRUN_4].setMakeStatus(2, 400, 2, 5);
		meka[MEKA_KERRUN_4].setMapFit(2, 2, 2);
		meka[MEKA_KERRUN_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_KERRUN_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_KERRUN_4].setDescription("耐久性に優れた機体。防御力とHPが高い。");
		
		meka[MEKA_BERRORNA_4] = new Meka("ベローナⅢ-改");
		meka[MEKA_BERRORNA_4].setRect(2, 7);
		meka[MEKA_BERRORNA_4].setBattleStatus(34, 16, 6, 2, 5);
		meka[MEKA_BERRORNA_4].setMaxHpIp(58, 24);
		meka[MEKA_BERRORNA_4].setMakeStatus(2, 400, 2, 5);
		meka[MEKA_BERRORNA_4].setMapFit(2, 2, 2);
		meka[MEKA_BERRORNA_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_BERRORNA_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MISSILE));
		meka[MEKA_BERRORNA_4].setDescription("指揮官用の機体。戦闘能力を重視しているため統率力と連携力はやや低い");
		
		meka[MEKA_DERRY_4] = new Meka("デリーⅢ-改");
		meka[MEKA_DERRY_4].setRect(3, 7);
		meka[MEKA_DERRY_4].setBattleStatus(43, 14, 6, 2, 1);
		meka[MEKA_DERRY_4].setMaxHpIp(55, 20);
		meka[MEKA_DERRY_4].setMakeStatus(2, 400, 2, 5);
		meka[MEKA_DERRY_4].setMapFit(2, 2, 2);
		meka[MEKA_DERRY_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_DERRY_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_DERRY_4].setDescription("攻撃力を強化した機体。耐久性と行動能力はやや低い");
		
		meka[MEKA_SOLINGEN_4] = new Meka("ゾーリンゲンⅢ-改");
		meka[MEKA_SOLINGEN_4].setRect(4, 7);
		meka[MEKA_SOLINGEN_4].setBattleStatus(34, 13, 6, 2, 1);
		meka[MEKA_SOLINGEN_4].setMaxHpIp(55, 24);
		meka[MEKA_SOLINGEN_4].setMakeStatus(2, 600, 2, 6);
		meka[MEKA_SOLINGEN_4].setMapFit(2, 2, 1);
		meka[MEKA_SOLINGEN_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_SOLINGEN_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGABAZOOKA_2));
		meka[MEKA_SOLINGEN_4].setDescription("範囲攻撃を持つ機体。射程内の全てのユニットをまとめて攻撃する。");
		
		// Third group of five lines, using rows 8–11 for tiers Ⅰ to Ⅲ-改.
		meka[MEKA_BORRDOH] = new Meka("ボルドー");
		meka[MEKA_BORRDOH].setRect(0, 8);
		meka[MEKA_BORRDOH].setBattleStatus(23, 3, 4, 2, 1);
		meka[MEKA_BORRDOH].setMaxHpIp(20, 6);
		meka[MEKA_BORRDOH].setMakeStatus(1, 100, 1, 2);
		meka[MEKA_BORRDOH].setMapFit(2, 1, 0);
		meka[MEKA_BORRDOH].setVerUpStatus(MEKA_BORRDOH_2, 5);
		meka[MEKA_BORRDOH].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		meka[MEKA_BORRDOH].setDescription("攻撃に特化した機体。それ以外の能力は著しく低い。");
		
		meka[MEKA_HERRAD] = new Meka("ヘラド");
		meka[MEKA_HERRAD].setRect(1, 8);
		meka[MEKA_HERRAD].setBattleStatus(12, 4, 6, 2, 1);
		meka[MEKA_HERRAD].setMaxHpIp(25, 14);
		meka[MEKA_HERRAD].setMakeStatus(1, 100, 1, 2);
		meka[MEKA_HERRAD].setMapFit(2, 2, 2);
		meka[MEKA_HERRAD].setVerUpStatus(MEKA_HERRAD_2, 5);
		meka[MEKA_HERRAD].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		meka[MEKA_HERRAD].setDescription("高機動型の機体。移動力と行動値が高く広範囲での活動に優れる。");
		
		meka[MEKA_GRRASGOH] = new Meka("グラスゴー");
		meka[MEKA_GRRASGOH].setRect(2, 8);
		meka[MEKA_GRRASGOH].setBattleStatus(12, 4, 5, 4, 1);
		meka[MEKA_GRRASGOH].setMaxHpIp(20, 10);
		meka[MEKA_GRRASGOH].setMakeStatus(1, 100, 1, 2);
		meka[MEKA_GRRASGOH].setMapFit(2, 2, 1);
		meka[MEKA_GRRASGOH].setVerUpStatus(MEKA_GRRASGOH_2, 5);
		meka[MEKA_GRRASGOH].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		meka[MEKA_GRRASGOH].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_RIFLE));
		meka[MEKA_GRRASGOH].setDescription("後方支援型の機体。高い連携力と長い射程を持つ");
		
		meka[MEKA_SARRGOHDA] = new Meka("サルゴーダ");
		meka[MEKA_SARRGOHDA].setRect(3, 8);
		meka[MEKA_SARRGOHDA].setBattleStatus(10, 4, 4, 2, 1);
		meka[MEKA_SARRGOHDA].setMaxHpIp(20, 10);
		// At 50, this is the lowest second build argument in the table; every other entry uses at
		// least 100.
		meka[MEKA_SARRGOHDA].setMakeStatus(1, 50, 1, 1);
		meka[MEKA_SARRGOHDA].setMapFit(2, 1, 0);
		meka[MEKA_SARRGOHDA].setVerUpStatus(MEKA_SARRGOHDA_2, 5);
		meka[MEKA_SARRGOHDA].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		meka[MEKA_SARRGOHDA].setDescription("生産性に優れた機体。性能は低めだが大量生産に向く。");
		
		meka[MEKA_LANGUEDOC] = new Meka("ラングドック");
		meka[MEKA_LANGUEDOC].setRect(4, 8);
		meka[MEKA_LANGUEDOC].setBattleStatus(16, 4, 5, 1, 1);
		meka[MEKA_LANGUEDOC].setMaxHpIp(18, 12);
		meka[MEKA_LANGUEDOC].setMakeStatus(1, 150, 2, 2);
		meka[MEKA_LANGUEDOC].setMapFit(2, 1, 1);
		meka[MEKA_LANGUEDOC].setVerUpStatus(MEKA_LANGUEDOC_2, 5);
		meka[MEKA_LANGUEDOC].setStatusUpCost(1, 1, 2, 1, 3, 1, 1);
		meka[MEKA_LANGUEDOC].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGABOM_1));
		meka[MEKA_LANGUEDOC].setDescription("範囲攻撃を持つ機体。一定範囲内の全てのユニットをまとめて攻撃する。");
		
		meka[MEKA_BORRDOH_2] = new Meka("ボルドーⅡ");
		meka[MEKA_BORRDOH_2].setRect(0, 9);
		meka[MEKA_BORRDOH_2].setBattleStatus(34, 5, 5, 3, 1);
		meka[MEKA_BORRDOH_2].setMaxHpIp(26, 8);
		meka[MEKA_BORRDOH_2].setMakeStatus(2, 200, 1, 3);
		meka[MEKA_BORRDOH_2].setMapFit(2, 1, 0);
		meka[MEKA_BORRDOH_2].setVerUpStatus(MEKA_BORRDOH_3, 10);
		meka[MEKA_BORRDOH_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_BORRDOH_2].setDescription("攻撃に特化した機体。それ以外の能力は著しく低い。");
		
		meka[MEKA_HERRAD_2] = new Meka("ヘラドⅡ");
		meka[MEKA_HERRAD_2].setRect(1, 9);
		meka[MEKA_HERRAD_2].setBattleStatus(17, 7, 7, 3, 1);
		meka[MEKA_HERRAD_2].setMaxHpIp(35, 20);
		meka[MEKA_HERRAD_2].setMakeStatus(2, 200, 1, 3);
		meka[MEKA_HERRAD_2].setMapFit(2, 2, 2);
		meka[MEKA_HERRAD_2].setVerUpStatus(MEKA_HERRAD_3, 10);
		meka[MEKA_HERRAD_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_HERRAD_2].setDescription("高機動型の機体。移動力と行動値が高く広範囲での活動に優れる。");
		
		meka[MEKA_GRRASGOH_2] = new Meka("グラスゴーⅡ");
		meka[MEKA_GRRASGOH_2].setRect(2, 9);
		meka[MEKA_GRRASGOH_2].setBattleStatus(16, 6, 6, 7, 1);
		meka[MEKA_GRRASGOH_2].setMaxHpIp(25, 14);
		meka[MEKA_GRRASGOH_2].setMakeStatus(2, 200, 1, 3);
		meka[MEKA_GRRASGOH_2].setMapFit(2, 2, 2);
		meka[MEKA_GRRASGOH_2].setVerUpStatus(MEKA_GRRASGOH_3, 10);
		meka[MEKA_GRRASGOH_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_GRRASGOH_2].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_RIFLE));
		meka[MEKA_GRRASGOH_2].setDescription("後方支援型の機体。高い連携力と長い射程を持つ");
		
		meka[MEKA_SARRGOHDA_2] = new Meka("サルゴーダⅡ");
		meka[MEKA_SARRGOHDA_2].setRect(3, 9);
		meka[MEKA_SARRGOHDA_2].setBattleStatus(15, 6, 5, 3, 1);
		meka[MEKA_SARRGOHDA_2].setMaxHpIp(26, 12);
		// The other Ⅱ entries use 2 and 200–300 for the first two build arguments, but SARRGOHDA_2
		// keeps 1 and 100. Its later tiers also stay below their peers: 150 at Ⅲ against 300, and
		// 300 at Ⅲ-改 against 400 or more.
		meka[MEKA_SARRGOHDA_2].setMakeStatus(1, 100, 1, 2);
		meka[MEKA_SARRGOHDA_2].setMapFit(2, 1, 0);
		meka[MEKA_SARRGOHDA_2].setVerUpStatus(MEKA_SARRGOHDA_3, 10);
		meka[MEKA_SARRGOHDA_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_SARRGOHDA_2].setDescription("生産性に優れた機体。性能は低めだが大量生産に向く。");
		
		meka[MEKA_LANGUEDOC_2] = new Meka("ラングドックⅡ");
		meka[MEKA_LANGUEDOC_2].setRect(4, 9);
		meka[MEKA_LANGUEDOC_2].setBattleStatus(22, 6, 5, 2, 1);
		meka[MEKA_LANGUEDOC_2].setMaxHpIp(26, 18);
		meka[MEKA_LANGUEDOC_2].setMakeStatus(2, 300, 2, 3);
		meka[MEKA_LANGUEDOC_2].setMapFit(2, 1, 1);
		meka[MEKA_LANGUEDOC_2].setVerUpStatus(MEKA_LANGUEDOC_3, 10);
		meka[MEKA_LANGUEDOC_2].setStatusUpCost(2, 2, 4, 2, 6, 2, 2);
		meka[MEKA_LANGUEDOC_2].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGABOM_1));
		meka[MEKA_LANGUEDOC_2].setDescription("範囲攻撃を持つ機体。一定範囲内の全てのユニットをまとめて攻撃する。");
		
		meka[MEKA_BORRDOH_3] = new Meka("ボルドーⅢ");
		meka[MEKA_BORRDOH_3].setRect(0, 10);
		meka[MEKA_BORRDOH_3].setBattleStatus(45, 7, 5, 4, 1);
		meka[MEKA_BORRDOH_3].setMaxHpIp(32, 10);
		meka[MEKA_BORRDOH_3].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_BORRDOH_3].setMapFit(2, 2, 0);
		meka[MEKA_BORRDOH_3].setVerUpStatus(MEKA_BORRDOH_4, 15);
		meka[MEKA_BORRDOH_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_BORRDOH_3].setDescription("攻撃に特化した機体。それ以外の能力は著しく低い。");
		
		meka[MEKA_HERRAD_3] = new Meka("ヘラドⅢ");
		meka[MEKA_HERRAD_3].setRect(1, 10);
		meka[MEKA_HERRAD_3].setBattleStatus(22, 11, 7, 4, 1);
		meka[MEKA_HERRAD_3].setMaxHpIp(45, 26);
		meka[MEKA_HERRAD_3].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_HERRAD_3].setMapFit(2, 2, 2);
		meka[MEKA_HERRAD_3].setVerUpStatus(MEKA_HERRAD_4, 15);
		meka[MEKA_HERRAD_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_HERRAD_3].setDescription("高機動型の機体。移動力と行動値が高く広範囲での活動に優れる。");
		
		meka[MEKA_GRRASGOH_3] = new Meka("グラスゴーⅢ");
		meka[MEKA_GRRASGOH_3].setRect(2, 10);
		meka[MEKA_GRRASGOH_3].setBattleStatus(20, 8, 6, 10, 1);
		meka[MEKA_GRRASGOH_3].setMaxHpIp(32, 18);
		meka[MEKA_GRRASGOH_3].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_GRRASGOH_3].setMapFit(2, 2, 2);
		meka[MEKA_GRRASGOH_3].setVerUpStatus(MEKA_GRRASGOH_4, 15);
		meka[MEKA_GRRASGOH_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_GRRASGOH_3].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MIDDLERIFLE));
		meka[MEKA_GRRASGOH_3].setDescription("後方支援型の機体。高い連携力と長い射程を持つ");
		
		meka[MEKA_SARRGOHDA_3] = new Meka("サルゴーダⅢ");
		meka[MEKA_SARRGOHDA_3].setRect(3, 10);
		meka[MEKA_SARRGOHDA_3].setBattleStatus(20, 10, 6, 4, 1);
		meka[MEKA_SARRGOHDA_3].setMaxHpIp(32, 15);
		meka[MEKA_SARRGOHDA_3].setMakeStatus(2, 150, 1, 3);
		meka[MEKA_SARRGOHDA_3].setMapFit(2, 2, 1);
		meka[MEKA_SARRGOHDA_3].setVerUpStatus(MEKA_SARRGOHDA_4, 15);
		meka[MEKA_SARRGOHDA_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_SARRGOHDA_3].setDescription("生産性に優れた機体。性能は低めだが大量生産に向く。");
		
		meka[MEKA_LANGUEDOC_3] = new Meka("ラングドックⅢ");
		meka[MEKA_LANGUEDOC_3].setRect(4, 10);
		meka[MEKA_LANGUEDOC_3].setBattleStatus(30, 8, 6, 3, 1);
		meka[MEKA_LANGUEDOC_3].setMaxHpIp(30, 24);
		meka[MEKA_LANGUEDOC_3].setMakeStatus(2, 450, 2, 5);
		meka[MEKA_LANGUEDOC_3].setMapFit(2, 2, 1);
		meka[MEKA_LANGUEDOC_3].setVerUpStatus(MEKA_LANGUEDOC_4, 15);
		meka[MEKA_LANGUEDOC_3].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_LANGUEDOC_3].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGABOM_2));
		meka[MEKA_LANGUEDOC_3].setDescription("範囲攻撃を持つ機体。一定範囲内の全てのユニットをまとめて攻撃する。");
		
		meka[MEKA_BORRDOH_4] = new Meka("ボルドーⅢ-改");
		meka[MEKA_BORRDOH_4].setRect(0, 11);
		meka[MEKA_BORRDOH_4].setBattleStatus(56, 10, 5, 5, 1);
		meka[MEKA_BORRDOH_4].setMaxHpIp(40, 12);
		meka[MEKA_BORRDOH_4].setMakeStatus(2, 400, 2, 5);
		meka[MEKA_BORRDOH_4].setMapFit(2, 2, 1);
		meka[MEKA_BORRDOH_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_BORRDOH_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_BORRDOH_4].setDescription("攻撃に特化した機体。それ以外の能力は著しく低い。");
		
		meka[MEKA_HERRAD_4] = new Meka("ヘラドⅢ-改");
		meka[MEKA_HERRAD_4].setRect(1, 11);
		meka[MEKA_HERRAD_4].setBattleStatus(27, 14, 8, 5, 1);
		meka[MEKA_HERRAD_4].setMaxHpIp(55, 32);
		meka[MEKA_HERRAD_4].setMakeStatus(2, 400, 2, 5);
		meka[MEKA_HERRAD_4].setMapFit(2, 2, 2);
		meka[MEKA_HERRAD_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_HERRAD_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGSABER));
		meka[MEKA_HERRAD_4].setDescription("高機動型の機体。移動力と行動値が高く広範囲での活動に優れる。");
		
		meka[MEKA_GRRASGOH_4] = new Meka("グラスゴーⅢ-改");
		meka[MEKA_GRRASGOH_4].setRect(2, 11);
		meka[MEKA_GRRASGOH_4].setBattleStatus(24, 10, 6, 13, 1);
		meka[MEKA_GRRASGOH_4].setMaxHpIp(40, 22);
		meka[MEKA_GRRASGOH_4].setMakeStatus(2, 400, 2, 5);
		meka[MEKA_GRRASGOH_4].setMapFit(2, 2, 2);
		meka[MEKA_GRRASGOH_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_GRRASGOH_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_LONGRIFLE));
		meka[MEKA_GRRASGOH_4].setDescription("後方支援型の機体。高い連携力と長い射程を持つ");
		
		meka[MEKA_SARRGOHDA_4] = new Meka("サルゴーダⅢ-改");
		meka[MEKA_SARRGOHDA_4].setRect(3, 11);
		meka[MEKA_SARRGOHDA_4].setBattleStatus(25, 12, 6, 5, 1);
		meka[MEKA_SARRGOHDA_4].setMaxHpIp(40, 20);
		meka[MEKA_SARRGOHDA_4].setMakeStatus(2, 300, 2, 4);
		meka[MEKA_SARRGOHDA_4].setMapFit(2, 2, 1);
		meka[MEKA_SARRGOHDA_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_SARRGOHDA_4].setDescription("生産性に優れた機体。性能は低めだが大量生産に向く。");
		
		meka[MEKA_LANGUEDOC_4] = new Meka("ラングドックⅢ-改");
		meka[MEKA_LANGUEDOC_4].setRect(4, 11);
		meka[MEKA_LANGUEDOC_4].setBattleStatus(34, 10, 6, 4, 1);
		meka[MEKA_LANGUEDOC_4].setMaxHpIp(36, 28);
		meka[MEKA_LANGUEDOC_4].setMakeStatus(2, 600, 2, 6);
		meka[MEKA_LANGUEDOC_4].setMapFit(2, 2, 1);
		meka[MEKA_LANGUEDOC_4].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_LANGUEDOC_4].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_MEGABOM_2));
		meka[MEKA_LANGUEDOC_4].setDescription("範囲攻撃を持つ機体。一定範囲内の全てのユニットをまとめて攻撃する。");
		
		// Ships use indices 61–63 and differ from ordinary units in four ways. They pass two
		// explicit rectangles instead of a grid cell, set a StaX offset, receive setShipStatus,
		// and get no upgrade link.
		meka[MEKA_GAGARLLIN] = new Meka("ガガーリン");
		// The first rectangle is 360 wide and 180 high at y = HEIGHT*12 = 2160. The second is
		// 32×32 at (0, 384). ARMSTRONG and MUKAI take the next strips, at y 2340 and 2520 with
		// width 400, and the next 32-pixel cells, at x 32 and 64.
		meka[MEKA_GAGARLLIN].setRect(new Rectangle(0, HEIGHT*12, 360, HEIGHT), new Rectangle(0, MAP_HEIGHT*12, MAP_WIDTH, MAP_HEIGHT));
		// statusDraw adds this offset to the source x. The panel picture for GAGARLLIN is
		// therefore cut from x = 0 + 180 = 180 of its 360-wide strip rather than from the strip's
		// left edge.
		meka[MEKA_GAGARLLIN].setStaX(180);
		meka[MEKA_GAGARLLIN].setBattleStatus(30, 14, 6, 5, 1);
		// Two extra figures that only the ships receive: 3 and 2 here, 2 and 1 for ARMSTRONG, and
		// 4 and 3 for MUKAI.
		meka[MEKA_GAGARLLIN].setShipStatus(3, 2);
		meka[MEKA_GAGARLLIN].setMaxHpIp(50, 18);
		meka[MEKA_GAGARLLIN].setMakeStatus(2, 500, 2, 5);
		meka[MEKA_GAGARLLIN].setMapFit(2, 2, 2);
		meka[MEKA_GAGARLLIN].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_GAGARLLIN].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_SHIPLONGGUN));
		meka[MEKA_GAGARLLIN].setDescription("ユニットを格納して補給を行うことが可能。バランスのとれた戦艦");
		
		meka[MEKA_ARMSTRONG] = new Meka("アームストロング");
		meka[MEKA_ARMSTRONG].setRect(new Rectangle(0, HEIGHT*13, 400, HEIGHT), new Rectangle(MAP_WIDTH, MAP_HEIGHT*12, MAP_WIDTH, MAP_HEIGHT));
		meka[MEKA_ARMSTRONG].setStaX(200);
		meka[MEKA_ARMSTRONG].setBattleStatus(40, 10, 5, 5, 1);
		meka[MEKA_ARMSTRONG].setShipStatus(2, 1);
		meka[MEKA_ARMSTRONG].setMaxHpIp(40, 14);
		meka[MEKA_ARMSTRONG].setMakeStatus(2, 500, 2, 5);
		meka[MEKA_ARMSTRONG].setMapFit(2, 2, 2);
		meka[MEKA_ARMSTRONG].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		meka[MEKA_ARMSTRONG].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_SHIPLONGGUN));
		meka[MEKA_ARMSTRONG].setDescription("ユニットを格納して補給を行うこと可能が。火力に重点を置いており格納能力は低め");
		
		meka[MEKA_MUKAI] = new Meka("ムカイ");
		meka[MEKA_MUKAI].setRect(new Rectangle(0, HEIGHT*14, 400, HEIGHT), new Rectangle(MAP_WIDTH*2, MAP_HEIGHT*12, MAP_WIDTH, MAP_HEIGHT));
		meka[MEKA_MUKAI].setStaX(70);
		meka[MEKA_MUKAI].setBattleStatus(20, 12, 7, 8, 1);
		meka[MEKA_MUKAI].setShipStatus(4, 3);
		meka[MEKA_MUKAI].setMaxHpIp(40, 20);
		meka[MEKA_MUKAI].setMakeStatus(2, 500, 2, 5);
		meka[MEKA_MUKAI].setMapFit(2, 2, 2);
		meka[MEKA_MUKAI].setStatusUpCost(3, 3, 6, 3, 9, 3, 3);
		// GAGARLLIN and ARMSTRONG share SHIPLONGGUN, while MUKAI is the only entry given SHIPGUN.
		meka[MEKA_MUKAI].setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_SHIPGUN));
		meka[MEKA_MUKAI].setDescription("ユニットを格納して補給を行うこと可能が。格納能力が高い半面戦闘は苦手。");
	}
	
	/**
	 * Returns a clone of the stored entry rather than the table object itself, and returns null
	 * for MEKA_NO (0). An index outside the array throws ArrayIndexOutOfBoundsException. An index
	 * inside the array but above 63 reaches an unfilled slot, and clone() is then called on null.
	 */
	public Meka getMeka(int idx){
		if(idx != MEKA_NO)
			return meka[idx].clone();	
		return null;
	}

	/**
	 * Passes the table entry itself to the Meka overload, without cloning it. select must lie
	 * between 1 and 63, because slot 0 is null and the overload dereferences its argument at once.
	 */
	public void statusDraw(Graphics g, int posX, int posY, int select){
		statusDraw(g, posX, posY, meka[select]);
	}

	
	// ステータス表示
	public void statusDraw(Graphics g, int posX, int posY, Meka select){
		// Destination and source sizes are both the Meka's draw width and height, so the picture
		// is copied at its own size, one pixel in from posX/posY. The source x is the sheet
		// rectangle's x plus the StaX offset, which only the ships set in the constructor.
		Module.draw(g, img,
			posX+1, posY+1, select.getDrawRectWidth(), select.getDrawRectHeight(),
			select.getSrcRect().x+select.getStaX(), select.getSrcRect().y, select.getDrawRectWidth(), select.getDrawRectHeight());
		// Text sits 150 pixels to the right and steps 15 pixels down, from the name at posY+15 to
		// the supply turn at posY+165. It uses whatever font and colour g already has.
		g.drawString(select.getName(), posX+150, posY+15);
		g.drawString("攻撃力"+select.getAtk(), posX+150, posY+30);
		g.drawString("守備力"+select.getDef(), posX+150, posY+45);
		g.drawString("移動力"+select.getMov(), posX+150, posY+60);
		g.drawString("連携力"+select.getRen(), posX+150, posY+75);
		g.drawString("統率力"+select.getLed(), posX+150, posY+90);
		// Shown as minimum-maximum, for example 射程1-3. The weapon is read from the Meka, so it
		// must be non-null for any Meka passed in.
		g.drawString("射程"+select.getWeapon().getRange().getMiniRange()+"-"+select.getWeapon().getRange().getRange(), posX+150, posY+105);
		g.drawString("最大HP"+select.getMhp(), posX+150, posY+120);
		g.drawString("最大行動値"+select.getMip(), posX+150, posY+135);
		// All three terrain marks share one line. Each Common.MAP_TYPE label is followed by the
		// mark that Common.getMapMark returns for the matching fitness value.
		g.drawString(Common.MAP_TYPE[0]+Common.getMapMark(select.getMapGround())
			+Common.MAP_TYPE[1]+Common.getMapMark(select.getMapTyokuti())
			+Common.MAP_TYPE[2]+Common.getMapMark(select.getMapWater())
		, posX+150, posY+150);

		// The supply turn appears here and in statusDraw2; the UnitInData overload does not draw
		// it.
		g.drawString("補給ターン"+select.getKaiTurn(), posX+150, posY+165);

	}
	
	
	// ステータス表示
	public void statusDraw(Graphics g, int posX, int posY, UnitInData unitData){
		// Same picture and layout as the Meka overload, but for a unit instance. Each figure shows
		// the unit's current value with its Meka's base value in parentheses, for example
		// 攻撃力20(14). Range, terrain and supply turn are not drawn, and experience goes at
		// posY+150, leaving the posY+135 line empty.
		Meka select = unitData.getMeka();
		Module.draw(g, img,
			posX+1, posY+1, select.getDrawRectWidth(), select.getDrawRectHeight(),
			select.getSrcRect().x+select.getStaX(), select.getSrcRect().y, select.getDrawRectWidth(), select.getDrawRectHeight());
		g.drawString(select.getName(), posX+150, posY+15);
		g.drawString("攻撃力"+unitData.getAtk()+"("+select.getAtk()+")", posX+150, posY+30);
		g.drawString("守備力"+unitData.getDef()+"("+select.getDef()+")", posX+150, posY+45);
		g.drawString("移動力"+unitData.getMov()+"("+select.getMov()+")", posX+150, posY+60);
		g.drawString("連携力"+unitData.getRen()+"("+select.getRen()+")", posX+150, posY+75);
		g.drawString("統率力"+unitData.getLed()+"("+select.getLed()+")", posX+150, posY+90);
		g.drawString("最大HP"+unitData.getMhp()+"("+select.getMhp()+")", posX+150, posY+105);
		g.drawString("最大行動値"+unitData.getMip()+"("+select.getMip()+")", posX+150, posY+120);
		g.drawString("経験値"+unitData.getExp(), posX+150, posY+150);

	}

	/**
	 * Larger panel for any UnitInterFace, laid out in rows of fontSize pixels instead of fixed
	 * 15-pixel steps. With fontSize 12, attack lands at posY+24 and the last terrain mark at
	 * posY+204. The picture is drawn at posX/posY without the one-pixel inset that statusDraw
	 * uses.
	 */
	public void statusDraw2(Graphics g, int posX, int posY, UnitInterFace unit, int fontSize){
		Meka select = unit.getMeka();
		Module.draw(g, img,
			posX, posY, select.getDrawRectWidth(), select.getDrawRectHeight(),
			select.getSrcRect().x+select.getStaX(), select.getSrcRect().y, select.getDrawRectWidth(), select.getDrawRectHeight());
		// The font and colour are set on the caller's Graphics object and stay set after the
		// method returns, so later drawing with the same g inherits them.
		g.setFont(new Font("Dialog", Font.PLAIN, fontSize));
		g.setColor(Color.WHITE);
		// Rows 2–9 of the right column hold the figures at x+150. Rows 10, 13 and 14 are left
		// empty to separate the combat block, the supply block and the terrain block.
		g.drawString("攻撃力"+unit.getAtk(), posX+150, posY+fontSize*2);
		g.drawString("守備力"+unit.getDef(), posX+150, posY+fontSize*3);
		g.drawString("移動力"+unit.getMov(), posX+150, posY+fontSize*4);
		g.drawString("連携力"+unit.getRen(), posX+150, posY+fontSize*5);
		g.drawString("統率力"+unit.getLed(), posX+150, posY+fontSize*6);
		// Range is read through the Meka returned by unit.getMeka(), while the figures around it
		// come from the unit.
		g.drawString("射程"+select.getWeapon().getRange().getMiniRange()+"-"+select.getWeapon().getRange().getRange(), posX+150, posY+fontSize*7);
		g.drawString("最大HP"+unit.getMhp(), posX+150, posY+fontSize*8);
		g.drawString("最大行動値"+unit.getMip(), posX+150, posY+fontSize*9);
		
		// Supply turn and supply points also come from the Meka, not the unit; supply points are
		// shown only in this panel.
		g.drawString("補給ターン"+select.getKaiTurn(), posX+150, posY+fontSize*11);
		g.drawString("補給ポイント"+select.getKaiPoint(), posX+150, posY+fontSize*12);
		
		
		// Unlike statusDraw, this panel gives each terrain its own row (15, 16 and 17), read by
		// index through getMapFit.
		g.drawString(Common.MAP_TYPE[0]+Common.getMapMark(select.getMapFit(0)), posX+150, posY+fontSize*15);
		g.drawString(Common.MAP_TYPE[1]+Common.getMapMark(select.getMapFit(1)), posX+150, posY+fontSize*16);
		g.drawString(Common.MAP_TYPE[2]+Common.getMapMark(select.getMapFit(2)), posX+150, posY+fontSize*17);
		
		// The name and experience go in a left column at x+5, rows 1 and 2. Row 3 of that column
		// is reserved for the leader label.
		g.drawString(select.getName(), posX+5, posY+fontSize);
		g.drawString("経験値"+unit.getExp(), posX+5, posY+fontSize*2);

		// Leader units get the label in cyan (0x00FFFF). The colour is not reset afterwards, so g
		// stays cyan for whatever the caller draws next.
		if(unit.isLeader()){
			g.setColor(new Color(0x00FFFF));
			g.drawString("隊長機", posX+5, posY+fontSize*3);
		}

	}
}
